/*
 * Lists notification history grouped by app package, with a menu item that clears everything. Each
 * row either opens that app's history screen or is deleted by swiping. onCreateView builds the
 * adapter with its callbacks and attaches a divider and a swipe helper. It then obtains
 * HistoryViewModel and feeds its LiveData into the adapter. Deletions go through the view model,
 * and the rows change only when the observed list changes.
 */
package com.rendara.bubblenotificationq.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.DividerItemDecoration
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.database.entity.NotificationPackage
import com.rendara.bubblenotificationq.databinding.FragmentHistoryBinding
import com.rendara.bubblenotificationq.util.NotificationUtils
import com.rendara.bubblenotificationq.util.SwipeToDeleteCallback

class HistoryFragment : Fragment() {

    private lateinit var viewModel: HistoryViewModel
    private lateinit var adapter: NotificationAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding: FragmentHistoryBinding =
            FragmentHistoryBinding.inflate(layoutInflater)
        // The callbacks run only on taps or swipes, so viewModel, which is assigned further down,
        // is already set by the time onDeleteApp uses it.
        adapter = NotificationAdapter(object : NotificationAdapter.HistoryActions {
            override fun onOpenNotification(notification: NotificationPackage) {
                findNavController().navigate(
                    R.id.appHistoryFragment,
                    Bundle().apply {
                        // Passes the package and its display label. NotificationHistoryActivity's
                        // destination listener uses the title argument as the toolbar title.
                        putString("packageName", notification.packageName)
                        putString(
                            "title",
                            NotificationUtils.getAppLabel(requireContext(), notification.packageName)
                        )
                    }
                )
            }

            override fun onDeleteApp(packageName: String) {
                viewModel.delete(packageName)
            }
        })
        binding.recyclerView.apply {
            // Orientation 1 is DividerItemDecoration.VERTICAL, which draws a line between stacked
            // rows.
            this.addItemDecoration(
                DividerItemDecoration(
                    this@HistoryFragment.context,
                    1
                )
            )
            this.adapter = this@HistoryFragment.adapter
        }
        val swipeCallback = SwipeToDeleteCallback(requireContext(), adapter)
        val touchHelper = ItemTouchHelper(swipeCallback)
        touchHelper.attachToRecyclerView(binding.recyclerView)

        // The view model is scoped to the fragment, so it survives view recreation. Observing with
        // viewLifecycleOwner stops updates once the view is destroyed.
        viewModel = ViewModelProvider(this).get(HistoryViewModel::class.java)
        viewModel.notifications.observe(
            viewLifecycleOwner,
            object : Observer<List<NotificationPackage>?> {
                override fun onChanged(notifications: List<NotificationPackage>?) {
                    // A null list is ignored, and the current rows stay shown.
                    notifications?.let {
                        adapter.submitList(it)
                    }
                }
            }
        )

        // Lets layout expressions observe LiveData within the view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Deletes every stored entry, and the observed list then refreshes the adapter.
            R.id.menu_remove_all -> {
                viewModel.deleteAll()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_history, menu)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
