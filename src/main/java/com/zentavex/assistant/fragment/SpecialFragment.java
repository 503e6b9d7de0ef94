/*
 * Builds the special tab with one row that shows the no-special-topics text.
 */
package com.zentavex.assistant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentavex.iaskuprimarymath.R;

/** Tab 3: special topics; there are none yet. */
public class SpecialFragment extends MainTabFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflateTab(inflater, container, R.string.assistant_tab_special);
        // A null listener gives the row no click action; it only shows the message.
        addEntry(getString(R.string.circle_no_special), null);
        return root;
    }
}
