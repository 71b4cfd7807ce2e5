/*
 * Binds a user's photo message row and opens the photo full screen when tapped. convert loads a
 * half-size, centre-cropped thumbnail and the sender's round avatar through GlideUtil. onClick
 * wraps the single path in a one-item list and starts the preview at that item. Differ matches
 * rows by id and treats a row as changed only when its path differs.
 */
package com.melretia.onlinelibrary.binders;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melretia.onlinelibrary.Entities.PhotoEntity;
import com.melretia.onlinelibrary.Entities.UserChatPhotoEntity;
import com.melretia.onlinelibrary.R;
import com.melretia.onlinelibrary.activity.PhotoPreviewForOnlineActivity;
import com.melretia.onlinelibrary.glide.GlideUtil;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 用户发送的图片
 */
public class UserPhotoItemBinder extends QuickItemBinder<UserChatPhotoEntity> {

    /**
     * Needed to start the preview activity from a row tap.
     */
    private Activity activity;

    public UserPhotoItemBinder(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, UserChatPhotoEntity data) {
        GlideUtil.loadThum(getContext(), data.getPath(), helper.getView(R.id.iv_chat_content));
        GlideUtil.loadCircleImage(getContext(), data.getUsrAvartar(), helper.getView(R.id.civ_customer_headline));
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_send_photo_layout;
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, UserChatPhotoEntity data, int position) {
        super.onClick(helper, view, data, position);
        // The preview takes a list, so a single photo is wrapped in a new one-item list on every
        // tap.
        ArrayList<PhotoEntity> photos = new ArrayList<>();
        photos.add(new PhotoEntity(data.getPath(), 1));
        // Index 0 selects the only entry in the list built above.
        PhotoPreviewForOnlineActivity.actionStart(activity, photos, 0);
    }

    public static class Differ extends DiffUtil.ItemCallback<UserChatPhotoEntity> {

        @Override
        public boolean areItemsTheSame(@NonNull UserChatPhotoEntity oldItem, @NonNull UserChatPhotoEntity newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull UserChatPhotoEntity oldItem, @NonNull UserChatPhotoEntity newItem) {
            // The avatar is not compared, so a changed avatar alone does not redraw the row.
            return oldItem.getPath().equals(newItem.getPath());
        }

    }
}
