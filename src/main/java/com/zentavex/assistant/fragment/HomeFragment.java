/*
 * Builds the home tab with one entry for each name in the nav tab array after the first. Tapping
 * an entry asks MainActivity to start the fragment whose position is stored under "index".
 */
package com.zentavex.assistant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentavex.assistant.activity.MainActivity;
import com.zentavex.iaskuprimarymath.R;

/** Tab 0: the older version's home, with an entry to each other tab. */
public class HomeFragment extends MainTabFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflateTab(inflater, container, R.string.app_name);
        String[] tabs = getResources().getStringArray(R.array.nav_tab_assistant_list);
        // Starts at 1 so the home tab gets no entry for itself; with five names, the entries carry
        // indexes 1 to 4.
        for (int i = 1; i < tabs.length; i++) {
            final Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            addEntry(tabs[i], v -> ((MainActivity) getActivity()).startFragment(bundle));
        }
        return root;
    }
}
