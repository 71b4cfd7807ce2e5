/*
 * Constants for the media-permission request and the dialog that explains it. Android 13
 * (TIRAMISU) split storage reads into per-media permissions, so SD_PERMISSIONS is chosen once,
 * when the class loads, by SDK level.
 */
package com.melretia.onlinelibrary.chatmanager;

import android.Manifest;
import android.os.Build;

public class Chatcontants {
    /**
     * 从相册选择图片、视频所需的权限
     */
    public static final String[] SD_PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Title and body shown to the user before the permissions above are requested.
     */
    public static final String SD_PERMISSION_TITLE = "存储权限使用说明";
    public static final String SD_PERMISSION_CONTENT = "用于从相册选择图片或视频发送给客服";
}
