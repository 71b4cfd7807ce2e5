/*
 * Feeds a ViewPager one full-size ImageView per PhotoEntity. instantiateItem creates and attaches
 * the view and starts a Glide load of the photo's path, and destroyItem detaches that same view.
 * Because the attached view is also the page key, isViewFromObject compares by identity. The list
 * is held by reference and is not copied.
 */
package com.melretia.onlinelibrary;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.melretia.onlinelibrary.Entities.PhotoEntity;

import java.util.ArrayList;

/**
 * 图片预览: 每页一张图
 */
public class PhotoPagerAdapter extends PagerAdapter {
    private final Activity activity;
    private final ArrayList<PhotoEntity> photos;

    public PhotoPagerAdapter(Activity activity, ArrayList<PhotoEntity> photos) {
        this.activity = activity;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        // FIT_CENTER shows the whole photo scaled to fit the page, with bands on the sides if the
        // aspect ratios differ.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Glide.with(activity) ties the load to the activity's lifecycle, so pending loads stop
        // when the activity is destroyed.
        Glide.with(activity).load(photos.get(position).getPath()).into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
