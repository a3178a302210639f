/*
 * Reports an app as a system app only when FLAG_SYSTEM is set and FLAG_UPDATED_SYSTEM_APP is
 * clear.
 */
package com.rendara.bubblenotificationq.notification

import android.content.pm.ApplicationInfo

fun ApplicationInfo.isSystemApp(): Boolean {
  return this.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo
      .FLAG_UPDATED_SYSTEM_APP) == ApplicationInfo.FLAG_SYSTEM
}
