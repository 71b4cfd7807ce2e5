/*
 * Binds a user's video message row. convert shows the first frame as a cover, requests the
 * duration in the background and fills tv_video_time when it arrives, and loads the sender's round
 * avatar. A tap opens the same path in PlayVideoActivity. Differ matches rows by id and by path.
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
import com.melretia.onlinelibrary.Entities.UserChatVideoEntity;
import com.melretia.onlinelibrary.R;
import com.melretia.onlinelibrary.Utils.PlayUtils;
import com.melretia.onlinelibrary.Utils.TimeUtils;
import com.melretia.onlinelibrary.activity.PlayVideoActivity;
import com.melretia.onlinelibrary.glide.GlideUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 用户发送的视频
 */
public class UserVideoItemBinder extends QuickItemBinder<UserChatVideoEntity> {

    private Activity activity;

    public UserVideoItemBinder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void convert(@NotNull final BaseViewHolder helper, UserChatVideoEntity data) {
        GlideUtil.loadVideo(getContext(), data.getPath(), helper.getView(R.id.iv_chat_content));
        // The duration is read on a worker thread and delivered on the main thread, so the time
        // text is set some time after the row is bound; every bind starts a new read.
        PlayUtils.getPlayTime(data.getPath(), new PlayUtils.DurationCallback() {
            @Override
            public void duration(String duration) {
                // A null or empty duration, from an unreadable source or one without metadata,
                // leaves the time text as it was.
                if (!TextUtils.isEmpty(duration)) {
                    // Example: "65000" parses to 65000 ms and is shown as 01:05.
                    helper.setText(R.id.tv_video_time, TimeUtils.stringForTime(Integer.parseInt(duration)));
                }
            }
        });
        GlideUtil.loadCircleImage(getContext(), data.getUsrAvartar(), helper.getView(R.id.civ_customer_headline));
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, UserChatVideoEntity data, int position) {
        // The tap goes straight to playback of the path whose first frame the cover shows.
        PlayVideoActivity.actionStart(activity, data.getPath());
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_send_video_layout;
    }

    public static class Differ extends DiffUtil.ItemCallback<UserChatVideoEntity> {

        @Override
        public boolean areItemsTheSame(@NonNull UserChatVideoEntity oldItem, @NonNull UserChatVideoEntity newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull UserChatVideoEntity oldItem, @NonNull UserChatVideoEntity newItem) {
            // Only the path is compared; a changed avatar alone does not redraw the row.
            return oldItem.getPath().equals(newItem.getPath());
        }

    }
}
