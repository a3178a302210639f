/*
 * Declares the menu screen's binding type, which holds its one RecyclerView. It also offers static
 * factories that inflate R.layout.fragment_menu, optionally into a parent, through the data
 * binding library.
 */
package com.rendara.bubblenotificationq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.bubblenotificationq.R;

public abstract class FragmentMenuBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    
    /**
     * localFieldCount is passed through for the concrete binding's observed fields.
     */
    protected FragmentMenuBinding(Object dataBindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(dataBindingComponent, root, localFieldCount);

        this.recyclerView = recyclerView;
    }

    
    /**
     * Uses the default binding component. root supplies the layout params, and attachToRoot
     * decides whether the new view is added to it.
     */
    public static FragmentMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object dataBindingComponent) {
        // The cast fails if the layout maps to another binding class.
        return (FragmentMenuBinding) inflateInternal(inflater, R.layout.fragment_menu, root, attachToRoot, dataBindingComponent);
    }

}
