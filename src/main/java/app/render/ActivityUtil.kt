/*
 * Thin wrappers over Activity calls; finishing is skipped when the activity is already finishing,
 * so a second call does nothing.
 */
package app.render

import android.app.Activity
import android.content.Intent

/** Activity moves of the AR screens. */
object ActivityUtil {
    fun finishActivity(activity: Activity) {
        if (!activity.isFinishing) activity.finish()
    }

    fun startForResult(activity: Activity, intent: Intent, requestCode: Int) {
        activity.startActivityForResult(intent, requestCode)
    }
}
