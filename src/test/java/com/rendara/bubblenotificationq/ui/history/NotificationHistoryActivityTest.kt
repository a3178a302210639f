/*
 * Robolectric tests for the history activity and its three navigation levels: all apps, one app's
 * threads and one thread's messages. Rows are inserted straight through the DAO with a rising
 * timestamp counter, so the order of store calls sets their age. The activity is opened with
 * Robolectric, then moved through by clicking rows, the up button, menu items, popups and swipe
 * callbacks. Assertions compare the visible texts of the laid-out RecyclerView rows. One test
 * instead reaches the activity through the floating window's history button, using ServiceRig.
 */
package com.rendara.bubblenotificationq.ui.history

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.text.format.DateUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.rendara.bubblenotificationq.FreshProcess
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.database.NotificationDatabase
import com.rendara.bubblenotificationq.database.entity.DbNotification
import com.rendara.bubblenotificationq.service.ServiceRig
import com.rendara.bubblenotificationq.ui.floating.NotificationBubble
import com.rendara.bubblenotificationq.ui.floating.NotificationView
import com.rendara.bubblenotificationq.ui.history.app.AppHistoryFragment
import com.rendara.bubblenotificationq.ui.history.notification.NotificationFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class NotificationHistoryActivityTest {
    @get:Rule
    val process = FreshProcess()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Looked up on every access, so each call goes through NotificationDatabase.getInstance.
     */
    private val dao get() = NotificationDatabase.getInstance(app).getChannelDao()
    /**
     * Raised once per store call, so each stored row is exactly one later than the one before;
     * rows stored later are newer.
     */
    private var time = 1_700_000_000_000L

    /**
     * Runs the suspending DAO call on the IO dispatcher while the test thread blocks for its
     * result.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private fun store(pkg: String, hashKey: String, title: String, text: String, self: Boolean = false) = io {
        // The sample's timestamp is replaced by the counter: the first row gets 1_700_000_000_000,
        // the second 1_700_000_000_001.
        dao.insert(DbNotification.createSample(0, hashKey, title, text, pkg, self).apply { timestamp = time++ })
    }

    /**
     * Null once a thread has no rows left, which the delete tests rely on.
     */
    private fun messages(hashKey: String) = io { dao.getLatestByHashKey(hashKey) }

    private fun waitUntil(what: String, condition: () -> Boolean) {
        // Up to 500 rounds. Each advances the main looper by 50 ms and then sleeps 10 ms of real
        // time, so IO work off the main thread can post its results. The loop gives up after 25 s
        // of looper time and fails with the description.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    /**
     * setup() takes the activity through create, start and resume, so the navigation host and
     * first screen exist on return.
     */
    private fun open(intent: Intent = Intent(app, NotificationHistoryActivity::class.java)) =
        Robolectric.buildActivity(NotificationHistoryActivity::class.java, intent).setup().get()

    /**
     * The navigation host's primary fragment is the screen currently shown; !! fails the test if
     * there is none.
     */
    private fun NotificationHistoryActivity.screen(): Fragment =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * The app and thread screens use a RecyclerView as their root view, while the message screen
     * nests it under notification_list_view.
     */
    private fun NotificationHistoryActivity.list(): RecyclerView =
        screen().requireView().let { it as? RecyclerView ?: it.findViewById(R.id.notification_list_view) }

    /**
     * Depth-first in child order, keeping only TextViews that are themselves visible. Parent
     * visibility is not checked. A row holding an app name and its count yields
     * ["com.example.chat", "2"].
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.visibility == View.VISIBLE) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Reads laid-out children, not adapter items, so rows the list has not attached yet are not
     * counted.
     */
    private fun NotificationHistoryActivity.rows(): List<List<String>> =
        list().let { list -> (0 until list.childCount).map { texts(list.getChildAt(it)) } }

    private fun NotificationHistoryActivity.waitForRows(what: String, rows: List<List<String>>) {
        waitUntil(what) { this.rows() == rows }
    }

    private fun NotificationHistoryActivity.messageTexts(): List<String> =
        list().let { list -> (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvMessage).text.toString() } }

    private val NotificationHistoryActivity.shownTitle get() = supportActionBar!!.title.toString()

    /**
     * Simulates a swipe without touch events. It finds the one ItemTouchHelper among the item
     * decorations and reads its private mCallback by reflection. It then calls onSwiped directly
     * for the row at that adapter position. single() fails if none or several are attached.
     */
    private fun NotificationHistoryActivity.swipe(position: Int) {
        val list = list()
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }
            .filterIsInstance<ItemTouchHelper>().single()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback")
            .apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        callback.onSwiped(list.findViewHolderForAdapterPosition(position)!!, ItemTouchHelper.LEFT)
    }

    @Test
    fun appListShowsEachAppWithItsCount() {
        store("com.example.chat", "k1", "Ann", "hi")
        store("com.example.chat", "k2", "Bob", "yo")
        store("com.example.mail", "k3", "Cat", "mail")

        val activity = open()

        assertEquals("Notification history", activity.shownTitle)
        // Chat has two threads with one message each, so its count is 2.
        activity.waitForRows("one row per app", listOf(listOf("com.example.chat", "2"), listOf("com.example.mail", "1")))
    }

    @Test
    fun tapOpensAnAppsThreadsThenAThreadsMessagesAndUpGoesBack() {
        store("com.example.chat", "k1", "Ann", "hi")
        store("com.example.chat", "k1", "Ann", "how are you")
        store("com.example.chat", "k2", "Bob", "yo")
        store("com.example.mail", "k3", "Cat", "mail")
        val activity = open()
        // Chat shows 3, not 2, because its count adds up messages across both threads.
        activity.waitForRows("the apps", listOf(listOf("com.example.chat", "3"), listOf("com.example.mail", "1")))

        activity.list().getChildAt(0).performClick()
        waitUntil("the app's threads") { activity.screen() is AppHistoryFragment && activity.rows().size == 2 }
        assertEquals("com.example.chat", activity.shownTitle)
        // Thread rows show each thread's own message count: two for k1, one for k2.
        assertEquals(listOf(listOf("Ann", "2"), listOf("Bob", "1")), activity.rows())

        activity.list().getChildAt(0).performClick()
        waitUntil("the thread's messages") { activity.screen() is NotificationFragment && activity.list().childCount == 2 }
        assertEquals("Ann", activity.shownTitle)
        // The message stored later is listed first.
        assertEquals(listOf("how are you", "hi"), activity.messageTexts())

        // Up is the android.R.id.home menu item; it returns to the app's thread list.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        waitUntil("back at the threads") { activity.screen() is AppHistoryFragment }
        assertEquals("com.example.chat", activity.shownTitle)
    }

    @Test
    fun historyButtonOfTheBubbleWindowOpensTheThreadAsPagedChatBubbles() {
        val rig = ServiceRig().start()
        val sbn = rig.notification(title = "Ann", text = "see you")
        rig.post(sbn)
        rig.waitUntil("the head shown") { rig.window<NotificationBubble>().visibility == View.VISIBLE }
        // A self message is added to the same thread, keyed by the rig's hash key, so the thread
        // has two messages.
        store(sbn.packageName, rig.hashKey(sbn), "Ann", "on my way", self = true)
        val bubble = rig.window<NotificationBubble>()
        val now = SystemClock.uptimeMillis()
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10f, 10f, 0))
        rig.waitUntil("the window expanded") { rig.window<NotificationView>().visibility == View.VISIBLE }

        rig.window<NotificationView>().findViewById<View>(R.id.ivOpenHistory).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(NotificationHistoryActivity::class.java.name, intent.component!!.className)
        // The activity is built from the exact intent the window started, which carries the thread
        // to open.
        val activity = open(intent)

        waitUntil("the thread's messages") { activity.screen() is NotificationFragment && activity.list().childCount == 2 }
        assertEquals("Ann", activity.shownTitle)
        val list = activity.list()
        // The paged list's config shows the thread is loaded in pages of 50.
        assertEquals(50, (list.adapter as PagedListAdapter<*, *>).currentList!!.config.pageSize)
        // Newest first: the user's own message on the right (no sender line), the incoming one on the left.
        val mine = list.getChildAt(0)
        val theirs = list.getChildAt(1)
        assertEquals("on my way", mine.findViewById<TextView>(R.id.tvMessage).text.toString())
        // The outgoing row layout has no tvSender view at all, so the lookup returns null.
        assertNull(mine.findViewById(R.id.tvSender))
        assertEquals("see you", theirs.findViewById<TextView>(R.id.tvMessage).text.toString())
        assertNotNull(theirs.findViewById(R.id.tvSender))
    }

    @Test
    fun aRunOfMessagesShowsItsDayHeaderSenderAndTimeOnce() {
        // createSample stamps the app's own clock.
        val now = DbNotification.createSample(0, "k1", "Ann", "", "com.example.chat", false).timestamp
        // Rounds down to the whole minute, so "first" and "second" fall in the same minute; for
        // example 125_000 becomes 120_000 and "second" sits at 120_001.
        val minute = now / DateUtils.MINUTE_IN_MILLIS * DateUtils.MINUTE_IN_MILLIS
        val old = minute - 2 * DateUtils.DAY_IN_MILLIS
        // Inserted directly with explicit timestamps, since store's counter would not give these
        // gaps.
        for ((text, at) in listOf("old" to old, "first" to minute, "second" to minute + 1)) {
            io { dao.insert(DbNotification.createSample(0, "k1", "Ann", text, "com.example.chat", false).apply { timestamp = at }) }
        }
        val activity = open(NotificationHistoryActivity.createIntent(app, "k1", "Ann"))
        waitUntil("the thread's messages") { activity.screen() is NotificationFragment && activity.list().childCount == 3 }

        // Uses the JVM default locale, so the expected strings match the screen's own formatting.
        fun format(pattern: String, at: Long) = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(at))
        // Newest first. The two same-minute messages form one run: the top row carries the day
        // header and sender, and only the bottom row shows the time. The two-day-old message
        // stands alone and shows its date header, sender, text and time.
        assertEquals(listOf(
            listOf("Today", "Susan", "second"),
            listOf("first", format("HH:mm", minute)),
            listOf(format("yyyy, MMM dd", old), "Susan", "old", format("HH:mm", old))
        ), activity.rows())
    }

    @Test
    fun searchFiltersTheThreadOnceTypingPauses() {
        store("com.example.chat", "k1", "Ann", "see you at the station")
        store("com.example.chat", "k1", "Ann", "station closed")
        store("com.example.chat", "k1", "Ann", "hello there")
        store("com.example.chat", "k2", "Bob", "the station again")
        val activity = open(NotificationHistoryActivity.createIntent(app, "k1", "Ann"))
        waitUntil("the thread's messages") { activity.screen() is NotificationFragment && activity.list().childCount == 3 }
        val search = activity.screen().requireView().findViewById<SearchView>(R.id.search_view)

        // Surrounding spaces are part of the query; false sets the text without submitting.
        search.setQuery(" stat see ", false)
        shadowOf(Looper.getMainLooper()).idle()
        // Right after typing the list is unchanged, so filtering waits for a pause.
        assertEquals(3, activity.list().childCount)
        // Only one message contains both "stat" and "see". "station closed" lacks "see", and k2's
        // message is in another thread. So each word must occur, and it may occur inside a longer
        // word.
        waitUntil("the search result") { activity.list().childCount == 1 }
        assertEquals(listOf("see you at the station"), activity.messageTexts())

        // A blank query restores the whole thread.
        search.setQuery("   ", false)
        waitUntil("the whole thread again") { activity.list().childCount == 3 }
    }

    @Test
    fun longPressCopiesOrDeletesAMessage() {
        store("com.example.chat", "k1", "Ann", "older")
        store("com.example.chat", "k1", "Ann", "call me")
        val activity = open(NotificationHistoryActivity.createIntent(app, "k1", "Ann"))
        waitUntil("the thread's messages") { activity.screen() is NotificationFragment && activity.list().childCount == 2 }
        fun popup(item: Int) {
            // The first child is "call me", the newer of the two.
            activity.list().getChildAt(0).findViewById<View>(R.id.tvMessage).performLongClick()
            shadowOf(app).latestPopupWindow.contentView.findViewById<View>(item).performClick()
        }

        popup(R.id.tvCopy)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("call me", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Message copied", ShadowToast.getTextOfLatestToast())

        popup(R.id.tvDelete)
        assertEquals("Message deleted", ShadowToast.getTextOfLatestToast())
        waitUntil("the message gone") { activity.list().childCount == 1 }
        // After deletion the latest row left in k1 is the older message.
        assertEquals("older", messages("k1")!!.message)
    }

    @Test
    fun swipeDeletesAnAppsHistoryOrAThreadsHistory() {
        store("com.example.chat", "k1", "Ann", "hi")
        store("com.example.chat", "k2", "Bob", "yo")
        store("com.example.mail", "k3", "Cat", "mail")
        val activity = open()
        activity.waitForRows("the apps", listOf(listOf("com.example.chat", "2"), listOf("com.example.mail", "1")))

        // Position 1 is the mail row; swiping it removes that app's whole history.
        activity.swipe(1)
        activity.waitForRows("the mail app gone", listOf(listOf("com.example.chat", "2")))
        assertNull(messages("k3"))

        activity.list().getChildAt(0).performClick()
        waitUntil("the app's threads") { activity.screen() is AppHistoryFragment && activity.rows().size == 2 }
        // Position 0 is k1's thread, the first listed in the chat app.
        activity.swipe(0)
        waitUntil("Ann's thread gone") { activity.rows() == listOf(listOf("Bob", "1")) }
        assertNull(messages("k1"))
        assertNotNull(messages("k2"))
    }

    @Test
    fun removeAllClearsTheHistory() {
        store("com.example.chat", "k1", "Ann", "hi")
        store("com.example.mail", "k3", "Cat", "mail")
        val activity = open()
        activity.waitForRows("the apps", listOf(listOf("com.example.chat", "1"), listOf("com.example.mail", "1")))

        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        // performIdentifierAction returns true only when the item was found and handled.
        assertTrue(menu.performIdentifierAction(R.id.menu_remove_all, 0))
        // With the database empty the list has no children, so rows() is an empty list.
        activity.waitForRows("an empty list", emptyList())
        assertNull(messages("k1"))
        assertNull(messages("k3"))
    }
}
