/*
 * Decodes a base64 image string to a Bitmap, writes a Bitmap to a JPEG file, and asks the media
 * scanner to index a file so that it shows in the gallery. The three static methods are
 * independent, but saving an image from the web chains them: stringtoBitmap, then saveBitmap, then
 * scan on the returned path.
 */
package com.melretia.onlinelibrary.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;

/**
 * base64 图片解码、保存并通知相册
 */
public class ImageBase64 {

    /**
     * "data:image/png;base64,..." 或纯 base64 转 Bitmap，无法解码返回 null
     */
    public static Bitmap stringtoBitmap(String string) {
        try {
            // Everything after the first comma is the payload, so a data-URL prefix is dropped; a
            // string with no comma is decoded whole.
            String data = string.contains(",") ? string.substring(string.indexOf(',') + 1) : string;
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image. Malformed base64 or a
            // null input throws instead, and the catch turns that into null as well.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 保存为 jpg，成功返回路径，失败返回 null
     */
    public static String saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent directories are created first; if that fails, opening the stream below
        // throws and the method returns null.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is JPEG's highest setting. The format is always JPEG, whatever extension
            // path has.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.i("current save fa:" + e.getMessage());
            return null;
        }
    }

    public static void scan(Context context, File file) {
        // The null MIME types let the scanner infer the type, and the null callback means no
        // result is reported back.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
