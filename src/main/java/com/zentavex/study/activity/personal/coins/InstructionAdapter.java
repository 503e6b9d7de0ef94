/*
 * Shows each instruction string in the platform's one-line row. With no field id given,
 * ArrayAdapter treats the whole row as the TextView.
 */
package com.zentavex.study.activity.personal.coins;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Rows of the coin instructions, one line each.
 */
class InstructionAdapter extends ArrayAdapter<String> {

    InstructionAdapter(Context context, ArrayList<String> instructions) {
        super(context, android.R.layout.simple_list_item_1, instructions);
    }
}
