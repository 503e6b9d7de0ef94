/*
 * Builds a list dialog. The Builder collects a title, string items with one click listener, and a
 * cancel text; create inflates the list layout, fills an adapter with the items and wires the
 * clicks. Item clicks pass the dialog along, so the listener decides when to close it. The cancel
 * button closes the dialog itself when it has no listener.
 */
package com.tools.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmeto.androidlib.R;

/**
 * A dialog that lists choices under a title, with a cancel button below. A click calls the
 * listener, which closes the dialog when it is done.
 */
public class IListDialog extends Dialog {

    public interface OnItemClickListener {
        /**
         * The listener gets the dialog along with the usual list click arguments, so it can
         * dismiss the dialog after handling the choice.
         */
        void onItemClick(Dialog dialog, AdapterView<?> parent, View view, int position, long id);
    }

    public IListDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder {

        private final Context context;
        private CharSequence title;
        private String[] items;
        private OnItemClickListener itemListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            this.title = context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setItems(String[] items, OnItemClickListener listener) {
            this.items = items;
            this.itemListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            // getString drops styling, since the String overload keeps the text.
            return setNegativeButton(context.getString(text), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public IListDialog create() {
            final IListDialog dialog = new IListDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_list_layout, null);

            TextView titleText = (TextView) layout.findViewById(R.id.dialog_list_title);
            if (title != null) {
                titleText.setText(title);
            } else {
                titleText.setVisibility(View.GONE);
            }

            ListView listView = (ListView) layout.findViewById(R.id.dialog_listview);
            listView.setAdapter(new ArrayAdapter<String>(context, R.layout.dialog_list_item,
                    R.id.dialog_item_text, items != null ? items : new String[0]));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the builder's field at click time, so a later setItems on this builder
                    // changes the listener of a dialog already created.
                    if (itemListener != null) {
                        itemListener.onItemClick(dialog, parent, view, position, id);
                    }
                }
            });

            Button cancel = (Button) layout.findViewById(R.id.dialog_list_cancel);
            if (negativeText != null) {
                cancel.setText(negativeText);
                // Unlike the item listener, this one is copied at create, so the cancel action is
                // fixed once the dialog exists.
                final DialogInterface.OnClickListener listener = negativeListener;
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                // Without a cancel text, the dialog shows no button.
                cancel.setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
