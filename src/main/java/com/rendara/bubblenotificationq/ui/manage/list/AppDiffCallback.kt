/*
 * Lets DiffUtil match PackageInfo rows by packageName. A matched row is redrawn only when equals
 * finds that the old and new values differ.
 */
package com.rendara.bubblenotificationq.ui.manage.list

import androidx.recyclerview.widget.DiffUtil
import com.rendara.bubblenotificationq.database.entity.PackageInfo

class AppDiffCallback : DiffUtil.ItemCallback<PackageInfo>() {
    override fun areItemsTheSame(oldItem: PackageInfo, newItem: PackageInfo): Boolean {
        return oldItem.packageName == newItem.packageName
    }

    override fun areContentsTheSame(oldItem: PackageInfo, newItem: PackageInfo): Boolean {
        return oldItem == newItem
    }
}
