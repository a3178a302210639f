/*
 * Stores one named color theme as a Room row, with every color held as a packed ARGB Int. Each
 * light field has a twin suffixed Dark, so a reader picks one of the two sets for day or night
 * mode. The defaults form a complete ready-to-use theme, so a bare ColorConfig() can be inserted
 * directly.
 */
package com.rendara.bubblenotificationq.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room assign the key on insert. lastUpdateTime is the construction time unless
 * set. Literals such as 0xff252525 exceed Int.MAX_VALUE, so Kotlin types them as Long. toInt()
 * keeps the low 32 bits, which yields a negative Int with the same ARGB bits. The top byte is
 * alpha, so 0xAA gives 170 of 255 (partly see-through) and 0xff is opaque.
 */
@Entity
data class ColorConfig(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    var name: String = "theme",
    var state: Int = 0,
    var lastUpdateTime: Long = System.currentTimeMillis(),
    var incomingBackground: Int = 0xAAffecb3.toInt(),
    var outgoingBackground: Int = 0xAAc5e1a5.toInt(),
    var incomingTextColor: Int = 0xff252525.toInt(),
    var outgoingTextColor: Int = 0xff252525.toInt(),
    var containerBackground: Int = 0xffffffff.toInt(),
    var applicationNameTextColor: Int = 0xff252525.toInt(),
    var notificationTitleTextColor: Int = 0xff252525.toInt(),
    var notificationTimeTextColor: Int = 0xffaaaaaa.toInt(),
    var previewBackground: Int = 0xffffecb3.toInt(),
    var previewTextColor: Int = 0xff252525.toInt(),
    var commonIconTint: Int = 0xffaaaaaa.toInt(),
    var closeIconTint: Int = 0xffdd2e44.toInt(),
    var actionTextColor: Int = 0xff252525.toInt(),
    var replyBackground: Int = 0xffdddddd.toInt(),
    var replyHintTextColor: Int = 0xffaaaaaa.toInt(),
    var clearIconTint: Int = 0xffaaaaaa.toInt(),
    var appIconBackground: Int = 0xffdddddd.toInt(),
    var sendBackground: Int = 0xffdddddd.toInt(),
    var bubbleBackground: Int = 0xeedadada.toInt(),
    var bubbleTextColor: Int = 0xff252525.toInt(),

    var incomingBackgroundDark: Int = 0xAAffecb3.toInt(),
    var outgoingBackgroundDark: Int = 0xAAc5e1a5.toInt(),
    var incomingTextColorDark: Int = 0xff252525.toInt(),
    var outgoingTextColorDark: Int = 0xff252525.toInt(),
    var containerBackgroundDark: Int = 0xff303030.toInt(),
    var applicationNameTextColorDark: Int = 0xeedadada.toInt(),
    var notificationTitleTextColorDark: Int = 0xeedadada.toInt(),
    var notificationTimeTextColorDark: Int = 0xffaaaaaa.toInt(),
    var previewBackgroundDark: Int = 0xffffecb3.toInt(),
    var previewTextColorDark: Int = 0xff252525.toInt(),
    var commonIconTintDark: Int = 0xffaaaaaa.toInt(),
    var closeIconTintDark: Int = 0xffdd2e44.toInt(),
    var actionTextColorDark: Int = 0xeedadada.toInt(),
    var replyBackgroundDark: Int = 0xff555555.toInt(),
    var replyHintTextColorDark: Int = 0xffaaaaaa.toInt(),
    var clearIconTintDark: Int = 0xffaaaaaa.toInt(),
    var appIconBackgroundDark: Int = 0xff555555.toInt(),
    var sendBackgroundDark: Int = 0xff555555.toInt(),
    var bubbleBackgroundDark: Int = 0xff252525.toInt(),
    var bubbleTextColorDark: Int = 0xeedadada.toInt()
)
