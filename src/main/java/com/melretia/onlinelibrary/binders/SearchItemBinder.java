/*
 * Renders search results as a numbered list of red clickable questions under a black prompt, and
 * forwards a tap on a question to TvItemClick.onTvClick with that question's text. Content that
 * contains "&" is split into several entries; otherwise the whole string becomes entry 1.
 * getLayoutId registers tv_humen_sub as a child-click view, and a tap on it calls onServer. Differ
 * matches results by id and redraws them when the content changes.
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
import com.melretia.onlinelibrary.Entities.SearchAnswerEntity;
import com.melretia.onlinelibrary.R;

import org.jetbrains.annotations.NotNull;

/**
 * 搜索结果
 */
public class SearchItemBinder extends QuickItemBinder<SearchAnswerEntity> {
    private TvItemClick itemClick;
    @Override
    public void convert(@NotNull BaseViewHolder helper, final SearchAnswerEntity data) {
        final String content = data.getContent();
        // Example: "A&B&C" takes this branch and gives "1.A", "2.B" and "3.C", while "A" goes to
        // the else branch and gives "1.A". Content that is exactly "&" splits to an empty array,
        // so only the prompt is shown.
        if (content.contains("&")) {
            final String[] split = content.split("&");
            TextView tv = helper.getView(R.id.tv_user_chat_content);
            SpanUtils spanUtils = SpanUtils.with(tv).append("如果以下没有您询问的问题，请点击人工服务：\r\n\n")
                    .setForegroundColor(ContextCompat.getColor(tv.getContext(), R.color.black));
            for (int i = 0; i < split.length; i++) {
                // Being final, s lets each listener capture its own entry instead of the loop
                // index.
                final String s = split[i];
                spanUtils.append((i + 1) + ".");
                // The colour applies to the number appended just before it; the click span below
                // styles the question text.
                spanUtils.setForegroundColor(ContextCompat.getColor(tv.getContext(), R.color.color_red));
                spanUtils.append(s);
                spanUtils.setClickSpan(ContextCompat.getColor(tv.getContext(), R.color.color_red), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClick != null) {
                            itemClick.onTvClick(s);
                        }
                    }
                });
                // Separator only between entries, so the last one ends the text with no trailing
                // blank lines.
                if (i < split.length - 1) {
                    spanUtils.append("\r\n\n");
                }
            }
            spanUtils.create();
        } else {
            // Single-entry path with the same prompt and numbering as the loop; empty content
            // still shows the prompt and a bare "1.".
            TextView tv = helper.getView(R.id.tv_user_chat_content);
            SpanUtils spanUtils = SpanUtils.with(tv).append("如果以下没有您询问的问题，请点击人工服务：\r\n\n")
                    .setForegroundColor(ContextCompat.getColor(tv.getContext(), R.color.black))
                    .append("1.").setForegroundColor(ContextCompat.getColor(tv.getContext(), R.color.color_red))
                    .append(content);
            // The click span attaches to the content segment just appended, and a tap passes the
            // whole content string.
            spanUtils.setClickSpan(ContextCompat.getColor(tv.getContext(), R.color.color_red), false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClick != null) {
                        itemClick.onTvClick(content);
                    }
                }
            });
            spanUtils.create();
        }
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, SearchAnswerEntity data, int position) {

    }

    @Override
    public void onChildClick(@NotNull BaseViewHolder helper, @NotNull View v, SearchAnswerEntity data, int position) {
        super.onChildClick(helper, v, data, position);
        // Only tv_humen_sub is registered, and this check keeps any other id from calling
        // onServer.
        if(v.getId() == R.id.tv_humen_sub){
          if (itemClick != null) {
              itemClick.onServer();
          }
        }
    }

    public SearchItemBinder(TvItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public int getLayoutId() {
        addChildClickViewIds(R.id.tv_humen_sub);
        return R.layout.search_answer_layout;
    }

    /**
     * onTvClick receives the tapped question's text; onServer carries no argument.
     */
    public interface TvItemClick {
        void onTvClick(String name);
        void onServer();
    }

    public static class Differ extends DiffUtil.ItemCallback<SearchAnswerEntity> {

        @Override
        public boolean areItemsTheSame(@NonNull SearchAnswerEntity oldItem, @NonNull SearchAnswerEntity newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull SearchAnswerEntity oldItem, @NonNull SearchAnswerEntity newItem) {
            return oldItem.getContent().equals(newItem.getContent());
        }

    }
}
