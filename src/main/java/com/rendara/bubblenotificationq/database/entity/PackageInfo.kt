/*
 * Holds per-package settings; every field except packageName has a default, so
 * PackageInfo(packageName) alone gives an enabled, non-system entry with mode 3.
 */
package com.rendara.bubblenotificationq.database.entity

data class PackageInfo(
        val packageName:String,
        var disabled:Boolean = false,
        var mode:Int = 3,
        var name:String = "",
        var isSystem:Boolean = false,
        val ringtone:String? = null,
        var overrideDefault:Boolean = false
)
