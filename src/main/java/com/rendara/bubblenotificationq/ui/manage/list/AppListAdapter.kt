/*
 * Feeds PackageInfo rows to the app list's RecyclerView. Each submitted list is diffed with
 * AppDiffCallback, and rows are inflated through AppViewHolder.from. Each row is bound to its
 * PackageInfo and to the listener given to the adapter. The row layout holds both as binding
 * variables, so selecting or opening an app calls AppActionListener from the layout.
 */
package com.rendara.bubblenotificationq.ui.manage.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.rendara.bubblenotificationq.database.entity.PackageInfo
import com.rendara.bubblenotificationq.databinding.ManageAppListItemViewBinding

class AppListAdapter(private val listener: AppActionListener) :
    ListAdapter<PackageInfo, AppListAdapter.AppViewHolder>(
        AppDiffCallback()
    ) {

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder =
        AppViewHolder.from(parent)

    interface AppActionListener {
        fun onItemSelected(packageInfo: PackageInfo)
        fun onItemOpen(packageInfo: PackageInfo)
    }

    /**
     * The private constructor means rows are only made through from, which inflates with the
     * parent's context.
     */
    class AppViewHolder private constructor(private val binding: ManageAppListItemViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PackageInfo, listener: AppActionListener) {
            binding.item = item
            binding.listener = listener
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): AppViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ManageAppListItemViewBinding.inflate(inflater, parent, false)

                return AppViewHolder(binding)
            }
        }
    }
}
