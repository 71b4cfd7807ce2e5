/*
 * Renders a quick-reply bubble with the entity's content text and turns taps on its two child
 * views into calls on the AutoCallback given to the constructor. getLayoutId registers tv_humen
 * and tv_solve as child-click views, and onChildClick is called only for those. A tap on tv_humen
 * calls humenServer, and the other view calls resolved with the item's reply id. Differ lets a
 * diffing adapter match items by id and redraw them when the content text changes.
 */
package com.melretia.onlinelibrary.binders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melretia.onlinelibrary.Entities.AutoAnswerEntity;
import com.melretia.onlinelibrary.R;

import org.jetbrains.annotations.NotNull;

/**
 * 快捷回复
 */
public class AutoItemBinder extends QuickItemBinder<AutoAnswerEntity> {
    /**
     * May be null; both branches check it, so a binder built with null ignores every tap.
     */
    private AutoCallback autoCallback;
    @Override
    public void convert(@NotNull BaseViewHolder helper, AutoAnswerEntity data) {
        TextView tv = helper.getView(R.id.tv_user_chat_content);
        tv.setText(data.getContent());
    }

    @Override
    public void onChildClick(@NotNull BaseViewHolder helper, @NotNull View v, AutoAnswerEntity data, int position) {
        super.onChildClick(helper, v, data, position);
        // Only tv_humen and tv_solve are registered, so the else branch is reached by tv_solve.
        if (v.getId() == R.id.tv_humen) { // 人工服务
           if (autoCallback != null) {
               autoCallback.humenServer();
           }
        } else { // 已解决
            if (autoCallback != null) {
                // The reply id comes from the tapped row's own entity, not from the binder.
                autoCallback.resolved(data.getAppProblemReplyId());
            }
        }
    }

    public AutoItemBinder(AutoCallback autoCallback) {
        this.autoCallback = autoCallback;
    }

    @Override
    public int getLayoutId() {
        addChildClickViewIds(R.id.tv_humen);
        addChildClickViewIds(R.id.tv_solve);
        return R.layout.auto_answer_layout;
    }

    /**
     * 人工，已解决回调
     */
    public interface AutoCallback {
        void humenServer();
        void resolved(String appProblemReplyId);
    }

    public static class Differ extends DiffUtil.ItemCallback<AutoAnswerEntity> {

        @Override
        public boolean areItemsTheSame(@NonNull AutoAnswerEntity oldItem, @NonNull AutoAnswerEntity newItem) {
            // Items with the same id are treated as one row; areContentsTheSame then decides
            // whether that row is bound again.
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull AutoAnswerEntity oldItem, @NonNull AutoAnswerEntity newItem) {
            return oldItem.getContent().equals(newItem.getContent());
        }

    }
}
