/*
 * Binds a layout of switches, radio buttons, labels and an included channel item to a
 * NotiInfoViewModel and a channel action listener, turning their LiveData values into text,
 * visibility, alpha, enabled and checked states. The setters and the LiveData change callbacks
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits under a lock, then updates only the views whose bits are set. The included binding gets the
 * current channel and listener, shares the lifecycle owner, and is bound at the end of each pass.
 * Clicks on descriptionText and layoutOne go through PositionClickListener into onItemClick, which
 * calls the view model.
 */
package com.rendara.bubblenotificationq.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.rendara.bubblenotificationq.BR;
import com.rendara.bubblenotificationq.R;
import com.rendara.bubblenotificationq.database.entity.Channel;
import com.rendara.bubblenotificationq.database.entity.NotificationInfo;
import com.rendara.bubblenotificationq.ui.listener.PositionClickListener;
import com.rendara.bubblenotificationq.ui.manage.info.ChannelListAdapter;
import com.rendara.bubblenotificationq.ui.manage.noti.NotiInfoViewModel;
import com.rendara.payment.data.local.entity.PremiumStatus;

/**
 * Implements ItemClickCallback so that the two PositionClickListener instances can call back into
 * onItemClick with their numeric flag.
 */
public class ManageAppBinding extends FragmentNotiInfoBinding implements PositionClickListener.ItemClickCallback {

    /**
     * Describes the layout included in the 20-slot binding array; the public constructor reads it
     * once through mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that have an id but no bound expression to their slots, so mapBindings can place
     * them in the array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 0 of the binding array, the layout root.
     */
    @NonNull
    private final RelativeLayout mRootLayout;
    /**
     * Slot 1, the container that holds the included channel item layout.
     */
    @NonNull
    private final LinearLayout mContentLayout;
    /**
     * Built in the constructor with flag 2 and attached to layoutOne on the first pass after
     * invalidateAll.
     */
    @Nullable
    private final View.OnClickListener mRingtoneClickListener;
    /**
     * Built with flag 1 and attached to descriptionText.
     */
    @Nullable
    private final View.OnClickListener mDescriptionClickListener;

    static {
        // 20 is the size of the binding array, slots 0 to 19, matching the count given to
        // mapBindings and the casts in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        // Places channel_list_item_view inside slot 1 and puts its binding at slot 17, which the
        // constructor passes up as includedLayout.
        sIncludes.setIncludes(1, new String[] {"channel_list_item_view"},
                new int[] {17},
                new int[] {R.layout.channel_list_item_view});
        // Slots 18 and 19 are a Button and a RelativeLayout that are passed to the super
        // constructor; executeBindings never updates them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_settings, 18);
        sViewsWithIds.put(R.id.switch_package_container, 19);
    }

    public ManageAppBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills 20 entries, indexed as the static tables
        // and the private constructor's casts expect.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ManageAppBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the count of observable local fields, ids 0 to 6, as handled in onFieldChange. Each
        // cast must match the view type at that slot, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 7
                , (com.rendara.bubblenotificationq.databinding.ChannelListItemBinding) bindings[17]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[10]
                , (android.widget.Button) bindings[18]
                , (android.widget.TextView) bindings[2]
                , (android.widget.RadioButton) bindings[6]
                , (android.widget.RadioButton) bindings[9]
                , (android.widget.RadioButton) bindings[7]
                , (android.widget.RadioButton) bindings[8]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[4]
                , (android.widget.RadioGroup) bindings[5]
                , (androidx.appcompat.widget.SwitchCompat) bindings[3]
                , (android.widget.RelativeLayout) bindings[19]
                , (androidx.appcompat.widget.SwitchCompat) bindings[15]
                , (android.widget.RelativeLayout) bindings[14]
        );
        // Clearing the tags on the bound views frees the tag that mapping used to find them.
        this.titleText.setTag(null);
        this.summaryText.setTag(null);
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mContentLayout = (android.widget.LinearLayout) bindings[1];
        this.mContentLayout.setTag(null);
        this.descriptionText.setTag(null);
        this.radioOne.setTag(null);
        this.radioTwo.setTag(null);
        this.radioThree.setTag(null);
        this.radioFour.setTag(null);
        this.layoutOne.setTag(null);
        this.labelOne.setTag(null);
        this.labelTwo.setTag(null);
        this.labelThree.setTag(null);
        this.radioGroup.setTag(null);
        this.switchOne.setTag(null);
        this.switchTwo.setTag(null);
        this.layoutThree.setTag(null);
        // Ties the root view to this binding so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        mRingtoneClickListener = new PositionClickListener(this, 2);
        // Flag 1 leads to openChannelSettings and flag 2 to requestPaywall in onItemClick.
        mDescriptionClickListener = new PositionClickListener(this, 1);
        // Sets the 0x200 bit and schedules the first executeBindings, which also attaches both
        // listeners.
        invalidateAll();
    }

    /**
     * Ids 4 and 8 are the same ids the setters pass to notifyPropertyChanged. Any other id leaves
     * all state unchanged and returns false. A value of the wrong type for a matching id throws a
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setInfoViewModel((com.rendara.bubblenotificationq.ui.manage.info.ChannelListAdapter.ChannelActionListener) variable);
        }
        else if (8 == variableId) {
            setNotiViewModel((com.rendara.bubblenotificationq.ui.manage.noti.NotiInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask executeBindings tests contains 0x200 (0x35f, 0x301, 0x302, 0x314,
                // 0x304, 0x308, 0x340, 0x280 and 0x200 itself), so this one bit makes every view
                // be recomputed. Plain assignment drops any bits already set.
                mDirtyFlags = 0x200L;
        }
        // The include keeps its own dirty flags, so it has to be invalidated separately.
        includedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if either this binding or the included one still has dirty bits.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarding the owner lets the include's LiveData observers follow the same lifecycle as
        // this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        includedLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings. Each
        // slot maps to one bit, 0x1 up to 0x40. Any other id returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangePackageName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeChannel((androidx.lifecycle.LiveData<com.rendara.bubblenotificationq.database.entity.Channel>) object, fieldId);
            case 2 :
                return onChangeEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeSettings((androidx.lifecycle.LiveData<com.rendara.bubblenotificationq.database.entity.NotificationInfo>) object, fieldId);
            case 4 :
                return onChangePurchase((androidx.lifecycle.LiveData<com.rendara.payment.data.local.entity.PremiumStatus>) object, fieldId);
            case 5 :
                return onChangeViewModel((com.rendara.bubblenotificationq.databinding.ChannelListItemBinding) object, fieldId);
            case 6 :
                return onChangeSummary((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePackageName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPackageName, int fieldId) {
        // Only BR._all marks slot 0 dirty (bit 0x1). Returning true tells the base class to
        // schedule a rebind; other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2: the channel LiveData.
     */
    private boolean onChangeChannel(androidx.lifecycle.LiveData<com.rendara.bubblenotificationq.database.entity.Channel> ViewModelChannel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4: the high priority LiveData.
     */
    private boolean onChangeEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8: the notification info LiveData.
     */
    private boolean onChangeSettings(androidx.lifecycle.LiveData<com.rendara.bubblenotificationq.database.entity.NotificationInfo> ViewModelNotificationInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10: the purchase LiveData. Its bit is part of mask 0x314, so it re-evaluates
     * layoutThree.
     */
    private boolean onChangePurchase(androidx.lifecycle.LiveData<com.rendara.payment.data.local.entity.PremiumStatus> ViewModelPremiumStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20. No mask tested in executeBindings includes this bit, so on its own it
     * reaches only the closing executeBindingsOn call.
     */
    private boolean onChangeViewModel(com.rendara.bubblenotificationq.databinding.ChannelListItemBinding ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40: the ringtone title LiveData.
     */
    private boolean onChangeSummary(androidx.lifecycle.LiveData<java.lang.String> ViewModelSummary, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80 reaches only the 0x280 block, which hands the listener to the included layout.
     */
    @Override
    public void setInfoViewModel(@Nullable com.rendara.bubblenotificationq.ui.manage.info.ChannelListAdapter.ChannelActionListener InfoViewModel) {
        this.infoViewModel = InfoViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setNotiViewModel(@Nullable com.rendara.bubblenotificationq.ui.manage.noti.NotiInfoViewModel NotiViewModel) {
        this.notiViewModel = NotiViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means changes that arrive during a pass
        // set fresh bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep one view model for the whole pass even if a setter runs on another
        // thread meanwhile.
        ChannelListAdapter.ChannelActionListener infoViewModel = this.infoViewModel;
        NotiInfoViewModel notiViewModel = this.notiViewModel;
        // These defaults apply when the view model, a LiveData or its value is null: null text,
        // false booleans, alpha 0, and visibility 0, which equals View.VISIBLE. Each value is
        // written to views only under the same mask that computed it.
        java.lang.String viewModelPackageNameGetValueViewLabelTextView = null;
        LiveData viewModelPackageName = null;
        java.lang.String viewModelPackageNameGetValue = null;
        LiveData<Channel> viewModelChannel = null;
        Channel viewModelChannelGetValue = null;
        int viewModelChannelGetValueViewVisibleGONE = 0;
        LiveData<PremiumStatus> viewModelPurchaseOne = null;
        java.lang.Boolean viewModelEnabledGetValue = null;
        boolean viewModelEnabledGetValueOne = false;
        PremiumStatus viewModelPurchaseGetValue = null;
        float viewModelEnabledViewAlphaOne1f = 0f;
        boolean viewModelPurchaseGetValueIsPremium = false;
        boolean viewModelEnabledGetValueViewEnabled = false;
        float viewModelEnabledGetValueViewEnabled1f = 0f;
        LiveData<java.lang.Boolean> viewModelEnabled = null;
        boolean viewModelNotificationInfoGetValueDisabled = false;
        boolean viewModelNotificationInfoGetValueDisabledOverrideDefault = false;
        boolean viewModelNotificationInfoGetValueDisabledViewEnabled = false;
        float viewModelNotificationInfoGetValueDisabledViewEnabled1f = 0f;
        LiveData<NotificationInfo> viewModelNotificationInfo = null;
        NotificationInfo viewModelNotificationInfoGetValue = null;
        java.lang.String viewModelSummaryGetValue = null;
        LiveData<java.lang.String> viewModelSummary = null;

        // 0x35f joins all LiveData bits with 0x100 and 0x200. It leaves out 0x20 and 0x80, which
        // need no reads from the view model.
        if ((dirtyFlags & 0x35fL) != 0) {


                // Recomputes the description text when the package name, the view model or
                // everything changed.
                if ((dirtyFlags & 0x301L) != 0) {
                        if (notiViewModel != null) {
                            // read notiViewModel.packageName
                            viewModelPackageName = notiViewModel.getPackageName();
                        }
                        // Registering the current LiveData, even when null, replaces whatever slot
                        // 0 observed before.
                        updateLiveDataRegistration(0, viewModelPackageName);


                        // A null value is joined as the four letters null after the label, by Java
                        // string concatenation.
                        if (viewModelPackageName != null) {
                            // read notiViewModel.packageName.getValue()
                            viewModelPackageNameGetValue = (java.lang.String) viewModelPackageName.getValue();
                        }


                        // read @string/manage_app_package_label + notiViewModel.packageName.getValue()
                        viewModelPackageNameGetValueViewLabelTextView = descriptionText.getResources().getString(R.string.manage_app_package_label)
                            + viewModelPackageNameGetValue;
                }
                // A null channel hides both the included root and titleText.
                if ((dirtyFlags & 0x302L) != 0) {
                        if (notiViewModel != null) {
                            // read notiViewModel.channel
                            viewModelChannel = notiViewModel.getChannel();
                        }
                        // Registration in slot 1 makes later channel values mark bit 0x2.
                        updateLiveDataRegistration(1, viewModelChannel);


                        if (viewModelChannel != null) {
                            // read notiViewModel.channel.getValue()
                            viewModelChannelGetValue = viewModelChannel.getValue();
                        }


                        // read notiViewModel.channel.getValue() != null
                        boolean viewModelChannelGetValueNotNull = (viewModelChannelGetValue) != (null);
                    // Records the outcome in the local copy of the flags: 0x800 for a channel,
                    // 0x400 for none.
                    if((dirtyFlags & 0x302L) != 0) {
                        if(viewModelChannelGetValueNotNull) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                        // read notiViewModel.channel.getValue() != null ? View.VISIBLE : View.GONE
                        viewModelChannelGetValueViewVisibleGONE = (viewModelChannelGetValueNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                }


                if ((dirtyFlags & 0x314L) != 0) {
                        if (notiViewModel != null) {
                            // read notiViewModel.highPriority
                            viewModelEnabled = notiViewModel.getHighPriority();
                        }
                        updateLiveDataRegistration(2, viewModelEnabled);


                        if (viewModelEnabled != null) {
                            // read notiViewModel.highPriority.getValue()
                            viewModelEnabledGetValue = viewModelEnabled.getValue();
                        }
                        // safeUnbox turns a null Boolean, such as before the LiveData holds a
                        // value, into false.
                        viewModelEnabledGetValueOne = ViewDataBinding.safeUnbox(viewModelEnabledGetValue);
                    // 0x2000 means high priority is on, and that bit gates the purchase read
                    // below; 0x1000 means off.
                    if((dirtyFlags & 0x314L) != 0) {
                        if(viewModelEnabledGetValueOne) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                    // Mask 0x304 leaves out the purchase bit 0x10, so a purchase change alone does
                    // not touch the summary and layoutOne alpha.
                    if((dirtyFlags & 0x304L) != 0) {
                        if(viewModelEnabledGetValueOne) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }
                    // For example, true gives alpha 1f and false or null gives 0.3f.
                    if((dirtyFlags & 0x304L) != 0) {

                        // read notiViewModel.highPriority.getValue() ? 1f : 0.3f
                        viewModelEnabledViewAlphaOne1f = viewModelEnabledGetValueOne ? 1f : 0.3f;
                    }
                }
                if ((dirtyFlags & 0x308L) != 0) {
                        if (notiViewModel != null) {
                            // read notiViewModel.notificationInfo
                            viewModelNotificationInfo = notiViewModel.getNotificationInfo();
                        }
                        // Slot 3 registration; new notification info values set bit 0x8.
                        updateLiveDataRegistration(3, viewModelNotificationInfo);


                        if (viewModelNotificationInfo != null) {
                            // read notiViewModel.notificationInfo.getValue()
                            viewModelNotificationInfoGetValue = viewModelNotificationInfo.getValue();
                        }
                        // With no notification info both flags stay false. The screen then shows
                        // as enabled, with switchOne checked and switchTwo unchecked.
                        if (viewModelNotificationInfoGetValue != null) {
                            // read notiViewModel.notificationInfo.getValue().isDisabled()
                            viewModelNotificationInfoGetValueDisabled = viewModelNotificationInfoGetValue.getDisabled();
                            // read notiViewModel.notificationInfo.getValue().isOverrideDefault()
                            viewModelNotificationInfoGetValueDisabledOverrideDefault = viewModelNotificationInfoGetValue.getOverrideDefault();
                        }


                        // read !(notiViewModel.notificationInfo.getValue().isDisabled())
                        viewModelNotificationInfoGetValueDisabledViewEnabled = !(viewModelNotificationInfoGetValueDisabled);
                    // Records 0x8000 when the info is enabled and 0x4000 when it is disabled.
                    if((dirtyFlags & 0x308L) != 0) {
                        if(viewModelNotificationInfoGetValueDisabledViewEnabled) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }


                        // read !(notiViewModel.notificationInfo.getValue().isDisabled()) ? 1f : 0.3f
                        viewModelNotificationInfoGetValueDisabledViewEnabled1f = viewModelNotificationInfoGetValueDisabledViewEnabled ? 1f : 0.3f;
                }
                // The ringtone title goes to labelOne unchanged, so a null value passes through as
                // null text.
                if ((dirtyFlags & 0x340L) != 0) {
                        if (notiViewModel != null) {
                            // read notiViewModel.ringtoneTitle
                            viewModelSummary = notiViewModel.getRingtoneTitle();
                        }
                        // Slot 6 registration; later title changes set bit 0x40.
                        updateLiveDataRegistration(6, viewModelSummary);


                        if (viewModelSummary != null) {
                            // read notiViewModel.ringtoneTitle.getValue()
                            viewModelSummaryGetValue = viewModelSummary.getValue();
                        }
                }
        }
        // the purchase is only read while high priority is on
        if ((dirtyFlags & 0x2000L) != 0) {

                // Reads the purchase only after the 0x2000 check above has passed.
                if (notiViewModel != null) {
                    // read notiViewModel.purchase
                    viewModelPurchaseOne = notiViewModel.getPurchase();
                }
                // The slot 4 registration is refreshed only on this path. With high priority off
                // it stays as it was, and isPremium keeps its false default.
                updateLiveDataRegistration(4, viewModelPurchaseOne);


                if (viewModelPurchaseOne != null) {
                    // read notiViewModel.purchase.getValue()
                    viewModelPurchaseGetValue = viewModelPurchaseOne.getValue();
                }
                // A null PremiumStatus counts as not premium.
                if (viewModelPurchaseGetValue != null) {
                    // read notiViewModel.purchase.getValue().isPremium()
                    viewModelPurchaseGetValueIsPremium = viewModelPurchaseGetValue.isPremium();
                }
        }

        // layoutThree needs both inputs. High priority on with isPremium true gives enabled and
        // 1f. On with a null purchase, or off with any purchase, gives disabled and 0.3f.
        if ((dirtyFlags & 0x314L) != 0) {



                // read notiViewModel.highPriority.getValue() ? notiViewModel.purchase.getValue().isPremium() : false
                viewModelEnabledGetValueViewEnabled = viewModelEnabledGetValueOne ? viewModelPurchaseGetValueIsPremium : false;
            // Records 0x20000 for enabled and 0x10000 for disabled in the local flag copy.
            if((dirtyFlags & 0x314L) != 0) {
                if(viewModelEnabledGetValueViewEnabled) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }


                // read notiViewModel.highPriority.getValue() ? notiViewModel.purchase.getValue().isPremium() : false ? 1f : 0.3f
                viewModelEnabledGetValueViewEnabled1f = viewModelEnabledGetValueViewEnabled ? 1f : 0.3f;
        }
        // Applies the notification info: a disabled entry fades four views and disables the
        // include root and all four radio buttons.
        if ((dirtyFlags & 0x308L) != 0) {
            // setAlpha needs API level 11, so older builds only get the enabled states.
            if (getBuildSdkInt() >= 11) {

                    this.includedLayout.getRoot().setAlpha(viewModelNotificationInfoGetValueDisabledViewEnabled1f);
                    this.titleText.setAlpha(viewModelNotificationInfoGetValueDisabledViewEnabled1f);
                    this.labelThree.setAlpha(viewModelNotificationInfoGetValueDisabledViewEnabled1f);
                    this.radioGroup.setAlpha(viewModelNotificationInfoGetValueDisabledViewEnabled1f);
            }
                // radioGroup is only faded above, while its four radio buttons are actually
                // disabled here.
                this.includedLayout.getRoot().setEnabled(viewModelNotificationInfoGetValueDisabledViewEnabled);
                this.radioOne.setEnabled(viewModelNotificationInfoGetValueDisabledViewEnabled);
                this.radioTwo.setEnabled(viewModelNotificationInfoGetValueDisabledViewEnabled);
                this.radioThree.setEnabled(viewModelNotificationInfoGetValueDisabledViewEnabled);
                this.radioFour.setEnabled(viewModelNotificationInfoGetValueDisabledViewEnabled);
                // switchOne shows the inverse of isDisabled.
                CompoundButtonBindingAdapter.setChecked(this.switchOne, viewModelNotificationInfoGetValueDisabledViewEnabled);
                // CompoundButtonBindingAdapter.setChecked skips the call when the switch already
                // has that state, which avoids a needless change callback.
                CompoundButtonBindingAdapter.setChecked(this.switchTwo, viewModelNotificationInfoGetValueDisabledOverrideDefault);
        }
        if ((dirtyFlags & 0x302L) != 0) {

                // The same visibility drives the include root and titleText, so both hide together
                // when there is no channel.
                this.includedLayout.getRoot().setVisibility(viewModelChannelGetValueViewVisibleGONE);
                // A null channel is also passed on while the include is hidden.
                this.includedLayout.setChannel(viewModelChannelGetValue);
                this.titleText.setVisibility(viewModelChannelGetValueViewVisibleGONE);
        }
        if ((dirtyFlags & 0x280L) != 0) {

                // Runs for a new listener or on invalidateAll and hands the listener to the
                // included layout.
                this.includedLayout.setInfo(infoViewModel);
        }
        // High priority off fades summaryText and layoutOne to 0.3f and disables them and both
        // labels.
        if ((dirtyFlags & 0x304L) != 0) {
            if (getBuildSdkInt() >= 11) {

                    this.summaryText.setAlpha(viewModelEnabledViewAlphaOne1f);
                    this.layoutOne.setAlpha(viewModelEnabledViewAlphaOne1f);
            }
                this.summaryText.setEnabled(viewModelEnabledGetValueOne);
                this.layoutOne.setEnabled(viewModelEnabledGetValueOne);
                this.labelOne.setEnabled(viewModelEnabledGetValueOne);
                this.labelTwo.setEnabled(viewModelEnabledGetValueOne);
        }
        // The listeners never change, so they are attached only on invalidateAll, bit 0x200.
        if ((dirtyFlags & 0x200L) != 0) {

                this.descriptionText.setOnClickListener(mDescriptionClickListener);
                this.layoutOne.setOnClickListener(mRingtoneClickListener);
        }
        if ((dirtyFlags & 0x301L) != 0) {

                // Writes the label and package text built in the 0x301 block.
                TextViewBindingAdapter.setText(this.descriptionText, viewModelPackageNameGetValueViewLabelTextView);
        }
        if ((dirtyFlags & 0x340L) != 0) {

                // Writes the ringtone title read in the 0x340 block.
                TextViewBindingAdapter.setText(this.labelOne, viewModelSummaryGetValue);
        }
        if ((dirtyFlags & 0x314L) != 0) {
            if (getBuildSdkInt() >= 11) {

                    // Uses the combined high priority and premium result computed in the 0x314
                    // block.
                    this.layoutThree.setAlpha(viewModelEnabledGetValueViewEnabled1f);
            }
                this.layoutThree.setEnabled(viewModelEnabledGetValueViewEnabled);
        }
        // Runs the include's pending bindings now, after setChannel and setInfo, so it updates in
        // the same pass.
        executeBindingsOn(includedLayout);
    }
    /**
     * The flag comes from the PositionClickListener that received the click: 1 for
     * descriptionText, 2 for layoutOne.
     */
    @Override
    public final void onItemClick(int flag, View view) {
        switch(flag) {
            case 1: {
                // Reads the view model at click time. A click before setNotiViewModel does
                // nothing.
                NotiInfoViewModel notiViewModel = this.notiViewModel;
                if (notiViewModel != null) {
                    LiveData<NotificationInfo> notiViewModelNotificationInfo = notiViewModel.getNotificationInfo();
                    if (notiViewModelNotificationInfo != null) {
                        // notiViewModel.openChannelSettings(notiViewModel.notificationInfo.getValue())
                        notiViewModel.openChannelSettings(notiViewModelNotificationInfo.getValue());
                    }
                }
                break;
            }
            case 2: {
                NotiInfoViewModel notiViewModel = this.notiViewModel;
                if (notiViewModel != null) {
                    // A click on layoutOne asks the view model for the paywall instead of opening
                    // a ringtone picker.
                    notiViewModel.requestPaywall();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
