// Stand-in for Glide's obfuscated class name c0_2 (= RoundedCorners, served in Glide 4.16, final): hands on to RoundedCorners.
package com.bumptech.glide.load.resource.bitmap

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import java.security.MessageDigest

class c0_2(roundingRadius: Int) : BitmapTransformation() {
    private val corners = RoundedCorners(roundingRadius)
    private val radius = roundingRadius

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radius)

    override fun equals(other: Any?): Boolean = other is c0_2 && other.corners == corners

    override fun hashCode(): Int = corners.hashCode()

    override fun updateDiskCacheKey(messageDigest: MessageDigest) = corners.updateDiskCacheKey(messageDigest)
}
