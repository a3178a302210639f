/*
 * Shows a small popup with copy and delete entries for one notification and passes the chosen
 * action to a presenter. showPopupMenu inflates the layout, shows the window centred vertically
 * over the parent and wires each entry to a click listener. Each listener closes the popup first,
 * then calls handleEvent with the notification id, the data and its ActionType. prepareMenu and
 * applyColorScheme are empty open hooks that subclasses may override.
 */
package com.rendara.bubblenotificationq.ui.floating

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.ViewIds
import com.rendara.bubblenotificationq.ui.colorscheme.ColorScheme
import com.rendara.bubblenotificationq.ui.floating.interfaces.FloatingPresenter

open class NotificationPopupMenu {
    open fun showPopupMenu(context: Context, parent: View, notificationId: Long, notificationData: String?, notificationViewListener: FloatingPresenter?) {
        // The inflation uses the application context rather than the context passed in.
        val appContext = context.applicationContext
        val inflater = LayoutInflater.from(appContext)
        val popupMenu = inflater.inflate(R.layout.notification_popup_menu, null)
        // The last argument makes the popup focusable, so it takes input focus while shown.
        val popupWindow = PopupWindow(popupMenu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.showAtLocation(parent, Gravity.CENTER_VERTICAL, 0, 0)
        val copy = popupMenu.findViewById<TextView>(ViewIds.tvCopy)
        copy.setOnClickListener(CopyClickListener(popupWindow, notificationViewListener, notificationId, notificationData))
        val delete = popupMenu.findViewById<TextView>(ViewIds.tvDelete)
        delete.setOnClickListener(DeleteClickListener(popupWindow, notificationViewListener, notificationId, notificationData))
    }

    open fun prepareMenu(context: Context, parent: View, notificationId: Long, notificationData: String?, notificationViewListener: FloatingPresenter?) {}

    open fun applyColorScheme(scheme: ColorScheme) {}

    /**
     * Dismisses before dispatching. With a null presenter a click only closes the popup.
     */
    class CopyClickListener constructor(private val popupWindow: PopupWindow, private val notificationViewListener: FloatingPresenter?, private val notificationId: Long, private val notificationData: String?) : View.OnClickListener {
        override fun onClick(view: View) {
            popupWindow.dismiss()
            if (notificationViewListener != null) {
                notificationViewListener.handleEvent(notificationId, notificationData, ActionType.COPY)
            }
        }
    }

    /**
     * Same order as the copy listener, but it reports ActionType.DELETE.
     */
    class DeleteClickListener constructor(private val popupWindow: PopupWindow, private val notificationViewListener: FloatingPresenter?, private val notificationId: Long, private val notificationData: String?) : View.OnClickListener {
        override fun onClick(view: View) {
            popupWindow.dismiss()
            if (notificationViewListener != null) {
                notificationViewListener.handleEvent(notificationId, notificationData, ActionType.DELETE)
            }
        }
    }
}
