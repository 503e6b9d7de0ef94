/*
 * Builds the paper tab with a single entry that starts TestPaperBankActivity when tapped.
 */
package com.zentavex.assistant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentavex.assistant.activity.TestPaperBankActivity;
import com.zentavex.iaskuprimarymath.R;

/** Tab 2: test papers; its entry opens the paper bank. */
public class PaperFragment extends MainTabFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflateTab(inflater, container, R.string.assistant_tab_paper);
        // The lambda calls getActivity() at click time, not when the entry is created.
        addEntry(getString(R.string.test_paper_bank),
                v -> startActivity(new Intent(getActivity(), TestPaperBankActivity.class)));
        return root;
    }
}
