/*
 * Robolectric tests for the floating head, the expanded conversation window and the close target
 * that the notification service shows, all reached through a ServiceRig that starts the service,
 * posts notifications and exposes its windows and database. Each test first calls postAndShow,
 * which stores every notification and waits for the head and the newest thread. It then drives the
 * windows with synthetic touches, clicks or key events. Effects are checked by polling
 * rig.waitUntil against database rows, started activities, sent broadcasts, toasts and window
 * visibilities, because the service does its work off the test thread.
 */
package com.rendara.bubblenotificationq.ui.floating

import android.app.Notification
import android.app.PendingIntent
import android.app.RemoteInput
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.service.notification.StatusBarNotification
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rendara.bubblenotificationq.FreshProcess
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.service.ServiceRig
import com.rendara.bubblenotificationq.ui.manage.ManageAppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.flow.first

@RunWith(RobolectricTestRunner::class)
class FloatingWindowsTest {
    @get:Rule
    val process = FreshProcess()

    /**
     * A new rig per test instance, so every test starts its own service and posts into its own
     * state.
     */
    private val rig = ServiceRig()
    /**
     * These getters ask the rig on every access rather than caching a view, so they always return
     * the window the rig holds at that moment.
     */
    private val bubble get() = rig.window<NotificationBubble>()
    private val window get() = rig.window<NotificationView>()
    private val hide get() = rig.window<NotificationHide>()

    private fun <T : View> view(id: Int): T = window.findViewById(id)
    /**
     * Expanded depends only on the conversation window; collapsed() below also requires the head
     * to be visible again.
     */
    private val expanded get() = window.visibility == View.VISIBLE
    /**
     * Takes only the first value the flow emits, so each call is a one-shot snapshot and can be
     * polled inside waitUntil.
     */
    private fun threads() = rig.io { rig.db.getChannelDao().observeActiveSummaries(10).first() }

    /** Starts the service and posts each notification, waiting until the head shows. */
    private fun postAndShow(vararg sbns: StatusBarNotification) {
        // The service must be running before anything is posted.
        rig.start()
        for (sbn in sbns) {
            rig.post(sbn)
            // Waits for each notification's row by its hash key before posting the next, so posts
            // are stored in the order given.
            rig.waitUntil("${sbn.key} stored") { rig.io { rig.db.getChannelDao().getLatestByHashKey(rig.hashKey(sbn)) } != null }
        }
        rig.waitUntil("the head shown") { bubble.visibility == View.VISIBLE }
        // The last notification's title is the one the window should show, since the newest thread
        // comes first; a missing title would read as "null" and the wait would time out.
        val title = sbns.last().notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString()
        rig.waitUntil("the newest thread in the window") { view<TextView>(R.id.tvTitle).text.toString() == title }
    }

    private fun touch(target: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // Down time and event time are both now and meta state is 0, enough for single-event
        // dispatch to the window's own touch handling.
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    private fun tapBubble() {
        // Down and up at the same point with no move between them count as a tap; a move in
        // between would drag the head instead.
        touch(bubble, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(bubble, MotionEvent.ACTION_UP, 10f, 10f)
    }

    private fun expand() {
        tapBubble()
        // Both conditions are needed because expanding hides the head while it shows the window.
        rig.waitUntil("the window expanded") { expanded && bubble.visibility == View.GONE }
    }

    private fun collapsed() = !expanded && bubble.visibility == View.VISIBLE

    private fun messages(): RecyclerView = view(R.id.message_list)

    @Test
    fun headShowsTheUnreadCount() {
        postAndShow(rig.notification(text = "one"), rig.notification(text = "two"))

        // Two notifications in the same thread switch the head from its icon to the number badge.
        rig.waitUntil("the count badge") { bubble.findViewById<View>(R.id.icon_number).visibility == View.VISIBLE }
        assertEquals(View.GONE, bubble.findViewById<View>(R.id.icon_image).visibility)
        assertFalse(expanded)
    }

    @Test
    fun tapExpandsToTheConversationAndMarksItShown() {
        val other = rig.notification(pkg = "com.example.other", title = "Bob")
        val shown = rig.notification(text = "one")
        // The first notification comes from another package with another title, so it forms its
        // own thread; the other two share the defaults and land in one thread with two messages.
        postAndShow(other, shown, rig.notification(text = "two"))
        fun unread() = rig.io { rig.db.getChannelDao().observeStatusZeroCount().first() }
        rig.waitUntil("three unread") { unread() == 3 }

        expand()
        rig.waitUntil("both messages listed") { messages().adapter!!.itemCount == 2 }
        assertEquals(2, view<RecyclerView>(R.id.expanded_bubbles).adapter!!.itemCount)
        assertEquals("Ann", view<TextView>(R.id.tvTitle).text.toString())
        assertEquals(View.VISIBLE, view<View>(R.id.tvReply).visibility)
        // Expanding marks only the thread on screen, so its two rows leave status 0 and the other
        // package's row is still unread.
        rig.waitUntil("the shown thread marked") { unread() == 1 }
        assertEquals(listOf(2, 2), rig.rows(shown).map { it.status })
        assertEquals(listOf(0), rig.rows(other).map { it.status })
    }

    @Test
    fun swipeSwitchesConversation() {
        // Two ids make two threads; the one posted last, with the later when, is on screen after
        // postAndShow.
        postAndShow(rig.notification(title = "Ann") { setWhen(1000) }, rig.notification(id = 2, title = "Bob") { setWhen(2000) })
        expand()

        // A fast fling to the left over the title, the part of the header that takes no clicks.
        val titles = view<View>(R.id.tvTitle).parent as View
        val at = IntArray(2).also { titles.getLocationInWindow(it) }
        // Two pixels inside the strip's right edge and halfway down, in window coordinates from
        // getLocationInWindow.
        val x = at[0] + titles.width - 2f
        val y = at[1] + titles.height / 2f
        val start = SystemClock.uptimeMillis()
        window.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0))
        // The touch travels 110 pixels left within 20 time units, fast enough to be a fling rather
        // than a slow drag.
        window.dispatchTouchEvent(MotionEvent.obtain(start, start + 10, MotionEvent.ACTION_MOVE, x - 60, y, 0))
        window.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_UP, x - 110, y, 0))

        rig.waitUntil("the other thread shown") { view<TextView>(R.id.tvTitle).text.toString() == "Ann" }
        assertTrue(expanded)
    }

    @Test
    fun replySendsTheRemoteInputAndStoresASelfMessage() {
        val sbn = rig.notification()
        postAndShow(sbn)
        expand()

        // The reply box is opened first; typing and send only work once it is shown.
        view<View>(R.id.tvReply).performClick()
        view<TextView>(R.id.etReply).text = "on my way"
        view<View>(R.id.ivSend).performClick()

        // The row's selfMessage flag is set once the reply is stored; !! fails the wait loudly if
        // the thread row is missing.
        rig.waitUntil("the reply stored") { rig.io { rig.db.getChannelDao().getLatestByHashKey(rig.hashKey(sbn)) }!!.selfMessage }
        // single() also asserts that exactly one reply broadcast was sent.
        val sent = shadowOf(rig.app).broadcastIntents.single { it.action == ServiceRig.REPLY_ACTION }
        assertEquals("on my way", RemoteInput.getResultsFromIntent(sent).getCharSequence(ServiceRig.REPLY_KEY).toString())
        rig.waitUntil("the result toast") { ShadowToast.getTextOfLatestToast() == "Message sent" }
    }

    @Test
    fun openSendsTheContentIntent() {
        val open = Intent(Intent.ACTION_VIEW).setPackage("com.example.chat")
        postAndShow(rig.notification {
            // An immutable activity PendingIntent, so the shadow records it as a started activity
            // when the window sends it.
            setContentIntent(PendingIntent.getActivity(rig.app, 0, open, PendingIntent.FLAG_IMMUTABLE))
        })
        expand()

        view<View>(R.id.ivOpen).performClick()

        // Robolectric records the launch instead of starting it, so the started intent's action is
        // compared directly.
        assertEquals(Intent.ACTION_VIEW, shadowOf(rig.app).nextStartedActivity.action)
        rig.waitUntil("the window collapsed") { collapsed() }
    }

    @Test
    fun settingsButtonOpensTheThreadInManageApps() {
        val sbn = rig.notification()
        postAndShow(sbn)
        expand()

        view<View>(R.id.ivSettings).performClick()

        val intent = shadowOf(rig.app).nextStartedActivity
        assertEquals(ManageAppActivity::class.java.name, intent.component!!.className)
        assertEquals("com.example.chat", intent.getStringExtra("package_name"))
        assertEquals(rig.hashKey(sbn), intent.getStringExtra("hash_key"))
        assertEquals("Ann", intent.getStringExtra("notification_title"))
    }

    @Test
    fun closeMarksReadClosesTheThreadAndCancelsTheOriginal() {
        // Marking read on close is turned on, and with it the test expects the read action to be
        // sent as well as the original to be cancelled.
        rig.pref("remove_notification", false)
        rig.pref("auto_mark_as_read_when_close", true)
        val read = PendingIntent.getBroadcast(rig.app, 7, Intent("com.example.chat.READ"), PendingIntent.FLAG_IMMUTABLE)
        postAndShow(rig.notification {
            addAction(Notification.Action.Builder(null, "Read", read)
                .setSemanticAction(Notification.Action.SEMANTIC_ACTION_MARK_AS_READ).build())
        })
        expand()

        view<View>(R.id.ivClose).performClick()

        rig.waitUntil("the thread closed") { threads().isEmpty() }
        rig.waitUntil("the original cancelled") { rig.service.activeNotifications.isEmpty() }
        rig.waitUntil("marked read") { shadowOf(rig.app).broadcastIntents.any { it.action == "com.example.chat.READ" } }
        rig.waitUntil("the head hidden") { bubble.visibility == View.GONE && !expanded }
    }

    @Test
    fun actionButtonSendsItsIntent() {
        val like = PendingIntent.getBroadcast(rig.app, 3, Intent("com.example.chat.LIKE"), PendingIntent.FLAG_IMMUTABLE)
        postAndShow(rig.notification { addAction(Notification.Action.Builder(null, "Like", like).build()) })
        expand()

        // A single added action is expected in the tvAction2 slot.
        val button = view<TextView>(R.id.tvAction2)
        assertEquals("Like", button.text.toString())
        button.performClick()

        assertTrue(shadowOf(rig.app).broadcastIntents.any { it.action == "com.example.chat.LIKE" })
        assertEquals("Action sent", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun popupMenuCopiesAndDeletesAMessage() {
        val sbn = rig.notification(text = "call me")
        postAndShow(sbn, rig.notification(text = "later"))
        expand()
        rig.waitUntil("the messages listed") { messages().childCount == 2 }
        fun popup(item: Int) {
            // A long press on the first listed message opens the popup, whose items are found
            // through the shadow's latest popup window.
            messages().getChildAt(0).findViewById<View>(R.id.tvMessage).performLongClick()
            shadowOf(rig.app).latestPopupWindow.contentView.findViewById<View>(item).performClick()
            // Lets the click's work finish before the next assertion or the next popup.
            rig.idle()
        }

        popup(R.id.tvCopy)
        val clipboard = rig.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("call me", clipboard.primaryClip!!.getItemAt(0).text.toString())

        popup(R.id.tvDelete)
        rig.waitUntil("the message deleted") { messages().adapter!!.itemCount == 1 }
        // Deleting removes only that message's row; the thread keeps its other message.
        assertEquals(listOf("later"), rig.rows(sbn).map { it.message })
    }

    @Test
    fun backHomeAndOutsideTapCollapse() {
        postAndShow(rig.notification())

        expand()
        // Back is handled on the key-up event.
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        rig.waitUntil("collapsed by back") { collapsed() }

        expand()
        // Home is signalled by the system-dialogs broadcast carrying the reason "homekey".
        rig.app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
        rig.waitUntil("collapsed by home") { collapsed() }

        expand()
        // A click on the overlay outside the conversation collapses the window.
        view<View>(R.id.overlayContainer).performClick()
        rig.waitUntil("collapsed by an outside tap") { collapsed() }
    }

    @Test
    fun bubbleTouchRules() {
        postAndShow(rig.notification())
        // The head's window layout params, updated in place while it moves, so lp.x can be read
        // after each event.
        val lp = bubble.layoutParams as WindowManager.LayoutParams

        // A drag moves the head and docks it on the nearer edge; it does not expand.
        val startX = lp.x
        touch(bubble, MotionEvent.ACTION_DOWN, 300f, 200f)
        // A 200-pixel move to the left changes lp.x right away, before the touch ends.
        touch(bubble, MotionEvent.ACTION_MOVE, 100f, 200f)
        assertNotEquals(startX, lp.x)
        touch(bubble, MotionEvent.ACTION_UP, 40f, 200f)
        // Gives the docking after the drop time to finish before the side is checked.
        rig.shadowIdle(600)
        assertTrue(bubble.isLeft())
        assertTrue(collapsed())

        // A long press shows the close target and keeps the head collapsed.
        touch(bubble, MotionEvent.ACTION_DOWN, 10f, 10f)
        rig.shadowIdle(250)
        assertEquals(View.VISIBLE, hide.visibility)
        assertTrue(collapsed())

        // Dropped on the target, the head closes every thread.
        val target = hide.layoutParams as WindowManager.LayoutParams
        // The centre of the remove view, in the same window coordinates as the target's layout
        // params.
        val x = target.x + hide.getRemoveViewWidth() / 2f
        val y = target.y + hide.getRemoveViewHeight() / 2f
        touch(bubble, MotionEvent.ACTION_MOVE, x, y)
        touch(bubble, MotionEvent.ACTION_UP, x, y)
        // The target is hidden as soon as the touch ends, before the threads are closed in the
        // background.
        assertEquals(View.GONE, hide.visibility)
        rig.waitUntil("every thread closed") { threads().isEmpty() }
        rig.waitUntil("the head hidden") { bubble.visibility == View.GONE }
    }
}
