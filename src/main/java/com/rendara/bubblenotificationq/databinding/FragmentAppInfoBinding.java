/*
 * Declares the abstract binding for the fragment_app_info layout. It holds final references to the
 * views that layout exposes and to an AppInfoViewModel variable, and leaves setting that variable
 * to a concrete subclass. Callers get an instance through inflate, which hands layout inflation
 * and view lookup to ViewDataBinding.inflateInternal. The subclass then writes view-model values
 * into these view fields each time it rebinds, and getViewModel reads back the protected field
 * that the subclass setter fills.
 */
package com.rendara.bubblenotificationq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rendara.bubblenotificationq.R;

/**
 * The public view fields are final and assigned once in the constructor, so callers may hold them
 * for the binding's lifetime; the subclass reads and writes the views through them while
 * rebinding.
 */
public abstract class FragmentAppInfoBinding extends ViewDataBinding {

    // views
    public final androidx.recyclerview.widget.RecyclerView channelList;
    public final android.widget.TextView channelsLabel;
    public final android.widget.TextView emptyChannelsText;
    public final android.widget.TextView enabledLabel;
    public final android.widget.Button deviceSettingsButton;
    public final androidx.recyclerview.widget.RecyclerView notificationList;
    public final android.widget.TextView packageLabelText;
    public final android.widget.RadioButton radioOne;
    public final android.widget.RadioButton radioTwo;
    public final android.widget.RadioButton radioThree;
    public final android.widget.RadioButton radioFour;
    public final android.widget.RelativeLayout highPriorityLayout;
    public final android.widget.TextView ringtoneTitleText;
    public final android.widget.TextView highPriorityHintText;
    public final android.widget.TextView packageHintText;
    public final android.widget.RadioGroup radioGroup;
    public final androidx.appcompat.widget.SwitchCompat packageSwitch;
    public final android.widget.RelativeLayout switchPackageContainer;
    public final androidx.appcompat.widget.SwitchCompat overrideDefaultSwitch;
    public final android.widget.RelativeLayout premiumLayout;
    // variables
    protected com.rendara.bubblenotificationq.ui.manage.info.AppInfoViewModel mViewModel;

    /**
     * Takes the views the subclass has already located, in a fixed positional order that the
     * subclass argument list must match. _localFieldCount tells the base class how many observer
     * slots to reserve for LiveData registrations.
     */
    protected FragmentAppInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView channelList
        , android.widget.TextView channelsLabel
        , android.widget.TextView emptyChannelsText
        , android.widget.TextView enabledLabel
        , android.widget.Button deviceSettingsButton
        , androidx.recyclerview.widget.RecyclerView notificationList
        , android.widget.TextView packageLabelText
        , android.widget.RadioButton radioOne
        , android.widget.RadioButton radioTwo
        , android.widget.RadioButton radioThree
        , android.widget.RadioButton radioFour
        , android.widget.RelativeLayout highPriorityLayout
        , android.widget.TextView ringtoneTitleText
        , android.widget.TextView highPriorityHintText
        , android.widget.TextView packageHintText
        , android.widget.RadioGroup radioGroup
        , androidx.appcompat.widget.SwitchCompat packageSwitch
        , android.widget.RelativeLayout switchPackageContainer
        , androidx.appcompat.widget.SwitchCompat overrideDefaultSwitch
        , android.widget.RelativeLayout premiumLayout
    ) {
        // Java requires the base constructor to run first, so the view fields are set only after
        // ViewDataBinding has recorded the root and reserved the observer slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.channelList = channelList;
        this.channelsLabel = channelsLabel;
        this.emptyChannelsText = emptyChannelsText;
        this.enabledLabel = enabledLabel;
        this.deviceSettingsButton = deviceSettingsButton;
        this.notificationList = notificationList;
        this.packageLabelText = packageLabelText;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioThree = radioThree;
        this.radioFour = radioFour;
        this.highPriorityLayout = highPriorityLayout;
        this.ringtoneTitleText = ringtoneTitleText;
        this.highPriorityHintText = highPriorityHintText;
        this.packageHintText = packageHintText;
        this.radioGroup = radioGroup;
        this.packageSwitch = packageSwitch;
        this.switchPackageContainer = switchPackageContainer;
        this.overrideDefaultSwitch = overrideDefaultSwitch;
        this.premiumLayout = premiumLayout;
    }
    /**
     * Uses the process-wide default binding component from DataBindingUtil, so callers need not
     * supply one.
     */
    public static FragmentAppInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates R.layout.fragment_app_info and casts the result; the cast holds only when that
     * layout is bound to this class, so a mismatch would surface here as a ClassCastException.
     */
    @Deprecated
    public static FragmentAppInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (FragmentAppInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_app_info, root, attachToRoot, bindingComponent);
    }

    /**
     * The subclass in this document stores the model in mViewModel, sets a dirty bit and requests
     * a rebind so the views reflect the new model.
     */
    public abstract void setViewModel(com.rendara.bubblenotificationq.ui.manage.info.AppInfoViewModel viewModel);

    /**
     * Returns whatever the last setViewModel call stored, or null before the first call.
     */
    public com.rendara.bubblenotificationq.ui.manage.info.AppInfoViewModel getViewModel() {
        return mViewModel;
    }

}
