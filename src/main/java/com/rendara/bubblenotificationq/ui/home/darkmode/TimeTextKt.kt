/*
 * Formats minutes since midnight as clock text on a TextView, following the device's 24-hour
 * setting. For example, 845 shows 14:05 or 2:05 pm, and 0 shows 0:00 or 12:00 am.
 */
@file:JvmName("TimeTextKt")

package com.rendara.bubblenotificationq.ui.home.darkmode

import android.text.format.DateFormat
import android.widget.TextView

fun TextView.setTimeText(totalMinutes: Int) {
    val (hour24, minute) = totalMinutes / 60 to totalMinutes % 60
    text = if (DateFormat.is24HourFormat(context)) {
         "$hour24:${if(minute>=10) minute else "0$minute"}"
    } else {
        val ampm = if(hour24>=12) "pm" else "am"
        "${if(hour24%12==0){12}else{hour24%12}}:${if(minute>=10) minute else "0$minute"} $ampm"
    }
}
