/*
 * Holds one summarized notification entry; its icon bitmap is attached after construction.
 */
package com.rendara.bubblenotificationq.database.entity

import android.graphics.Bitmap

data class NotificationSummary(
        val hashKey: String,
        val title:String?,
        val count:Int,
        val path:String?,
        val key:String?
){
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    var icon: Bitmap? = null
}
