/*
 * After a broadcast, re-arms the two daily theme alarms when the theme mode is the time schedule.
 * It reads the start and end times from PreferenceStore and passes each to
 * AlarmScheduler.scheduleDaily with its own action string. The intent's action is only logged and
 * never checked, so any broadcast delivered here does the same work.
 */
package com.rendara.bubblenotificationq.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.rendara.bubblenotificationq.util.AlarmScheduler
import com.rendara.bubblenotificationq.util.PreferenceStore
import timber.log.Timber

class BootCompletedReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Timber.d("action: ${intent?.action}")

        if (context == null) {
            return
        }

        // Theme mode 3 is the time schedule; its start and end alarms are set again here
        if (PreferenceStore.getThemeMode(context) == 3) {
            val startTime = PreferenceStore.getThemeStartTime(context)
            val endTime = PreferenceStore.getThemeEndTime(context)

            AlarmScheduler.scheduleDaily(
                context,
                startTime,
                "com.rendara.bubblenotification.DARK_MODE_START_TIME"
            )

            AlarmScheduler.scheduleDaily(
                context,
                endTime,
                "com.rendara.bubblenotification.DARK_MODE_END_TIME"
            )

        }
    }
}
