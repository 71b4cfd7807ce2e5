/*
 * Renders a common-questions bubble. The entity's content is split on "&" into questions, and each
 * is shown as a numbered red clickable span under a black heading. A tap on a question passes that
 * question's text to the TvItemClick given to the constructor. The text is built in one SpanUtils
 * chain and applied to the TextView by create(). The whole-item onClick is empty, so the caller is
 * told about taps only through the spans. Differ matches items by id and redraws when the content
 * string changes.
 */
package com.melretia.onlinelibrary.binders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melretia.onlinelibrary.Entities.CommonAnswerEntity;
import com.melretia.onlinelibrary.R;

import org.jetbrains.annotations.NotNull;

/**
 * 常见问题
 */
public class CommonItemBinder extends QuickItemBinder<CommonAnswerEntity> {
    private TvItemClick itemClick;
    @Override
    public void convert(@NotNull BaseViewHolder helper, final CommonAnswerEntity data) {
        String content = data.getContent();
        // Every non-empty content is rendered: a single question with no "&" is a list of one entry.
        if (!content.isEmpty()) {
            // Example: "A&B" yields "1.A" and "2.B". String.split drops trailing empty strings, so
            // "A&" gives only "1.A", while "&B" keeps an empty first entry that shows as a bare
            // "1.".
            final String[] split = content.split("&");
            TextView tv = helper.getView(R.id.tv_user_chat_content);
            SpanUtils spanUtils = SpanUtils.with(tv).append("【常见问题】\r\n\n")
                    .setForegroundColor(ContextCompat.getColor(tv.getContext(), R.color.black));
            for (int i = 0; i < split.length; i++) {
                // Because s is final, each click listener captures its own question rather than
                // reading the loop index later.
                final String s = split[i];
                spanUtils.append((i + 1) + ".");
                // SpanUtils styles the segment appended just before the call: this colours the
                // number, and the calls below style the question text.
                spanUtils.setForegroundColor(ContextCompat.getColor(tv.getContext(), R.color.color_red));
                spanUtils.append(s);
                // The click span colours the question red with no underline (false) and hands this
                // entry's text to itemClick when tapped.
                spanUtils.setClickSpan(ContextCompat.getColor(tv.getContext(), R.color.color_red), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClick != null) {
                            itemClick.onTvClick(s);
                        }
                    }
                });
                // The separator is added only between entries, so the bubble does not end with a
                // blank line.
                if (i < split.length - 1) {
                    spanUtils.append("\r\n\n");
                }
            }
            // Nothing reaches the TextView bound through with(tv) until create() builds the
            // spannable.
            spanUtils.create();
        }
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, CommonAnswerEntity data, int position) {

    }

    public CommonItemBinder(TvItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_answer_layout;
    }

    /**
     * 点击回调
     */
    public interface TvItemClick {
        void onTvClick(String name);
    }

    public static class Differ extends DiffUtil.ItemCallback<CommonAnswerEntity> {

        @Override
        public boolean areItemsTheSame(@NonNull CommonAnswerEntity oldItem, @NonNull CommonAnswerEntity newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull CommonAnswerEntity oldItem, @NonNull CommonAnswerEntity newItem) {
            return oldItem.getContent().equals(newItem.getContent());
        }

    }
}
