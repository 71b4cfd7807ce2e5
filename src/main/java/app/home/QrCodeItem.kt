package app.home

import androidx.annotation.DrawableRes

/** A QR code template on the generate home grid: its image, title and how many have used it. */
data class QrCodeItem(
    @DrawableRes val imageRes: Int,
    val title: String,
    val count: Int
)
