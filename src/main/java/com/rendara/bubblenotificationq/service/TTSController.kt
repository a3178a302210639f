package com.rendara.bubblenotificationq.service

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.TextUtils
import com.rendara.bubblenotificationq.config.PreferenceController
import com.rendara.bubblenotificationq.notification.NotificationWrapper
import com.rendara.bubblenotificationq.util.NotificationUtils

/**
 * Reads incoming messages aloud as the voice-message settings say: app name, title and content,
 * each at its own volume (0 to 10), queued after or replacing what is being read.
 */
class TTSController(context: Context) {

    private val context = context.applicationContext
    private val textToSpeech = TextToSpeech(this.context) { }

    fun speak(notification: NotificationWrapper) {
        val config = PreferenceController.getOrCreate(context).config
        if (!config.voiceMessage) return
        // In sound mode a silenced or vibrating phone stays quiet.
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (config.voiceMessageSoundMode && audioManager.ringerMode != AudioManager.RINGER_MODE_NORMAL) return
        var queueMode = if (config.voiceMessageQueue) TextToSpeech.QUEUE_ADD else TextToSpeech.QUEUE_FLUSH
        val parts = listOf(
            Triple(config.voiceAppName, NotificationUtils.getAppLabel(context, notification.packageName), config.voiceAppNameVolume),
            Triple(config.voiceTitle, notification.title.toString(), config.voiceTitleVolume),
            Triple(config.voiceContent, notification.message, config.voiceContentVolume)
        )
        for ((enabled, text, volume) in parts) {
            if (!enabled || TextUtils.isEmpty(text)) continue
            val params = Bundle()
            params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume / 10f)
            textToSpeech.speak(text, queueMode, params, notification.hashKey)
            queueMode = TextToSpeech.QUEUE_ADD
        }
    }

    fun shutdown() {
        textToSpeech.shutdown()
    }
}
