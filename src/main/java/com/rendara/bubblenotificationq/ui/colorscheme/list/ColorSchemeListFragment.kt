/*
 * Shows the saved color schemes, lets the user open, add or delete one, and offers a menu action
 * that clears the active scheme. The view model's configs stream feeds the adapter, and its
 * defaultConfig stream shows or hides the reset menu item. Deleting takes two steps: a click or
 * swipe stores the item in viewModel.selectedConfig and opens ConfirmDeleteDialogFragment as a
 * child. The dialog's callbacks then come back here to either delete that stored item or clear it.
 */
package com.rendara.bubblenotificationq.ui.colorscheme.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.database.entity.ColorConfig
import com.rendara.bubblenotificationq.databinding.ColorSchemeListBinding
import com.rendara.bubblenotificationq.ui.colorscheme.editor.EditorMode
import com.rendara.bubblenotificationq.util.SwipeToDeleteCallback
import timber.log.Timber

class ColorSchemeListFragment : Fragment(),
    View.OnClickListener,
    ConfirmDeleteDialogFragment.Listener {

    private lateinit var binding: ColorSchemeListBinding

    /**
     * Kept so the defaultConfig observer can toggle it; it is null until the menu exists, so
     * onCreateOptionsMenu reads the current value itself.
     */
    private var resetDefaultItem: MenuItem? = null

    private val viewModel: ColorSchemeListViewModel by viewModels()

    /**
     * Built with the fragment; its callbacks reach the nav controller and view model only when
     * invoked, after the fragment is attached.
     */
    private val adapter = ColorSchemeListAdapter(object :
        ColorSchemeListAdapter.Listener {
        override fun onSchemeClick(scheme: ColorConfig) {
            findNavController().navigate(
                R.id.colorSchemePagerFragment,
                Bundle().apply {
                    // Opens the pager in detail mode for this scheme, whereas openEditor sends no
                    // id, only edit mode.
                    putLong("schemeId", scheme.id)
                    putString("name", scheme.name)
                    putSerializable("viewMode", EditorMode.MODE_DETAIL)
                }
            )
        }

        override fun onDeleteClick(colorConfig: ColorConfig) {
            // Must be set before the dialog opens, since onDeleteConfirm reads only this field.
            viewModel.selectedConfig = colorConfig

            ConfirmDeleteDialogFragment.show(childFragmentManager)
        }
    })

    override fun onDeleteCancel() {
        viewModel.selectedConfig = null

        // Rebinds every row so one moved aside by a swipe is drawn in place again, since the list
        // itself did not change.
        adapter.notifyDataSetChanged()
    }

    override fun onDeleteConfirm() {
        // Does nothing when no item is stored; the view model clears the field once the delete
        // finishes.
        viewModel.selectedConfig?.let { config ->
            viewModel.deleteConfig(config)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvAdd -> {
                openEditor()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_reset_default -> {
                viewModel.resetDefault()
                true
            }
            R.id.menu_add -> {
                openEditor()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_color_scheme_list, menu)

        super.onCreateOptionsMenu(menu, inflater)

        resetDefaultItem = menu.findItem(R.id.menu_reset_default)
        // A menu made again (as after coming back from the pager) starts from the current value.
        resetDefaultItem?.isVisible = viewModel.defaultConfig.value != null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = ColorSchemeListBinding.inflate(inflater, container, false).apply {
            viewModel = this@ColorSchemeListFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()

        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(resources.getDrawable(R.drawable.divider_full_width, null))

        binding.rvSchemes.addItemDecoration(dividerItemDecoration)
        binding.rvSchemes.adapter = adapter

        // The callback gets the adapter as its ItemRemovalListener, whose removeItemAt leads into
        // the same confirm-delete path as the delete click.
        val swipeToDeleteHelper = ItemTouchHelper(SwipeToDeleteCallback(context, adapter))
        swipeToDeleteHelper.attachToRecyclerView(binding.rvSchemes)

        viewModel.configs.observe(viewLifecycleOwner, Observer { result ->
            Timber.d("color configs changed: $result")
            // submitList diffs against the current list with ColorSchemeDiffCallback, so only
            // changed rows are rebound.
            adapter.submitList(result)
        })

        viewModel.defaultConfig.observe(viewLifecycleOwner, Observer {
            resetDefaultItem?.isVisible = it != null
        })

        binding.root.findViewById<View>(R.id.tvAdd).setOnClickListener(this)
    }

    private fun openEditor() {
        val bundle = Bundle().apply {
            putSerializable("viewMode", EditorMode.MODE_EDIT)
        }

        findNavController().navigate(
            R.id.colorSchemePagerFragment,
            bundle
        )
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
