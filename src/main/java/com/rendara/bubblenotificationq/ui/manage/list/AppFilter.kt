/*
 * Holds the app list's search text and whether system apps show.
 */
package com.rendara.bubblenotificationq.ui.manage.list

data class AppFilter(val query: String = "", val isShowSystem: Boolean = false)
