package app.home

import android.content.Context
import androidx.annotation.DrawableRes

/** A feature entry (card or tile): its title, description, optional badge (shown, text), icon and what a tap does. */
data class ActionProvider(
    val title: String,
    val description: String = "",
    val badge: Pair<Boolean, String> = false to "",
    val onClick: (Context) -> Unit,
    @DrawableRes val iconRes: Int
)
