/*
 * Declares the history screen's binding type, which holds its one RecyclerView and offers static
 * factories that inflate R.layout.fragment_history through the data binding library.
 */
package com.rendara.bubblenotificationq.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rendara.bubblenotificationq.R;

public abstract class FragmentHistoryBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    /**
     * localFieldCount tells the base class how many observed fields the concrete binding tracks.
     */
    protected FragmentHistoryBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);

        this.recyclerView = recyclerView;
    }
    @Deprecated
    public static FragmentHistoryBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (FragmentHistoryBinding)inflateInternal(inflater, R.layout.fragment_history, null, false, bindingComponent);
    }
    /**
     * Uses the library's default binding component.
     */
    public static FragmentHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
}
