package com.rendara.bubblenotificationq.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import java.util.Calendar

/**
 * A  helper class for creating events in Alarm Manager
 */
class AlarmScheduler {
    companion object{
      /**
       * Schedule [PendingIntent] that will be triggered inside the Broadcast receiver at specific time
       * @param initNotifyHour Time of day in minutes since midnight
       * @param action Action name will be used in Broadcast receiver to recognize broadcast event
       */
        fun scheduleDaily(context: Context, initNotifyHour: Int, action: String){
            // Starts from the current time, so only hour, minute and second are replaced and the
            // current milliseconds stay. If that time has already passed today, the first trigger
            // lies in the past and AlarmManager fires it at once. Example: 570 gives 9:30.
            val mCalendar = Calendar.getInstance()
            mCalendar.set(Calendar.HOUR_OF_DAY, initNotifyHour / 60)
            mCalendar.set(Calendar.MINUTE, initNotifyHour % 60)
            mCalendar.set(Calendar.SECOND, 0)
            val mIntent = Intent(action)
            mIntent.setPackage(context.packageName)
            // Request code 1 and this exact intent must match cancelAlarm, or the alarm cannot be
            // cancelled.
            val mPendingIntent= PendingIntent.getBroadcast(context,1, mIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            val mAlarmManager =
                    context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Interval is one day in milliseconds: 86,400,000.
            mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, mCalendar.timeInMillis,
                    1000 * 60 * 60 * 24, mPendingIntent)
        }
        /**
         * Cancel existing alarm with specific action
         * @param action Action that we wanna cancel
         */
        fun cancelAlarm(context: Context, action: String){
            val mIntent = Intent(action)
            mIntent.setPackage(context.packageName)
            val mPendingIntent= PendingIntent.getBroadcast(context,1,mIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            val mAlarmManager =
                    context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            mAlarmManager.cancel(mPendingIntent)
        }
    }
}
