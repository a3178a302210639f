/*
 * Renders a list of DbNotification rows as chat bubbles in a RecyclerView, with list changes
 * worked out by MessageDiffCallback. getItemViewType splits rows into incoming and outgoing by
 * selfMessage, and onCreateViewHolder inflates a left or right layout for each. onBindViewHolder
 * fills one row by comparing it with the rows next to it: sender names and timestamps collapse
 * within a run of same-sender messages in one clock minute, and a day header starts each new day.
 * Colours, bubble backgrounds and text sizes come from the Config given through setSettings, and
 * taps and long presses go to the MessageListener.
 */
package com.rendara.bubblenotificationq.messages

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.text.TextUtils
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ListAdapter
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.config.Config
import com.rendara.bubblenotificationq.database.entity.DbNotification
import com.rendara.bubblenotificationq.ui.floating.BubbleTextSizeFactory
import com.rendara.bubblenotificationq.ui.floating.TextSizes
import com.rendara.bubblenotificationq.util.NotificationUtils
import com.rendara.bubblenotificationq.util.model.ExternalLinkSpan
import com.rendara.bubblenotificationq.util.model.LinkifyHelper
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.function.Function

open class MessageAdapter(private val context: Context?, val listener: MessageListener) : ListAdapter<DbNotification, RecyclerView.ViewHolder>(MessageDiffCallback()) {

    /**
     * Null until setSettings is called; while it is null, bind uses font size setting 2 and sets
     * no text colours or bubble backgrounds, so the layout's own ones stay.
     */
    private var settings: Config? = null
    /**
     * LinkifyHelper uses this to make the span for each detected link, building an
     * ExternalLinkSpan from the link text and the listener.
     */
    private val linkFactory = Function<String, URLSpan> { link: String -> ExternalLinkSpan(link, listener) }

    /**
     * Rows with selfMessage true are outgoing (1) and get the right-hand layout; all other rows
     * are incoming (0).
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).selfMessage) VIEW_TYPE_OUTGOING else VIEW_TYPE_INCOMING
    }

    /**
     * Reads the item at the holder's adapter position and also the items just before and after it,
     * so how a row looks depends on its neighbours as well as on itself.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MessageViewHolder
        val adapterPosition = viewHolder.adapterPosition
        val notification = getItem(adapterPosition)

        viewHolder.messageView.text = notification.message
        // Clips the bubble's content to the outline of its background, so the text and ripple stay
        // inside the bubble shape.
        viewHolder.messageView.clipToOutline = true

        // Must come after the text is set, because it scans the TextView's current text for web
        // URLs and phone numbers and wraps each match through linkFactory.
        LinkifyHelper.addLinks(
            viewHolder.messageView,
            Linkify.WEB_URLS or Linkify.PHONE_NUMBERS,
            linkFactory
        )

        val context = viewHolder.itemView.context
        // Sizes come from the bubbleFontSize setting, or 2 when no settings have been given; they
        // are in pixels, which is why COMPLEX_UNIT_PX is used below.
        val textSizes: TextSizes =
            BubbleTextSizeFactory.Companion.createTextSizes(context, settings?.bubbleFontSize ?: 2)
        viewHolder.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizes.messageTextSize)
        if (viewHolder.headerTimeView != null) {
            viewHolder.headerTimeView!!.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                textSizes.timeHeaderTextSize
            )
        }
        if (viewHolder.timeStampView != null) {
            viewHolder.timeStampView!!.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                textSizes.timestampTextSize
            )
        }
        // The sender name reuses the day header's size rather than having a size of its own.
        if (viewHolder.senderView != null) {
            viewHolder.senderView!!.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                textSizes.timeHeaderTextSize
            )
        }

        // Grouping uses the whole epoch minute (timestamp / 60000): 120000 and 179999 ms both give
        // minute 2, but 179999 and 180000 fall in different minutes even though they are 1 ms
        // apart.
        if (getItemViewType(adapterPosition) == VIEW_TYPE_INCOMING) {
            // The sender is shown only once for messages of the same sender within the same minute
            if (TextUtils.isEmpty(notification.sender) || (adapterPosition > 0
                        && getItem(adapterPosition - 1).sender == notification.sender
                        && notification.timestamp / 60000 == getItem(adapterPosition - 1).timestamp / 60000)
            ) {
                // Also reached when the sender is null or empty, so a message without a name never
                // shows a sender line.
                if (viewHolder.senderView != null) {
                    viewHolder.senderView!!.visibility = View.GONE
                }
            } else {
                if (viewHolder.senderView != null) {
                    viewHolder.senderView!!.visibility = View.VISIBLE
                }
                if (viewHolder.senderView != null) {
                    viewHolder.senderView!!.text = notification.sender
                }
            }
            // The time stamp is shown only under the last message of such a group
            if (adapterPosition < itemCount - 1
                && getItem(adapterPosition + 1).sender == notification.sender
                && notification.timestamp / 60000 == getItem(adapterPosition + 1).timestamp / 60000
            ) {
                // Hidden because the next row continues the group; for example, three messages
                // from one sender in the same minute show the time only under the third.
                if (viewHolder.timeStampView != null) {
                    viewHolder.timeStampView!!.visibility = View.GONE
                }
            } else {
                if (viewHolder.timeStampView != null) {
                    viewHolder.timeStampView!!.visibility = View.VISIBLE
                }
                if (viewHolder.timeStampView != null) {
                    // Time of day as 24-hour HH:mm in the device's default locale.
                    val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
                    val resultDate = Date(notification.timestamp)
                    viewHolder.timeStampView!!.text = sdf.format(resultDate)
                }
            }
            // Theme mode 1 reads the plain colorConfig fields and mode 2 reads the Dark ones; any
            // other value is only logged, and no colours are set.
            if (settings != null) {
                when (settings!!.themeMode) {
                    1 -> {

                        viewHolder.timeStampView?.setTextColor(settings!!.colorConfig.notificationTimeTextColor)
                        viewHolder.headerTimeView?.setTextColor(settings!!.colorConfig.notificationTimeTextColor)
                        viewHolder.senderView?.setTextColor(settings!!.colorConfig.notificationTimeTextColor)
                        viewHolder.messageView.setTextColor(settings!!.colorConfig.incomingTextColor)
                        // Loads the ripple from the adapter's own context; if that context is null
                        // or the result is not a RippleDrawable, the else branch sets the resource
                        // without recolouring it.
                        val drawable = this.context?.getDrawable(R.drawable.bg_incoming_message_item_ripple)
                        if (drawable is RippleDrawable) {
                            val rippleDrawable: RippleDrawable = drawable as RippleDrawable
                            // Layer 0 of the ripple is taken to be the bubble shape, and it is
                            // filled with the configured incoming background colour.
                            val shape = rippleDrawable.getDrawable(0) as GradientDrawable
                            shape.setColor(ColorStateList.valueOf(settings!!.colorConfig.incomingBackground))
                            viewHolder.messageView.background = rippleDrawable
                        } else {
                            viewHolder.messageView.setBackgroundResource(R.drawable.bg_incoming_message_item_ripple)
                        }
                    }
                    2 -> {

                        viewHolder.timeStampView?.setTextColor(settings!!.colorConfig.notificationTimeTextColorDark)
                        viewHolder.headerTimeView?.setTextColor(settings!!.colorConfig.notificationTimeTextColorDark)
                        viewHolder.senderView?.setTextColor(settings!!.colorConfig.notificationTimeTextColorDark)
                        viewHolder.messageView.setTextColor(settings!!.colorConfig.incomingTextColorDark)
                        val drawable = this.context?.getDrawable(R.drawable.bg_incoming_message_item_ripple)
                        if (drawable is RippleDrawable) {
                            val rippleDrawable: RippleDrawable = drawable as RippleDrawable
                            val shape = rippleDrawable.getDrawable(0) as GradientDrawable
                            shape.setColor(ColorStateList.valueOf(settings!!.colorConfig.incomingBackgroundDark))
                            viewHolder.messageView.background = rippleDrawable

                        } else {
                            viewHolder.messageView.setBackgroundResource(R.drawable.bg_incoming_message_item_ripple)
                        }
                    }
                    else -> Timber.d("unknown theme mode ${settings!!.themeMode}")
                }
            }

        } else if (getItemViewType(adapterPosition) == VIEW_TYPE_OUTGOING) {
            // Outgoing rows show no sender line and use only the timestamp grouping: the time is
            // hidden while the next row has the same sender and the same epoch minute.
            if (adapterPosition < itemCount - 1
                && getItem(adapterPosition + 1).sender == notification.sender
                && notification.timestamp / 60000 == getItem(adapterPosition + 1).timestamp / 60000
            ) {
                if (viewHolder.timeStampView != null) {
                    viewHolder.timeStampView!!.visibility = View.GONE
                }
            } else {
                if (viewHolder.timeStampView != null) {
                    viewHolder.timeStampView!!.visibility = View.VISIBLE
                }
                if (viewHolder.timeStampView != null) {
                    val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
                    val resultDate = Date(notification.timestamp)
                    viewHolder.timeStampView!!.text = sdf.format(resultDate)
                }
            }
            if (settings != null) {
                when (settings!!.themeMode) {
                    1 -> {

                        viewHolder.timeStampView?.setTextColor(settings!!.colorConfig.notificationTimeTextColor)
                        viewHolder.headerTimeView?.setTextColor(settings!!.colorConfig.notificationTimeTextColor)
                        viewHolder.senderView?.setTextColor(settings!!.colorConfig.notificationTimeTextColor)
                        viewHolder.messageView.setTextColor(settings!!.colorConfig.outgoingTextColor)
                        // Same recolouring as for incoming rows, but with the outgoing ripple
                        // resource and the outgoing colour fields.
                        val drawable = this.context?.getDrawable(R.drawable.bg_outgoing_message_item_ripple)
                        if (drawable is RippleDrawable) {
                            val rippleDrawable: RippleDrawable = drawable as RippleDrawable
                            val shape = rippleDrawable.getDrawable(0) as GradientDrawable
                            shape.setColor(ColorStateList.valueOf(settings!!.colorConfig.outgoingBackground))
                            viewHolder.messageView.background = rippleDrawable
                        } else {
                            viewHolder.messageView.setBackgroundResource(R.drawable.bg_outgoing_message_item_ripple)
                        }
                    }
                    2 -> {

                        viewHolder.timeStampView?.setTextColor(settings!!.colorConfig.notificationTimeTextColorDark)
                        viewHolder.headerTimeView?.setTextColor(settings!!.colorConfig.notificationTimeTextColorDark)
                        viewHolder.senderView?.setTextColor(settings!!.colorConfig.notificationTimeTextColorDark)
                        viewHolder.messageView.setTextColor(settings!!.colorConfig.outgoingTextColorDark)
                        val drawable = this.context?.getDrawable(R.drawable.bg_outgoing_message_item_ripple)
                        if (drawable is RippleDrawable) {
                            val rippleDrawable: RippleDrawable = drawable as RippleDrawable
                            val shape = rippleDrawable.getDrawable(0) as GradientDrawable
                            shape.setColor(ColorStateList.valueOf(settings!!.colorConfig.outgoingBackgroundDark))
                            viewHolder.messageView.background = rippleDrawable
                        } else {
                            viewHolder.messageView.setBackgroundResource(R.drawable.bg_outgoing_message_item_ripple)
                        }
                    }
                    else -> Timber.d("unknown theme mode ${settings!!.themeMode}")
                }
            }

        }
        // A day header is shown above the first message of each day
        if (adapterPosition > 0
            && NotificationUtils.localDay(notification.timestamp) == NotificationUtils.localDay(getItem(adapterPosition - 1).timestamp)
        ) {
            // Hidden when the previous row has the same NotificationUtils.localDay; the first row
            // always gets a header, because its adapterPosition is 0.
            if (viewHolder.headerTimeView != null) {
                viewHolder.headerTimeView!!.visibility = View.GONE
            }
        } else {
            if (viewHolder.headerTimeView != null) {
                viewHolder.headerTimeView!!.visibility = View.VISIBLE
            }
            if (viewHolder.headerTimeView != null) {
                // Shows the today string when the message's localDay equals that of the current
                // time, and otherwise the date formatted as yyyy, MMM dd in the default locale.
                viewHolder.headerTimeView!!.text = if (
                    NotificationUtils.localDay(notification.timestamp) == NotificationUtils.localDay(System.currentTimeMillis())
                ) {
                    // If the header has no context, the text is set to null, which leaves the
                    // header empty.
                    if (viewHolder.headerTimeView != null && viewHolder.headerTimeView!!.context != null) viewHolder.headerTimeView!!.context.getString(
                        R.string.notification_time_today
                    ) else null
                } else {
                    val sdf = SimpleDateFormat("yyyy, MMM dd", Locale.getDefault())
                    val resultDate = Date(notification.timestamp)
                    sdf.format(resultDate)
                }
            }

        }


        // Listeners are set again on every bind, so they capture this row's notification;
        // returning true uses up the long press, so no click follows it.
        viewHolder.messageView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                // A null message reaches the listener as an empty string, both here and for a
                // plain click.
                listener.onMessageLongClick(notification.databaseId, notification.message.orEmpty())
                return true
            }

        })
        viewHolder.messageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener.onMessageClick(notification.databaseId, notification.message.orEmpty())
            }
        })
    }

    /**
     * Any view type other than outgoing, incoming included, inflates the left layout; outgoing
     * inflates the right one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType != VIEW_TYPE_OUTGOING) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.notification_item_view_left, parent, false)
            MessageViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.notification_item_view_right, parent, false)
            MessageViewHolder(view)
        }
    }

    /**
     * Looks up the bubble views once per holder; only tvMessage is required, and the other three
     * are nullable and checked before each use, so a layout may leave them out.
     */
    inner class MessageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val messageView: TextView = itemView.findViewById<TextView>(R.id.tvMessage)
        val senderView: TextView? = itemView.findViewById<TextView>(R.id.tvSender)
        val timeStampView: TextView? = itemView.findViewById<TextView>(R.id.tvTimeStamp)
        val headerTimeView: TextView? = itemView.findViewById<TextView>(R.id.tvHeaderTime)

    }

    /**
     * Only stores the settings and does not notify the adapter, so rows already bound keep their
     * look until they are bound again.
     */
    fun setSettings(settings: Config?) {
        this.settings = settings
    }

    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    companion object {
        private const val VIEW_TYPE_INCOMING = 0
        private const val VIEW_TYPE_OUTGOING = 1
    }

}
