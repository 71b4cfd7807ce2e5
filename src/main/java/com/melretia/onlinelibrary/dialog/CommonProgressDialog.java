/*
 * Modal loading dialog that shows a fixed message. The text is taken at construction and written
 * into the layout in onCreate, which runs the first time the dialog is shown.
 */
package com.melretia.onlinelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.melretia.onlinelibrary.R;

/**
 * 提交中的加载框
 */
public class CommonProgressDialog extends Dialog {
    private final String msg;

    public CommonProgressDialog(Context context, int themeResId, String msg) {
        super(context, themeResId);
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_progress);
        // Outside touches do not close it; the back key still can, because cancelable keeps its
        // default.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_progress_msg)).setText(msg);
    }
}
