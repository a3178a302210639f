/*
 * Adapts NotificationPopupMenu callbacks to a ColorSchemeListener, so taps in the editor preview
 * choose a colour slot instead of opening menus.
 */
package com.rendara.bubblenotificationq.ui.colorscheme

import android.content.Context
import android.view.View
import com.rendara.bubblenotificationq.ui.floating.NotificationPopupMenu
import com.rendara.bubblenotificationq.ui.floating.interfaces.FloatingPresenter

class ColorSchemeClickHandler(private val listener: ColorSchemeListener): NotificationPopupMenu() {
    interface ColorSchemeListener {
        fun onSchemeChosen(colorScheme: ColorScheme)
    }

    override fun prepareMenu(context: Context, view: View, key: Long, message: String?, message1: FloatingPresenter?) {
        // Key 0 picks the incoming background and key 1 the outgoing background; any other key is
        // ignored.
        when(key) {
            0L -> listener.onSchemeChosen(ColorScheme.INCOMING_BACKGROUND)
            1L -> listener.onSchemeChosen(ColorScheme.OUTGOING_BACKGROUND)
        }
    }

    override fun showPopupMenu(context: Context, view: View, key: Long, message: String?, message1: FloatingPresenter?) {
        // The color scheme editor shows no popup menu.
    }

    override fun applyColorScheme(colorScheme: ColorScheme) {
        listener.onSchemeChosen(colorScheme)
    }
}
