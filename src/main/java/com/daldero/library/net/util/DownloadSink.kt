/*
 * Tells RxHttp where to write a download. On Android 10 and later it targets a MediaStore
 * Downloads entry named filename under relativePath; on older versions it uses a plain file Uri
 * under the external storage root. insert reuses a matching entry or creates one, while query only
 * looks an entry up.
 */
package com.daldero.library.net.util

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import okhttp3.Response
import rxhttp.wrapper.callback.UriFactory
import rxhttp.wrapper.utils.query
import java.io.File

/**
 * 描述：下载至系统目录的自定义存储
 */
class DownloadSink @JvmOverloads constructor(
    context: Context,
    private val filename: String,
    private val relativePath: String = Environment.DIRECTORY_DOWNLOADS
) : UriFactory(context) {

    /**
     * Valid only from Android 10, so both methods read it only inside an SDK_INT >= Q branch.
     */
    @get:RequiresApi(Build.VERSION_CODES.Q)
    val downloadsUri: Uri
        get() = MediaStore.Downloads.EXTERNAL_CONTENT_URI

    override fun insert(response: Response): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //先 query 查询是否已有同名文件，没有再插入
            downloadsUri.query(context, filename, relativePath)
                ?: run {
                    val contentValues = ContentValues()
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                    // If the body or its content type is null, toString() stores the string "null"
                    // as the MIME type.
                    contentValues.put(
                        MediaStore.MediaColumns.MIME_TYPE,
                        response.body?.contentType().toString()
                    )
                    context.contentResolver.insert(downloadsUri, contentValues)
                        ?: throw NullPointerException("Uri insert failed. Try changing filename")
                }
        } else {
            // Example: relativePath "Download" and filename "a.apk" give <external storage
            // root>/Download/a.apk.
            Uri.fromFile(
                File(Environment.getExternalStorageDirectory().toString() + "/" + relativePath + "/" + filename)
            )
        }
    }

    override fun query(): Uri? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Returns null when no entry matches; the pre-Q branch below always returns a Uri,
            // whether or not the file exists.
            downloadsUri.query(context, filename, relativePath)
        } else {
            Uri.fromFile(
                File(Environment.getExternalStorageDirectory().toString() + "/" + relativePath + "/" + filename)
            )
        }
    }
}
