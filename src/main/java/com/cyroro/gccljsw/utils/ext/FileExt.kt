/*
 * File, Uri and Bitmap helpers for checking file types, decoding images, publishing images and
 * videos to the shared media store, sharing through FileProvider chooser intents, and resolving
 * names, paths and sizes from content URIs. Image saving runs in three steps: insertMediaImage
 * creates the media row (pending on API 29 and later, with a collision-free name before that), the
 * caller writes bytes to the returned Uri, and finishPending clears the pending flag or records
 * size and broadcasts a scan. Videos choose a direct DCIM copy or a MediaStore insert by device
 * and target SDK. Sharing helpers rely on a provider with authority packageName + ".fileProvider",
 * and temporary share files live in a fixed file under tempCacheFolder.
 */
package com.cyroro.gccljsw.utils.ext

import android.app.Activity
import android.app.Application
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.core.net.toUri

import app.mime.MimeTypes

import com.cyroro.gccljsw.StringDecoder

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Files
import java.util.Locale
import java.util.zip.ZipException
import java.util.zip.ZipFile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

val defaultText: String = StringDecoder.decode("", "")

val picturesDirectory: String
    get() = Environment.DIRECTORY_PICTURES

/**
 * Missing or unreadable files return false before any lookup. Otherwise a match on either the
 * lowercase extension or its MIME type counts, and both lists are rebuilt on each call.
 */
fun File.isArchiveFile(): Boolean {
    if (!exists() || !canRead()) return false

    val extension = this.extension.lowercase()
    val mimeType = MimeTypes.getMimeType(extension)

    val archiveExtensions = listOf(
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", "")
    )

    val archiveMimeTypes = listOf(
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", "")
    )

    // A null MIME type never matches the list, so the extension alone decides in that case.
    return extension in archiveExtensions || mimeType in archiveMimeTypes
}

fun File.isValidImage(): Boolean {
    return try {
        if (!exists() || !canRead()) {
            return false
        }

        val options = BitmapFactory.Options().apply {
            // Only the image header is parsed and no pixels are allocated. When decoding fails,
            // outWidth and outHeight stay at -1 and the check below returns false.
            inJustDecodeBounds = true
        }

        BitmapFactory.decodeFile(absolutePath, options)

        options.outWidth > 0 && options.outHeight > 0
    } catch (e: Exception) {
        false
    }
}

fun File.isValidZipFile(): Boolean {
    return try {
        if (!exists() || !canRead()) return false
        // Success depends only on ZipFile opening the archive without throwing. The
        // hasMoreElements result is discarded, so an archive with no entries still returns true.
        ZipFile(this).use { zip -> zip.entries().hasMoreElements() }
        true
    } catch (e: ZipException) {
        false
    } catch (e: Exception) {
        false
    }
}

/**
 * Runs on the IO dispatcher and returns null on any exception or when the stream can't be opened.
 */
suspend fun Uri.loadBitmap(context: Context): Bitmap? = withContext(Dispatchers.IO) {
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val source = ImageDecoder.createSource(context.contentResolver, this@loadBitmap)
            // Software allocation with a mutable result gives a bitmap whose pixels can be read
            // and changed; a hardware bitmap would allow neither.
            ImageDecoder.decodeBitmap(source) { decoder, _, _ ->
                decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
                decoder.setMutableRequired(true)
            }
        } else {
            @Suppress("DEPRECATION")
            context.contentResolver.openInputStream(this@loadBitmap)?.use {
                BitmapFactory.decodeStream(it)
            }
        }
    } catch (e: Exception) {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        null
    }
}

/**
 * On API 29 and later, the bytes are copied into the Images collection under parentDir/childDir
 * and the source file is left in place. Before that, the file is renamed into the public
 * parentDir, and childDir is not used.
 */
fun File.moveToPublicDir(
    context: Context,
    parentDir: String,
    childDir: String
): Uri? {
    val mimeType = MimeTypes.getMimeType(extension)
    val values = ContentValues().apply {
        // These values are only filled on API 29 and later, because only the MediaStore path uses
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(StringDecoder.decode("", ""), this@moveToPublicDir.name)
            put(StringDecoder.decode("", ""), mimeType)
            put(StringDecoder.decode("", ""), this@moveToPublicDir.name)
            put(StringDecoder.decode("", ""), "$parentDir${File.separator}$childDir")
        }
    }

    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            inputStream().use { inputStream ->
                val uri = context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                )
                // Returns null if the insert or openOutputStream gives null. In that case no bytes
                // are copied, but a row already inserted stays.
                uri?.let {
                    context.contentResolver.openOutputStream(it)?.use { outputStream ->
                        inputStream.copyTo(outputStream)
                        uri
                    }
                }
            }
        } else {
            val destPath = "${
                Environment.getExternalStoragePublicDirectory(parentDir)
            }${File.separator}${name}"
            // renameTo returns false when the destination is on another filesystem or can't be
            // written, which yields null.
            if (renameTo(File(destPath))) {
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(destPath),
                    arrayOf(mimeType),
                    null
                )
                // Fails with IllegalArgumentException when the provider's paths don't cover the
                // destination; the catch below turns that into null.
                FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.fileProvider",
                    File(destPath)
                )
            } else null
        }
    } catch (e: Exception) {
        StringDecoder.decode("", "")
        null
    }
}

fun List<File>.moveToPublicDir(
    context: Context,
    parentDir: String,
    childDir: String
): List<Uri?> {
    // Result order matches the input, with null for each file that failed.
    return map { file ->
        file.moveToPublicDir(context, parentDir, childDir)
    }
}

/**
 * Same steps as moveToPublicDir, but reports only success or failure. The returns inside use are
 * non-local, and use still closes both streams before returning.
 */
fun File.moveToPublicDirWithStatus(
    context: Context,
    parentDir: String,
    childDir: String
): Boolean {
    val mimeType = MimeTypes.getMimeType(extension)
    val values = ContentValues().apply {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(StringDecoder.decode("", ""), this@moveToPublicDirWithStatus.name)
            put(StringDecoder.decode("", ""), mimeType)
            put(StringDecoder.decode("", ""), this@moveToPublicDirWithStatus.name)
            put(StringDecoder.decode("", ""), "$parentDir${File.separator}$childDir")
        }
    }

    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            inputStream().use { inputStream ->
                val uri = context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                ) ?: return false

                context.contentResolver.openOutputStream(uri)?.use { outputStream ->
                    inputStream.copyTo(outputStream)
                    return true
                } ?: return false
            }
        } else {
            val destPath = "${
                Environment.getExternalStoragePublicDirectory(parentDir)
            }${File.separator}${name}"
            if (renameTo(File(destPath))) {
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf(destPath),
                    arrayOf(mimeType),
                    null
                )
                true
            } else false
        }
    } catch (e: Exception) {
        StringDecoder.decode("", "")
        false
    }
}

fun Context.openFile(path: String) {
    try {
        val file = File(path)

        // 检查文件是否存在
        if (!file.exists()) {
            // Each early exit shows a short toast instead of throwing.
            Toast.makeText(this, "File not found: ${file.name}", Toast.LENGTH_SHORT).show()
            return
        }

        // 检查是否可以读取文件
        if (!file.canRead()) {
            Toast.makeText(this, "Cannot read file: ${file.name}", Toast.LENGTH_SHORT).show()
            return
        }

        val fileExtension = file.extension.lowercase()
        // A MIME type that can't be found falls back to a fixed value, so setDataAndType never
        // gets null here.
        val mimeType = MimeTypes.getMimeType(fileExtension) ?: StringDecoder.decode("", "")

        // 创建文件URI
        val fileUri = FileProvider.getUriForFile(
            this,
            "${packageName}.fileProvider",
            file
        )

        // 创建Intent
        val intent = Intent(StringDecoder.decode("", "")).apply {
            setDataAndType(fileUri, mimeType)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // NEW_TASK lets a non-Activity context start the viewer; the read grant lets it open
            // the provider Uri.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // 检查是否有应用可以处理这个Intent
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            Toast.makeText(this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show()
        }
    } catch (e: Exception) {
        // Any failure, such as a path outside the provider's configured roots, ends in a toast
        // with the exception message.
        Toast.makeText(this, "Error opening file: ${e.message}", Toast.LENGTH_SHORT).show()
    }
}

/**
 * Only FileNotFoundException becomes null; other exceptions from the resolver still reach the
 * caller.
 */
fun Uri.outputStream(localResolver: ContentResolver): OutputStream? {
    try {
        return localResolver.openOutputStream(this)
    } catch (e: FileNotFoundException) {
        return null
    }
}

@Suppress("deprecation")
fun ContentResolver.queryMediaImage28(imagePath: String): Uri? {
    // Always null on API 29 and later, so callers there never see a match.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return null
    val file = File(imagePath)
    // A readable file already on disk returns its file Uri without querying the media store. This
    // is how insertMediaImage also detects names taken on disk.
    if (file.canRead() && file.exists()) return file.toUri()
    query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        arrayOf(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        ),
        StringDecoder.decode("", ""),
        arrayOf(imagePath),
        null
    )?.use {
        // Only the first matching row is used, and its id is appended to the Images content Uri.
        if (it.moveToNext()) {
            val mediaUri = ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                it.getLong(it.getColumnIndexOrThrow(StringDecoder.decode("", "")))
            )
            return mediaUri
        }
    }
    return null
}

val Int.BYTE: Int
    get() = this

/**
 * Decimal factors only: 1.KB = 1000, 1.MB = 1,000,000 and 1.GB = 1,000,000,000. Int overflow
 * starts at 3.GB, which wraps to a negative value.
 */
val Int.KB: Int
    get() = BYTE * 1e3.toInt()

/**
 * Binary mode multiplies by 1024 at each step, so 1.toGB(true) = 1,073,741,824, while 2.toGB(true)
 * overflows Int to Int.MIN_VALUE.
 */
fun Int.toKB(binary: Boolean): Int {
    return this * if (binary) 1024 else 1000
}

val Int.MB: Int
    get() = KB * 1e3.toInt()

fun Int.toMB(binary: Boolean): Int {
    return toKB(binary) * if (binary) 1024 else 1000
}

val Int.GB: Int
    get() = MB * 1e3.toInt()

fun Int.toGB(binary: Boolean): Int {
    return toMB(binary) * if (binary) 1024 else 1000
}

fun deleteOnActivityDestroy(
    context: Context,
    file: File
) {
    (context as? Application)?.run {
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityDestroyed(activity: Activity) {
                // Any destroyed activity whose intent action equals one of the two strings
                // triggers the delete. The listener then unregisters itself, so it fires at most
                // once.
                if (activity.intent?.action == StringDecoder.decode("", "")
                    || activity.intent?.action == StringDecoder.decode("", "")) {
                    if (file.exists()) file.delete()
                    unregisterActivityLifecycleCallbacks(this)
                }
            }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
        })
    }
}

val Context.tempCacheFolder: File
    get() = File(baseFolder, StringDecoder.decode("", "")).also { it.createOrExistsDir() }

val Context.baseFolder: File
    get() = (getExternalFilesDir(null) ?: filesDir)

/**
 * Matches the suffix without regard to case. WEBP_LOSSLESS is used on API 30 and later and the
 * older WEBP constant before that; anything unrecognised becomes PNG.
 */
fun String.getBitmapFormat(): Bitmap.CompressFormat = when {
    endsWith(StringDecoder.decode("", ""), true) -> Bitmap.CompressFormat.PNG
    endsWith(StringDecoder.decode("", ""), true) ||
            endsWith(StringDecoder.decode("", ""), true) -> Bitmap.CompressFormat.JPEG
    endsWith(StringDecoder.decode("", ""), true) ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSLESS
        else Bitmap.CompressFormat.WEBP
    else -> Bitmap.CompressFormat.PNG
}

fun Context.saveBitmapToCache(bitmap: Bitmap): File {
    val directory = tempCacheFolder
    // The file name is fixed, so each call overwrites the previous cached image. The quality value
    // 100 below has no effect for PNG.
    val file = File(directory, StringDecoder.decode("", ""))
    file.outputStream().use { output ->
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
    }
    return file
}

private fun insertMediaImage(
    resolver: ContentResolver,
    fileName: String,
    relativePath: String?,
    outputFileTaker: FileHolder? = null
) = ContentValues().run {
    // The MIME type comes from the file name's suffix; when it is unknown, no MIME column is
    // written.
    val mimeType = getMimeType(fileName)
    if (mimeType != null) {
        put(StringDecoder.decode("", ""), mimeType)
    }
    val timestamp = System.currentTimeMillis() / 1000
    put(StringDecoder.decode("", ""), timestamp)
    put(StringDecoder.decode("", ""), timestamp)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val relativeLocation = if (relativePath == null) picturesDirectory
        else "$picturesDirectory/$relativePath"
        put(StringDecoder.decode("", ""), fileName)
        put(StringDecoder.decode("", ""), relativeLocation)
        // On API 29 and later, the row is inserted as pending, so it stays hidden until
        // finishPending clears the flag after writing.
        put(StringDecoder.decode("", ""), 1)
        resolver.insert(MediaStore.Images.Media.getContentUri(StringDecoder.decode("", "")), this)
    } else {
        var parentFile = Environment.getExternalStoragePublicDirectory(picturesDirectory)
        if (relativePath != null) {
            parentFile = File(parentFile, relativePath)
        }
        // If the public folder can't be created, no row is inserted and null is returned.
        if (parentFile.exists() || parentFile.mkdirs()) {
            var file = File(parentFile, fileName)
            val namePart = file.nameWithoutExtension
            val extension = file.extension
            var path = file.absolutePath
            var existingUri: Uri? = resolver.queryMediaImage28(path)
            // 文件名已存在时依次追加序号
            var suffix = 1
            // Appends an increasing number until no file or media row exists for the path, e.g.
            // a.jpg, then a(1).jpg, then a(2).jpg.
            while (existingUri != null) {
                val newFileName = "$namePart($suffix).$extension"
                suffix++
                file = File(parentFile, newFileName)
                path = file.absolutePath
                existingUri = resolver.queryMediaImage28(path)
            }
            put(StringDecoder.decode("", ""), file.name)
            put(StringDecoder.decode("", ""), file.absolutePath)
            // Hands the chosen file to the caller so that finishPending can record its size after
            // writing.
            outputFileTaker?.file = file
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this)
        } else {
            StringDecoder.decode("", "")
            null
        }
    }
}

/**
 * The parameter receives a whole file name; only its suffix is compared, ignoring case.
 */
private fun getMimeType(extension: String): String? {
    return when {
        extension.endsWith(StringDecoder.decode("", ""), true) -> StringDecoder.decode("", "")
        extension.endsWith(StringDecoder.decode("", ""), true) ||
                extension.endsWith(StringDecoder.decode("", ""), true) -> StringDecoder.decode("", "")
        extension.endsWith(StringDecoder.decode("", ""), true) -> StringDecoder.decode("", "")
        extension.endsWith(StringDecoder.decode("", ""), true) -> StringDecoder.decode("", "")
        else -> null
    }
}

/**
 * Must run after the bytes are written. Before API 29 it stores the final file size and broadcasts
 * a scan request for the Uri; from API 29 it only clears the pending flag.
 */
private fun finishPending(
    uri: Uri,
    context: Context,
    resolver: ContentResolver,
    outputFile: File? = null
) {
    ContentValues().apply {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (outputFile != null) {
                put(StringDecoder.decode("", ""), outputFile.length())
            }
            resolver.update(uri, this, null, null)
            context.sendBroadcast(Intent(StringDecoder.decode("", ""), uri))
        } else {
            put(StringDecoder.decode("", ""), 0)
            resolver.update(uri, this, null, null)
        }
    }
}


fun Bitmap.saveToAlbum(
    context: Context,
    fileName: String,
    relativePath: String? = null,
    quality: Int = 100
): Uri? {
    val localResolver = context.contentResolver
    val outputFileTaker = FileHolder()
    // A null Uri means no row exists, so nothing is written and null is returned.
    val uri = insertMediaImage(localResolver, fileName, relativePath, outputFileTaker) ?: run {
        StringDecoder.decode("", "")
        return null
    }
    // If the output stream can't be opened, the Uri is still returned but finishPending is not
    // called.
    uri.outputStream(localResolver)?.use { stream ->
        compress(fileName.getBitmapFormat(), quality, stream)
        finishPending(uri, context, localResolver, outputFileTaker.file)
    }
    return uri
}

@Throws(IOException::class)
fun InputStream.saveToAlbum(
    context: Context,
    fileName: String,
    relativePath: String?
): Uri? {
    val localResolver = context.contentResolver
    val outputFileTaker = FileHolder()
    val uri = insertMediaImage(localResolver, fileName, relativePath, outputFileTaker) ?: run {
        StringDecoder.decode("", "")
        return null
    }
    // The receiver stream is closed by use only when an output stream was opened.
    uri.outputStream(localResolver)?.use { stream ->
        this.use { cacheStream ->
            cacheStream.copyTo(stream)
            finishPending(uri, context, localResolver, outputFileTaker.file)
        }
    }
    return uri
}

private fun createVideoContentValues(
    context: Context,
    tempFile: File,
    currentTime: Long
): ContentValues {
    return ContentValues().apply {
        // 基础媒体信息
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The relative path DCIM/<package name> is set only on API 29 and later, where
            // MediaStore places the file itself.
            put(StringDecoder.decode("", ""),
                Environment.DIRECTORY_DCIM + File.separator + context.packageName)
        }
        put(StringDecoder.decode("", ""), tempFile.name)
        put(StringDecoder.decode("", ""), tempFile.name)
        put(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        // 时间信息
        put(StringDecoder.decode("", ""), currentTime)
        put(StringDecoder.decode("", ""), currentTime)
        put(StringDecoder.decode("", ""), currentTime)
        // 媒体信息
        put(StringDecoder.decode("", ""), tempFile.length())
    }
}

@Throws(IOException::class)
private fun copyFileToMediaUri(
    context: Context,
    contentResolver: ContentResolver,
    tempFile: File,
    uri: Uri?,
    deleteSource: Boolean
) {
    // Copies only when both the device and the target SDK are 29 or higher. A null Uri skips the
    // copy and also the source deletion.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        if (context.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.Q) {
            uri?.let {
                contentResolver.openOutputStream(it)?.use { out ->
                    Files.copy(tempFile.toPath(), out)
                }
                // The source is deleted whenever the Uri is non-null, after the copy attempt.
                if (deleteSource && tempFile.exists()) tempFile.delete()
            }
        }
    }
}

/**
 * [saveVideoToAlbum] 主函数（根据API等级与目标版本选择执行路径）
 */
fun saveVideoToAlbum(
    context: Context,
    videoFile: String,
    deleteSource: Boolean = true
): Boolean = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
    context.applicationInfo.targetSdkVersion < Build.VERSION_CODES.Q) {
    // The legacy path runs when either the device or the app's target SDK is below 29; the scoped
    // path needs both at 29 or above.
    saveVideoLegacy(context, videoFile, deleteSource)
} else {
    saveVideoScoped(context, videoFile, deleteSource)
}

/**
 * [saveVideoLegacy] Android 10 以下版本实现
 */
private fun saveVideoLegacy(context: Context, videoFile: String, deleteSource: Boolean): Boolean {
    val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
    val tempFile = File(videoFile)
    val file = File(dir, "${context.packageName}${File.separator}${tempFile.name}")
    try {
        tempFile.inputStream().use { input ->
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { output ->
                BufferedOutputStream(output).use {
                    input.copyTo(it)
                }
            }
        }
        if (deleteSource && tempFile.exists()) tempFile.delete()
        // Returns true once the scan is requested and does not wait for it. The callback does
        // nothing with the Uri.
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath),
            arrayOf(StringDecoder.decode("", ""))) { _, uri ->
                uri?.toString()
            }
        return true
    } catch (e: Exception) {
        StringDecoder.decode("", "")
        return false
    }
}

/**
 * [saveVideoScoped] Android 10及以上版本实现
 */
private fun saveVideoScoped(context: Context, videoFile: String, deleteSource: Boolean): Boolean {
    return try {
        val contentResolver = context.contentResolver
        val tempFile = File(videoFile)
        val currentTime = System.currentTimeMillis()
        // 构造视频元数据
        val videoValues = createVideoContentValues(context, tempFile, currentTime)
        // 插入媒体库获取Uri
        val uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoValues)
        // 文件IO操作（Java NIO拷贝）
        copyFileToMediaUri(context, contentResolver, tempFile, uri, deleteSource)
        // 更新媒体状态
        videoValues.clear()
        // Clears the values first so that only the status column is sent in the update.
        videoValues.put(StringDecoder.decode("", ""), 0)
        contentResolver.update(uri!!, videoValues, null, null)
        // 发送广播
        context.sendBroadcast(Intent(StringDecoder.decode("", ""), uri))
        true
    } catch (e: Exception) {
        StringDecoder.decode("", "")
        false
    }
}

fun Bitmap.share(context: Context, title: String? = null) {
    // Writes the bitmap to the fixed cache file, overwriting any earlier share image.
    val cacheFile = context.saveBitmapToCache(this)
    val uri = FileProvider.getUriForFile(
        context,
        "${context.packageName}.fileProvider", cacheFile)
    val shareIntent = Intent(StringDecoder.decode("", "")).apply {
        type = StringDecoder.decode("", "")
        putExtra(StringDecoder.decode("", ""), uri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    // The chooser title defaults to the app label. NEW_TASK is added to the chooser so a
    // non-Activity context can start it.
    context.startActivity(Intent.createChooser(shareIntent, title ?: with(context.applicationInfo) {
        loadLabel(context.packageManager).toString()
    }).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    // Cleanup only happens when context is the Application; see deleteOnActivityDestroy.
    deleteOnActivityDestroy(context, cacheFile)
}

fun Uri.share(
    context: Context,
    cacheFile: File,
    packageName: String? = null,
    title: String? = null
) {
    // The file supplies only the MIME type and the default title; the shared content is the
    // receiver Uri.
    val fileExtension = cacheFile.extension
    val mimeType = MimeTypes.getMimeType(fileExtension)
    val shareIntent = Intent(StringDecoder.decode("", "")).apply {
        // A non-null package name limits the chooser to that app.
        packageName?.let { setPackage(it) }
        type = mimeType
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
        putExtra(StringDecoder.decode("", ""), this@share)
    }
    context.startActivity(
        Intent.createChooser(shareIntent, title ?: cacheFile.nameWithoutExtension)
    )
}

fun File.share(
    context: Context,
    packageName: String? = null,
    title: String? = null
) {
    // Throws IllegalArgumentException when the file lies outside the provider's configured paths.
    val uri = FileProvider.getUriForFile(
        context,
        "${context.packageName}.fileProvider",
        this
    )
    val fileExtension = extension
    val mimeType = MimeTypes.getMimeType(fileExtension)
    val shareIntent = Intent(StringDecoder.decode("", "")).apply {
        packageName?.let { setPackage(it) }
        type = mimeType
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
        putExtra(StringDecoder.decode("", ""), uri)
    }
    context.startActivity(
        Intent.createChooser(shareIntent, title ?: nameWithoutExtension)
    )
}

fun List<Uri>.sharePicUris(context: Context, packageName: String? = null) {
    val shareIntent = Intent(StringDecoder.decode("", "")).apply {
        packageName?.let { setPackage(it) }
        type = StringDecoder.decode("", "")
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
        // The list is copied into an ArrayList because putParcelableArrayListExtra requires one.
        putParcelableArrayListExtra(StringDecoder.decode("", ""), ArrayList(this@sharePicUris))
    }
    context.startActivity(
        Intent.createChooser(shareIntent, StringDecoder.decode("", ""))
    )
}

fun List<File>.sharePicFiles(context: Context, packageName: String? = null) {
    // Each file becomes a provider Uri; one file outside the provider's paths makes the whole call
    // throw.
    val uris = map { file ->
        FileProvider.getUriForFile(
            context,
            "${context.packageName}.fileProvider",
            file
        )
    }
    val shareIntent = Intent(StringDecoder.decode("", "")).apply {
        packageName?.let { setPackage(it) }
        type = StringDecoder.decode("", "")
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
        putParcelableArrayListExtra(StringDecoder.decode("", ""), ArrayList(uris))
    }
    context.startActivity(
        Intent.createChooser(shareIntent, StringDecoder.decode("", ""))
    )
}

fun Long.byteToFitMemorySize(precision: Int = 2, useBinaryPrefix: Boolean = false): String {
    // Negative precision or size throws IllegalArgumentException.
    require(precision >= 0) { StringDecoder.decode("", "") }
    require(this >= 0) { StringDecoder.decode("", "") }

    // Factors are 1000, 1,000,000 and 1,000,000,000, or 1024, 1,048,576 and 1,073,741,824 in
    // binary mode; all fit in Int.
    val kiloFactor = 1.toKB(useBinaryPrefix)
    val megaFactor = 1.toMB(useBinaryPrefix)
    val gigaFactor = 1.toGB(useBinaryPrefix)

    val kiloUnit = if (useBinaryPrefix) StringDecoder.decode("", "") else StringDecoder.decode("", "")
    val megaUnit = if (useBinaryPrefix) StringDecoder.decode("", "") else StringDecoder.decode("", "")
    val gigaUnit = if (useBinaryPrefix) StringDecoder.decode("", "") else StringDecoder.decode("", "")
    // The first threshold above the value picks the unit. For example, 1536 with precision 2 gives
    // 1.50 in binary mode and 1.54 in decimal mode (1.536 rounded). The decimal separator follows
    // the default locale.
    return when {
        this < kiloFactor -> String.format(Locale.getDefault(),
        StringDecoder.decode("", ""), this)
        this < megaFactor -> String.format(Locale.getDefault(),
        "%.${precision}f%s",
        this.toDouble() / kiloFactor, kiloUnit)
        this < gigaFactor -> String.format(Locale.getDefault(),
        "%.${precision}f%s",
        this.toDouble() / megaFactor, megaUnit)
        else -> String.format(Locale.getDefault(),
        "%.${precision}f%s",
        this.toDouble() / gigaFactor, gigaUnit)
    }
}

@Throws(IOException::class)
fun File.copyToAlbum(context: Context, fileName: String, relativePath: String?, deleteSource: Boolean = true): Uri? {
    // Returns null without side effects when the file is missing or unreadable.
    if (!canRead() || !exists()) {
        toString()
        return null
    }
    var newUri: Uri?
    inputStream().use { cacheStream ->
        newUri = cacheStream.saveToAlbum(context, fileName, relativePath)
    }
    // The source is deleted only after a Uri was returned. The same Uri is returned whether or not
    // the delete worked.
    if (deleteSource && newUri != null && exists()) {
        if (!delete()) {
            toString()
        } else {
            toString()
            return newUri
        }
    }
    return newUri
}

fun File.createOrExistsDir(): Boolean {
    // An existing plain file with this path gives false rather than a directory.
    return if (exists()) isDirectory else mkdirs()
}

@Throws(IOException::class)
fun File.createOrExistsFile(): Boolean {
    if (exists()) return isFile
    val parent = parentFile
    // A path with no parent gives false. createNewFile can still throw IOException, which reaches
    // the caller.
    return parent != null && parent.createOrExistsDir() && createNewFile()
}

fun File.deleteIfExists(): Boolean {
    // A missing file counts as success; exceptions during delete give false.
    if (exists()) return runCatching { delete() }.getOrDefault(false)
    return true
}

fun Uri.findAbsolutePath(context: Context): String {
    return runCatching {
        when (scheme) {
            // One scheme is resolved through toFile. All others query a single column, and any
            // failure, missing row or missing column ends as an empty string.
            StringDecoder.decode("", "") -> toFile().absolutePath
            else -> {
                context.contentResolver
                    .query(this, arrayOf(StringDecoder.decode("", "")), null, null, null)
                    ?.use { cursor ->
                        val index = cursor.getColumnIndex(StringDecoder.decode("", ""))
                        if (cursor.moveToFirst()) {
                            cursor.getString(index) ?: ""
                        } else {
                            ""
                        }
                    } ?: ""
            }
        }
    }.getOrDefault("")
}

fun Uri.findFileName(context: Context): String {
    return runCatching {
        context.contentResolver
            .query(this, arrayOf(StringDecoder.decode("", "")), null, null, null)
            ?.use { cursor ->
                val index = cursor.getColumnIndex(StringDecoder.decode("", ""))
                // A null column value or an absent row both give an empty string.
                if (cursor.moveToFirst()) {
                    (if (cursor.isNull(index)) null else cursor.getString(index)) ?: ""
                } else {
                    ""
                }
            } ?: ""
    }.getOrDefault("")
}

fun Uri.findFileSize(context: Context): Long {
    return runCatching {
        when (scheme) {
            // For that scheme the size comes from the file itself; otherwise from the size column.
            // A null value, no row or any exception gives 0.
            StringDecoder.decode("", "") -> toFile().length()
            else -> {
                context.contentResolver
                    .query(this, arrayOf(StringDecoder.decode("", "")), null, null, null)
                    ?.use { cursor ->
                        val index = cursor.getColumnIndex(StringDecoder.decode("", ""))
                        if (cursor.moveToFirst()) {
                            if (cursor.isNull(index)) {
                                0L
                            } else {
                                cursor.getLong(index)
                            }
                        } else {
                            0L
                        }
                    } ?: 0L
            }
        }
    }.getOrDefault(0L)
}

/**
 * Decodes the path and keeps the text after the last marker. If the marker is absent,
 * substringAfterLast returns the whole decoded path.
 */
val Uri.fileName: String
    get() = Uri.decode(path)
        .toString()
        .substringAfterLast(StringDecoder.decode("", ""))
