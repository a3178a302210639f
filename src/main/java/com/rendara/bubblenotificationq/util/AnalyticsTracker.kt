/*
 * Sends app events to Firebase Analytics through one shared instance per process. Each public
 * track method maps to a fixed event name and forwards to trackCustom. trackCustom logs the event,
 * then sends a bundle with package, name and value keys from an RxJava io thread, so callers do
 * not wait on it. Only trackRemoveHistory fills name, and it puts the message in the package field
 * and the time in value.
 */
package com.rendara.bubblenotificationq.util

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Callable
import timber.log.Timber

class AnalyticsTracker private constructor(context: Context) {

    private val firebaseAnalytics: FirebaseAnalytics? = FirebaseAnalytics.getInstance(context)

    fun trackNotification(packageName: String) {
        trackCustom("notification", packageName, "", "")
    }

    fun trackOpenSuccess(packageName: String, result: String) {
        trackCustom("open_success", packageName, "", result)
    }

    fun trackOpenFailed(packageName: String, result: String) {
        trackCustom("open_failed", packageName, "", result)
    }

    fun trackActionSuccess(packageName: String, action: String) {
        trackCustom("action_success", packageName, "", action)
    }

    fun trackActionFailed(packageName: String, action: String) {
        trackCustom("action_failed", packageName, "", action)
    }

    fun trackSendSuccess(packageName: String) {
        trackCustom("send_success", packageName, "", "")
    }

    fun trackSendFailed(packageName: String) {
        trackCustom("send_failed", packageName, "", "")
    }

    fun trackRemoveHistory(time: Long, message: String) {
        trackCustom("remove_history", message, "remove_history", time.toString())
    }

    private fun trackCustom(type: String, packageName: String, name: String, value: String) {
        // fromCallable delays the work until subscribe. The empty subscribe() attaches no error
        // handler, so an exception in the callable goes to RxJava's global error handler.
        Completable.fromCallable(Callable {
            Timber.d("trackCustom: type=$type packageName=$packageName name=$name value=$value")
            firebaseAnalytics?.logEvent(type, Bundle().apply {
                putString("package", packageName)
                putString("name", name)
                putString("value", value)
            })
        })
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe()
    }

    companion object {
        private var instance: AnalyticsTracker? = null

        fun getOrCreate(context: Context): AnalyticsTracker {
            // The lock makes the null check and the creation one step, so concurrent first callers
            // share one instance. Later calls ignore the context they pass in.
            synchronized(this) {
                if (instance == null) {
                    instance = AnalyticsTracker(context)
                }
                return requireNotNull(instance)
            }
        }
    }
}
