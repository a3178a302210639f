/*
 * Stores per-channel and per-package disabled flags in the notification database. Each suspend
 * function returns at once on an empty name, then does its database work on the IO dispatcher.
 * When a row for that name already exists, only its flag is updated. Otherwise a new row is
 * inserted, but only after PackageManager finds the package. A failed lookup is caught and
 * printed, so nothing is stored and the caller sees no error.
 */
package com.rendara.bubblenotificationq.controller

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import com.rendara.bubblenotificationq.database.NotificationDatabase
import com.rendara.bubblenotificationq.database.entity.Channel
import com.rendara.bubblenotificationq.database.entity.PackageInfo
import com.rendara.bubblenotificationq.notification.isSystemApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 处理渠道和应用的禁用设置
 */
class BehaviorHandler {
    companion object {
        suspend fun handleDisableChannel(
            context: Context,
            packageName: String,
            channel: String,
            disabled: Boolean
        ) {
            // An empty package or channel name returns before the database is opened.
            if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(channel)) {
                return
            }

            val roomDatabase = NotificationDatabase.getInstance(context)
            withContext(Dispatchers.IO) {
                // Non-null when a row for this package and channel already exists.
                val count = roomDatabase.getNotificationIconDao().getChannel(packageName, channel)
                if (count != null) {
                    roomDatabase.getNotificationIconDao()
                        .setDisabled(packageName, channel, disabled)
                } else {
                    try {
                        // getPackageInfo throws NameNotFoundException for a package that is not
                        // installed, and the catch below then skips the insert. The 0 flag asks
                        // for no extra data.
                        val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
                        if (packageInfo != null) {
                            roomDatabase.getNotificationIconDao()
                                .insert(
                                    Channel(
                                        packageName = packageName,
                                        channel = channel,
                                        disabled = disabled
                                    )
                                )
                        }
                    } catch (e: Exception) {
                        // Failures are only printed: the caller cannot tell that no row was
                        // written.
                        e.printStackTrace()
                    }
                }
            }
        }

        suspend fun handleDisablePackage(
            context: Context,
            packageName: String,
            disabled: Boolean
        ) {
            if (TextUtils.isEmpty(packageName)) {
                return
            }

            val roomDatabase = NotificationDatabase.getInstance(context)
            withContext(Dispatchers.IO) {
                // Non-null when a row for this package already exists.
                val count = roomDatabase.getNotificationInfoDao().getByPackageName(packageName)
                if (count != null) {
                    // Only the flag changes here; the name and system flag stored at insert time
                    // are left as they were.
                    roomDatabase.getNotificationInfoDao().updateDisabled(packageName, disabled)
                } else {
                    try {
                        // Throws for an uninstalled package, which skips the insert. The returned
                        // info also supplies the label below.
                        val applicationInfo = context.packageManager.getApplicationInfo(
                            packageName,
                            PackageManager.GET_META_DATA
                        )

                        val applicationName = context.packageManager.getApplicationLabel(applicationInfo).toString()
                        val isSystemApp = applicationInfo.isSystemApp()
                        // The label and system flag are read once, when the row is first created.
                        roomDatabase.getNotificationInfoDao()
                            .insert(
                                PackageInfo(
                                    packageName = packageName,
                                    disabled = disabled,
                                    name = applicationName,
                                    isSystem = isSystemApp
                                )
                            )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
