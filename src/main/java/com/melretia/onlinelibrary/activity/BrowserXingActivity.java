/*
 * In-app browser started with a URL and an optional title through actionStart. initView configures
 * the WebView, loads the URL, and wires listeners that share the mIsDownload flag: non-http links
 * are handed to other apps, downloads are handed to an external browsable handler, and a
 * JavaScript bridge named android returns base64 images that are saved under DCIM. Back navigation
 * walks the WebView history before finishing, and onPause and onResume reach the WebView through
 * reflection while isOnPause records whether a resume is owed.
 */
package com.melretia.onlinelibrary.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.melretia.onlinelibrary.JSInterface;
import com.melretia.onlinelibrary.R;
import com.melretia.onlinelibrary.Utils.ImageBase64;
import com.melretia.onlinelibrary.Utils.StringUtils;
import com.melretia.onlinelibrary.chatmanager.ChatManager;
import com.melretia.onlinelibrary.view.TitleBarChatView;

import java.io.File;

/**
 * desc: 浏览器
 */
public class BrowserXingActivity extends BaseActivity implements TitleBarChatView.TitleBarClickListener {
    private WebView mWebView;
    private TitleBarChatView titleBarChatView;
    /**
     * 地址
     */
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    private String customTitle;


    private String linkUrl;
    /**
     * Set only after the reflective pause call succeeds, so onResume resumes the WebView only when
     * it was actually paused.
     */
    private boolean isOnPause; //WebView是否处于pause的标志

    /**
     * 控制是否下载
     */
    private boolean mIsDownload = true;

    /**
     * A null or empty title lets the page's own title fill the bar once it loads, as handled in
     * onReceivedTitle.
     */
    public static void actionStart(Activity context, String url, String title) {
        Intent intent = new Intent(context, BrowserXingActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser_xing;
    }

    @Override
    public void initData() {

    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void initView() {
        titleBarChatView = findViewById(R.id.title_bar);
        mWebView = findViewById(R.id.mWebView);
        linkUrl = getIntent().getStringExtra(EXTRA_URL);
        customTitle = getIntent().getStringExtra(EXTRA_TITLE);
        titleBarChatView.setTitle(customTitle);
        titleBarChatView.setTitleBarClickListener(this);
        //设置WebView编码
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        //设置WebView支持插件：1.JavaScript启用。2.支持设置屏幕缩放。3.适应分辨率。4.开启DOM storage API功能，即开启本地缓存
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);  //内置缩放控件不可见
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);  //视频自动播放
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);  //允许https页面加载http内容

        //WebView透明背景
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        //监听WebView加载页面回调方法
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Schemes starting with http, including https, stay in this WebView by returning
                // false; any other scheme, for example mailto:, is offered to other apps and
                // always reported as handled, even when no app accepts it.
                if (url.startsWith("http")) {
                    return false;
                } else {
                    //其他协议需要跳转
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        // Clearing mIsDownload makes the next onDownloadStart skip opening its
                        // URL; that callback restores the flag afterwards.
                        mIsDownload = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        //没有应用可以处理这个URL
                    }
                    return true;
                }
            }
        });
        //监听WebChromeClient回调方法，获取当前页面标题
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A custom title always wins, so the page title is shown only when EXTRA_TITLE was
                // null or empty.
                if (StringUtils.isNotEmpty(customTitle)) {
                    titleBarChatView.setTitle(customTitle);
                } else {
                    titleBarChatView.setTitle(title);
                }
            }
        });


        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The download URL is opened in whichever app handles browsable links, and the
                // flag is reset to true either way, so at most one download right after a scheme
                // hand-off is skipped.
                if (mIsDownload) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(uri);
                    startActivity(intent);
                }
                mIsDownload = true;
            }
        });

        mWebView.loadUrl(linkUrl);
        // The bridge is visible to page scripts as window.android; its image callback passes the
        // base64 text to saveToDCIM.
        mWebView.addJavascriptInterface(new JSInterface(new JSInterface.SaveCallback() {
            @Override
            public void onImageBack(String imgStr) {
                saveToDCIM(imgStr);
            }
        }), "android");

    }

    @Override
    public void leftClick() {
        onBackPressed();
    }

    @Override
    public void rightClick() {

    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when the WebView has no earlier page left to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Clients are detached first so no page callback reaches this activity while the WebView
        // is taken down; destroy runs before super.onDestroy.
        mWebView.setWebChromeClient(null);
        mWebView.setWebViewClient(null);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.setVisibility(View.GONE);
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.clearCache(true);
        mWebView.reload();
        mWebView.removeAllViews();
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (null != mWebView) {
                // The public WebView onPause method is looked up by name; any lookup or call
                // failure is printed and leaves isOnPause unchanged.
                mWebView.getClass().getMethod("onPause").invoke(mWebView, (Object[]) null);
                isOnPause = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Resume runs only after a recorded pause, and isOnPause is cleared even when mWebView
            // is null.
            if (isOnPause) {
                if (null != mWebView) {
                    mWebView.getClass().getMethod("onResume").invoke(mWebView, (Object[]) null);
                }
                isOnPause = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveToDCIM(String base64) {
        // The file name is zing_ followed by the current time in milliseconds and .jpg, under the
        // DCIM folder of external storage.
        String path =
                Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +
                        Environment.DIRECTORY_DCIM +
                        File.separator + "zing_" + System.currentTimeMillis() + ".jpg";
        Bitmap bitmap = ImageBase64.stringtoBitmap(base64);
        // A null bitmap means the base64 text could not be decoded and an empty savePath means
        // writing failed; only a written file is passed to ImageBase64.scan and gets the success
        // toast.
        if (bitmap != null) {
            String savePath = ImageBase64.saveBitmap(bitmap, path);
            if (!TextUtils.isEmpty(savePath)) {
                ImageBase64.scan(ChatManager.getInstance().getChatContext(), new File(savePath));
                ToastUtils.showShort("保存成功，请到相册查看");
            } else {
                ToastUtils.showShort("保存失败");
            }
        } else {
            ToastUtils.showShort("保存失败" + bitmap);
        }
    }
    private void checkPermiss(String base64) {
        if (ContextCompat.checkSelfPermission(ChatManager.getInstance().getChatContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 16);
        } else {
            saveToDCIM(base64);
        }
    }
}
