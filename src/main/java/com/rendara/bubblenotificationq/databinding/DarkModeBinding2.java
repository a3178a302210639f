/*
 * Binds the dark-mode screen's views to a DarkModeViewModel. setViewModel, or a change in one of
 * the four observed LiveData values, sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits and refreshes only the view groups whose mask
 * matches. Theme mode picks which mark frame is visible and whether the schedule controls are
 * enabled. The dark-mode-active flag drives the apply button and the invalid-schedule text, and
 * the two time values are written through TimeTextKt.setTimeText. After construction, every read
 * and write of mDirtyFlags happens under the binding's own lock.
 */
package com.rendara.bubblenotificationq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.rendara.bubblenotificationq.R;
import com.rendara.bubblenotificationq.ui.home.darkmode.DarkModeViewModel;
import com.rendara.bubblenotificationq.ui.home.darkmode.TimeTextKt;

public class DarkModeBinding2 extends DarkModeBinding {

    /**
     * No included layouts, so mapBindings has nothing to inflate inside this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 15 to 20 of the bindings array, so mapBindings also finds these views
     * by their id.
     */
    private static final SparseIntArray sViewsWithIds;
    // Bits 0-3: the four observed LiveData fields, bit 4: the view model, bit 5: full rebind.
    private long mDirtyFlags = -1L;
    /**
     * Root view taken from slot 0 of the bindings array; it is only used here to clear its tag.
     */
    private final ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 15);
        sViewsWithIds.put(R.id.mode_container, 16);
        sViewsWithIds.put(R.id.light_container, 17);
        sViewsWithIds.put(R.id.dark_container, 18);
        sViewsWithIds.put(R.id.default_container, 19);
        sViewsWithIds.put(R.id.auto_container, 20);
    }

    public DarkModeBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree under root and fills a 21-slot array (indexes 0 to 20)
        // that the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private DarkModeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observed local fields, matching ids 0 to 3 in onFieldChange. Each
        // slot is cast to the widget type the superclass expects, so a layout that puts another
        // view type at one of these indexes fails here with a ClassCastException.
        super(bindingComponent, root, 4, (FrameLayout) bindings[20], (FrameLayout) bindings[4], (Button) bindings[14], (FrameLayout) bindings[18], (FrameLayout) bindings[2], (FrameLayout) bindings[19], (FrameLayout) bindings[3], (View) bindings[9], (RelativeLayout) bindings[10], (TextView) bindings[12], (FrameLayout) bindings[17], (FrameLayout) bindings[1], (LinearLayout) bindings[16], (TextView) bindings[5], (RelativeLayout) bindings[6], (TextView) bindings[8], (TextView) bindings[13], (TextView) bindings[15], (TextView) bindings[11], (TextView) bindings[7]);
        // Clears the tag on each bound view, including the root below, once mapBindings has used
        // it to find the view.
        this.autoMark.setTag(null);
        this.buttonApplyTheme.setTag(null);
        this.darkMark.setTag(null);
        this.defaultMark.setTag(null);
        this.dividerView.setTag(null);
        this.endContainer.setTag(null);
        this.endTimeText.setTag(null);
        this.lightMark.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scheduleLabel.setTag(null);
        this.startContainer.setTag(null);
        this.startTimeText.setTag(null);
        this.invalidScheduleText.setTag(null);
        this.endLabel.setTag(null);
        this.startLabel.setTag(null);
        // Attaches this binding to the root view so it can be found again from that view.
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 8 is accepted, and it is routed to setViewModel. Any other id returns
        // false and changes nothing. An object that is not a DarkModeViewModel throws at the cast.
        if (8 == variableId) {
            setViewModel((com.rendara.bubblenotificationq.ui.home.darkmode.DarkModeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing replaces any pending bits. Bit 5 (32) alone is in every
            // mask used by executeBindings (49, 50, 52, 56), so all groups rerun.
            this.mDirtyFlags = 32;
        }
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any dirty bit is still set, that is until executeBindings has taken them.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 dark-mode-active, 1
        // theme mode, 2 start time, 3 end time. Unknown ids return false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0:
                return onChangeEnabledLiveData((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeThemeModeLiveData((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 2:
                return onChangeDefaultModeLiveData((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
            case 3:
                return onChangeDarkModeLiveData((androidx.lifecycle.MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 counts as a change. It sets value 2, which selects the theme-mode group (mask
     * 50), and returning true makes the base class schedule a rebind.
     */
    private boolean onChangeThemeModeLiveData(androidx.lifecycle.MutableLiveData<Integer> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets value 8, which selects the end-time group (mask 56).
     */
    private boolean onChangeDarkModeLiveData(androidx.lifecycle.MutableLiveData<Integer> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets value 4, which selects the start-time group (mask 52).
     */
    private boolean onChangeDefaultModeLiveData(androidx.lifecycle.MutableLiveData<Integer> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets value 1, which selects the dark-mode-active group (mask 49).
     */
    private boolean onChangeEnabledLiveData(androidx.lifecycle.MutableLiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(DarkModeViewModel ViewModel) {
        // Bit 16 is in every mask, so a new view model reruns all four groups and moves the
        // observers onto its LiveData.
        this.mViewModel = ViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 16;
        }
        // Notifies listeners of variable id 8 before the rebind is scheduled.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override 
    protected void executeBindings() {
        long dirtyFlags;
        int autoMarkVisibility;
        int darkMarkVisibility;
        int defaultMarkVisibility;
        int lightMarkVisibility;
        boolean enabled;
        int invalidScheduleVisibility;
        boolean darkModeActive;
        int endTimeValue;
        int startTimeValue;
        // Flags are copied and cleared under the lock. A change that arrives during the rest of
        // this method sets fresh bits and triggers another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Integer endTime = null;
        DarkModeViewModel ViewModel = this.mViewModel;
        LiveData<Integer> endTimeFlow = null;
        // 63 covers bits 0 to 5. When none is set, the locals take defaults and no view is
        // touched.
        if ((63 & dirtyFlags) != 0) {
            // 49 = 32 + 16 + 1: full rebind, new view model, or a dark-mode-active change.
            if ((dirtyFlags & 49) != 0) {
                LiveData<Boolean> darkModeActiveFlow = null;
                if (ViewModel != null) {
                    darkModeActiveFlow = ViewModel.getDarkModeActive();
                }
                // Observes the new LiveData in slot 0 and drops the previous one. Passing null,
                // when there is no view model, just unregisters.
                updateLiveDataRegistration(0, (LiveData) darkModeActiveFlow);
                Boolean darkModeActiveValue = darkModeActiveFlow != null ? darkModeActiveFlow.getValue() : null;
                // safeUnbox turns null into false, so a missing view model or an unset value
                // counts as inactive.
                darkModeActive = ViewDataBinding.safeUnbox(darkModeActiveValue);
                if ((dirtyFlags & 49) != 0) {
                    if (darkModeActive) {
                        dirtyFlags |= 512;
                    } else {
                        dirtyFlags |= 256;
                    }
                }
                // 8 is View.GONE: invalidScheduleText is hidden and takes no space while
                // darkModeActive is true.
                invalidScheduleVisibility = darkModeActive ? 8 : 0;
            } else {
                darkModeActive = false;
                invalidScheduleVisibility = 0;
            }
            // 50 = 32 + 16 + 2: full rebind, new view model, or a theme-mode change.
            if ((dirtyFlags & 50) != 0) {
                LiveData<Integer> themeModeFlow = null;
                if (ViewModel != null) {
                    themeModeFlow = ViewModel.getThemeMode();
                }
                updateLiveDataRegistration(1, (LiveData) themeModeFlow);
                Integer themeModeValue = themeModeFlow != null ? themeModeFlow.getValue() : null;
                // A null value becomes 0. With no view model, only the themeMode == 0 branch
                // applies, so defaultMark shows and the other frames are hidden.
                int themeMode = ViewDataBinding.safeUnbox(themeModeValue);
                // Mode values: 0 default, 1 light, 2 dark, 3 auto. Any other value leaves all four
                // false, so every mark frame is INVISIBLE and the schedule controls are disabled.
                boolean isDarkMode = themeMode == 2;
                boolean isLightMode = themeMode == 1;
                boolean isDefaultMode = themeMode == 0;
                boolean isAutoMode = themeMode == 3;
                if ((dirtyFlags & 50) != 0) {
                    if (isDarkMode) {
                        dirtyFlags |= 32768;
                    } else {
                        dirtyFlags |= 16384;
                    }
                }
                if ((dirtyFlags & 50) != 0) {
                    if (isLightMode) {
                        dirtyFlags |= 8192;
                    } else {
                        dirtyFlags |= 4096;
                    }
                }
                if ((dirtyFlags & 50) != 0) {
                    if (isDefaultMode) {
                        dirtyFlags |= 128;
                    } else {
                        dirtyFlags |= 64;
                    }
                }
                if ((dirtyFlags & 50) != 0) {
                    if (isAutoMode) {
                        dirtyFlags |= 2048;
                    } else {
                        dirtyFlags |= 1024;
                    }
                }
                // 0 is View.VISIBLE and 4 is View.INVISIBLE, so hidden frames keep their layout
                // space. Example: themeMode 2 shows only darkMark.
                autoMarkVisibility = isAutoMode ? 0 : 4;
                darkMarkVisibility = isDarkMode ? 0 : 4;
                defaultMarkVisibility = isDefaultMode ? 0 : 4;
                lightMarkVisibility = isLightMode ? 0 : 4;
                // Schedule controls are enabled only in mode 3. For example, themeMode 3 gives
                // enabled true and autoMarkVisibility 0.
                enabled = isAutoMode;
            } else {
                enabled = false;
                autoMarkVisibility = 0;
                darkMarkVisibility = 0;
                defaultMarkVisibility = 0;
                lightMarkVisibility = 0;
            }
            // 52 = 32 + 16 + 4: full rebind, new view model, or a start-time change.
            if ((dirtyFlags & 52) != 0) {
                LiveData<Integer> startTimeFlow = null;
                if (ViewModel != null) {
                    startTimeFlow = ViewModel.getStartTime();
                }
                updateLiveDataRegistration(2, (LiveData) startTimeFlow);
                Integer startTime = startTimeFlow != null ? startTimeFlow.getValue() : null;
                // A null start time becomes 0.
                startTimeValue = ViewDataBinding.safeUnbox(startTime);
            } else {
                startTimeValue = 0;
            }
            // 56 = 32 + 16 + 8: full rebind, new view model, or an end-time change.
            if ((dirtyFlags & 56) != 0) {
                if (ViewModel != null) {
                    endTimeFlow = ViewModel.getEndTime();
                }
                updateLiveDataRegistration(3, (LiveData) endTimeFlow);
                if (endTimeFlow != null) {
                    endTime = endTimeFlow.getValue();
                }
                // A null end time becomes 0.
                endTimeValue = ViewDataBinding.safeUnbox(endTime);
            } else {
                endTimeValue = 0;
            }
        } else {
            autoMarkVisibility = 0;
            darkMarkVisibility = 0;
            defaultMarkVisibility = 0;
            lightMarkVisibility = 0;
            enabled = false;
            invalidScheduleVisibility = 0;
            darkModeActive = false;
            endTimeValue = 0;
            startTimeValue = 0;
        }
        // View writes start only after all values are computed, and each group uses the same mask
        // as its computation. For example, if only theme mode changed, the flags are 2, so only
        // this block runs.
        if ((dirtyFlags & 50) != 0) {
            this.autoMark.setVisibility(autoMarkVisibility);
            this.darkMark.setVisibility(darkMarkVisibility);
            this.defaultMark.setVisibility(defaultMarkVisibility);
            // Every schedule view (divider, containers, labels, time texts) shares one enabled
            // state.
            this.dividerView.setEnabled(enabled);
            this.endContainer.setEnabled(enabled);
            this.endTimeText.setEnabled(enabled);
            this.lightMark.setVisibility(lightMarkVisibility);
            this.scheduleLabel.setEnabled(enabled);
            this.startContainer.setEnabled(enabled);
            this.startTimeText.setEnabled(enabled);
            this.endLabel.setEnabled(enabled);
            this.startLabel.setEnabled(enabled);
        }
        if ((49 & dirtyFlags) != 0) {
            // The apply button is enabled only while darkModeActive is true.
            this.buttonApplyTheme.setEnabled(darkModeActive);
            // GONE while dark mode is active, VISIBLE otherwise.
            this.invalidScheduleText.setVisibility(invalidScheduleVisibility);
        }
        if ((56 & dirtyFlags) != 0) {
            // endTimeText shows the end time; startTimeText below shows the start time.
            TimeTextKt.setTimeText(this.endTimeText, endTimeValue);
        }
        // Runs only when the start time, the view model, or a full rebind is pending.
        if ((dirtyFlags & 52) != 0) {
            TimeTextKt.setTimeText(this.startTimeText, startTimeValue);
        }
    }
}
