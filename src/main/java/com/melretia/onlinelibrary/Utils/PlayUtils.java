/*
 * Each getPlayTime call starts its own thread, so rows bound at the same time read their durations
 * in parallel. Every result returns through one Handler bound to the main looper. The retriever is
 * released in every case, and any failure, including a null path, reaches the callback as null.
 */
package com.melretia.onlinelibrary.Utils;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class PlayUtils {
    /**
     * Created at class load from the main looper, so posting reaches the main thread whichever
     * thread calls.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * 读取视频时长(毫秒)，在子线程读取，回到主线程回调；读取失败回调 null
     */
    public static void getPlayTime(String path, DurationCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String duration = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    // Paths starting with http go through the overload that takes request headers,
                    // here an empty map; anything else is opened as a local file path.
                    if (path.startsWith("http")) {
                        retriever.setDataSource(path, new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(path);
                    }
                    // The result is a decimal string of milliseconds, or null when the source
                    // carries no duration.
                    duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                } catch (Exception e) {
                    LogUtils.i("current duration fa:" + e.getMessage());
                } finally {
                    // Releasing in finally frees the retriever even after a failure; its own
                    // exceptions are ignored, so they cannot stop the callback from being posted.
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                // Copied into a final local so that the anonymous Runnable can capture it.
                final String result = duration;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.duration(result);
                    }
                });
            }
        }).start();
    }

    public interface DurationCallback {
        void duration(String duration);
    }
}
