/*
 * Hides the soft keyboard for a given field, and detects the keyboard showing and hiding by
 * comparing the window's visible height on every global layout of the decor view. Each setListener
 * call adds one more layout listener, which keeps its own baseline height.
 */
package com.melretia.onlinelibrary.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘: 关闭，以及弹出/收起监听
 */
public class SoftKeyBoardUtils {

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field's window token selects the window whose keyboard is hidden; flag 0 asks for no
        // special hide behaviour.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 窗口可见高度变化超过 200px 视为键盘弹出或收起，回调键盘高度
     */
    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Last visible height seen; 0 means no layout has been measured yet.
            private int rootViewVisibleHeight;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout only records a baseline, so a keyboard that is already open at
                // that moment is never reported.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Example: a baseline of 2000 and now 1200 gives 800 > 200, so keyBoardShow(800)
                // runs and the baseline becomes 1200; a later return to 2000 gives
                // keyBoardHide(800). A change of 200px or less leaves the baseline unchanged.
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > 200) {
                    listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
