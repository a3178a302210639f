/*
 * Shows the main menu as a bottom sheet list, sends each tap to a host-supplied MenuActions by
 * item id, and then closes. buildMenuItems creates a fixed list whose premium title depends on a
 * Remote Config flag. onViewCreated attaches the adapter and submits that list. The host has to
 * set actions after newInstance; while it is null, a tap only dismisses the sheet. onDestroy
 * clears actions again.
 */
package com.rendara.bubblenotificationq.ui.home.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.databinding.FragmentMenuBinding

class MenuFragment : BottomSheetDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): BottomSheetDialogFragment = MenuFragment()
    }

    private lateinit var binding: FragmentMenuBinding
    /**
     * The adapter is created with the fragment instance and reused for every view it creates.
     * Dispatch goes by the ids set in buildMenuItems, not by list position; for example, the entry
     * with id 11 sits sixth but calls showVoiceMessage. The divider's id -1 matches no branch.
     */
    private val adapter = MenuAdapter(object : MenuAdapter.OnMenuItemClickListener {
        override fun onItemClick(item: MenuItem) {
            when(item.id) {
                0 -> {
                    actions?.showApplicationFilter()
                }
                2 -> {
                    actions?.showBubbleSize()
                }
                1 -> {
                    actions?.showNotificationHistory()
                }
                3 -> {
                    actions?.toggleDarkMode()
                }
                4 -> {
                    actions?.showWindowTheme()
                }
                11 -> {
                    actions?.showVoiceMessage()
                }
                5 -> {
                    actions?.rateApp()
                }
                10 -> {
                    actions?.showPremium()
                }
                9 -> {
                    actions?.buyMeACoffee()
                }
                6 -> {
                    actions?.showFeedback()
                }
                7 -> {
                    actions?.showTranslate()
                }
                8 -> {
                    actions?.showPrivacyPolicy()
                }
            }
            // The sheet closes after every tap, whether or not the id matched a branch.
            dismiss()
        }
    })
    /**
     * Every call on this uses ?., so a sheet shown without a host still closes on a tap but does
     * nothing else.
     */
    var actions : MenuActions? = null

    private fun buildMenuItems(): List<MenuItem> {
        // premium discount
        val premiumRes =
            if (Firebase.remoteConfig.getBoolean("enable_discount_premium")) {
                R.string.title_premium_discount
            } else {
                R.string.title_premium
            }

        // List order is display order. Ids must stay unique because the diff callback treats equal
        // ids as the same row. The type 1 divider separates the first six entries from the rest.
        return listOf(
            MenuItem(
                id = 0,
                titleRes = R.string.title_application_filter,
                menuIconRes = R.drawable.ic_app
            ),
            MenuItem(
                id = 1,
                titleRes = R.string.title_notification_history,
                menuIconRes = R.drawable.ic_circular_clock
            ),
            MenuItem(
                id = 2,
                titleRes = R.string.title_bubble_size,
                menuIconRes = R.drawable.ic_drop
            ),
            MenuItem(
                id = 3,
                titleRes = R.string.title_dark_mode,
                menuIconRes = R.drawable.ic_night_mode
            ),
            MenuItem(
                id = 4,
                titleRes = R.string.title_window_theme,
                menuIconRes = R.drawable.ic_theme
            ),
            MenuItem(
                id = 11,
                titleRes = R.string.voice_message_title,
                menuIconRes = R.drawable.ic_voice_message
            ),
            MenuItem(id = -1, titleRes = 0, menuIconRes = 0, type = 1),
            MenuItem(
                id = 5,
                titleRes = R.string.title_rate,
                menuIconRes = R.drawable.ic_star
            ),
            MenuItem(
                id = 10,
                titleRes = premiumRes,
                menuIconRes = R.drawable.ic_premium
            ),
            MenuItem(
                id = 9,
                titleRes = R.string.title_buy_me_a_coffee,
                menuIconRes = R.drawable.ic_coffee
            ),
            MenuItem(
                id = 6,
                titleRes = R.string.title_feedback,
                menuIconRes = R.drawable.ic_mail
            ),
            MenuItem(
                id = 7,
                titleRes = R.string.title_translate,
                menuIconRes = R.drawable.ic_translate
            ),
            MenuItem(
                id = 8,
                titleRes = R.string.title_privacy_policy,
                menuIconRes = R.drawable.ic_lock
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        binding = FragmentMenuBinding.inflate(inflater, container, false)
        // Setting the view lifecycle as owner lets data binding expressions in the layout observe
        // LiveData for as long as this view exists.
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onDestroy() {
        // Clearing the reference means the destroyed fragment no longer holds on to the host.
        actions = null

        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.recyclerView) {
            adapter = this@MenuFragment.adapter
        }

        // A fresh list is submitted for every new view, and the adapter diffs it against the list
        // it already holds.
        adapter.submitList(buildMenuItems())
    }

    /**
     * Each method matches exactly one menu id in the adapter's click handler.
     */
    interface MenuActions {
        fun showApplicationFilter()
        fun showBubbleSize()
        fun showNotificationHistory()
        fun toggleDarkMode()
        fun showWindowTheme()
        fun showVoiceMessage()
        fun rateApp()
        fun showPremium()
        fun buyMeACoffee()
        fun showFeedback()
        fun showTranslate()
        fun showPrivacyPolicy()
    }
}
