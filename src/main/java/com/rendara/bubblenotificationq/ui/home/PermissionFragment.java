/*
 * Walks the user through granting the overlay and notification-listener permissions before they
 * can start. Each onResume rechecks both permissions, so returning from the system settings
 * screens refreshes which container is shown. The three buttons only forward to a
 * PermissionListener set through setListener. With no listener set, taps do nothing.
 */
package com.rendara.bubblenotificationq.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.rendara.bubblenotificationq.R;
import com.rendara.bubblenotificationq.util.Permissions;

public class PermissionFragment extends Fragment {

    private View overlayPermissionContainer;

    private View notificationPermissionContainer;

    private View getStartedContainer;

    /**
     * May stay null; each click handler checks it, so taps before setListener are ignored.
     */
    private PermissionFragment.PermissionListener listener;

    /**
     * Asks for one permission at a time: without overlay, only the overlay container shows; with
     * overlay but no listener access, only the notification container shows; with both, both hide
     * and only the get-started container shows.
     */
    private void updateVisibility() {
        boolean hasOverlayPermission = Permissions.canDrawOverlays(getContext());
        boolean hasNotificationPermission = Permissions.isNotificationListenerEnabled(getContext());
        if (hasOverlayPermission) {
            overlayPermissionContainer.setVisibility(View.GONE);
            if (hasNotificationPermission) {
                notificationPermissionContainer.setVisibility(View.GONE);
            }
            else {
                notificationPermissionContainer.setVisibility(View.VISIBLE);
            }
        }
        else {
            overlayPermissionContainer.setVisibility(View.VISIBLE);
            notificationPermissionContainer.setVisibility(View.GONE);
        }
        getStartedContainer.setVisibility(
                hasOverlayPermission && hasNotificationPermission ? View.VISIBLE: View.GONE);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_permission, container, false);

        overlayPermissionContainer = view.findViewById(R.id.overlay_permission_container);
        notificationPermissionContainer = view.findViewById(R.id.notification_permission_container);
        getStartedContainer = view.findViewById(R.id.get_started_container);

        Button overlayPermissionButton = view.findViewById(R.id.btnRequestOverlayPermission);
        Button notificationPermissionButton =
                view.findViewById(R.id.btnRequestNotificationPermission);
        Button startButton = view.findViewById(R.id.btnStart);

        overlayPermissionButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onOverlayPermissionRequested();
            }
        });

        notificationPermissionButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onNotificationPermissionRequested();
            }
        });

        startButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onStartClicked();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume rather than once in onCreateView, because the permissions are
        // granted in system screens outside this fragment.
        updateVisibility();
    }

    public void setListener(PermissionFragment.PermissionListener listener) {
        this.listener = listener;
    }

    /**
     * One callback per button: overlay request, notification-listener request and start.
     */
    public interface PermissionListener {
        void onOverlayPermissionRequested();
        void onNotificationPermissionRequested();
        void onStartClicked();
    }
}
