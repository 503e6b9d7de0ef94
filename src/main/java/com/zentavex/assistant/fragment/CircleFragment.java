/*
 * Hosts the circle tab: on first creation it adds an AnswerFragment as a child into the tab's
 * content container, and on every start it marks that child visible. Ask-detail results arriving
 * under REQUEST_ASK_DETAIL are forwarded to the child's onFragmentResult.
 */
package com.zentavex.assistant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentavex.iaskuprimarymath.R;

/** Tab 4, the circle: its Q&A list (AnswerFragment), which gets the results of the ask details it opens. */
public class CircleFragment extends MainTabFragment {

    /**
     * Only activity results carrying this request code are forwarded to the list.
     */
    static final int REQUEST_ASK_DETAIL = 10000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps a child restored by the child fragment manager after recreation
        // from being added a second time.
        if (answerFragment() == null) {
            getChildFragmentManager().beginTransaction().add(R.id.assistant_tab_content, new AnswerFragment()).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateTab(inflater, container, R.string.assistant_tab_circle);
    }

    /** The list shows with this tab (its views exist by now). */
    @Override
    public void onStart() {
        super.onStart();
        answerFragment().setUserVisibleHint(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No data when the detail was left before it loaded.
        if (requestCode == REQUEST_ASK_DETAIL && data != null) {
            // The result goes to the child by hand; the list's own onFragmentResult decides what
            // to do with it.
            answerFragment().onFragmentResult(requestCode, resultCode, data);
        }
    }

    private AnswerFragment answerFragment() {
        return (AnswerFragment) getChildFragmentManager().findFragmentById(R.id.assistant_tab_content);
    }
}
