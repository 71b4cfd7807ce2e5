/*
 * Models each row of a settings list as a singleton that holds a drawable icon and a title, with
 * performAction opening the screen that row leads to. Because the class is sealed, the set of rows
 * is fixed, and items() returns them in display order for the caller to iterate. A tap is handled
 * by calling performAction on the chosen object with a Context. Some rows start an activity by
 * explicit Intent, others use helper start methods, and the chat rows read contact details from
 * AppMmKv.configState at the moment of the tap.
 */
package app.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.data.config.AppMmKv
import com.cyroro.gccljsw.ui.activity.settings.AboutActivity
import com.cyroro.gccljsw.ui.activity.settings.PersonalizedAdvertisingActivity
import com.cyroro.gccljsw.ui.activity.settings.SubscriptionDescActivity
import com.cyroro.gccljsw.ui.activity.settings.WebViewActivity
import com.melretia.onlinelibrary.activity.FeedChatActivity
import com.melretia.onlinelibrary.activity.MessageChatActivity

@Immutable
sealed class SettingItem(
    @DrawableRes val iconRes: Int,
    val title: String
) {
    /**
     * BlankSettingItem is the only row that does not override this, so tapping it does nothing.
     */
    open fun performAction(context: Context) { /* Default empty */ }

    object SubscriptionItem : SettingItem(
        iconRes = R.drawable.ic_setting_item_1,
        title = StringDecoder.decode("", "")
    ) {
        override fun performAction(context: Context) {
            // Uses an explicit Intent with no extras, so the subscription screen receives nothing
            // from this row.
            context.startActivity(
                Intent(context, SubscriptionDescActivity::class.java)
            )

        }
    }

    object MessageItem : SettingItem(
        iconRes = R.drawable.ic_setting_item_2,
        title = StringDecoder.decode("", "")
    ) {
        override fun performAction(context: Context) {
            (context as Activity).let {
                // The contact is read from configState when the row is tapped. If the config has
                // not loaded yet, value is null and a null contact is passed on.
                MessageChatActivity.actionStart(
                    it,
                    "",
                    AppMmKv.configState.value?.theWeixinContact,
                )
            }
        }
    }

    object FeedbackItem : SettingItem(
        iconRes = R.drawable.ic_setting_item_3,
        title = StringDecoder.decode("", "")
    ) {
        override fun performAction(context: Context) {
            (context as Activity).let {
                // configState.value is read separately for each contact, and either read yields
                // null while no config is present.
                FeedChatActivity.actionStart(
                    it,
                    AppMmKv.configState.value?.theMobileContact,
                    "",
                    AppMmKv.configState.value?.theWeixinContact,
                )
            }
        }
    }

    object AdPersonalizationItem : SettingItem(
        iconRes = R.drawable.ic_setting_item_6,
        title = StringDecoder.decode("", "")
    ) {
        override fun performAction(context: Context) {
            context.startActivity(
                Intent(context, PersonalizedAdvertisingActivity::class.java)
            )
        }
    }

    object WebLinkItemFirst : SettingItem(
        iconRes = R.drawable.ic_setting_item_5,
        title = StringDecoder.decode("", "")
    ) {
        override fun performAction(context: Context) {
            // Both arguments are produced by StringDecoder when the row is tapped, not when the
            // object is created.
            WebViewActivity.start(context,StringDecoder.decode("", ""),
                StringDecoder.decode("", ""))
        }
    }

    object WebLinkItemSecond : SettingItem(
        iconRes = R.drawable.ic_setting_item_4,
        title = StringDecoder.decode("", "")
    ) {
        override fun performAction(context: Context) {
            WebViewActivity.start(context,StringDecoder.decode("", ""),
                StringDecoder.decode("", ""))
        }
    }

    object BlankSettingItem : SettingItem(
        iconRes = R.drawable.ic_setting_item_7,
        title = StringDecoder.decode("", ""),
    )

    object AboutItem : SettingItem(
        iconRes = R.drawable.ic_setting_item_8,
        title = StringDecoder.decode("", "")
    ) {
        override fun performAction(context: Context) {
            context.startActivity(
                Intent(context, AboutActivity::class.java)
            )
        }
    }
}

/** The profile's settings rows, in the order they are shown. */
fun items(): List<SettingItem> = listOf(
    SettingItem.SubscriptionItem, SettingItem.MessageItem, SettingItem.FeedbackItem, SettingItem.AdPersonalizationItem,
    SettingItem.WebLinkItemFirst, SettingItem.WebLinkItemSecond, SettingItem.BlankSettingItem, SettingItem.AboutItem,
)
