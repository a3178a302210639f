/*
 * Shows stored notifications as chat-style bubbles in a RecyclerView fed by a paged list.
 * getItemViewType marks self messages as type 1 and all other rows as type 0, and
 * onCreateViewHolder uses that type to inflate a right-hand or left-hand layout. onBindViewHolder
 * then fills the text and sets sizes and colours. It also compares each row with the rows above
 * and below to decide whether the sender, the time and the date header are shown. Taps and long
 * presses on a bubble, and links found in its text, all report to the MessageListener given to the
 * constructor.
 */
package com.rendara.bubblenotificationq.ui.history.notification

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.config.Config
import com.rendara.bubblenotificationq.database.entity.ColorConfig
import com.rendara.bubblenotificationq.database.entity.DbNotification
import com.rendara.bubblenotificationq.messages.MessageListener
import com.rendara.bubblenotificationq.ui.floating.BubbleTextSizeFactory
import com.rendara.bubblenotificationq.util.NotificationUtils
import com.rendara.bubblenotificationq.util.model.ExternalLinkSpan
import com.rendara.bubblenotificationq.util.model.LinkifyHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.function.Function
import timber.log.Timber

class NotificationAdapter : PagedListAdapter<DbNotification, RecyclerView.ViewHolder> {

    /**
     * Used only to load the bubble background drawables; the one-argument constructor leaves it
     * null, and then getDrawable yields null so the plain resource background is used instead of a
     * recoloured one.
     */
    private var context: Context?
    private var theme: Config?
    private val listener: MessageListener

    constructor(listener: MessageListener) : super(NotificationDiffCallback()) {
        this.context = null
        this.theme = null
        this.listener = listener
    }

    constructor(
        context: Context?,
        listener: MessageListener
    ) : super(NotificationDiffCallback()) {
        this.context = context
        this.theme = null
        this.listener = listener
    }

    /**
     * Builds the span for each URL that LinkifyHelper finds, so link taps reach the same listener
     * as bubble clicks.
     */
    private val linkSpanFactory = Function<String, URLSpan> { url ->
        ExternalLinkSpan(url, getListener())
    }

    /**
     * A null item, such as a page placeholder, gets type 0 and so the left-hand layout.
     */
    override fun getItemViewType(position: Int): Int {
        val notification = getItem(position)
        return if (notification?.isSelfMessage() == true) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns MessageViewHolder.
        val vh = holder as MessageViewHolder
        val pos = vh.adapterPosition
        val data = getItem(pos)

        val messageTxt = vh.getMessageText()
        val senderTxt = vh.getSenderText()
        val timeTxt = vh.getTimeText()
        val headerTimeTxt = vh.getHeaderTimeText()

        messageTxt.text = data?.message
        // Clips the text and its ripple to the outline of the bubble background.
        messageTxt.clipToOutline = true

        LinkifyHelper.linkify(messageTxt, 5, linkSpanFactory)

        //setText amd Size
        val sizeContext = vh.itemView.context
        val fontSize = theme?.getBubbleFontSize() ?: 2
        val txtSize = BubbleTextSizeFactory.createTextSizes(sizeContext, fontSize)
        messageTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize.getMessageTextSize())
        headerTimeTxt?.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize.getTimeHeaderTextSize());
        timeTxt?.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize.getTimestampTextSize());

        // The sender line reuses the header text size, not a size of its own.
        senderTxt?.setTextSize(TypedValue.COMPLEX_UNIT_PX, txtSize.getTimeHeaderTextSize());
        // True only when sender and minute both match. Two null senders count as equal, and a
        // missing timestamp counts as 0.
        val sameAsPreviousItem = fun(previous: DbNotification?) : Boolean {
            if (data?.sender == previous?.sender) {
                val time1 = data?.timestamp ?: 0
                val time2 = previous?.timestamp ?: 0
                // Timestamps are bucketed by whole minutes since the epoch, so 12:00:10 and
                // 12:00:50 match, while 12:00:50 and 12:01:05 do not, even though they are only 15
                // s apart.
                if (time1 / DateUtils.MINUTE_IN_MILLIS == time2 / DateUtils.MINUTE_IN_MILLIS) {
                    return true
                }
            }
            return false
        }

        //sender name
        val viewType = getItemViewType(pos)
        if (viewType == 0) {
            // Only incoming rows have a sender line. The name shows on the first row of a run from
            // one sender within one minute; for rows 3, 4 and 5 in such a run, only row 3 shows
            // it.
            if (TextUtils.isEmpty(data?.sender) || (pos > 0 && sameAsPreviousItem(getItem((pos - 1))))) {
                senderTxt?.visibility = View.GONE
            } else {
                senderTxt?.visibility = View.VISIBLE
                senderTxt?.text = data?.sender
            }
        }

        //time stamp
        if (viewType == 0 || viewType == 1) {
            // The same check is run against the next row, so the time shows only on the last row
            // of a run; in the run 3 to 5, only row 5 shows it.
            if (pos < itemCount - 1 && sameAsPreviousItem(getItem(pos + 1))) {
                timeTxt?.visibility = View.GONE
            } else {
                timeTxt?.visibility = View.VISIBLE
                timeTxt?.text = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(data?.timestamp ?: 0))
            }
        }

        // Mode 1 takes the Light colours and mode 2 the Dark colours. Any other mode is only
        // logged, so a recycled view keeps the colours from its previous row.
        if (theme != null && viewType == 0) {
            val config = theme!!.getColorConfig()
            when (theme!!.getThemeMode()) {
                1 -> {
                    timeTxt?.setTextColor(config.getLightMetaTextColor());
                    headerTimeTxt?.setTextColor(config.getLightMetaTextColor());
                    senderTxt?.setTextColor(config.getLightMetaTextColor())
                    messageTxt.setTextColor(config.getLightIncomingTextColor())
                    val bgId = R.drawable.bg_incoming_message_item_ripple
                    // A fresh drawable is loaded on every bind and then recoloured to this row's
                    // incoming bubble colour.
                    val bgDrawable = context?.getDrawable(bgId)
                    if (bgDrawable is RippleDrawable) {
                        // Layer 0 of the ripple must be a GradientDrawable, or this cast throws
                        // ClassCastException.
                        val drawable: GradientDrawable = bgDrawable.getDrawable(0) as GradientDrawable
                        drawable.setColor(ColorStateList.valueOf(config.getLightIncomingBubbleColor()))
                        messageTxt.background = bgDrawable
                    } else {
                        // Reached when context is null or the resource is not a RippleDrawable;
                        // the bubble then keeps the resource's own colour.
                        messageTxt.setBackgroundResource(bgId)
                    }
                }
                2 -> {
                    timeTxt?.setTextColor(config.getDarkMetaTextColor());
                    headerTimeTxt?.setTextColor(config.getDarkMetaTextColor());
                    senderTxt?.setTextColor(config.getDarkMetaTextColor())
                    messageTxt.setTextColor(config.getDarkIncomingTextColor())
                    val bgId = R.drawable.bg_incoming_message_item_ripple
                    val bgDrawable = context?.getDrawable(bgId)
                    if (bgDrawable is RippleDrawable) {
                        val drawable: GradientDrawable = bgDrawable.getDrawable(0) as GradientDrawable
                        drawable.setColor(ColorStateList.valueOf(config.getDarkIncomingBubbleColor()))
                        messageTxt.background = bgDrawable
                    } else {
                        messageTxt.setBackgroundResource(bgId)
                    }
                }
                else -> Timber.d("unknown theme mode ${theme!!.getThemeMode()}")
            }
        } else if (theme != null && viewType == 1) {
            // Self messages follow the same steps as the incoming branch, but with the outgoing
            // text and bubble colours and the outgoing ripple resource.
            val config = theme!!.getColorConfig()
            when (theme!!.getThemeMode()) {
                1 -> {
                    timeTxt?.setTextColor(config.getLightMetaTextColor());
                    headerTimeTxt?.setTextColor(config.getLightMetaTextColor());
                    senderTxt?.setTextColor(config.getLightMetaTextColor())
                    messageTxt.setTextColor(config.getLightOutgoingTextColor())
                    val bgId = R.drawable.bg_outgoing_message_item_ripple
                    val bgDrawable = context?.getDrawable(bgId)
                    if (bgDrawable is RippleDrawable) {
                        val drawable: GradientDrawable = bgDrawable.getDrawable(0) as GradientDrawable
                        drawable.setColor(ColorStateList.valueOf(config.getLightOutgoingBubbleColor()))
                        messageTxt.background = bgDrawable
                    } else {
                        messageTxt.setBackgroundResource(bgId)
                    }
                }
                2 -> {
                    timeTxt?.setTextColor(config.getDarkMetaTextColor());
                    headerTimeTxt?.setTextColor(config.getDarkMetaTextColor());
                    senderTxt?.setTextColor(config.getDarkMetaTextColor())
                    messageTxt.setTextColor(config.getDarkOutgoingTextColor())
                    val bgId = R.drawable.bg_outgoing_message_item_ripple
                    val bgDrawable = context?.getDrawable(bgId)
                    if (bgDrawable is RippleDrawable) {
                        val drawable: GradientDrawable = bgDrawable.getDrawable(0) as GradientDrawable
                        drawable.setColor(ColorStateList.valueOf(config.getDarkOutgoingBubbleColor()))
                        messageTxt.background = bgDrawable
                    } else {
                        messageTxt.setBackgroundResource(bgId)
                    }
                }
                else -> Timber.d("unknown theme mode ${theme!!.getThemeMode()}")
            }
        }

        //date header
        var hide = false
        // The first row always shows the date header. Later rows hide it when their day
        // equals that of the row above.
        if (pos > 0) {
            val time1 = data?.timestamp ?: 0
            val time2 = getItem(pos-1)?.timestamp ?: 0
            // Days are compared through NotificationUtils.localDay; a missing timestamp on either
            // row counts as 0 before the comparison.
            hide = NotificationUtils.localDay(time1) == NotificationUtils.localDay(time2)
        }

        if (hide) {
            headerTimeTxt?.visibility = View.GONE
        } else {
            headerTimeTxt?.visibility = View.VISIBLE
            val timestamp = data?.timestamp ?: 0
            // A header for the current day reads as the localized "today" string; any other day is
            // formatted below as year, short month and day.
            if (NotificationUtils.localDay(timestamp) == NotificationUtils.localDay(System.currentTimeMillis())) {
                headerTimeTxt?.text = headerTimeTxt?.context?.getString(R.string.notification_time_today)
            } else {
                headerTimeTxt?.text = SimpleDateFormat("yyyy, MMM dd", Locale.getDefault()).format(Date(timestamp))
            }
        }

        // Returning true consumes the long press, so no click follows it. A null message is passed
        // on as an empty string.
        messageTxt.setOnLongClickListener {
            data?.let { getListener().onMessageLongClick(it.databaseId, it.message.orEmpty()) }
            true
        }
        messageTxt.setOnClickListener {
            data?.let { getListener().onMessageClick(it.databaseId, it.message.orEmpty()) }
        }
    }

    /**
     * Type 1 inflates the right-hand layout; every other value falls through to the left-hand one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        lateinit var viewHolder: MessageViewHolder

        if (viewType == 1) {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.notification_item_view_right, parent, false)
            viewHolder = MessageViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.notification_item_view_left, parent, false)
            viewHolder = MessageViewHolder(view)
        }
        return viewHolder
    }

    /**
     * tvMessage is typed non-null, so both layouts must contain it. The other three views may be
     * absent, which is why each use of them in onBindViewHolder is null-safe.
     */
    inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val messageText: TextView = itemView.findViewById(R.id.tvMessage)
        private val senderText: TextView? = itemView.findViewById(R.id.tvSender)
        private val timeText: TextView? = itemView.findViewById(R.id.tvTimeStamp)
        private val headerTimeText : TextView? = itemView.findViewById(R.id.tvHeaderTime)

        fun getHeaderTimeText(): TextView? {
            return headerTimeText
        }

        fun getMessageText(): TextView {
            return messageText
        }

        fun getSenderText(): TextView? {
            return senderText
        }

        fun getTimeText(): TextView? {
            return timeText
        }

    }

    /**
     * Also read by linkSpanFactory, so link spans and click handlers share this one listener.
     */
    fun getListener(): MessageListener {
        return this.listener
    }
}

// The names this adapter reads, joined to the Config, ColorConfig and DbNotification members that hold them.
private fun DbNotification.isSelfMessage() = selfMessage
private fun Config.getBubbleFontSize() = bubbleFontSize
private fun Config.getColorConfig() = colorConfig
private fun Config.getThemeMode() = themeMode
/**
 * The meta colour is applied to the time, the date header and the sender alike.
 */
private fun ColorConfig.getLightMetaTextColor() = notificationTimeTextColor
private fun ColorConfig.getDarkMetaTextColor() = notificationTimeTextColorDark
private fun ColorConfig.getLightIncomingTextColor() = incomingTextColor
private fun ColorConfig.getDarkIncomingTextColor() = incomingTextColorDark
private fun ColorConfig.getLightIncomingBubbleColor() = incomingBackground
private fun ColorConfig.getDarkIncomingBubbleColor() = incomingBackgroundDark
private fun ColorConfig.getLightOutgoingTextColor() = outgoingTextColor
private fun ColorConfig.getDarkOutgoingTextColor() = outgoingTextColorDark
private fun ColorConfig.getLightOutgoingBubbleColor() = outgoingBackground
private fun ColorConfig.getDarkOutgoingBubbleColor() = outgoingBackgroundDark
