/*
 * Plays one video from a URL or URI string passed as an Intent extra, using the platform VideoView
 * with the standard MediaController for play, pause and seeking. The title bar's left action
 * closes the screen, and its right action does nothing.
 */
package com.melretia.onlinelibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.melretia.onlinelibrary.R;
import com.melretia.onlinelibrary.view.TitleBarChatView;

public class PlayVideoActivity extends BaseActivity {

    VideoView videoView;
    private TitleBarChatView mTitleBarChatView ;
    private String videoUrl ;

    public static void actionStart(Activity activity , String videoUrl ){

        Intent intent = new Intent(activity,PlayVideoActivity.class) ;

        intent.putExtra("videoUrl",videoUrl) ;

        activity.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    public void initView() {
        videoView = findViewById(R.id.videoView) ;
        mTitleBarChatView = findViewById(R.id.title_bar) ;

        // Only the left action does anything: it closes the player.
        mTitleBarChatView.setTitleBarClickListener(new TitleBarChatView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {


            }
        });



        videoUrl = getIntent().getStringExtra("videoUrl") ;

        // Uri.parse accepts any string, so a bad address fails only when the VideoView tries to
        // open it.
        Uri uri = Uri.parse(videoUrl);

        videoView = findViewById(R.id.videoView);

        //使用系统控制器
        MediaController controller = new MediaController(PlayVideoActivity.this);
        // Adds touch-revealed play, pause and seek controls anchored to the VideoView.
        videoView.setMediaController(controller);

        // start() can follow setVideoURI at once because VideoView waits until the media is
        // prepared before playback begins.
        videoView.setVideoURI(uri);
        //播放
        videoView.start();

        // 获取焦点
        videoView.requestFocus();

    }

    @Override
    public void initData() {

    }
}
