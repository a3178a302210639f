package com.rendara.bubblenotificationq

import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.trackers.Trackers
import com.rendara.bubblenotificationq.config.PreferenceController
import com.rendara.bubblenotificationq.database.NotificationDatabase
import com.rendara.bubblenotificationq.util.PreferenceStore
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowLooper

/**
 * Robolectric gives every test a new Application but keeps static state. This rule runs a test as
 * a new app process: the process-wide singletons that hold the old Application start anew on first
 * use, before the test and again after it.
 */
class FreshProcess : ExternalResource() {
    override fun before() = reset()

    override fun after() {
        // Work still running belongs to this test: let it and its main-thread callbacks finish.
        val processor = WorkManagerImpl.getInstance()?.processor
        for (i in 1..500) {
            ShadowLooper.idleMainLooper()
            if (processor?.hasWork() != true) break
            Thread.sleep(10)
        }
        reset()
    }

    private fun reset() {
        clear(PreferenceStore::class.java, "preferences")
        clear(WorkManagerImpl::class.java, "sDelegatedInstance", "sDefaultInstance")
        clear(Trackers::class.java, "sInstance")
        clear(NotificationDatabase::class.java, "instance")
        clear(PreferenceController::class.java, "INSTANCE")
        // The factory that builds AndroidViewModels holds the Application it was first made with.
        clear(ViewModelProvider.AndroidViewModelFactory::class.java, "sInstance")
        // FileProvider keeps the file paths of the Application that first used it.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    private fun clear(owner: Class<*>, vararg staticFields: String) {
        for (name in staticFields) owner.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}
