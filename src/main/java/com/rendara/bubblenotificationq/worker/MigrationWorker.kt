/*
 * One-time background migration that runs a database pass when the stored app version is 0. That
 * pass refreshes each stored notification info's app label and flags system apps, and the work
 * then stores 1038 as the current app version. enqueue schedules it as unique work that requires a
 * battery that is not low, and doWork performs the pass.
 */
package com.rendara.bubblenotificationq.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.rendara.bubblenotificationq.database.NotificationDatabase
import com.rendara.bubblenotificationq.notification.isSystemApp
import com.rendara.bubblenotificationq.util.NotificationUtils
import com.rendara.bubblenotificationq.util.PreferenceStore
import timber.log.Timber

class MigrationWorker(context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters) {

    companion object {
        /**
         * With replace false, KEEP leaves any pending or running request under this name in place.
         * With replace true, REPLACE cancels that request and enqueues this one.
         */
        fun enqueue(context: Context, replace: Boolean = false) {
            Timber.d("setup work, replace=$replace")

            val workRequest = OneTimeWorkRequest.Builder(MigrationWorker::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiresBatteryNotLow(true)
                        .build()
                )
                .build()

            WorkManager.getInstance(context.applicationContext)
                .enqueueUniqueWork(
                    "com.rendara.bubblenotificationq.worker.MigrationWorker",
                    if (replace) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP,
                    workRequest
                )
        }
    }

    override suspend fun doWork(): ListenableWorker.Result {
        val appVersion = PreferenceStore.getCurrentAppVersion(applicationContext)
        // The database pass runs only when the stored version is 0. Any other version skips
        // straight to writing the version, so a rerun after a completed migration does no database
        // work.
        if (appVersion == 0) {
            val database = NotificationDatabase.getInstance(applicationContext)

            // Each row's name is overwritten with the label that NotificationUtils returns for its
            // package, and the row is written back with its own update call.
            database.getNotificationInfoDao().getAll().forEach { info ->
                val name =
                    NotificationUtils.getAppLabel(applicationContext, info.packageName)
                info.name = name
                database.getNotificationInfoDao().update(info)
            }

            // Only rows not yet flagged as system are checked. A package whose application info
            // comes back null is left unflagged.
            database.getNotificationInfoDao().getNonSystem().forEach { info ->
                val applicationInfo =
                    NotificationUtils.getApplicationInfo2(applicationContext, info.packageName)
                if (applicationInfo != null && applicationInfo.isSystemApp()) {
                    info.isSystem = true
                    database.getNotificationInfoDao().update(info)
                }
            }
        }

        // update current version
        PreferenceStore.setCurrentAppVersion(applicationContext, 1038)

        // Returns success in both branches, so WorkManager does not schedule a retry.
        return ListenableWorker.Result.success()
    }
}
