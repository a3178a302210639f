/*
 * Inflates the welcome layout with no listeners, state or logic, leaving any navigation away from
 * it to the code that hosts the fragment.
 */
package com.rendara.bubblenotificationq.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.rendara.bubblenotificationq.R;

public class WelcomeFragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);
        return view;
    }
}
