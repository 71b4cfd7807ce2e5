/*
 * Two-button confirmation dialog built through Builder. The setters collect the title,
 * description, button texts and a ConfirmListener, and show() constructs the dialog and displays
 * it in one step. The texts are copied into the views at build time, but the listener is read from
 * the builder on each click, so a later setConfirmListener still changes which listener is called.
 */
package com.melretia.onlinelibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.melretia.onlinelibrary.R;

/**
 * 反馈确认框: 标题、说明、确定、取消
 */
public class FeedBackDialog extends Dialog {

    private FeedBackDialog(Builder builder) {
        super(builder.activity, R.style.dialog_common_loading);
        setContentView(R.layout.dialog_feed_back);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(builder.title);
        ((TextView) findViewById(R.id.tv_dialog_describe)).setText(builder.describe);
        TextView confirm = findViewById(R.id.tv_dialog_confirm);
        TextView cancel = findViewById(R.id.tv_dialog_cancel);
        // A text that was never set stays null, and TextView.setText(null) shows it as empty.
        confirm.setText(builder.confirm);
        cancel.setText(builder.cancel);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button dismisses first and then notifies the listener; with no listener, a
                // tap only closes the dialog. Closing with the back key calls neither method.
                dismiss();
                if (builder.listener != null) {
                    builder.listener.doConfirm();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (builder.listener != null) {
                    builder.listener.doCancel();
                }
            }
        });
    }

    /**
     * Collects the dialog's texts and listener; every setter returns this so that calls can be
     * chained up to show().
     */
    public static class Builder {
        private final Activity activity;
        private ConfirmListener listener;
        private String title;
        private String describe;
        private String confirm;
        private String cancel;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setConfirmListener(ConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescribe(String describe) {
            this.describe = describe;
            return this;
        }

        public Builder setConfim(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setCancle(String cancel) {
            this.cancel = cancel;
            return this;
        }

        /**
         * Building and showing are one step, so the builder never hands out a dialog that is not
         * shown yet.
         */
        public FeedBackDialog show() {
            FeedBackDialog dialog = new FeedBackDialog(this);
            dialog.show();
            return dialog;
        }
    }

    public interface ConfirmListener {
        void doConfirm();

        void doCancel();
    }
}
