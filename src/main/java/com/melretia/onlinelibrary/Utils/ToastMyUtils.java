/*
 * Shows msg as a short toast; it behaves like ToastUtils.toast but takes the arguments in the
 * other order.
 */
package com.melretia.onlinelibrary.Utils;

import android.content.Context;
import android.widget.Toast;

public class ToastMyUtils {
    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
