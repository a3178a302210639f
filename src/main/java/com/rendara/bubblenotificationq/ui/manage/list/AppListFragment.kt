/*
 * Shows the installed apps with a search box and an options menu, backed by AppListViewModel.
 * onCreateView builds the adapter, whose listener either toggles an app in the view model or
 * navigates to appInfoFragment, and subscribes it to packageList. onViewCreated streams search
 * text into setSearchQuery. Menu items call the view model and invalidate the menu, and
 * onPrepareOptionsMenu reads searchState to pick which system-app item is visible.
 */
package com.rendara.bubblenotificationq.ui.manage.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.database.entity.PackageInfo
import com.rendara.bubblenotificationq.databinding.AppListFragmentBinding
import com.rendara.bubblenotificationq.util.queryChangeFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import timber.log.Timber

class AppListFragment : Fragment() {

    private lateinit var binding: AppListFragmentBinding
    private lateinit var viewModel: AppListViewModel

    /**
     * Only logs each new searchState value.
     */
    private object FilterObserver : Observer<AppFilter> {
        override fun onChanged(t: AppFilter?) {
            Timber.d("app filter changed: $t")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, the fragment's onCreateOptionsMenu and onOptionsItemSelected are
        // never called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_manage_app, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AppListFragmentBinding.inflate(inflater, container, false)
        // The listener reads viewModel only when a row is tapped, and by then viewModel has been
        // set a few lines below.
        val adapter = AppListAdapter(object : AppListAdapter.AppActionListener {
            override fun onItemSelected(packageInfo: PackageInfo) {
                viewModel.togglePackageEnable(packageInfo)
            }

            override fun onItemOpen(packageInfo: PackageInfo) {
                // The bundle keys are plain strings, so they must match the names appInfoFragment
                // reads its arguments by.
                findNavController().navigate(
                    R.id.appInfoFragment,
                    bundleOf(
                        "packageName" to packageInfo.packageName,
                        "appName" to packageInfo.name
                    )
                )
            }
        })
        binding.appList.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        binding.appList.adapter = adapter
        viewModel = ViewModelProvider(this).get(AppListViewModel::class.java)
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, even though
        // the fragment itself may live on.
        viewModel.packageList.observe(
            viewLifecycleOwner,
            { adapter.submitList(it) })
        viewModel.searchState.observe(viewLifecycleOwner, FilterObserver)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_select_all -> {
                viewModel.enableAll()
                true
            }
            R.id.menu_deselect_all -> {
                viewModel.disableAll()
                true
            }
            R.id.menu_show_system_app -> {
                viewModel.startSearch()
                // The toolbar menu is prepared again only when invalidated, so show/hide flip here.
                requireActivity().invalidateOptionsMenu()
                true
            }
            R.id.menu_hide_system_app -> {
                viewModel.stopSearch()
                requireActivity().invalidateOptionsMenu()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val showSystem = menu.findItem(R.id.menu_show_system_app)
        val hideSystem = menu.findItem(R.id.menu_hide_system_app)
        // A null state hides both items, because null compared with false or with true gives
        // false. For example, isShowSystem = true shows only the hide item.
        val currentState = viewModel.searchState.value
        showSystem.isVisible = (currentState?.isShowSystem == false)
        hideSystem.isVisible = (currentState?.isShowSystem == true)
        super.onPrepareOptionsMenu(menu)
    }

    @OptIn(FlowPreview::class, kotlinx.coroutines.ExperimentalCoroutinesApi::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The collection is tied to the view's lifecycle scope, so it is cancelled when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            (binding.searchView as SearchView).queryChangeFlow()
                .debounce(300L)
                .filter { true }
                .distinctUntilChanged()
                .flowOn(Dispatchers.Default)
                .collect {
                    // Receives a query only after 300 ms with no newer one, and never the same
                    // query twice in a row. For example, typing a, ab, abc quickly yields just
                    // abc. The operators above run on Dispatchers.Default, while this block runs
                    // in the lifecycle scope's dispatcher.
                    viewModel.setSearchQuery(it)
                }
        }
    }

}
