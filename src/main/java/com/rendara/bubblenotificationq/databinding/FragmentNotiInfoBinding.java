/*
 * Declares the notification-info screen's binding type. It exposes the layout's text views, action
 * button, radio group with four radio buttons, two switches and their containers, plus the binding
 * of an included channel-list item. Two variables are held in protected fields that a concrete
 * subclass fills through the abstract setters. The static factories inflate
 * R.layout.fragment_noti_info and cast the result to this type.
 */
package com.rendara.bubblenotificationq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rendara.bubblenotificationq.R;
import com.rendara.bubblenotificationq.ui.manage.info.ChannelListAdapter.ChannelActionListener;
import com.rendara.bubblenotificationq.ui.manage.noti.NotiInfoViewModel;

public abstract class FragmentNotiInfoBinding extends ViewDataBinding {

    /**
     * Bound variable of type ChannelActionListener, set only through setInfoViewModel in a
     * subclass.
     */
    protected ChannelActionListener infoViewModel;

    /**
     * Binding of the included channel-list item layout; it is linked to this binding in the
     * constructor.
     */
    public final ChannelListItemBinding includedLayout;

    public final TextView titleText;

    public final TextView summaryText;

    public final Button actionButton;

    public final TextView descriptionText;

    public final RadioButton radioOne;

    public final RadioButton radioTwo;

    public final RadioButton radioThree;

    public final RadioButton radioFour;

    public final RelativeLayout layoutOne;

    public final TextView labelOne;

    public final TextView labelTwo;

    public final TextView labelThree;

    public final RadioGroup radioGroup;

    public final SwitchCompat switchOne;

    public final RelativeLayout layoutTwo;

    public final SwitchCompat switchTwo;

    public final RelativeLayout layoutThree;

    /**
     * Bound NotiInfoViewModel variable, set only through setNotiViewModel in a subclass.
     */
    protected NotiInfoViewModel notiViewModel;

    
    /**
     * Receives views already located by the subclass; each argument is stored as is in the
     * matching final field.
     */
    protected FragmentNotiInfoBinding(Object dataBindingComponent, View root, int localFieldCount
        , ChannelListItemBinding includedLayout
        , TextView titleText
        , TextView summaryText
        , Button actionButton
        , TextView descriptionText
        , RadioButton radioOne
        , RadioButton radioTwo
        , RadioButton radioThree
        , RadioButton radioFour
        , RelativeLayout layoutOne
        , TextView labelOne
        , TextView labelTwo
        , TextView labelThree
        , RadioGroup radioGroup
        , SwitchCompat switchOne
        , RelativeLayout layoutTwo
        , SwitchCompat switchTwo
        , RelativeLayout layoutThree
    ) {
        super(dataBindingComponent, root, localFieldCount);
        this.includedLayout = includedLayout;
        // Registers the included binding as contained in this one, so the included binding's
        // rebind requests go through this binding.
        setContainedBinding(includedLayout);
        this.titleText = titleText;
        this.summaryText = summaryText;
        this.actionButton = actionButton;
        this.descriptionText = descriptionText;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioThree = radioThree;
        this.radioFour = radioFour;
        this.layoutOne = layoutOne;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.radioGroup = radioGroup;
        this.switchOne = switchOne;
        this.layoutTwo = layoutTwo;
        this.switchTwo = switchTwo;
        this.layoutThree = layoutThree;
    }

    /**
     * A subclass decides how storing this variable updates the views.
     */
    public abstract void setInfoViewModel(ChannelActionListener infoViewModel);

    public abstract void setNotiViewModel(NotiInfoViewModel notiViewModel);


    
    /**
     * Uses the default binding component. root supplies the layout params, and attachToRoot
     * decides whether the new view is added to it.
     */
    public static FragmentNotiInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentNotiInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object dataBindingComponent) {
        return (FragmentNotiInfoBinding) inflateInternal(inflater, R.layout.fragment_noti_info, root, attachToRoot, dataBindingComponent);
    }


}
