/*
 * Base activity for AR Engine screens that checks whether the AR Engine service is ready, sends
 * the user to a market-guidance screen when it is not, and turns AR Engine availability exceptions
 * into a statusMessage. The guidance screen's result returns through onActivityResult under
 * REQUEST_APP_MARKET. Each window focus change re-applies an immersive full-screen layout.
 */
package com.cyroro.gccljsw.base

import android.content.Intent
import android.os.BadParcelableException
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.render.ActivityUtil
import app.render.Log
import com.huawei.hiar.ARConfigBase
import com.huawei.hiar.AREnginesApk
import com.huawei.hiar.exceptions.ARUnSupportedConfigurationException
import com.huawei.hiar.exceptions.ARUnavailableClientSdkTooOldException
import com.huawei.hiar.exceptions.ARUnavailableServiceApkTooOldException
import com.huawei.hiar.exceptions.ARUnavailableServiceNotInstalledException
import com.cyroro.gccljsw.MyApp
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.ar.ConnectAppMarketActivity

open class ArBaseActivity : AppCompatActivity() {
    companion object {
        @JvmField
        val TAG = ArBaseActivity::class.java.simpleName
        /**
         * Request code passed to startForResult and matched in onActivityResult.
         */
        const val REQUEST_APP_MARKET: Int = 101
        const val RESULT_RETRY: Int = 102
        /**
         * Fallback when the result extra is absent; receiving this value in onActivityResult
         * finishes the activity.
         */
        const val DEFAULT_RESULT_CODE: Int = 111
        const val RESULT_CODE_ALT: Int = 112
        @JvmField
        val EXTRA_RESULT_CODE: String = StringDecoder.decode("", "")
    }

    /**
     * Set by handleArException to the message describing why AR Engine cannot run.
     */
    var statusMessage: String? = null

    // Configure the session.
    var arConfig: ARConfigBase? = null
    /**
     * Set once ensureArEngineInstalled has launched the market screen, so a later failed check
     * finishes the activity instead of launching it again.
     */
    private var marketOpened = false

    fun ensureArEngineInstalled(): Boolean {
        val ready = AREnginesApk.isAREngineApkReady(this)
        // The first failed check launches the market screen; a failed check after that shows a
        // toast and finishes.
        if (!ready && marketOpened) {
            Toast.makeText(
                this,
                StringDecoder.decode("", ""),
                Toast.LENGTH_SHORT
            ).show()
            ActivityUtil.finishActivity(this)
        } else if (!ready) {
            // Started from the application context, which has no activity task, so
            // FLAG_ACTIVITY_NEW_TASK is required.
            val context = MyApp.getApp()
            context.startActivity(
                Intent(context, ConnectAppMarketActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            marketOpened = true
        }
        // Readiness is queried again rather than reusing ready; the caller gets false while the
        // engine is still missing.
        return AREnginesApk.isAREngineApkReady(this)
    }

    /**
     * Checks the exception raised when the AR Engine server is not available and
     * determines the next step.
     *
     * @param catchException Exception captured when the AR Engine server is not available.
     */
    fun handleArException(catchException: Exception?) {
        Log.debug(TAG, StringDecoder.decode("", ""))
        // Missing or outdated service APKs are the only cases that open the guidance screen; the
        // other branches only set statusMessage.
        if (catchException is ARUnavailableServiceNotInstalledException
            || catchException is ARUnavailableServiceApkTooOldException
        ) {
            Log.debug(TAG, StringDecoder.decode("", ""))
            statusMessage = StringDecoder.decode("", "")
            // Open the custom AR Engine reminder page to guide the user to install
            startMarketActivityForResult()
        } else if (catchException is ARUnavailableClientSdkTooOldException) {
            statusMessage = StringDecoder.decode("", "")
        } else if (catchException is ARUnSupportedConfigurationException) {
            // Picks between two messages by exact comparison with the exception's message.
            if (catchException.message == StringDecoder.decode("", "")) {
                statusMessage = StringDecoder.decode("", "")
            } else {
                statusMessage = StringDecoder.decode("", "")
            }
        } else {
            // Covers any other exception and null; for null the text ends in "null" because Kotlin
            // concatenates the null class reference as that word.
            statusMessage = "exception throw:" + catchException?.javaClass
            Log.debug(
                TAG,
                StringDecoder.decode("", "")
            )
        }


    }

    /**
     * Open a page to guide the user to download AR Engine if the AR Engine server is not available.
     */
    fun startMarketActivityForResult() {
        Log.debug(TAG, StringDecoder.decode("", ""))
        val intent = Intent(this, ConnectAppMarketActivity::class.java)
        ActivityUtil.startForResult(this, intent, REQUEST_APP_MARKET)
        Log.debug(TAG, StringDecoder.decode("", ""))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.debug(TAG, StringDecoder.decode("", ""))
        super.onActivityResult(requestCode, resultCode, data)
        // A null result intent finishes this activity whatever the request code.
        if (data == null) {
            Log.error(TAG, StringDecoder.decode("", ""))
            ActivityUtil.finishActivity(this)
            return
        }
        if (requestCode == REQUEST_APP_MARKET) {
            val resultCodeFromEx: Int
            try {
                // An absent extra yields DEFAULT_RESULT_CODE and finishes; any other code, such as
                // RESULT_RETRY (102), leaves the activity running. A BadParcelableException from
                // reading extras is only logged, and the activity stays open.
                resultCodeFromEx = data.getIntExtra(EXTRA_RESULT_CODE, DEFAULT_RESULT_CODE)
                if (resultCodeFromEx == DEFAULT_RESULT_CODE) {
                    ActivityUtil.finishActivity(this)
                }
            } catch (e: BadParcelableException) {
                Log.error(
                    TAG,
                    StringDecoder.decode("", "")
                )
            }
            Log.debug(TAG, StringDecoder.decode("", ""))
        } else {
            Log.error(
                TAG,
                StringDecoder.decode("", "")
            )
        }

    }

    /**
     * Set the full-screen display mode whenever the window focus changes.
     *
     * @param hasFocus Indicates whether focus is gained.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Lays content out behind the system bars, hides status and navigation bars, and uses
        // sticky immersive mode so the bars hide again after a swipe reveals them.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
}
