/*
 * Builds the per-app history screen, a RecyclerView of notification summaries for the package
 * named in the fragment arguments. The adapter's Listener sends taps to navigation and deletes to
 * the view model, and the swipe helper removes rows through that same adapter. The view model
 * receives the package name and then its notifications are observed, with each emitted list
 * submitted to the adapter.
 */
package com.rendara.bubblenotificationq.ui.history.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper

import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.database.entity.NotificationSummary
import com.rendara.bubblenotificationq.databinding.AppHistoryBinding
import com.rendara.bubblenotificationq.util.SwipeToDeleteCallback

class AppHistoryFragment : Fragment() {
    private lateinit var viewModel: AppHistoryViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val binding = AppHistoryBinding.inflate(inflater, container, false)

        // initialize the RecyclerView
        val adapter = AppHistoryAdapter(object : AppHistoryAdapter.Listener {
            override fun onOpen(notification: NotificationSummary) {
                findNavController()
                        .navigate(
                                R.id.notificationFragment,
                                Bundle().apply {
                                    // NotificationFragment reads hashKey as a required String, and
                                    // it does not read title.
                                    putString("hashKey", notification.hashKey)
                                    putString("title", notification.title)
                                }
                        )
            }

            override fun onDelete(hashKey: String) {
                // The lateinit field is assigned later in onCreateView, before any list reaches
                // the adapter, so no row can be deleted until it is set.
                viewModel.deleteNotification(hashKey)
            }
        })
        binding.list.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        binding.list.setAdapter(adapter)

        // Add swipe to delete
        val swipeHandler = SwipeToDeleteCallback(requireContext(), adapter)
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(binding.list)


        // retrieve the value passed in the fragment arguments
        val packageName = arguments?.get("packageName") as String

        // The view model is scoped to the fragment and survives view recreation, and
        // setPackageName ignores an unchanged name, so a rebuilt view keeps the same query. The
        // packageName argument must be present, because casting null to String throws.
        val viewModel = ViewModelProvider(this).get(AppHistoryViewModel::class.java)
        viewModel
                .also {
                    it.setPackageName(packageName)
                }.notifications.observe(viewLifecycleOwner, { items ->
                    adapter.submitList(items)
                })
        this.viewModel = viewModel

        // where to observe LiveData updates
        binding.setLifecycleOwner(viewLifecycleOwner)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
