/*
 * Holds one value, the video file URL, and exposes it through a single getter.
 */
package com.melretia.onlinelibrary.Entities;

/**
 * 上传视频后的地址 (api/customer/getVideoFileUrl)
 */
public class VideoFileEntity {
    private String videoFileUrl;

    public String getVideoFileUrl() {
        return videoFileUrl;
    }
}
