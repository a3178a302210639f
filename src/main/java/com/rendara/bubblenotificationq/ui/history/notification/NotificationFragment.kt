/*
 * Shows the notifications stored under one hash key and lets the user filter them and copy or
 * delete single messages. onCreateView connects the adapter, gives the hash key to the view model
 * as its search query and observes the resulting list. onViewCreated then passes debounced
 * search-view text to the view model as the filter query. A long press on a message opens a
 * centred popup, and its buttons close the popup and call the view model.
 */
package com.rendara.bubblenotificationq.ui.history.notification

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.ViewIds
import com.rendara.bubblenotificationq.databinding.NotificationHistoryBinding
import com.rendara.bubblenotificationq.messages.MessageListener
import com.rendara.bubblenotificationq.util.queryChangeFlow

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import timber.log.Timber

class NotificationFragment : Fragment() {
    private lateinit var viewModel: NotificationViewModel
    private lateinit var binding: NotificationHistoryBinding

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = NotificationHistoryBinding.inflate(inflater, container, false)

        val adapter = NotificationAdapter(NotificationActionListener())
        binding.list.adapter = adapter

        // retrieve the value passed in the fragment arguments
        val hashKey = arguments?.get("hashKey") as String

        // hashKey is required, because casting a missing argument to String throws.
        val viewModel = ViewModelProvider(this).get(NotificationViewModel::class.java)

        viewModel.setSearchQuery(hashKey)
        viewModel.notifications.observe(viewLifecycleOwner) { items ->
            Timber.d("notifications changed, size= ${items.size} items= ${items}")
            adapter.submitList(items)
        }
        this.viewModel = viewModel

        // where to observe LiveData updates
        binding.setLifecycleOwner(viewLifecycleOwner)

        return binding.root
    }

    private val handler = Handler()
    private var scrollPosition: Int = -1
    private val scrollRunnable = Runnable {
        // Both the -1 default and position 0 are skipped, so the list scrolls only to a row after
        // the first.
        if (scrollPosition > 0)
            binding.list.smoothScrollToPosition(scrollPosition)
    }
    override fun onDestroy() {
        // Removing any queued scroll keeps the runnable from touching binding after the fragment
        // is gone.
        handler.removeCallbacks(scrollRunnable)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The collection is cancelled when the view is destroyed, and a recreated view starts a
        // new one with its own binding.
        viewLifecycleOwner.lifecycleScope.launch {
            // The layout's emptyView must be a SearchView, or this cast throws.
            val searchView = binding.emptyView as SearchView

            searchView.queryChangeFlow()
                    .debounce(300)// to avoid spamming filter calls while user is still typing.
                    .filter { true }
                    .distinctUntilChanged()
                    .flowOn(Dispatchers.Default)
                    .collect {
                        // Only text that stays unchanged for 300 ms and differs from the last
                        // value passed on reaches here. For example, typing "ab" quickly gives one
                        // call with "ab".
                        viewModel.setFilterQuery(it)
                    }
        }
    }

    private inner class NotificationActionListener : MessageListener {
        override fun onMessageClick(id: Long, text: String) {
        }

        override fun onMessageLongClick(id: Long, text: String) {
            // The view is inflated without a parent because the PopupWindow supplies its
            // container.
            val view = LayoutInflater.from(context)
                    .inflate(R.layout.notification_popup_menu, null)

            //Create the popup window
            val width = ViewGroup.LayoutParams.WRAP_CONTENT
            val height = ViewGroup.LayoutParams.WRAP_CONTENT
            // lets taps outside the popup also dismiss it
            val popupWindow = PopupWindow(view, width, height, true)

            ///Show the popup window
            popupWindow.showAtLocation(binding.root, Gravity.CENTER_VERTICAL, 0, 0)

            // handle the copy button
            view.findViewById<TextView>(ViewIds.tvCopy).setOnClickListener {
                // Each button closes the popup first and then acts on the id or text captured from
                // this long press.
                popupWindow.dismiss()
                viewModel.copyToClipboard(text)
                Toast.makeText(view.context, R.string.notification_copy_toast, Toast.LENGTH_SHORT).show()
            }
            view.findViewById<TextView>(ViewIds.tvDelete).setOnClickListener {
                popupWindow.dismiss()
                viewModel.deleteNotification(id)
                Toast.makeText(view.context, R.string.notification_delete_toast, Toast.LENGTH_SHORT).show()
            }
        }

        override fun checkLink(context: Context, url: String) = false
    }
}
