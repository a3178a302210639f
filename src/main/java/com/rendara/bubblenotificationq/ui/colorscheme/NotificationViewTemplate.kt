/*
 * Preview notification for the colour scheme editor. Taps on its parts become ColorScheme slots,
 * which go to messageClickHandler.applyColorScheme. The reply button only swaps the action row for
 * the input row so that the input parts show. onFinishInflate makes this view the click listener
 * of several children, and findCachedView keeps its own lazy id-to-view map.
 */
package com.rendara.bubblenotificationq.ui.colorscheme

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.ViewIds
import com.rendara.bubblenotificationq.ui.floating.NotificationView
import java.util.HashMap

class NotificationViewTemplate(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int):
        NotificationView(context, attrs, defStyleAttr, defStyleRes)  {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    override fun onClick(v: View?) {
        // When messageClickHandler is null, every branch that selects a slot does nothing.
        when(v?.id) {
            // Taps on the container, title, toolbar or message list all select the same slot,
            // CONTAINER_BACKGROUND.
            R.id.content_container_scroll, R.id.tvTitle, R.id.action_toolbar, R.id.message_list -> {
                messageClickHandler?.applyColorScheme(ColorScheme.CONTAINER_BACKGROUND)
            }
            R.id.ivOpen, R.id.ivOpenHistory, R.id.ivSettings -> {
                messageClickHandler?.applyColorScheme(ColorScheme.COMMON_ICON_TINT)
            }
            R.id.ivClose -> {
                messageClickHandler?.applyColorScheme(ColorScheme.CLOSE_ICON_TINT)
            }
            R.id.tvReply -> {
                // Selects no slot. It hides the action row and shows the input row, which brings
                // the reply field and its send and hide buttons into view.
                val llActions = findCachedView(ViewIds.llActionsContainer) as LinearLayout
                llActions.visibility = View.INVISIBLE

                val rlInputContainer = findCachedView(ViewIds.rlInputContainer) as RelativeLayout
                rlInputContainer.visibility = View.VISIBLE
            }
            R.id.etReply -> {
                messageClickHandler?.applyColorScheme(ColorScheme.REPLY_BACKGROUND)
            }
            R.id.ivSend -> {
                messageClickHandler?.applyColorScheme(ColorScheme.SEND_BACKGROUND)
            }
            R.id.hide_input -> {
                messageClickHandler?.applyColorScheme(ColorScheme.CLEAR_ICON_TINT)
            }
            R.id.ivIcon -> {
                messageClickHandler?.applyColorScheme(ColorScheme.APP_ICON_BACKGROUND)
            }
        }
    }

    /**
     * The notification argument is ignored, so every bubble maps to BUBBLE_BACKGROUND.
     */
    override fun onBubbleClick(notification: String) {
        messageClickHandler?.applyColorScheme(ColorScheme.BUBBLE_BACKGROUND)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        (findCachedView(ViewIds.content_container_scroll) as NotificationViewTemplate).setOnClickListener(this)
        (findCachedView(ViewIds.tvTitle) as TextView).setOnClickListener(this)
        (findCachedView(ViewIds.action_toolbar) as FrameLayout).setOnClickListener(this)
        (findCachedView(ViewIds.message_list) as RecyclerView).setOnClickListener(this)
        (findCachedView(ViewIds.tvReply) as TextView).setOnClickListener(this)
        (findCachedView(ViewIds.etReply) as EditText).setOnClickListener(this)
    }

    private var viewCache2: HashMap<Int, View>? = null
    /**
     * Works like the activity's findViewCached: the map is created on first use and stores only
     * views that are found, so an id that resolves to null is searched again each time.
     */
    override fun findCachedView(id: Int): View? {
        val cache = viewCache2 ?: HashMap<Int, View>().also {
            viewCache2 = it
        }
        return cache[id] ?: findViewById<View>(id)?.also {
            cache[id] = it
        }
    }
}
