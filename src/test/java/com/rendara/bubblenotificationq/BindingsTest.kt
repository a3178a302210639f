/*
 * Builds one AppCompatActivity under Robolectric and, in a single test, inflates each binding in
 * turn, sets its variables through bound, and checks the resulting views. Row layouts get entity
 * objects, plain screens get no variables, and screens with a view model get one whose LiveData is
 * filled before binding. Where a value arrives later, idleUntil pumps the main looper and
 * executePendingBindings is called again. The color scheme list reads a row inserted into the
 * notification database beforehand, and the shared billing repository's connection is ended at the
 * close.
 */
package com.rendara.bubblenotificationq

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.billing.binding.data.BillingRepository
import app.billing.binding.data.idleUntil
import com.rendara.bubblenotificationq.database.NotificationDatabase
import com.rendara.bubblenotificationq.database.entity.Channel
import com.rendara.bubblenotificationq.database.entity.ColorConfig
import com.rendara.bubblenotificationq.database.entity.NotificationInfoWrapper
import com.rendara.bubblenotificationq.database.entity.NotificationPackage
import com.rendara.bubblenotificationq.database.entity.NotificationSummary
import com.rendara.bubblenotificationq.database.entity.PackageInfo
import com.rendara.bubblenotificationq.databinding.AppHistoryBinding
import com.rendara.bubblenotificationq.databinding.AppHistoryItemBinding
import com.rendara.bubblenotificationq.databinding.AppListFragmentBinding
import com.rendara.bubblenotificationq.databinding.BackupFragmentBinding
import com.rendara.bubblenotificationq.databinding.ChannelListItemBinding
import com.rendara.bubblenotificationq.databinding.ColorSchemeFragmentBinding
import com.rendara.bubblenotificationq.databinding.ColorSchemeListBinding
import com.rendara.bubblenotificationq.databinding.ColorSchemeListItemBinding
import com.rendara.bubblenotificationq.databinding.ColorSchemeNameBinding
import com.rendara.bubblenotificationq.databinding.DarkModeBinding
import com.rendara.bubblenotificationq.databinding.FragmentAppInfoBinding
import com.rendara.bubblenotificationq.databinding.FragmentHistoryBinding
import com.rendara.bubblenotificationq.databinding.FragmentMenuBinding
import com.rendara.bubblenotificationq.databinding.FragmentNotiInfoBinding
import com.rendara.bubblenotificationq.databinding.ManageAppListItemViewBinding
import com.rendara.bubblenotificationq.databinding.ManageNotificationInfoItemViewBinding
import com.rendara.bubblenotificationq.databinding.NotificationHistoryBinding
import com.rendara.bubblenotificationq.databinding.NotificationHistoryItemBinding
import com.rendara.bubblenotificationq.databinding.PremiumBinding
import com.rendara.bubblenotificationq.databinding.SchemePagerBinding
import com.rendara.bubblenotificationq.ui.backup.BackupViewModel
import com.rendara.bubblenotificationq.ui.colorscheme.editor.ColorSchemeNameViewModel
import com.rendara.bubblenotificationq.ui.colorscheme.list.ColorSchemeListViewModel
import com.rendara.bubblenotificationq.ui.home.darkmode.DarkModeViewModel
import com.rendara.bubblenotificationq.ui.manage.info.AppInfoViewModel
import com.rendara.bubblenotificationq.ui.manage.list.AppListViewModel
import com.rendara.bubblenotificationq.ui.manage.noti.NotiInfoViewModel
import com.rendara.bubblenotificationq.ui.payment.base.PaymentViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Each of the app's data-bound layouts inflates through its binding class and the data-binding
 * mappers, and the values bound from its variables reach the views.
 */
@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    @get:Rule
    val process = FreshProcess()

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val app = activity.application
    private val inflater = LayoutInflater.from(activity)
    /**
     * Passed as the parent with attachToRoot false, so inflated roots get layout params but are
     * never attached.
     */
    private val parent = FrameLayout(activity)

    /**
     * The lifecycle owner lets LiveData-backed expressions update. executePendingBindings applies
     * the bindings at once, so the assertions that follow see the bound values rather than the
     * layout's defaults.
     */
    private fun <T : androidx.databinding.ViewDataBinding> T.bound(block: T.() -> Unit = {}): T {
        lifecycleOwner = activity
        block()
        executePendingBindings()
        return this
    }

    @Test
    fun everyLayoutInflatesThroughItsBindingAndShowsItsValues() {
        // List rows
        ChannelListItemBinding.inflate(inflater, parent, false).bound {
            channel = Channel(app.packageName, "Messages", disabled = true)
        }.run {
            assertEquals("Messages", label.text.toString())
            // The toggle shows the inverse of the channel's disabled flag.
            assertFalse(toggle.isChecked)
        }
        ColorSchemeListItemBinding.inflate(inflater, parent, false).bound {
            scheme = ColorConfig(name = "Night", state = 1)
        }.run {
            assertEquals("Night", nameView.text.toString())
            // A state of 1 makes the swatch visible.
            assertEquals(View.VISIBLE, swatch.visibility)
        }
        ManageAppListItemViewBinding.inflate(inflater, parent, false).bound {
            item = PackageInfo(app.packageName, name = "Chat")
        }.run {
            assertEquals("Chat", title.text.toString())
            // A PackageInfo built with only a package and a name shows its toggle checked.
            assertTrue(toggle.isChecked)
        }
        ManageNotificationInfoItemViewBinding.inflate(inflater, parent, false).bound {
            item = NotificationInfoWrapper("key", app.packageName, false, 3, "Anna", null)
        }.run {
            assertEquals("Anna", title.text.toString())
            assertTrue(icon.drawable != null)
        }
        AppHistoryItemBinding.inflate(inflater, parent, false).bound {
            entry = NotificationSummary("key", "Anna", 4, null, null)
        }.run {
            // This layout shows the summary's second field in timeText and its count, as text, in
            // appNameText.
            assertEquals("Anna", timeText.text.toString())
            assertEquals("4", appNameText.text.toString())
        }
        NotificationHistoryItemBinding.inflate(inflater, parent, false).bound {
            entry = NotificationPackage(app.packageName, 3)
        }.run {
            assertEquals("3", titleText.text.toString())
            // The count goes to titleText, and timeText holds the installed app's label looked up
            // from the package name.
            assertEquals(app.packageManager.getApplicationLabel(app.applicationInfo).toString(), timeText.text.toString())
        }

        // Screens without variables
        assertTrue(AppHistoryBinding.inflate(inflater, parent, false).bound().list.layoutManager != null)
        // Inflated without a parent, and the root itself is the RecyclerView.
        assertTrue(FragmentHistoryBinding.inflate(inflater).bound().root is RecyclerView)
        assertTrue(FragmentMenuBinding.inflate(inflater, parent, false).bound().recyclerView.layoutManager != null)
        NotificationHistoryBinding.inflate(inflater, parent, false).bound().run {
            assertTrue(emptyView is SearchView)
            assertTrue(list.layoutManager != null)
        }
        SchemePagerBinding.inflate(inflater, parent, false).bound().run {
            // Checks that the pager and tab fields map to the ids schemePager and tabLayout.
            assertTrue(pager.id == R.id.schemePager && tabs.id == R.id.tabLayout)
        }
        ColorSchemeFragmentBinding.inflate(inflater, parent, false).bound().run {
            assertEquals(R.id.tvBubbleText, colorSchemeText2.id)
            // The included template's binding refers to the same view that the outer root finds by
            // id.
            assertSame(rootLayout.findViewById<View>(R.id.template_notification_view), templateInclude.notificationView)
            assertEquals(R.id.expanded_bubbles, templateInclude.expandedBubbles.id)
        }

        // Screens with a view model
        AppListFragmentBinding.inflate(inflater, parent, false).bound {
            viewModel = AppListViewModel(app).apply { loadingState.value = true }
        }.run {
            // A loadingState of true shows the progress bar.
            assertEquals(View.VISIBLE, progressBar.visibility)
            assertTrue(searchView is SearchView)
        }
        BackupFragmentBinding.inflate(inflater, parent, false).bound {
            viewModel = BackupViewModel(app).apply { backupUri.value = Uri.parse("content://backup") }
        }.run {
            clearButton.performClick()
            // Clicking clear sets the view model's backupUri back to null.
            assertNull(viewModel!!.backupUri.value)
        }
        // Room work has to run off the main thread. runBlocking waits until the row is stored, so
        // the list view model loads it.
        runBlocking(Dispatchers.IO) {
            NotificationDatabase.getInstance(app).getColorConfigDao().insert(ColorConfig(name = "Night"))
        }
        ColorSchemeListBinding.inflate(inflater, parent, false).bound {
            viewModel = ColorSchemeListViewModel(app)
        }.run {
            // The empty-list hint goes once the stored scheme has loaded.
            idleUntil { viewModel!!.resetVisibility.value == View.GONE }
            // The value changed after the first bind, so the bindings are applied again before the
            // views are read.
            executePendingBindings()
            assertEquals(View.GONE, emptyText.visibility)
            assertEquals(View.GONE, emptyIcon.visibility)
        }
        ColorSchemeNameBinding.inflate(inflater, parent, false).bound {
            viewModel = ColorSchemeNameViewModel().apply { name.value = "Mine" }
        }.run {
            // isValid is derived from name and only updates once the looper runs.
            idleUntil { viewModel!!.isValid.value == true }
            executePendingBindings()
            assertTrue(saveButton.isEnabled)
            assertEquals("Mine", nameInput.text.toString())
        }
        DarkModeBinding.inflate(inflater, parent, false).bound {
            // Start 7*60+5 = 425 minutes shows as 7:05. End 6*60 = 360 lies before it, and with
            // these values the apply button is disabled and the invalid-schedule text is shown.
            // Theme mode 3 marks the auto option.
            viewModel = DarkModeViewModel(app).apply { setThemeMode(3); setStartTime(7 * 60 + 5); setEndTime(6 * 60) }
        }.run {
            assertEquals(View.VISIBLE, autoMark.visibility)
            assertEquals(View.INVISIBLE, lightMark.visibility)
            assertTrue(startTimeText.text.startsWith("7:05"))
            assertFalse(buttonApplyTheme.isEnabled)
            assertEquals(View.VISIBLE, invalidScheduleText.visibility)
        }
        FragmentAppInfoBinding.inflate(inflater, parent, false).bound {
            viewModel = AppInfoViewModel(app).apply { selectPackage("com.example.chat") }
        }.run {
            assertEquals("Package: com.example.chat", packageLabelText.text.toString())
            // The field radioOne maps to the view with id radio_silent.
            assertEquals(R.id.radio_silent, radioOne.id)
        }
        FragmentNotiInfoBinding.inflate(inflater, parent, false).bound {
            setNotiViewModel(NotiInfoViewModel(app).apply { setPackageName("com.example.chat") })
        }.run {
            assertEquals("Package: com.example.chat", descriptionText.text.toString())
            // The included channel row is bound, and hidden while there is no channel.
            assertEquals(View.GONE, includedLayout.root.visibility)
            // The field layoutTwo is the view with id switch_package_container.
            assertSame(layoutTwo, root.findViewById(R.id.switch_package_container))
        }
        PremiumBinding.inflate(inflater, parent, false).bound {
            setViewModel(PaymentViewModel(app, "upgrade_premium"))
        }.run {
            // Nothing can be bought until the store's item has loaded.
            assertFalse(purchaseButton.isEnabled)
        }
        // Ends the shared billing repository's connection before the test finishes, as
        // BillingRepositoryTest does after each of its tests.
        BillingRepository.getInstance(app).endConnection()
    }
}
