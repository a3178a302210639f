/*
 * Hosts a color-scheme editor as a two-page pager of ColorSchemeEditorFragment instances, one
 * normal and one with the dark_mode flag, and routes menu actions and dialogs to
 * ColorSchemePagerViewModel. onCreate copies the mode and scheme id from the arguments into the
 * view model before any view exists. Menu taps change the mode, save or apply. LiveData observers
 * refresh the menu when the mode changes, show the name dialog on request, and pop the back stack
 * once a saved id above zero arrives. A submitted name comes back through onNameSubmitted, which
 * stores it and then saves.
 */
package com.rendara.bubblenotificationq.ui.colorscheme.editor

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
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.database.entity.ColorConfig
import com.rendara.bubblenotificationq.databinding.SchemePagerBinding
import com.rendara.bubblenotificationq.ui.settings.SettingsDialogs
import com.rendara.payment.data.local.entity.PremiumStatus
import timber.log.Timber

class ColorSchemePagerFragment : Fragment(), NameDialogFragment.Listener {

    private val viewModel: ColorSchemePagerViewModel by viewModels()

    private lateinit var binding: SchemePagerBinding

    // NameDialogFragment.Listener 구현
    override fun onNameSubmitted(name: String) {
        // The name is stored first so that saveConfig works with the submitted name.
        viewModel.setSchemeName(name)
        viewModel.saveConfig()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true) // 옵션 메뉴 추가

        // Precondition: the arguments must hold a ColorSchemeMode under "viewMode", because a null
        // result cannot be cast to the non-null type and throws.
        val mode = arguments?.getSerializable("viewMode") as ColorSchemeMode
        // -1 marks a missing id and is passed on to setSchemeId unchanged.
        val schemeId = arguments?.getLong("schemeId", -1L) ?: -1L

        viewModel.setMode(mode)
        viewModel.setSchemeId(schemeId)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_color_scheme, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = SchemePagerBinding.inflate(inflater, container, false).apply {
        binding = this
    }.root

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_edit -> {
                viewModel.setMode(ColorSchemeMode.MODE_EDIT)
                true
            }
            R.id.menu_save -> {
                viewModel.save()
                true
            }
            R.id.menu_apply -> {
                // A status that has not loaded yet is null and is handled as not premium, so the
                // settings dialog opens instead of applying.
                val status = viewModel.billingStatus.value
                if (status != null && status.isPremium()) {
                    viewModel.applyConfig()
                } else {
                    SettingsDialogs.show(childFragmentManager)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        val saveItem = menu.findItem(R.id.menu_save)
        val editItem = menu.findItem(R.id.menu_edit)
        val applyItem = menu.findItem(R.id.menu_apply)

        // Edit mode shows only save, and detail mode shows edit and apply; any other mode hides
        // all three items.
        saveItem?.isVisible = viewModel.getCurrentMode() == ColorSchemeMode.MODE_EDIT
        editItem?.isVisible = viewModel.getCurrentMode() == ColorSchemeMode.MODE_DETAIL
        applyItem?.isVisible = viewModel.getCurrentMode() == ColorSchemeMode.MODE_DETAIL
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = SchemePagerAdapter(this)
        // The adapter needs this fragment so that each page's fragment is managed by this
        // fragment's child fragment manager.
        binding.pager.adapter = adapter

        // Tabs are attached to the pager without any text
        TabLayoutMediator(binding.tabs, binding.pager, NoOpTabConfigurator).attach()

        // 저장된 스킴 ID 관찰 → 0 보다 크면 PopBackStack
        viewModel.getSavedSchemeId().observe(viewLifecycleOwner, object : Observer<Long> {
            override fun onChanged(value: Long?) {
                // Null, zero and negative ids are ignored, so only a real saved id leaves the
                // screen.
                if (value != null && value > 0) {
                    NavHostFragment.findNavController(this@ColorSchemePagerFragment).popBackStack()
                    // This runs after the navigation call, so the view model hears the save is
                    // done once the pop has been requested.
                    viewModel.finishSave()
                }
            }
        })

        // 현재 색상 설정 관찰
        viewModel.schemeMediator.observe(viewLifecycleOwner, NoOpObserver)

        // 모드 변경 관찰 → 옵션 메뉴 갱신
        viewModel.modeLiveData.observe(viewLifecycleOwner, object : Observer<ColorSchemeMode> {
            override fun onChanged(modeValue: ColorSchemeMode?) {
                // Invalidating the menu makes the framework call onPrepareOptionsMenu again, which
                // reads the new mode to pick the visible items.
                requireActivity().invalidateOptionsMenu()
            }
        })

        // 이름 다이얼로그 표시 관찰
        viewModel.showNameDialog.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(value: Boolean?) {
                if (value == true) {
                    // The dialog is prefilled with the current scheme name, and onNameDialogShown
                    // is then reported so the view model knows the request was handled.
                    NameDialogFragment.show(childFragmentManager, viewModel.getSchemeName())
                    viewModel.onNameDialogShown()
                }
            }
        })

        // 프리미엄 상태 관찰 (로그)
        viewModel.billingStatus.observe(viewLifecycleOwner, PremiumLogObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private inner class SchemePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        /**
         * Page 0 gets dark_mode false and page 1 gets dark_mode true; for example, position 1
         * gives the pair ("dark_mode", true).
         */
        override fun getItemCount(): Int = 2
        override fun createFragment(position: Int): Fragment {
            val args = Bundle().apply { putBoolean("dark_mode", position == 1) }
            return ColorSchemeEditorFragment().apply { arguments = args }
        }
    }

    companion object {
        private val NoOpTabConfigurator = object : TabLayoutMediator.TabConfigurationStrategy {
            override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {}
        }

        private val NoOpObserver = object : Observer<ColorConfig?> {
            override fun onChanged(value: ColorConfig?) {}
        }

        private val PremiumLogObserver = object : Observer<PremiumStatus> {
            override fun onChanged(value: PremiumStatus?) {
                Timber.d("premium changed, premium= $value")
            }
        }
    }
}
