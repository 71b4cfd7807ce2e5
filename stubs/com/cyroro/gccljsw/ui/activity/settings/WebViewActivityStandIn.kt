// Temporary stand-in for ui/activity/settings/WebViewActivity (helper `start`, missing) until it is in the build: delete this file then.
package com.cyroro.gccljsw.ui.activity.settings

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/** The app's page for an agreement: [start] opens [url] under [title]. */
class WebViewActivity : AppCompatActivity() {
    companion object {
        fun start(context: Context, url: String, title: String) {
            context.startActivity(Intent(context, WebViewActivity::class.java).putExtra("title", title).putExtra("url", url))
        }
    }
}
