package com.rendara.bubblenotificationq.ui.home.menu

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * id drives click dispatch and list diffing, so it must be unique.
 */
data class MenuItem(
    val id: Int,
    @StringRes val titleRes: Int,
    @DrawableRes val menuIconRes: Int,
    // 0 is a menu entry, 1 a divider
    val type: Int = 0
)
