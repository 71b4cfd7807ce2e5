/*
 * Shows a video message as a frame loaded by GlideUtil.loadVideo and a duration label that is
 * filled in when PlayUtils.getPlayTime reports a duration. A tap opens PlayVideoActivity with the
 * video path, using the Activity given to the constructor. The avatar is set by user type: 2 sets
 * civ_customer_headline, and any other value sets civ_user_headline. Differ matches items by id
 * and redraws when the path changes.
 */
package com.melretia.onlinelibrary.binders;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melretia.onlinelibrary.Entities.ServerChatVideoEntity;
import com.melretia.onlinelibrary.R;
import com.melretia.onlinelibrary.Utils.PlayUtils;
import com.melretia.onlinelibrary.Utils.TimeUtils;
import com.melretia.onlinelibrary.activity.PlayVideoActivity;
import com.melretia.onlinelibrary.glide.GlideUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 客服回复视频
 */
public class ServerVideoItemBinder extends QuickItemBinder<ServerChatVideoEntity> {

    /**
     * Kept only to start PlayVideoActivity from onClick.
     */
    private Activity activity;

    @Override
    public void convert(@NotNull final BaseViewHolder helper, ServerChatVideoEntity data) {
        ImageView iv = helper.getView(R.id.iv_chat_content);
        GlideUtil.loadVideo(getContext(), data.getPath(), iv);
        // The duration arrives as a string through a callback that writes into this helper's
        // tv_video_time.
        PlayUtils.getPlayTime(data.getPath(), new PlayUtils.DurationCallback() {
            @Override
            public void duration(String duration) {
                // A null or empty duration leaves the label as it was.
                if (!TextUtils.isEmpty(duration)) {
                    // Integer.parseInt throws NumberFormatException unless the string is a plain
                    // integer; TimeUtils.stringForTime then formats the number in whatever unit
                    // PlayUtils reports.
                    int time = Integer.parseInt(duration);
                    helper.setText(R.id.tv_video_time, TimeUtils.stringForTime(time));
                }
            }
        });
        if (data.getUserType() == 2) { // 客服
            helper.setImageResource(R.id.civ_customer_headline, R.mipmap.server_head_icon);
        } else {
            helper.setImageResource(R.id.civ_user_headline, R.mipmap.defalut_head);
        }
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, ServerChatVideoEntity data, int position) {
        // Tapping anywhere on the row plays the video from its path.
        PlayVideoActivity.actionStart(activity, data.getPath());
    }

    public ServerVideoItemBinder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.server_send_video_layout;
    }

    public static class Differ extends DiffUtil.ItemCallback<ServerChatVideoEntity> {

        @Override
        public boolean areItemsTheSame(@NonNull ServerChatVideoEntity oldItem, @NonNull ServerChatVideoEntity newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull ServerChatVideoEntity oldItem, @NonNull ServerChatVideoEntity newItem) {
            return oldItem.getPath().equals(newItem.getPath());
        }

    }
}
