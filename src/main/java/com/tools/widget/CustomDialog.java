/*
 * Builds dialogs from one fixed layout. The Builder gathers texts, views and listeners, and create
 * inflates the layout, fills or hides each part and wires the buttons. The builder also keeps the
 * positive button's enabled state and the button of its last dialog, so setEnabled,
 * modifyButtonEnabled and textIsEmpty work both before and after create. A content view replaces
 * everything else and leaves the dialog without buttons.
 */
package com.tools.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalmeto.androidlib.R;

/**
 * A dialog with a title, a message (or a view in its place) and up to two buttons, or with a
 * view of the caller's as its whole content. The buttons call their listeners and leave closing
 * the dialog to them.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        // Every dialog of this class uses the library's Dialog style.
        super(context, R.style.Dialog);
    }

    public static class Builder {

        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private View messageView;
        private View contentView;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Only modifyButtonEnabled reads these flags. The caller's array is kept, not copied, so
         * later changes to it count at the next call.
         */
        private int[] statuses;
        /**
         * Remembered so that a state set before create is applied to the button create makes.
         */
        private boolean positiveEnabled = true;
        /** the positive button of the last dialog created, which the enable calls change */
        private Button positiveButton;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            // getText keeps any styling of the string resource.
            this.title = context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = context.getText(message);
            return this;
        }

        /**
         * Shows view in the message's place, between the title and the buttons.
         */
        public Builder setMessageView(View view) {
            this.messageView = view;
            return this;
        }

        /**
         * Shows view as the dialog's whole content, without title, message or buttons.
         */
        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            this.positiveText = context.getText(text);
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            this.negativeText = context.getText(text);
            this.negativeListener = listener;
            return this;
        }

        /**
         * One flag per choice of the caller's, 1 for chosen; modifyButtonEnabled reads them.
         */
        public void setStatuses(int[] statuses) {
            this.statuses = statuses;
        }

        /**
         * Enables the positive button when at least one flag of setStatuses is 1.
         */
        public void modifyButtonEnabled() {
            boolean anyChosen = false;
            if (statuses != null) {
                // For example, {0, 1, 0} enables the button; null, empty or all zeros disable it.
                for (int status : statuses) {
                    if (status == 1) {
                        anyChosen = true;
                        break;
                    }
                }
            }
            setEnabled(anyChosen);
        }

        /**
         * Enables or disables the positive button, also of a dialog already created.
         */
        public void setEnabled(boolean enabled) {
            positiveEnabled = enabled;
            if (positiveButton != null) {
                positiveButton.setEnabled(enabled);
                // The colour follows the state, so a disabled button also looks greyed.
                positiveButton.setTextColor(context.getResources().getColor(
                        enabled ? R.color.black : R.color.gray));
            }
        }

        /**
         * For a dialog whose message view holds a text field: the positive button is disabled
         * while the text is empty.
         */
        public void textIsEmpty(boolean isEmpty) {
            setEnabled(!isEmpty);
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Inflated without a parent, so the layout's root takes no layout params from a
            // container.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_normal_layout, null);
            ViewGroup contentLayout = (ViewGroup) layout.findViewById(R.id.content_layout);
            // Cleared so that enable calls don't reach an earlier dialog's button when this one
            // has no positive button or only a content view.
            positiveButton = null;
            if (contentView != null) {
                contentLayout.removeAllViews();
                // The dialog gets only the content view; the layout's title, message and buttons
                // are never looked at.
                contentLayout.addView(detach(contentView));
                dialog.setContentView(layout);
                return dialog;
            }

            TextView titleText = (TextView) layout.findViewById(R.id.title);
            if (title != null) {
                titleText.setText(title);
            } else {
                titleText.setVisibility(View.GONE);
            }

            ViewGroup messageLayout = (ViewGroup) layout.findViewById(R.id.message_layout);
            // A message view takes precedence over message text; with neither, the message area is
            // hidden.
            if (messageView != null) {
                messageLayout.removeAllViews();
                messageLayout.addView(detach(messageView));
            } else if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else {
                messageLayout.setVisibility(View.GONE);
            }

            Button positive = (Button) layout.findViewById(R.id.positiveButton);
            if (positiveText != null) {
                bindButton(dialog, positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
                positiveButton = positive;
                // Applies the state set before create, which defaults to enabled.
                setEnabled(positiveEnabled);
            } else {
                positive.setVisibility(View.GONE);
            }
            Button negative = (Button) layout.findViewById(R.id.negativeButton);
            if (negativeText != null) {
                bindButton(dialog, negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            } else {
                negative.setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * A button without a listener closes the dialog.
         */
        private static void bindButton(final Dialog dialog, Button button, CharSequence text,
                final DialogInterface.OnClickListener listener, final int which) {
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener, the dialog stays open until the listener dismisses it.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }

        /**
         * The same view may be put in a second dialog built by this builder.
         */
        private static View detach(View view) {
            // A view can have only one parent, and addView throws when it already has one.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }
    }
}
