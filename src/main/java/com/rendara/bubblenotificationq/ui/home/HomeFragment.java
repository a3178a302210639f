/*
 * Shows the home screen and routes its actions to the screens, sheets and services behind them.
 * onCreateView inflates the layout, wires the bottom app bar, buttons and FAB, and restyles the
 * FAB from the stored enabled flag, so fab, bottomAppBar and messageView must be set before
 * updateServiceState runs. onViewCreated takes the activity-scoped HomeViewModel, which the test
 * button needs, and observes its service state to show or hide the start button. The menu sheet
 * calls back into this fragment through MenuActions, wired in onAttachFragment. The other sheets
 * are created once and shown only when not already added.
 */
package com.rendara.bubblenotificationq.ui.home;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.rendara.bubblenotificationq.R;
import com.rendara.bubblenotificationq.service.NotificationService;
import com.rendara.bubblenotificationq.ui.colorscheme.ColorSchemeActivity;
import com.rendara.bubblenotificationq.ui.history.NotificationHistoryActivity;
import com.rendara.bubblenotificationq.ui.home.bubblesize.BubbleSizeSheet;
import com.rendara.bubblenotificationq.ui.home.darkmode.DarkModeFragment;
import com.rendara.bubblenotificationq.ui.home.menu.MenuFragment;
import com.rendara.bubblenotificationq.ui.manage.ManageAppActivity;
import com.rendara.bubblenotificationq.ui.payment.base.PaymentActivity;
import com.rendara.bubblenotificationq.ui.settings.SettingsActivity;
import com.rendara.bubblenotificationq.ui.tts.VoiceMessageActivity;
import com.rendara.bubblenotificationq.util.PreferenceStore;

public class HomeFragment extends Fragment implements MenuFragment.MenuActions, View.OnClickListener {

    /**
     * Refreshed from the child fragment manager on each showMenuSheet call, so a sheet the manager
     * has restored is reused rather than a second one being created.
     */
    private BottomSheetDialogFragment menuSheet;

    /**
     * Created on the first request and kept for reuse; unlike menuSheet it is not looked up by
     * tag.
     */
    private BottomSheetDialogFragment bubbleSizeSheet;

    private BottomSheetDialogFragment darkModeSheet;

    /**
     * Assigned in onViewCreated from the activity's ViewModel scope, so it is shared with anything
     * else in the same activity that asks for HomeViewModel.
     */
    private HomeViewModel viewModel;

    // Menu actions
    @Override
    public void toggleDarkMode() {
        showDarkModeSheet();
    }

    private FloatingActionButton fab;

    private BottomAppBar bottomAppBar;

    private TextView messageView;

    @Override
    public void showBubbleSize() {
        showBubbleSizeSheet();
    }

    /**
     * The isAdded check keeps a second tap from calling show on a sheet that is already attached,
     * which the fragment manager would reject.
     */
    private void showDarkModeSheet() {
        if (darkModeSheet == null) {
            darkModeSheet = DarkModeFragment.newInstance();
        }
        if (!darkModeSheet.isAdded()) {
            darkModeSheet.show(getChildFragmentManager(), "dark_mode_fragment");
        }
    }

    private void showMenuSheet() {
        // Looking up by tag first lets a menu sheet the fragment manager restored after recreation
        // be reused; only when none exists is a fresh MenuFragment made.
        menuSheet = (BottomSheetDialogFragment) getChildFragmentManager().findFragmentByTag("menu_fragment");
        if (menuSheet == null) {
            menuSheet = MenuFragment.newInstance();
        }
        if (!menuSheet.isAdded()) {
            menuSheet.show(getChildFragmentManager(), "menu_fragment");
        }
    }

    private void openSettings() {
        Intent intent = new Intent(getContext(), SettingsActivity.class);
        startActivity(intent);
    }

    private void runTestNotification() {
        viewModel.sendTestNotification(requireContext());
    }

    /**
     * Writes the flag to PreferenceStore first, then restyles the bar and FAB from it. For
     * example, true centres the FAB with the enabled tint, icon and background and shows the
     * enabled message; false moves the FAB to the end with the disabled set. The stored flag is
     * the only state, so the UI always follows what was saved.
     */
    private void updateServiceState(boolean enabled) {
        PreferenceStore.setBubbleNotificationEnabled(getContext(), enabled);

        if (enabled) {
            bottomAppBar.setFabAlignmentMode(BottomAppBar.FAB_ALIGNMENT_MODE_CENTER);
            fab.setImageTintList(
                    ColorStateList.valueOf(
                            requireContext().getColor(R.color.fab_tint)
                    )
            );
            fab.setImageResource(R.drawable.ic_fab);
            fab.setBackgroundTintList(
                    ColorStateList.valueOf(
                            requireContext().getColor(R.color.floating_button_background_color_enabled)
                    )
            );
            messageView.setText(R.string.home_message_enabled);
        }
        else {
            bottomAppBar.setFabAlignmentMode(BottomAppBar.FAB_ALIGNMENT_MODE_END);
            fab.setImageTintList(
                    ColorStateList.valueOf(
                            requireContext().getColor(R.color.fab_tint_disabled)
                    )
            );
            fab.setImageResource(R.drawable.ic_fab_disabled);
            fab.setBackgroundTintList(
                    ColorStateList.valueOf(
                            requireContext().getColor(R.color.floating_button_background_color_disabled)
                    )
            );
            messageView.setText(R.string.home_message_disabled);
        }
    }

    private void toggleService() {
        // Reads the stored flag and writes its negation, so a stored true becomes false and the
        // FAB moves to the end of the bar.
        boolean isEnabled = PreferenceStore.isBubbleNotificationEnabled(getActivity());
        updateServiceState(!isEnabled);
    }

    private void openManageApps() {
        Intent intent = new Intent(getContext(), ManageAppActivity.class);
        startActivity(intent);
    }

    private void openHistory() {
        Intent intent = new Intent(getContext(), NotificationHistoryActivity.class);
        startActivity(intent);
    }

    private void openPrivacyPolicy() {
        // Any exception from launching the browser, such as no app handling ACTION_VIEW, is
        // printed and swallowed, so the tap does not crash the screen.
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-policy.example/policy"));
            startActivity(browserIntent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void showBubbleSizeSheet() {
        if (bubbleSizeSheet == null) {
            bubbleSizeSheet = BubbleSizeSheet.newInstance();
        }
        if (!bubbleSizeSheet.isAdded()) {
            bubbleSizeSheet.show(getChildFragmentManager(), "bubble_size_fragment");
        }
    }

    @Override
    public void showPremium() {
        // The discount payment screen opens only when this remote config flag reads true;
        // otherwise the standard upgrade intent is used.
        if (FirebaseRemoteConfig.getInstance().getBoolean("enable_discount_premium")) {
            startActivity(PaymentActivity.discountPremiumIntent(requireContext()));
        }
        else {
            startActivity(PaymentActivity.premiumUpgradeIntent(requireContext()));
        }
    }

    @Override
    public void showVoiceMessage() {
        startActivity(VoiceMessageActivity.createIntent(requireContext()));
    }

    @Override
    public void showFeedback() {
        HomeLinks.ExternalAppLauncher.sendFeedback(requireContext());
    }

    @Override
    public void showPrivacyPolicy() {
        openPrivacyPolicy();
    }

    @Override
    public void showApplicationFilter() {
        openManageApps();
    }

    @Override
    public void rateApp() {
        HomeLinks.ExternalAppLauncher.openStoreListing(requireContext());
    }

    @Override
    public void showNotificationHistory() {
        openHistory();
    }

    @Override
    public void showWindowTheme() {
        startActivity(new Intent(requireContext(), ColorSchemeActivity.class));
    }

    @Override
    public void showTranslate() {
        // Shown on each call without an isAdded check, unlike the cached sheets above.
        TranslateDialogFragment.TranslateDialog.show(getChildFragmentManager(), "translate_fragment");
    }

    @Override
    public void buyMeACoffee() {
        startActivity(PaymentActivity.buyMeACoffeeIntent(requireContext()));
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        // Every MenuFragment attached as a child, including one restored by the fragment manager,
        // gets this fragment as its action receiver, so its menu items call back into the methods
        // above; other child fragments get no wiring.
        if (fragment instanceof MenuFragment) {
            MenuFragment menuFragment = (MenuFragment) fragment;
            menuFragment.setActions(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; the four ids here are the views registered in
        // onCreateView, and any other id does nothing.
        switch (v.getId()) {
            case R.id.button_test:
                runTestNotification();
                break;
            case R.id.button_translate:
                showTranslate();
                break;
            case R.id.button_start_service:
                // Starts the notification service directly and confirms it with a toast; the
                // stored enabled flag is left unchanged.
                Intent startServiceIntent = NotificationService.newStartIntent(requireContext());
                requireContext().startService(startServiceIntent);
                Toast.makeText(requireContext(), R.string.settings_start_message_toast, Toast.LENGTH_SHORT)
                        .show();
                break;
            case R.id.fab:
                toggleService();
                break;
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home_ui_2, container, false);
        messageView = view.findViewById(R.id.home_message);

        bottomAppBar = view.findViewById(R.id.bottom_app_bar);
        bottomAppBar.replaceMenu(R.menu.menu_home);
        bottomAppBar.setNavigationOnClickListener(v -> {
            showMenuSheet();
        });

        // Only the menu_more item is handled, opening settings; returning false for any other item
        // leaves it unhandled.
        bottomAppBar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.menu_more) {
                openSettings();
                return true;
            }
            return false;
        });

        // Set click handler
        view.findViewById(R.id.button_test).setOnClickListener(this);
        view.findViewById(R.id.button_translate).setOnClickListener(this);
        view.findViewById(R.id.button_start_service).setOnClickListener(this);

        fab = view.findViewById(R.id.fab);
        // Reapplies the stored flag each time the view is created, so the FAB matches the saved
        // state after recreation.
        boolean isServiceEnabled = PreferenceStore.isBubbleNotificationEnabled(getActivity());
        updateServiceState(isServiceEnabled);

        fab.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the view model outlives this fragment's view and is shared
        // with the activity.
        viewModel = ViewModelProviders.of(getActivity()).get(HomeViewModel.class);
        View startServiceButton = view.findViewById(R.id.button_start_service);
        // The start button is hidden while the service state is 0 or 1
        viewModel.getServiceState()
                .observe(getViewLifecycleOwner(), integer -> {
                     // For example, 0 or 1 gives GONE, while 2 or -1 gives VISIBLE.
                     boolean state =  integer.intValue() == 0 ||
                            integer.intValue() == 1;
                    startServiceButton.setVisibility(state ? View.GONE: View.VISIBLE);
                });
    }
}
