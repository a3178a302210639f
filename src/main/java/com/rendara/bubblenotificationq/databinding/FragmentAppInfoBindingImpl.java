/*
 * Binds an AppInfoViewModel to the fragment_app_info views. It observes seven LiveData values from
 * the model, records which ones changed as bits in mDirtyFlags, and on each executeBindings pass
 * recomputes only the view properties that depend on those bits. Changes come in through
 * setViewModel or onFieldChange, which both set a bit under the object lock and request a rebind.
 * executeBindings takes and clears the bits, reads the current LiveData values, re-registers the
 * observers and writes text, alpha, enabled, checked and visibility onto the views. Clicks travel
 * the other way, through two PositionClickListener instances that route by source id to
 * onItemClick and on to the view model.
 */
package com.rendara.bubblenotificationq.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.rendara.bubblenotificationq.R;

import java.util.List;

/**
 * Acts as its own click callback, so both listeners share one dispatch method keyed by the id each
 * listener was created with.
 */
public class FragmentAppInfoBindingImpl extends FragmentAppInfoBinding implements com.rendara.bubblenotificationq.ui.listener.PositionClickListener.ItemClickCallback {

    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two views that have IDs but no bound values to slots 19 and 20 of the bindings
     * array, so that mapBindings can hand them to the constructor along with the tagged views.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.device_settings, 19);
        sViewsWithIds.put(R.id.switch_package_container, 20);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener packageLabelClickListener;
    /**
     * Attached in executeBindings only during a full invalidation, because neither listener
     * changes after construction.
     */
    private final android.view.View.OnClickListener highPriorityClickListener;

    /**
     * Allocates a 21-slot array, lets mapBindings fill it by walking the root's view tree, and
     * then delegates to the private constructor.
     */
    public FragmentAppInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 7 as the local field count, one slot for each LiveData that onFieldChange routes
     * (slots 0 to 6). The casts pick views from fixed array positions, so the argument order must
     * match the superclass constructor exactly; a swapped index would cast the wrong view or throw
     * ClassCastException.
     */
    private FragmentAppInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RadioGroup) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (android.widget.RelativeLayout) bindings[20]
            , (androidx.appcompat.widget.SwitchCompat) bindings[14]
            , (android.widget.RelativeLayout) bindings[13]
            );
        // Clearing each tag removes the marker that mapBindings used to find the view. The two
        // ID-only views in slots 19 and 20 carry no such marker and are skipped.
        this.channelList.setTag(null);
        this.channelsLabel.setTag(null);
        this.emptyChannelsText.setTag(null);
        this.enabledLabel.setTag(null);
        // The root RelativeLayout in slot 0 is kept in a private field because no public field
        // exposes it.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.notificationList.setTag(null);
        this.packageLabelText.setTag(null);
        this.radioOne.setTag(null);
        this.radioTwo.setTag(null);
        this.radioThree.setTag(null);
        this.radioFour.setTag(null);
        this.highPriorityLayout.setTag(null);
        this.ringtoneTitleText.setTag(null);
        this.highPriorityHintText.setTag(null);
        this.packageHintText.setTag(null);
        this.radioGroup.setTag(null);
        this.packageSwitch.setTag(null);
        this.overrideDefaultSwitch.setTag(null);
        this.premiumLayout.setTag(null);

        // Records this binding on the root view, so DataBindingUtil.getBinding can later find the
        // binding from the view.
        setRootTag(root);
        // listeners
        packageLabelClickListener = new com.rendara.bubblenotificationq.ui.listener.PositionClickListener(this, 1);
        // Source id 2 goes to the high-priority layout and the previous listener's id 1 goes to
        // the package label, as wired in executeBindings; onItemClick switches on these two
        // values.
        highPriorityClickListener = new com.rendara.bubblenotificationq.ui.listener.PositionClickListener(this, 2);
        // Marks everything dirty with 0x100 and requests the first rebind, so every view gets its
        // initial value even before a view model is set.
        invalidateAll();
    }

    /**
     * Sets bit 0x80, which every LiveData mask in executeBindings includes. Swapping the model
     * therefore recomputes every derived value and re-registers the observers against the new
     * model's LiveData. notifyPropertyChanged uses the same id 8 that setVariable accepts.
     */
    @Override
    public void setViewModel(com.rendara.bubblenotificationq.ui.manage.info.AppInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Generic setter for callers that know only a variable id. Only id 8 is accepted; any other id
     * returns false and changes nothing, and a value of the wrong type for id 8 fails the cast
     * with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((com.rendara.bubblenotificationq.ui.manage.info.AppInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Replaces the flags with 0x100 rather than ORing it in. Every mask tested on a stored bit in
     * executeBindings includes 0x100, so this forces a full recomputation.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Reports true while any bit is set, that is, from the moment a change is recorded until
     * executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * localFieldId is the slot number passed to updateLiveDataRegistration in executeBindings, so
     * the slot numbers here and there must agree. An unknown slot returns false and records
     * nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePackageName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeHighPriority((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeChannels((androidx.lifecycle.LiveData<java.util.List<com.rendara.bubblenotificationq.database.entity.NotificationInfoWrapper>>) object, fieldId);
            case 3 :
                return onChangePremiumStatus((androidx.lifecycle.LiveData<com.rendara.payment.data.local.entity.PremiumStatus>) object, fieldId);
            case 4 :
                return onChangeRingtoneTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeChannelItems((androidx.lifecycle.LiveData<java.util.List<com.rendara.bubblenotificationq.database.entity.Channel>>) object, fieldId);
            case 6 :
                return onChangePackageInfo((androidx.lifecycle.LiveData<com.rendara.bubblenotificationq.database.entity.PackageInfo>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole observed value changed. Only that case sets bit 0x1 and returns
     * true, which tells the base class to schedule a rebind; the handlers below follow the same
     * pattern with their own bits.
     */
    private boolean onChangePackageName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPackageName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds both the 0x182 mask, which covers alpha and enabled on the high-priority
     * views, and the 0x18a mask, which covers the premium layout.
     */
    private boolean onChangeHighPriority(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHighPriority, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChannels(androidx.lifecycle.LiveData<java.util.List<com.rendara.bubblenotificationq.database.entity.NotificationInfoWrapper>> ViewModelChannels, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 belongs to the 0x18a mask, so a premium change also re-reads high priority, whose
     * value decides whether premium is read at all.
     */
    private boolean onChangePremiumStatus(androidx.lifecycle.LiveData<com.rendara.payment.data.local.entity.PremiumStatus> ViewModelPremiumStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRingtoneTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelRingtoneTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeChannelItems(androidx.lifecycle.LiveData<java.util.List<com.rendara.bubblenotificationq.database.entity.Channel>> ViewModelChannelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePackageInfo(androidx.lifecycle.LiveData<com.rendara.bubblenotificationq.database.entity.PackageInfo> ViewModelPackageInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    // callbacks
    @Override
    public final void onItemClick(int sourceId, android.view.View view) {
        // localize variables for thread safety
        com.rendara.bubblenotificationq.ui.manage.info.AppInfoViewModel viewModel = mViewModel;

        // Source 1 previews the ringtone for the current PackageInfo value, which is null if the
        // LiveData has not emitted yet. Source 2 asks the model for an upgrade. A null view model
        // or LiveData makes the click a no-op, and unknown ids do nothing.
        switch(sourceId) {
            case 1: {
                viewModel = mViewModel;
                if (viewModel != null) {
                    androidx.lifecycle.LiveData<com.rendara.bubblenotificationq.database.entity.PackageInfo> viewModelPackageInfo = viewModel.getPackageInfo();
                    if (viewModelPackageInfo != null) {
                        viewModel.previewRingtone(viewModelPackageInfo.getValue());
                    }
                }
                break;
            }
            case 2: {
                viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.requestUpgrade();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        0x1L: viewModel.packageName
        0x2L: viewModel.highPriority
        0x4L: viewModel.channels
        0x8L: viewModel.premiumStatus
        0x10L: viewModel.ringtoneTitle
        0x20L: viewModel.channelItems
        0x40L: viewModel.packageInfo
        0x80L: viewModel
        0x100L: invalidate all
    flag mapping end*/

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives while the views are
        // being updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works against a single model even if setViewModel replaces
        // it meanwhile.
        com.rendara.bubblenotificationq.ui.manage.info.AppInfoViewModel viewModel = mViewModel;
        boolean channelItemsVisible = true;
        java.lang.String packageLabel;
        boolean highPriority;
        float highPriorityAlpha;
        int channelsVisibility;
        java.lang.String ringtoneTitle;
        List<com.rendara.bubblenotificationq.database.entity.Channel> channelItems;
        boolean channelItemsLoaded;
        boolean overrideDefault;
        boolean packageEnabled;
        float packageAlpha;

        // 0x1ff covers every stored bit from 0x1 to 0x100. When none is set, the else branch gives
        // all derived values defaults, and no guarded write below applies them.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // 0x181 means the package name, the view model or a full invalidation is dirty.
            if ((dirtyFlags & 0x181L) != 0) {
                LiveData<java.lang.String> viewModelPackageName = null;
                if (viewModel != null) {
                    viewModelPackageName = viewModel.getPackageName();
                }
                // Registering slot 0, or clearing it when the model gives null, keeps
                // onFieldChange attached to whichever LiveData the current model returns.
                updateLiveDataRegistration(0, viewModelPackageName);
                java.lang.String packageName = viewModelPackageName != null ? viewModelPackageName.getValue() : null;
                // The label is the manage_app_package_label string followed directly by the
                // package name.
                packageLabel = this.packageLabelText.getResources().getString(R.string.manage_app_package_label) + packageName;
            } else {
                packageLabel = null;
            }
            // 0x18a means high priority, premium status, the view model or a full invalidation is
            // dirty. It includes the premium bit because the premium decision below needs the
            // high-priority value.
            long highPriorityDirty = dirtyFlags & 0x18aL;
            if (highPriorityDirty != 0) {
                LiveData<java.lang.Boolean> viewModelHighPriority = null;
                if (viewModel != null) {
                    viewModelHighPriority = viewModel.getHighPriority();
                }
                updateLiveDataRegistration(1, viewModelHighPriority);
                // safeUnbox turns a null Boolean into false, so a LiveData with no value reads as
                // high priority off.
                highPriority = ViewDataBinding.safeUnbox(viewModelHighPriority != null ? viewModelHighPriority.getValue() : null);
                if (highPriorityDirty != 0) {
                    // the premium status is only read while high priority is on
                    if (highPriority) {
                        // The premium block after this section tests bit 0x4000, so setting the
                        // bit here is what causes premium status to be looked up and registered in
                        // this pass.
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x182L) != 0) {
                    dirtyFlags |= highPriority ? 0x400000L : 0x200000L;
                }
                // 0x182 leaves out the premium bit because the high-priority alpha depends only on
                // high priority: true gives 1 and false gives 0.3.
                if ((dirtyFlags & 0x182L) != 0) {
                    highPriorityAlpha = highPriority ? 1f : 0.3f;
                } else {
                    highPriorityAlpha = 0f;
                }
            } else {
                highPriorityAlpha = 0f;
                highPriority = false;
            }
            // 0x184 means the channels list, the view model or a full invalidation is dirty.
            long channelsDirty = dirtyFlags & 0x184L;
            if (channelsDirty != 0) {
                LiveData<List<com.rendara.bubblenotificationq.database.entity.NotificationInfoWrapper>> viewModelChannels = null;
                if (viewModel != null) {
                    viewModelChannels = viewModel.getChannels();
                }
                updateLiveDataRegistration(2, viewModelChannels);
                List<com.rendara.bubblenotificationq.database.entity.NotificationInfoWrapper> channels = viewModelChannels != null ? viewModelChannels.getValue() : null;
                // A null list counts as size 0, so both null and empty give GONE to the view
                // driven by channelsVisibility; one or more entries give VISIBLE.
                boolean hasChannels = (channels != null ? channels.size() : 0) > 0;
                if (channelsDirty != 0) {
                    dirtyFlags |= hasChannels ? 0x1000L : 0x800L;
                }
                channelsVisibility = !hasChannels ? View.GONE : View.VISIBLE;
            } else {
                channelsVisibility = 0;
            }
            if ((dirtyFlags & 0x190L) != 0) {
                LiveData<java.lang.String> viewModelRingtoneTitle = null;
                if (viewModel != null) {
                    viewModelRingtoneTitle = viewModel.getRingtoneTitle();
                }
                updateLiveDataRegistration(4, viewModelRingtoneTitle);
                ringtoneTitle = viewModelRingtoneTitle != null ? viewModelRingtoneTitle.getValue() : null;
            } else {
                ringtoneTitle = null;
            }
            // 0x1a0 means the channel items, the view model or a full invalidation is dirty.
            long channelItemsDirty = dirtyFlags & 0x1a0L;
            if (channelItemsDirty != 0) {
                LiveData<List<com.rendara.bubblenotificationq.database.entity.Channel>> viewModelChannelItems = null;
                if (viewModel != null) {
                    viewModelChannelItems = viewModel.getChannelItems();
                }
                updateLiveDataRegistration(5, viewModelChannelItems);
                channelItems = viewModelChannelItems != null ? viewModelChannelItems.getValue() : null;
                // The bit 0x10000 set next records that the list is non-null, and the visibility
                // check after the premium block relies on it.
                channelItemsLoaded = channelItems != null;
                if (channelItemsDirty != 0) {
                    dirtyFlags |= channelItemsLoaded ? 0x10000L : 0x8000L;
                }
            } else {
                channelItems = null;
                channelItemsLoaded = false;
            }
            // 0x1c0 means the package info, the view model or a full invalidation is dirty. A null
            // PackageInfo reads as not disabled and not overriding, so the package section shows
            // as enabled at full alpha.
            long packageInfoDirty = dirtyFlags & 0x1c0L;
            if (packageInfoDirty != 0) {
                LiveData<com.rendara.bubblenotificationq.database.entity.PackageInfo> viewModelPackageInfo = null;
                if (viewModel != null) {
                    viewModelPackageInfo = viewModel.getPackageInfo();
                }
                updateLiveDataRegistration(6, viewModelPackageInfo);
                com.rendara.bubblenotificationq.database.entity.PackageInfo packageInfo = viewModelPackageInfo != null ? viewModelPackageInfo.getValue() : null;
                boolean packageDisabled;
                if (packageInfo != null) {
                    packageDisabled = packageInfo.getDisabled();
                    overrideDefault = packageInfo.getOverrideDefault();
                } else {
                    overrideDefault = false;
                    packageDisabled = false;
                }
                packageEnabled = !packageDisabled;
                if (packageInfoDirty != 0) {
                    dirtyFlags |= packageEnabled ? 0x400L : 0x200L;
                }
                // A disabled package dims the package section to 0.3 alpha; an enabled package
                // shows it at 1.
                packageAlpha = packageEnabled ? 1f : 0.3f;
            } else {
                packageAlpha = 0f;
                overrideDefault = false;
                packageEnabled = false;
            }
        } else {
            highPriorityAlpha = 0f;
            packageAlpha = 0f;
            packageLabel = null;
            channelItems = null;
            ringtoneTitle = null;
            overrideDefault = false;
            packageEnabled = false;
            highPriority = false;
            channelItemsLoaded = false;
            channelsVisibility = 0;
        }
        boolean premium;
        // Runs only when high priority was found on earlier in this pass. A null model, LiveData
        // or status each give premium false.
        if ((dirtyFlags & 0x4000L) != 0) {
            LiveData<com.rendara.payment.data.local.entity.PremiumStatus> viewModelPremiumStatus = null;
            if (viewModel != null) {
                viewModelPremiumStatus = viewModel.getPremiumStatus();
            }
            updateLiveDataRegistration(3, viewModelPremiumStatus);
            com.rendara.payment.data.local.entity.PremiumStatus premiumStatus = null;
            if (viewModelPremiumStatus != null) {
                premiumStatus = viewModelPremiumStatus.getValue();
            }
            if (premiumStatus != null) {
                premium = premiumStatus.getPremium();
            } else {
                premium = false;
            }
        } else {
            premium = false;
        }
        // Hides the channel list unless the items were found non-null (bit 0x10000) and hold at
        // least one element. For example, a loaded empty list gives false, and three items keep
        // the value true.
        if ((dirtyFlags & 0x10000L) == 0 || (channelItems != null ? channelItems.size() : 0) <= 0) {
            channelItemsVisible = false;
        }
        // Premium counts only while high priority is on. The layout is then at alpha 1 and enabled
        // when premium, or at 0.3 and disabled otherwise. With high priority off, premium is
        // forced to false and the alpha is 0.3 whatever status is stored.
        long premiumDirty = dirtyFlags & 0x18aL;
        float premiumAlpha;
        if (premiumDirty != 0) {
            if (!highPriority) {
                premium = false;
            }
            if (premiumDirty != 0) {
                dirtyFlags |= premium ? 0x40000L : 0x20000L;
            }
            premiumAlpha = !premium ? 0.3f : 1f;
        } else {
            premiumAlpha = 0f;
            premium = false;
        }
        // Unloaded channel items always hide the list, even if the earlier check left the flag
        // untouched.
        long channelItemsVisibilityDirty = dirtyFlags & 0x1a0L;
        int channelItemsVisibility;
        if (channelItemsVisibilityDirty != 0) {
            if (!channelItemsLoaded) {
                channelItemsVisible = false;
            }
            if (channelItemsVisibilityDirty != 0) {
                dirtyFlags |= channelItemsVisible ? 0x100000L : 0x80000L;
            }
            channelItemsVisibility = !channelItemsVisible ? View.GONE : View.VISIBLE;
        } else {
            channelItemsVisibility = 0;
        }

        // The list areas, hint and radio group fade with packageAlpha, the four radio buttons
        // follow packageEnabled, the package switch shows the enabled state and the override
        // switch shows the stored override flag.
        if ((dirtyFlags & 0x1c0L) != 0) {
            // setAlpha exists only from API level 11, so alpha is applied only on builds at or
            // above that level.
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {
                this.channelList.setAlpha(packageAlpha);
                this.channelsLabel.setAlpha(packageAlpha);
                this.emptyChannelsText.setAlpha(packageAlpha);
                this.notificationList.setAlpha(packageAlpha);
                this.packageHintText.setAlpha(packageAlpha);
                this.radioGroup.setAlpha(packageAlpha);
            }
            this.radioOne.setEnabled(packageEnabled);
            this.radioTwo.setEnabled(packageEnabled);
            this.radioThree.setEnabled(packageEnabled);
            this.radioFour.setEnabled(packageEnabled);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.packageSwitch, packageEnabled);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.overrideDefaultSwitch, overrideDefault);
        }
        // channelList and channelsLabel share the channel-item visibility, while emptyChannelsText
        // follows the channels list instead.
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.channelList.setVisibility(channelItemsVisibility);
            this.channelsLabel.setVisibility(channelItemsVisibility);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            this.emptyChannelsText.setVisibility(channelsVisibility);
        }
        // When high priority is off, the enabled label, the high-priority layout and its two texts
        // are dimmed and disabled together.
        if ((dirtyFlags & 0x182L) != 0) {
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {
                this.enabledLabel.setAlpha(highPriorityAlpha);
                this.highPriorityLayout.setAlpha(highPriorityAlpha);
            }
            this.enabledLabel.setEnabled(highPriority);
            this.highPriorityLayout.setEnabled(highPriority);
            this.ringtoneTitleText.setEnabled(highPriority);
            this.highPriorityHintText.setEnabled(highPriority);
        }
        // Listeners are set only when a full invalidation is pending, because they never change
        // after construction.
        if ((dirtyFlags & 0x100L) != 0) {
            this.packageLabelText.setOnClickListener(packageLabelClickListener);
            this.highPriorityLayout.setOnClickListener(highPriorityClickListener);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.packageLabelText, packageLabel);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ringtoneTitleText, ringtoneTitle);
        }
        // Uses the premium mask, so the premium layout updates when either high priority or
        // premium status changes.
        if ((dirtyFlags & 0x18aL) != 0) {
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {
                this.premiumLayout.setAlpha(premiumAlpha);
            }
            this.premiumLayout.setEnabled(premium);
        }
    }
}
