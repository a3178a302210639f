/*
 * Wraps an ApplicationInfo to expose its name, package name, flags and a system-app check, with an
 * unset name read as an empty string.
 */
package com.rendara.bubblenotificationq.notification

import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable

data class ApplicationInfoWrapper(private val applicationInfo: ApplicationInfo) {

  fun getName(): String {
    return applicationInfo.name ?: ""
  }

  fun getPackageName(): String {
    return applicationInfo.packageName
  }

  fun setIcon(drawable: Drawable) {
  }

  fun getFlags(): Int {
    return applicationInfo.flags
  }

  /**
   * True only for a preinstalled app that has no installed update: FLAG_SYSTEM is set and
   * FLAG_UPDATED_SYSTEM_APP is clear.
   */
  fun isSystemApp(): Boolean {
    return getFlags() and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo
        .FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_SYSTEM

  }
}
