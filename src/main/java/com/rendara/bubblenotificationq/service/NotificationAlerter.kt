/*
 * Decides how to alert the user for an incoming notification: vibrate, play a sound, do both, or
 * do nothing. alert reads the channel entry's mode first, then the package entry's mode, and only
 * when neither holds 0, 1 or 2 does it go by the device ringer mode. Sounds go through playSound,
 * which can switch the ringtone to alarm usage when the ringer is silent or vibrate-only and the
 * entry sets overrideDefault. The ringer mode is read fresh from AudioManager on each check.
 */
package com.rendara.bubblenotificationq.service

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.rendara.bubblenotificationq.config.Config
import com.rendara.bubblenotificationq.database.entity.NotificationInfo
import com.rendara.bubblenotificationq.database.entity.PackageInfo
import com.rendara.bubblenotificationq.notification.NotificationWrapper
import timber.log.Timber

class NotificationAlerter(private val context: Context) {

    /**
     * Not cached: every read queries AudioManager, so each check in alert sees the ringer state at
     * that moment.
     */
    private val ringerMode: Int
        get() {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            return audioManager.ringerMode
        }

    /**
     * With no arguments this plays the system default notification sound. force sets alarm usage
     * on the ringtone's audio attributes. Any exception from loading or playing is only printed,
     * so a failure here never escapes alert.
     */
    private fun playSound(
        uri: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
        force: Boolean = false
    ) {
        Timber.d("playSound, uri= $uri force= $force")
        try {
            val notification = RingtoneManager.getRingtone(context.applicationContext, uri)
            if (force) {
                notification.audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build()
            }
            notification.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun vibrate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // The waveform is 0 ms delay, 400 ms on, 200 ms off and 400 ms on, about 1000 ms in
            // all. A repeat index of -1 plays it once.
            v.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 400, 200, 400), -1))
        } else {
            val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // Below API 26 this is a single 500 ms buzz.
            v.vibrate(500)
        }
    }

    private fun doNothing() {
    }

    fun alert(
        notification: NotificationWrapper,
        packageInfo: PackageInfo?,
        channel: NotificationInfo?,
        config: Config
    ) {
        // Mode 2 vibrates and plays a sound, 1 only vibrates, 0 stays silent;
        // the channel setting wins over the package setting, then the ringer mode decides
        if (channel?.mode == 2) {
            vibrate()
            val uri = channel.ringtone?.let { Uri.parse(it) }
            val currentRingerMode = ringerMode
            // Example: with the ringer silent and overrideDefault true, force is true. With the
            // ringer normal, force is false whatever overrideDefault says.
            val force = if (currentRingerMode == AudioManager.RINGER_MODE_SILENT
                    || currentRingerMode == AudioManager.RINGER_MODE_VIBRATE) channel.overrideDefault else false
            // Only premium configs use the entry's own ringtone and force. Others get the default
            // notification sound with no force.
            if (config.premium) {
                playSound(uri, force)
            } else {
                playSound(force = false)
            }
        } else if (channel?.mode == 1) {
            vibrate()
        } else if (channel?.mode == 0) {
            doNothing()
        } else {
            // Reached when channel is null or its mode is not 0, 1 or 2. The package entry then
            // uses the same rules as the channel branch.
            if (packageInfo?.mode == 2) {
                vibrate()
                val uri = packageInfo.ringtone?.let { Uri.parse(it) }
                val currentRingerMode = ringerMode
                val force = if (currentRingerMode == AudioManager.RINGER_MODE_SILENT
                        || currentRingerMode == AudioManager.RINGER_MODE_VIBRATE) packageInfo.overrideDefault else false
                if (config.premium) {
                    playSound(uri, force)
                } else {
                    playSound(force = false)
                }
            } else if (packageInfo?.mode == 1) {
                vibrate()
            } else if (packageInfo?.mode == 0) {
                doNothing()
            } else {
                // With no usable entry the ringer decides. Silent mode matches no branch, so
                // nothing happens.
                when (ringerMode) {
                    AudioManager.RINGER_MODE_VIBRATE -> {
                        vibrate()
                    }
                    AudioManager.RINGER_MODE_NORMAL -> {
                        vibrate()
                        playSound()
                    }
                }
            }
        }
    }
}
