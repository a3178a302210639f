/*
 * Hosts a screen whose fragment container shows an ApplicationListFragment beneath a toolbar with
 * a title and a SearchView, keeping search state in ApplicationFilterViewModel. onCreate links the
 * search view to the view model's search-expanded and search-query values and registers callbacks
 * that swap the title for the search field. The add menu item brings in a second list fragment
 * under its own tag. Back handling closes search first, then the fragment back stack, then the
 * activity.
 */
package com.rendara.bubblenotificationq.ui.appfilter;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.r0;

import com.rendara.bubblenotificationq.R;

public class ApplicationFilterActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    private SearchView searchView;
    /**
     * Assigned in onCreate; the query listener, the back handling and the registered callbacks all
     * read it.
     */
    private ApplicationFilterViewModel filterViewModel;

    /**
     * Shows the application picker fragment.
     */
    private void showApplicationPicker() {
        FragmentManager fm = getSupportFragmentManager();
        // Reuses a fragment the manager already holds under this tag, so repeated taps on add do
        // not build a new instance each time.
        Fragment fragment = fm.findFragmentByTag("application_picker");
        if (fragment == null) {
            fragment = new ApplicationListFragment();
        }

        FragmentTransaction ft = fm.i();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        // This tag differs from the one used in onCreate, so the picker and the first list can
        // each be found by its own tag.
        ft.q(R.id.fragment_container, fragment, "application_picker");
        ft.g(null);
        ft.i();
    }

    // Query text changed: forwards the text to the filter
    @Override
    public boolean f(String newText) {
        filterViewModel.getSearchQuery().n(newText);
        return true;
    }

    // Query submitted: nothing to do
    @Override
    public boolean h(String query) {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back is handled in three stages: an open search is closed without touching fragments;
        // with search closed and a non-empty back stack, the stack is handled; only with an empty
        // stack does the default back run.
        if (filterViewModel.getSearchExpanded().e()) {
            filterViewModel.getSearchExpanded().n(false);
        } else {
            FragmentManager fm = getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                fm.G0();
            }else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_application_filter);
        filterViewModel = r0.a(this).a(ApplicationFilterViewModel.class);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().r(true);
            getSupportActionBar().s(false);
        }

        TextView titleView = (TextView) findViewById(R.id.toolbar_title);
        searchView = (SearchView) findViewById(R.id.search_view);
        // Returning true tells SearchView this listener handled the close; it only passes false to
        // the view model's expanded value.
        searchView.setOnCloseListener(() -> {
            filterViewModel.getSearchExpanded().n(false);
            return true;
        });

        searchView.setOnSearchClickListener(v -> filterViewModel.getSearchExpanded().n(true));

        searchView.setOnQueryTextListener(this);
        // Restores the query the view model already holds, passing false so the text is set
        // without submitting it.
        searchView.setQuery(filterViewModel.getSearchQuery().e(), false);


        // When search is hidden, the stored query is set to the empty string before the title is
        // shown again.
        filterViewModel.getSearchExpanded().h(this, shown -> {
            if (shown) {
                titleView.setVisibility(View.GONE);
            } else {
                filterViewModel.getSearchQuery().n("");
                searchView.f();
                titleView.setVisibility(View.VISIBLE);
            }
        });

        // The adding flag picks which of two title strings the toolbar shows.
        filterViewModel.getAddingApplication().h(this, adding -> {
            if (adding) {
                titleView.setText(getString(R.string.add_application_toolbar_title));
            } else {
                titleView.setText(getString(R.string.application_toolbar_title));
            }
        });

        FragmentManager fm = getSupportFragmentManager();
        fm.G0();
        // Looking up by tag first reuses a fragment the manager already holds instead of adding a
        // duplicate.
        Fragment fragment = fm.findFragmentByTag("application_filter");
        if (fragment == null) {
            fragment = new ApplicationListFragment();
        }

        FragmentTransaction ft = fm.i();
        ft.q(R.id.fragment_container, fragment, "application_filter");
        ft.h();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button runs the same staged back handling as the system back key.
            case R.id.menu_add:
                showApplicationPicker();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }
}
