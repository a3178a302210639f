/*
 * Drives ColorSchemeActivity through its navigation host. One screen lists saved ColorConfig rows.
 * ColorSchemePagerFragment shows one row read-only or edits a scheme on a light page and a dark
 * page. Tests seed rows through ColorConfigDao and act through rows, menu items, the swipe
 * callback and dialogs. They then check the database, the pager's view model and the ColorConfig
 * that PreferenceController holds. Premium comes from BillingRepository and PlayStore.ownedSkus.
 * Nearly every step waits with until, since loads and writes finish on other threads.
 */
package com.rendara.bubblenotificationq.ui.colorscheme

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.billing.binding.data.BillingRepository
import com.android.billingclient.api.PlayStore
import com.rendara.bubblenotificationq.FreshProcess
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.config.PreferenceController
import com.rendara.bubblenotificationq.database.NotificationDatabase
import com.rendara.bubblenotificationq.database.dao.ColorConfigDao
import com.rendara.bubblenotificationq.database.entity.ColorConfig
import com.rendara.bubblenotificationq.ui.colorscheme.editor.ColorSchemePagerFragment
import com.rendara.bubblenotificationq.ui.colorscheme.editor.ColorSchemePagerViewModel
import com.rendara.bubblenotificationq.ui.colorscheme.list.ColorSchemeListFragment
import com.rendara.bubblenotificationq.ui.settings.SettingsDialogs
import com.rendara.bubblenotificationq.util.PreferenceStore
import com.rendara.payment.data.local.LocalBillingDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import top.defaults.colorpicker.ColorPickerView
import java.time.Duration
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class ColorSchemeActivityTest {
    @get:Rule
    val process = FreshProcess()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Taken once per test instance. The repository outlives FreshProcess's reset, so its
     * connection is closed before and after each test.
     */
    private val billing = BillingRepository.getInstance(app)

    /** The billing repository and its database are process-wide: start from a closed store and no rows. */
    @Before
    fun closedStore() {
        billing.endConnection()
        // Cleared on a joined thread because Room refuses queries on the main thread.
        thread { LocalBillingDb.getInstance(app).clearAllTables() }.join()
    }

    private var controller: ActivityController<ColorSchemeActivity>? = null

    /** A live AppCompat activity would be redrawn by later tests' night-mode changes: end it. */
    @After
    fun closeScreenAndStore() {
        // Null when the test never launched the activity. The lifecycle is ended in its required
        // order: pause, stop, destroy.
        controller?.pause()?.stop()?.destroy()
        billing.endConnection()
        // Without this, the premium sku added by makePremium would still count as owned in the
        // next test.
        PlayStore.ownedSkus.clear()
    }

    /**
     * Runs block against the DAO on an IO thread and returns its result, for both seeding and
     * checks.
     */
    private fun <T> db(block: suspend ColorConfigDao.() -> T): T =
        runBlocking(Dispatchers.IO) { NotificationDatabase.getInstance(app).getColorConfigDao().block() }

    private fun until(condition: () -> Boolean) {
        // Five seconds of wall clock. Each round moves the looper clock 20 ms and sleeps 5 ms so
        // background threads also progress.
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
    }

    private fun launch() = Robolectric.buildActivity(ColorSchemeActivity::class.java).setup().also { controller = it }.get()

    /**
     * The screen shown is the nav host's primary navigation fragment. !! throws while there is
     * none.
     */
    private fun ColorSchemeActivity.screen(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    private fun ColorSchemeActivity.menuItem(id: Int) = findViewById<Toolbar>(R.id.toolbar).menu.findItem(id)

    /**
     * Keyed by the text of each row's first child, for attached rows only. If two rows share a
     * name, associateBy keeps the last.
     */
    private fun ColorSchemeActivity.rows(): Map<String, View> {
        val list = findViewById<RecyclerView>(R.id.rvSchemes)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { ((it as ViewGroup).getChildAt(0) as TextView).text.toString() }
    }

    private fun ColorSchemeActivity.openRow(name: String): ColorSchemePagerFragment {
        // Rows appear only after the list's query returns.
        until { name in rows() }
        rows().getValue(name).performClick()
        // Waits for both the navigation and the new fragment's view.
        until { screen() is ColorSchemePagerFragment && screen().view != null }
        return screen() as ColorSchemePagerFragment
    }

    private fun ColorSchemeActivity.openEditor(): ColorSchemePagerFragment {
        until { screen() is ColorSchemeListFragment && screen().view != null }
        findViewById<View>(R.id.tvAdd).performClick()
        until { screen() is ColorSchemePagerFragment && screen().view != null }
        return screen() as ColorSchemePagerFragment
    }

    /**
     * Returns the ColorSchemePagerViewModel already stored for this fragment under the default
     * key, or creates one.
     */
    private fun ColorSchemePagerFragment.model() = ViewModelProvider(this).get(ColorSchemePagerViewModel::class.java)

    private fun ColorSchemePagerFragment.page(position: Int): Fragment {
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id. Its view
        // exists only once the page is created.
        until { childFragmentManager.findFragmentByTag("f$position")?.view != null }
        return childFragmentManager.findFragmentByTag("f$position")!!
    }

    private fun Fragment.dialog(tag: String): AlertDialog? =
        (childFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog as AlertDialog?

    private fun View.tree(): Sequence<View> =
        sequenceOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).tree() } } ?: emptySequence())

    /**
     * The colour set as PreferenceController currently holds it, compared against the database in
     * later checks.
     */
    private fun active() = PreferenceController.getOrCreate(app).config.colorConfig

    private fun makePremium() {
        PlayStore.ownedSkus.add("upgrade_premium")
        // The sku is added before connecting so the repository finds the upgrade already owned.
        billing.startConnection()
    }

    @Test
    fun listShowsTheSavedSchemes() {
        db { insert(ColorConfig(name = "Night")); insert(ColorConfig(name = "Sea")) }
        val activity = launch()

        until { activity.rows().size == 2 }
        assertEquals(setOf("Night", "Sea"), activity.rows().keys)
        assertEquals("Colour schemes", activity.supportActionBar!!.title)
    }

    @Test
    fun tapOpensTheSchemeReadOnly() {
        val id = db { insert(ColorConfig(name = "Night", incomingTextColor = 0xff112233.toInt())) }
        val activity = launch()

        val pager = activity.openRow("Night")
        assertEquals("Night", activity.supportActionBar!!.title)
        // schemeLiveData fills in asynchronously, so the check waits for the row with the inserted
        // id.
        until { pager.model().schemeLiveData.value?.id == id }
        assertEquals(0xff112233.toInt(), pager.model().getCurrentScheme().incomingTextColor)
        // Detail mode: edit and apply are shown and save is hidden.
        until { activity.menuItem(R.id.menu_edit)?.isVisible == true }
        assertTrue(activity.menuItem(R.id.menu_apply).isVisible)
        assertFalse(activity.menuItem(R.id.menu_save).isVisible)

        // A preview tap in detail mode opens no picker.
        val page = pager.page(0)
        page.requireView().findViewById<View>(R.id.tvIncoming).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // "colorPicker" is the tag the editor's picker dialog uses; in detail mode no fragment
        // with that tag may appear.
        assertNull(page.childFragmentManager.findFragmentByTag("colorPicker"))
    }

    @Test
    fun addOpensTheEditor() {
        val activity = launch()

        activity.openEditor()
        assertEquals("New colour scheme", activity.supportActionBar!!.title)
        until { activity.menuItem(R.id.menu_save)?.isVisible == true }
        // Editor mode is the reverse: save is shown, while edit and apply are hidden.
        assertFalse(activity.menuItem(R.id.menu_edit).isVisible)
        assertFalse(activity.menuItem(R.id.menu_apply).isVisible)
    }

    @Test
    fun swipeAsksAndDeletesAndTheActiveSchemeGoesFromTheAppearance() {
        db { insert(ColorConfig(name = "Night", state = 1)); insert(ColorConfig(name = "Sea")) }
        assertEquals("Night", active().name)
        val activity = launch()
        val list = activity.findViewById<RecyclerView>(R.id.rvSchemes)
        // The ItemTouchHelper's private mCallback is read so onSwiped can be called directly,
        // without a touch gesture.
        val swipe = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }
            .filterIsInstance<ItemTouchHelper>().single()
            .let { helper -> ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) }
            as ItemTouchHelper.Callback
        val screen = activity.screen()
        fun swipeRow(name: String): AlertDialog {
            until { name in activity.rows() }
            swipe.onSwiped(list.getChildViewHolder(activity.rows().getValue(name)), ItemTouchHelper.LEFT)
            until { screen.dialog("confirmDelete")?.isShowing == true }
            return screen.dialog("confirmDelete")!!
        }

        // Cancel keeps the row.
        swipeRow("Sea").getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Cancelling dismisses the confirmation, and the row must still be listed.
        until { screen.dialog("confirmDelete") == null }
        assertTrue("Sea" in activity.rows())

        swipeRow("Night").getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        until { activity.rows().keys == setOf("Sea") }
        // 0 is passed as the id to leave out, so any saved row named Night would match; null means
        // it was deleted.
        assertNull(db { getByNameExcludingId(0, "Night") })
        // The deleted scheme was the active one: the appearance is back to the default colours.
        until { active().name == ColorConfig().name }
    }

    @Test
    fun resetDefaultLeavesNoActiveScheme() {
        db { insert(ColorConfig(name = "Night", state = 1)) }
        assertEquals("Night", active().name)
        val activity = launch()

        until { activity.menuItem(R.id.menu_reset_default)?.isVisible == true }
        shadowOf(activity).clickMenuItem(R.id.menu_reset_default)
        until { db { getActive() } == null }
        until { active().name == ColorConfig().name }
        // Reset is hidden again once no scheme is active.
        until { activity.menuItem(R.id.menu_reset_default)?.isVisible == false }
    }

    @Test
    fun editorPagesPickColoursForTheLightAndTheDarkSet() {
        val activity = launch()
        val pager = activity.openEditor()
        val defaults = ColorConfig()

        // Light page: the incoming-text line.
        fun pick(page: Fragment, part: View): Int {
            part.performClick()
            until { page.dialog("colorPicker")?.isShowing == true }
            val dialog = page.dialog("colorPicker")!!
            // The picker view is found by walking the dialog window's view tree.
            val picker = dialog.window!!.decorView.tree().filterIsInstance<ColorPickerView>().single()
            // Touch coordinates come from the view's size, so it must be laid out first.
            until { picker.width > 0 }
            val now = SystemClock.uptimeMillis()
            // An ACTION_DOWN a third of the way across and halfway down. The test expects the
            // resulting colour to differ from the default.
            picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, picker.width / 3f, picker.height / 2f, 0))
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            until { page.dialog("colorPicker") == null }
            // The colour is read from the picker after its dialog has been confirmed and closed.
            return picker.color
        }
        val light = pager.page(0)
        val lightColor = pick(light, light.requireView().findViewById(R.id.tvIncoming)!!)
        assertNotEquals(defaults.incomingTextColor, lightColor)
        assertEquals(lightColor, pager.model().schemeLiveData.value!!.incomingTextColor)
        // A pick on the light page changes only the light field; its dark counterpart keeps the
        // default.
        assertEquals(defaults.incomingTextColorDark, pager.model().schemeLiveData.value!!.incomingTextColorDark)

        // Dark page: the close icon inside the window preview.
        pager.requireView().findViewById<ViewPager2>(R.id.schemePager).currentItem = 1
        val dark = pager.page(1)
        val darkColor = pick(dark, dark.requireView().findViewById(R.id.ivClose)!!)
        assertEquals(darkColor, pager.model().schemeLiveData.value!!.closeIconTintDark)
        assertEquals(defaults.closeIconTint, pager.model().schemeLiveData.value!!.closeIconTint)
        assertNotEquals(defaults.closeIconTintDark, darkColor)
    }

    /** Menu Save on the pager, and the name dialog it opens: its field and its Save button. */
    private fun ColorSchemeActivity.save(pager: ColorSchemePagerFragment): Pair<EditText, Button> {
        until { menuItem(R.id.menu_save)?.isVisible == true }
        shadowOf(this).clickMenuItem(R.id.menu_save)
        // The name dialog is a child fragment of the pager tagged "schemeName".
        until { pager.childFragmentManager.findFragmentByTag("schemeName")?.view != null }
        val nameDialog = pager.childFragmentManager.findFragmentByTag("schemeName")!!.requireView()
        // single() expects exactly one EditText and one Button in the dialog's view.
        return nameDialog.tree().filterIsInstance<EditText>().single() to nameDialog.tree().filterIsInstance<Button>().single()
    }

    @Test
    fun saveAsksANameAndStoresTheScheme() {
        val activity = launch()
        val pager = activity.openEditor()

        val (name, save) = activity.save(pager)
        name.setText("Sunset")
        until { save.isEnabled }
        save.performClick()

        until { activity.screen() is ColorSchemeListFragment && "Sunset" in activity.rows() }
        // No colour was changed, so the saved row keeps the default incomingBackground.
        assertEquals(ColorConfig().incomingBackground, db { getByNameExcludingId(0, "Sunset") }!!.incomingBackground)
    }

    @Test
    fun savingTheActiveSchemeAppliesItAgain() {
        val night = db { insert(ColorConfig(name = "Night", state = 1)) }
        // The current scheme preference points at the row's id, alongside its state 1.
        PreferenceStore.setCurrentScheme(app, night)
        assertEquals("Night", active().name)
        val activity = launch()
        val pager = activity.openRow("Night")
        until { activity.menuItem(R.id.menu_edit)?.isVisible == true && pager.model().schemeLiveData.value?.name == "Night" }
        shadowOf(activity).clickMenuItem(R.id.menu_edit)
        // Changes the incoming text colour through the model instead of the picker.
        pager.model().setSchemeColor(ColorScheme.INCOMING_TEXT_COLOR, 0xff0000ff.toInt(), false)

        val (name, save) = activity.save(pager)
        name.setText("Night")
        until { save.isEnabled }
        save.performClick()

        until { activity.screen() is ColorSchemeListFragment }
        until { db { getActive() }?.incomingTextColor == 0xff0000ff.toInt() }
        // Both the stored active row and the controller's colours must show the new blue, so
        // saving the active scheme applies it again.
        until { active().incomingTextColor == 0xff0000ff.toInt() }
    }

    @Test
    fun aSchemeNeedsANameNoOtherSchemeHas() {
        val night = db { insert(ColorConfig(name = "Night")) }
        val activity = launch()
        val pager = activity.openEditor()

        val (name, save) = activity.save(pager)
        name.setText("  ")
        // A name of only spaces is expected to disable Save.
        until { !save.isEnabled }
        name.setText("Night")
        until { save.isEnabled }
        save.performClick()

        until { ShadowToast.getTextOfLatestToast() == "A colour scheme with this name already exists" }
        // A duplicate name shows the toast and keeps the editor open.
        assertTrue(activity.screen() is ColorSchemePagerFragment)
        // Night's own id is left out, so null shows that no second row named Night was written.
        assertNull(db { getByNameExcludingId(night, "Night") })
    }

    @Test
    fun applyAsksUnpaidUsersToUpgrade() {
        db { insert(ColorConfig(name = "Night")) }
        val activity = launch()
        val pager = activity.openRow("Night")

        until { activity.menuItem(R.id.menu_apply)?.isVisible == true }
        shadowOf(activity).clickMenuItem(R.id.menu_apply)
        until { pager.childFragmentManager.findFragmentByTag("dialog_premium") is SettingsDialogs }
        // Without premium, apply opens the premium dialog and no row becomes active.
        assertNull(db { getActive() })
    }

    @Test
    fun applyMakesTheSchemeTheOnlyActiveOne() {
        db { insert(ColorConfig(name = "Night", state = 1)); insert(ColorConfig(name = "Sea")) }
        makePremium()
        val activity = launch()
        val pager = activity.openRow("Sea")

        // Apply must wait until the pager's billing status reports premium.
        until { pager.model().billingStatus.value?.isPremium == true && activity.menuItem(R.id.menu_apply)?.isVisible == true }
        shadowOf(activity).clickMenuItem(R.id.menu_apply)
        until { db { getActive() }?.name == "Sea" }
        // Night had state 1 before; 0 now shows that Sea is the only active row.
        assertEquals(0, db { getByNameExcludingId(0, "Night") }!!.state)
        until { active().name == "Sea" }
        until { ShadowToast.getTextOfLatestToast() == "Colour scheme applied" }
    }
}
