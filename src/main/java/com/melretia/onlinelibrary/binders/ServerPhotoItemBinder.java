/*
 * Shows an image message as a thumbnail that GlideUtil loads from the entity's path. A tap opens
 * PhotoPreviewForOnlineActivity with a one-photo list starting at index 0, using the Activity
 * passed to the constructor. The avatar is set by user type: 2 sets civ_customer_headline, and any
 * other value sets civ_user_headline. Differ matches items by id and redraws when the path
 * changes.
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
import com.melretia.onlinelibrary.Entities.ServerChatPhotoEntity;
import com.melretia.onlinelibrary.R;
import com.melretia.onlinelibrary.activity.PhotoPreviewForOnlineActivity;
import com.melretia.onlinelibrary.glide.GlideUtil;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 客服回复图片
 */
public class ServerPhotoItemBinder extends QuickItemBinder<ServerChatPhotoEntity> {

    /**
     * Held for the binder's lifetime and used only as the starting point for the preview screen.
     */
    private Activity activity;
    @Override
    public void convert(BaseViewHolder helper, ServerChatPhotoEntity data) {
        ImageView iv = helper.getView(R.id.iv_chat_content);
        GlideUtil.loadThum(getContext(), data.getPath(), iv);
        if (data.getUserType() == 2) { // 客服
            helper.setImageResource(R.id.civ_customer_headline, R.mipmap.server_head_icon);
        } else {
            helper.setImageResource(R.id.civ_user_headline, R.mipmap.defalut_head);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.server_send_photo_layout;
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, ServerChatPhotoEntity data, int position) {
        super.onClick(helper, view, data, position);
        // The list holds just this message's image, so the preview shows one photo only.
        ArrayList<PhotoEntity> photos = new ArrayList<>();
        photos.add(new PhotoEntity(data.getPath(),1));
        // Index 0 selects the single entry added above.
        PhotoPreviewForOnlineActivity.actionStart(activity, photos, 0);
    }

    public ServerPhotoItemBinder(Activity activity) {
        this.activity = activity;
    }

    public static class Differ extends DiffUtil.ItemCallback<ServerChatPhotoEntity> {

        @Override
        public boolean areItemsTheSame(@NonNull ServerChatPhotoEntity oldItem, @NonNull ServerChatPhotoEntity newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull ServerChatPhotoEntity oldItem, @NonNull ServerChatPhotoEntity newItem) {
            // Identity by id, content by path: a new path under the same id rebinds the row and
            // reloads the thumbnail.
            return oldItem.getPath().equals(newItem.getPath());
        }

    }
}
