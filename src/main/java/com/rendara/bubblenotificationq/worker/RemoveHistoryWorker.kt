/*
 * Daily periodic job that deletes channel history older than the retention period chosen in
 * preferences. enqueue registers it as unique periodic work under a fixed name, with a
 * battery-not-low constraint. Each doWork run maps the stored setting to a millisecond window and
 * returns early when the window is unbounded. Otherwise it deletes rows older than now minus that
 * window and reports the outcome to analytics.
 */
package com.rendara.bubblenotificationq.worker

import android.content.Context
import android.text.format.DateUtils
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.rendara.bubblenotificationq.database.NotificationDatabase
import com.rendara.bubblenotificationq.util.AnalyticsTracker
import com.rendara.bubblenotificationq.util.PreferenceStore
import java.util.concurrent.TimeUnit
import timber.log.Timber

class RemoveHistoryWorker(ctx: Context, params: WorkerParameters) :
    CoroutineWorker(ctx, params) {

    companion object {
        /**
         * KEEP leaves an existing schedule under this name untouched, while REPLACE swaps it for
         * this request.
         */
        fun enqueue(context: Context, replace: Boolean = false) {
            Timber.d("setup work, replace=$replace")

            // Creating a Work Request
            val workRequest = PeriodicWorkRequest.Builder(
                RemoveHistoryWorker::class.java, 1, TimeUnit.DAYS
            )
                .setConstraints(
                    Constraints.Builder()
                        .setRequiresBatteryNotLow(true)
                        .build()
                )
                .build()

            WorkManager.getInstance(context.applicationContext)
                .enqueueUniquePeriodicWork(
                    "com.rendara.bubblenotificationq.worker.RemoveHistoryWorker",
                    if (replace) ExistingPeriodicWorkPolicy.REPLACE else ExistingPeriodicWorkPolicy.KEEP,
                    workRequest
                )
        }
    }

    override suspend fun doWork(): ListenableWorker.Result {
        val offsetValue = PreferenceStore.getHistoryTime(applicationContext)

        // Maps the stored value to a retention window. "2" gives 172,800,000 ms, which is two
        // days. "1000" gives Long.MAX_VALUE, which is treated as keep forever. "1" or any
        // unrecognized value falls back to one day, 86,400,000 ms.
        var offsetTime = when (offsetValue) {
            "1" -> DateUtils.DAY_IN_MILLIS
            "2" -> DateUtils.DAY_IN_MILLIS * 2
            "1000" -> Long.MAX_VALUE
            else -> DateUtils.DAY_IN_MILLIS
        }

        Timber.d("doWork, offsetTime=$offsetTime")
        // An unbounded window returns before touching the database and only records the keep
        // forever outcome.
        if (offsetTime == Long.MAX_VALUE) {
            AnalyticsTracker.getOrCreate(applicationContext).trackRemoveHistory(offsetTime, "keep forever")
            return ListenableWorker.Result.success()
        }

        // Failures are caught and reported to analytics with the exception message, instead of
        // failing the work.
        try {
            val db = NotificationDatabase.getInstance(applicationContext)
            // Example cutoff: at now = 1,000,000,000 ms with a one-day window, the cutoff passed
            // to deleteOlderThan is 913,600,000.
            db.getChannelDao().deleteOlderThan(System.currentTimeMillis() - offsetTime)
            AnalyticsTracker.getOrCreate(applicationContext).trackRemoveHistory(offsetTime, "success")
        } catch (e: Exception) {
            e.printStackTrace()
            AnalyticsTracker.getOrCreate(applicationContext).trackRemoveHistory(offsetTime, "failed: ${e.message}")
        }
        // Always reports success, so a failed delete is not retried until the next daily run.
        return ListenableWorker.Result.success()
    }
}
