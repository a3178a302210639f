/*
 * Runs BackupSettingsActivity end to end. Backup writes a file and shares it through ACTION_SEND.
 * Restore goes through a GET_CONTENT picker and reads the picked file back. Settings live in the
 * default SharedPreferences and rows in NotificationDatabase. DAO calls run on plain threads that
 * are joined before going on, since Room refuses the main thread. A toast's text is the signal
 * that the background work has finished.
 */
package com.rendara.bubblenotificationq.ui.backup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import androidx.preference.PreferenceManager
import app.billing.binding.data.idleUntil
import com.rendara.bubblenotificationq.FreshProcess
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.database.NotificationDatabase
import com.rendara.bubblenotificationq.database.entity.PackageInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {
    @get:Rule
    val fresh = FreshProcess()

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    private val db get() = NotificationDatabase.getInstance(app)

    private fun open(): Activity {
        val activity = Robolectric.buildActivity(BackupSettingsActivity::class.java).setup().get()
        // 50 ms on the looper clock lets the work posted during setup run before buttons are
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        return activity
    }

    /**
     * Waits until the latest toast shows the string resource text. Tests that repeat a message
     * reset ShadowToast first.
     */
    private fun toast(text: Int) = idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(text) }

    /** Restore opens a picker; the picked file comes back as the picker's result. */
    private fun restoreFrom(activity: Activity, uri: Uri) {
        activity.findViewById<Button>(R.id.restore_button).performClick()
        val picker = shadowOf(activity).nextStartedActivity
        // The started activity wraps the picker intent in EXTRA_INTENT, and only that inner
        // intent's action is checked.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)
        // Delivers RESULT_OK with the Uri as data, as a picker would return the chosen file.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun backupSharedThenRestoredBringsBackTheSettingsAndTheRows() {
        prefs.edit().putBoolean("voice_message", true).commit()
        thread { db.getNotificationInfoDao().insert(PackageInfo("com.example.chat", disabled = true)) }.join()
        val activity = open()

        activity.findViewById<Button>(R.id.backup_button).performClick()
        toast(R.string.backup_success_message)
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val backup = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The share Uri is then handed to restore, so restore reads exactly what backup wrote.
        assertEquals("content://com.rendara.bubblenotificationq/shared/backup.bb", backup.toString())

        prefs.edit().putBoolean("voice_message", false).commit()
        // The preference and the table are both changed after the backup, so only a working
        // restore brings them back.
        thread { db.clearAllTables() }.join()
        restoreFrom(activity, backup)
        toast(R.string.restore_success_message)
        assertTrue(prefs.getBoolean("voice_message", false))
        var row: PackageInfo? = null
        thread { row = db.getNotificationInfoDao().getByPackageName("com.example.chat") }.join()
        assertTrue(row!!.disabled)
    }

    @Test
    fun restoreOfAFileThatIsNoBackupFailsAndLeavesTheSettings() {
        prefs.edit().putBoolean("voice_message", true).commit()
        val activity = open()
        // Not JSON at all; JSON without the backup's sections.
        for (text in listOf("not a backup", "{}")) {
            val file = File(app.cacheDir, "picked.txt").apply { writeText(text) }
            // Cleared so the second round cannot pass on the first round's failure toast.
            ShadowToast.reset()
            restoreFrom(activity, Uri.fromFile(file))
            toast(R.string.restore_failed_message)
        }
        // Read with a default of false, so true shows the failed restores left the stored value
        // alone.
        assertTrue(prefs.getBoolean("voice_message", false))
    }
}
