/*
 * Title bar that inflates its own layout into itself, reads the title and the right-hand text from
 * XML attributes, and reports taps on the left and right areas to one TitleBarClickListener that
 * is set later.
 */
package com.melretia.onlinelibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melretia.onlinelibrary.R;

/**
 * 标题栏: 左侧返回，中间标题，右侧文字入口 (app:chatTitle, app:chatRightText)
 */
public class TitleBarChatView extends RelativeLayout {
    private final TextView tvTitle;
    private final TextView tvRight;
    /**
     * Public, so callers can reach the right-hand area view directly, for example to change its
     * visibility.
     */
    public View layout_right;
    private TitleBarClickListener listener;

    public TitleBarChatView(Context context) {
        this(context, null);
    }

    public TitleBarChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the inflated views as children of this layout, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.title_bar_chat_layout, this, true);
        tvTitle = findViewById(R.id.tv_title_chat);
        tvRight = findViewById(R.id.tv_right_chat);
        layout_right = findViewById(R.id.layout_right);
        // attrs is null when the view is built from code; both reads then return null, and the
        // texts show as empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarChatView);
        setTitle(a.getString(R.styleable.TitleBarChatView_chatTitle));
        setRightText(a.getString(R.styleable.TitleBarChatView_chatRightText));
        // recycle returns the TypedArray to the pool, so it must not be read after this line.
        a.recycle();
        findViewById(R.id.layout_left).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set are ignored; the same holds for the right area
                // below.
                if (listener != null) {
                    listener.leftClick();
                }
            }
        });
        layout_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.rightClick();
                }
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    public void setTitleBarClickListener(TitleBarClickListener listener) {
        this.listener = listener;
    }

    public interface TitleBarClickListener {
        void leftClick();

        void rightClick();
    }
}
