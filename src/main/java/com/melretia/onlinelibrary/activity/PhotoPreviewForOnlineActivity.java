/*
 * Full-screen pager over a list of PhotoEntity items, passed as a parcelable list extra with a
 * start index. initView reads both, attaches a PhotoPagerAdapter to the pager and moves to the
 * start index. onPageSelected then keeps the 1-based counter in the bottom bar in step with the
 * page the user swipes to. initData writes the total count and hides the bottom bar when there is
 * at most one photo. The back icon closes the screen.
 */
package com.melretia.onlinelibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.melretia.onlinelibrary.Entities.PhotoEntity;
import com.melretia.onlinelibrary.PhotoPagerAdapter;
import com.melretia.onlinelibrary.R;
import com.melretia.onlinelibrary.Utils.LogUtils;
import com.melretia.onlinelibrary.view.HackyForOnlineViewPager;

import java.util.ArrayList;

public class PhotoPreviewForOnlineActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    HackyForOnlineViewPager viewPager;
    TextView tvPosition;
    TextView tvSum;
    TextView symbol;
    ImageView ivBack ;
    // 底部显示索引和当前索引的容器
    RelativeLayout layoutBottom;

    /**
     * initView replaces this list with the one read from the Intent.
     */
    private ArrayList<PhotoEntity> photos = new ArrayList<>();

    /**
     * position is a 0-based index into photos and becomes the pager's first page.
     */
    public static void actionStart(Activity activity , ArrayList<PhotoEntity> photos , int position){

        Intent intent = new Intent(activity , PhotoPreviewForOnlineActivity.class) ;

        intent.putParcelableArrayListExtra("obj",photos) ;
        intent.putExtra("position",position) ;

        activity.startActivity(intent);

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_for_online_lib ;
    }

    @Override
    public void initView() {

        // Sets up the status bar: layout fits the system windows, the bar takes the color resource
        // color_00, and its icons are dark.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.color_00).statusBarDarkFont(true).init();

        tvSum = findViewById(R.id.sum_pager);
        symbol = findViewById(R.id.symbol);

        viewPager = findViewById(R.id.viewpager);
        tvPosition = findViewById(R.id.position_pager);

        layoutBottom = findViewById(R.id.layout_bottom);
        ivBack = findViewById(R.id.iv_back) ;
        ivBack.setOnClickListener(v -> onViewClicked());


        photos = getIntent().getParcelableArrayListExtra("obj") ;
        int position = getIntent().getIntExtra("position",0) ;

        LogUtils.i("current photos:"+photos.size() + " position:"+position);

        PhotoPagerAdapter adapter = new PhotoPagerAdapter(this ,photos);

        viewPager.setAdapter(adapter);

        // The listener is registered before setCurrentItem, so the jump to the start page goes
        // through this activity's page callbacks.
        viewPager.addOnPageChangeListener(this);

        viewPager.setCurrentItem(position);

    }

    @Override
    public void initData() {

        if (tvSum != null) {
            tvSum.setText(String.valueOf(photos.size()));
        }
        // The counter is only useful with more than one page; for example, lists of 0 or 1 photos
        // hide the bar.
        if (photos != null && photos.size() > 1) {

        } else {
            layoutBottom.setVisibility(View.GONE);
        }

    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position) {

        // Pager positions are 0-based, so index 2 is shown as 3 next to the total.
        tvPosition.setText(String.valueOf(position + 1));

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void onViewClicked(){
        finish();
    }
}
