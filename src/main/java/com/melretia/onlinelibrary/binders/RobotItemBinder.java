/*
 * Binds chat rows for robot answers that could not resolve a question. convert writes the entity's
 * content into the text view, and a tap on the row's tv_humen_sub child calls the HumenServer
 * passed at construction. Differ tells the list which rows are the same item (same id) and whether
 * their text changed.
 */
package com.melretia.onlinelibrary.binders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melretia.onlinelibrary.Entities.RobotUnknowAnswerEntity;
import com.melretia.onlinelibrary.R;

import org.jetbrains.annotations.NotNull;

/**
 * 机器人无法回答，可转人工
 */
public class RobotItemBinder extends QuickItemBinder<RobotUnknowAnswerEntity> {
    private HumenServer humenServer;

    public RobotItemBinder(HumenServer humenServer) {
        this.humenServer = humenServer;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, RobotUnknowAnswerEntity data) {
        helper.setText(R.id.tv_user_chat_content, data.getContent());
    }

    @Override
    public void onChildClick(@NotNull BaseViewHolder helper, @NotNull View v, RobotUnknowAnswerEntity data, int position) {
        super.onChildClick(helper, v, data, position);
        // The click needs both the tv_humen_sub id and a non-null callback; any other registered
        // child click gets only the superclass handling.
        if (v.getId() == R.id.tv_humen_sub && humenServer != null) {
            humenServer.openHumenserver();
        }
    }

    @Override
    public int getLayoutId() {
        // Registering the id here, when the layout is requested, is what routes taps on
        // tv_humen_sub to onChildClick; a view that is never registered does not reach it.
        addChildClickViewIds(R.id.tv_humen_sub);
        return R.layout.search_answer_layout;
    }

    /**
     * 转人工回调
     */
    public interface HumenServer {
        void openHumenserver();
    }

    public static class Differ extends DiffUtil.ItemCallback<RobotUnknowAnswerEntity> {

        @Override
        public boolean areItemsTheSame(@NonNull RobotUnknowAnswerEntity oldItem, @NonNull RobotUnknowAnswerEntity newItem) {
            // The id alone decides whether two entries are the same row, so a row is moved or
            // updated in place rather than replaced.
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull RobotUnknowAnswerEntity oldItem, @NonNull RobotUnknowAnswerEntity newItem) {
            // Only the text is compared, so a row with the same id and the same text is not
            // redrawn.
            return oldItem.getContent().equals(newItem.getContent());
        }

    }
}
