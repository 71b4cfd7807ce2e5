/*
 * Glide loading presets for chat rows: thumbnails, video covers and round avatars.
 */
package com.melretia.onlinelibrary.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melretia.onlinelibrary.R;

public class GlideUtil {

    /**
     * 聊天图片缩略图
     */
    public static void loadThum(Context context, String url, ImageView imageView) {
        // sizeMultiplier(0.5f) decodes at half the target view's size, which uses less memory for
        // thumbnails at the cost of sharpness.
        Glide.with(context).load(url).sizeMultiplier(0.5f).centerCrop().into(imageView);
    }

    /**
     * 视频首帧
     */
    public static void loadVideo(Context context, String url, ImageView imageView) {
        // asBitmap with frame(0) decodes the frame at time 0, the first frame, as the cover image.
        Glide.with(context).asBitmap().load(url).frame(0).centerCrop().into(imageView);
    }

    /**
     * 圆形头像，无头像时显示默认头像
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        // The default head image shows while the avatar loads and again when the load fails.
        Glide.with(context).load(url).placeholder(R.mipmap.defalut_head).error(R.mipmap.defalut_head).circleCrop().into(imageView);
    }
}
