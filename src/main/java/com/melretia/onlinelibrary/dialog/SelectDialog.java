/*
 * Each id in clickIds gets this dialog as its click listener. onClick passes both the dialog and
 * the clicked view on, so the receiver decides whether to dismiss and which item was chosen.
 */
package com.melretia.onlinelibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.melretia.onlinelibrary.R;

/**
 * 底部选择框: 布局 layoutRes 中 clickIds 的点击交给 OnCenterItemClickListener
 */
public class SelectDialog extends Dialog implements View.OnClickListener {
    private OnCenterItemClickListener listener;

    public SelectDialog(Activity activity, int layoutRes, int[] clickIds) {
        super(activity, R.style.dialog_common_loading);
        setContentView(layoutRes);
        for (int id : clickIds) {
            // Every id must exist in layoutRes: findViewById returns null for a missing one, and
            // the call on it throws.
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The caller picks the gravity, for example Gravity.BOTTOM; the window is made full width and
     * content height before show.
     */
    public void showDialog(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        show();
    }

    @Override
    public void onClick(View v) {
        // Clicks before a listener is set are ignored, and the dialog never dismisses itself here.
        if (listener != null) {
            listener.OnCenterItemClick(this, v);
        }
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(SelectDialog dialog, View view);
    }
}
