/*
 * Helpers on Context, String, Intent and TextView for unit conversion, templated text that may
 * contain HTML, version-dependent extras and system services, back-press handling, strike-through
 * styling, analytics events and one-shot vibration. fromHtmlStr is the only chain between them.
 * Each argument that contains a marker string is replaced by randomFromRange, the arguments fill
 * the template through String.format, and isHtml then decides whether Html.fromHtml turns the text
 * into styled spans. The other helpers are independent and share no state.
 */
package com.cyroro.gccljsw.utils.ext

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Parcelable
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.cyroro.gccljsw.StringDecoder
import com.umeng.analytics.MobclickAgent
import java.util.IllegalFormatException
import kotlin.random.Random
import me.hgj.mvvmhelper.base.appContext

/**
 * Builds the Regex again on every call and reports a match anywhere in the text, not a full match.
 */
fun isHtml(text: String): Boolean =
    Regex(StringDecoder.decode("", "")).containsMatchIn(text)

fun Context.dp2px(value: Float): Float =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        value,
        resources.displayMetrics
    )


/**
 * Truncates rather than rounds: 3 dp at density 1.5 gives 4.5, which returns 4.
 */
fun Context.dp2px(value: Int): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        value.toFloat(),
        resources.displayMetrics
    ).toInt()

/**
 * 格式化富文本
 *
 * @param args 参数
 */
fun String.fromHtmlStr(vararg args: Any?): CharSequence {
    var result: CharSequence = this
    // 预处理参数，区间参数取随机值
    val formattedArgs = args.map { arg ->
        if (arg is String && arg.contains(StringDecoder.decode("", ""))) {
            // Any String argument containing the marker goes through randomFromRange; a null
            // argument becomes an empty string.
            randomFromRange(arg)
        } else {
            arg?.toString() ?: ""
        }
    }.toTypedArray()

    var formattedStr = this
    try {
        // With no arguments the template is not formatted, so any literal % in it stays as
        // written.
        if (formattedArgs.isNotEmpty()) {  // 避免空参数
            // Uses the default locale. If the template and arguments don't match, the
            // IllegalFormatException is swallowed and both result and formattedStr stay as the raw
            // template.
            formattedStr = String.format(this, *formattedArgs)
            result = formattedStr
        }
    } catch (_: IllegalFormatException) {
    }
// 检查是否为富文本，安全转换为 Spanned
    if (isHtml(formattedStr)) {
        // Only the formatted text is tested, so markup that arrives through an argument also turns
        // the result into a Spanned.
        result = Html.fromHtml(formattedStr, Html.FROM_HTML_MODE_COMPACT)
    }
    return result
}


fun Context.getColorCompat(@ColorRes color: Int) = ContextCompat.getColor(this, color)

/**
 * Turns a null from ContextCompat into an IllegalArgumentException, so callers never get null.
 */
fun Context.getDrawableCompat(@DrawableRes drawable: Int): Drawable =
    ContextCompat.getDrawable(this, drawable)
        ?: throw IllegalArgumentException(StringDecoder.decode("", ""))

val Context.inputMethodManager: InputMethodManager
    get() = getSystemService(StringDecoder.decode("", "")) as InputMethodManager

val Context.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(this)


/**
 * On API 33 and later, the typed overload is used; older versions fall back to the untyped
 * overload, inferred from T.
 */
inline fun <reified T : Parcelable> Intent.getParcelableArrayList(key: String): ArrayList<T>? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        getParcelableArrayListExtra(key, T::class.java)
    else
        getParcelableArrayListExtra(key)

inline fun <reified T : Parcelable> Intent.getParcelable(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        getParcelableExtra(key, T::class.java)
    else
        getParcelableExtra(key)

/**
 * Splits the input on a separator and needs exactly two numeric parts with the first smaller;
 * anything else is returned unchanged.
 */
fun randomFromRange(range: String): String {
    if (range.isBlank()) return ""  // 处理空字符串

    val parts = range.split(StringDecoder.decode("", ""))
    val values = parts.mapNotNull { it.toDoubleOrNull() }

    return if (values.size == 2 && values[0] < values[1]) {
        // nextDouble draws from [low, high), so the upper bound itself is never produced.
        val random = Random.nextDouble(values[0], values[1])
        // 根据原始字符串的小数位数动态格式化
        val decimalPlaces = range.split(StringDecoder.decode("", ""))
            .maxOfOrNull { it.substringAfter(StringDecoder.decode("", ""), "").length } ?: 0

        // The longest run of text after the marker in any part sets the digits, e.g. a count of 2
        // formats 3.14159 as "3.14"; with 0, bounds 1 and 3 yield only "1" or "2" because toInt
        // truncates.
        if (decimalPlaces > 0) {
            // 带小数点的情况
            "%.${decimalPlaces}f".format(random)
        } else {
            // 整数的情况
            random.toInt().toString()
        }
    } else {
        range // 如果不是有效的区间格式,返回原始字符串
    }
}

/**
 * The callback is always enabled and bound to the activity's lifecycle. With a null callback, back
 * presses are consumed and nothing happens.
 */
fun AppCompatActivity.setExitOnBackPressedCallback(callback: (() -> Unit)? = null) =
    this.onBackPressedDispatcher.addCallback(
        this,
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                callback?.invoke()
            }
        })

fun TextView.setStrikeThrough(enabled: Boolean = true) {
    // Sets or clears only the strike-through bit and keeps the other paint flags.
    paintFlags = if (enabled) {
        paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    } else {
        paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }
}

fun TextView.setTextColorRes(@ColorRes color: Int) = setTextColor(context.getColorCompat(color))

/**
 * 埋点
 */
fun String.trackEvent() {
    // The receiver string is the event id, sent with the application context.
    MobclickAgent.onEvent(appContext, this)
}

fun Context.vibrate(duration: Long = 50L, amplitude: Int? = null) {
    val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // On API 31 and later the default vibrator comes from VibratorManager, and the !! throws
        // if that service is missing.
        getSystemService(VibratorManager::class.java)!!.defaultVibrator
    } else {
        getSystemService(StringDecoder.decode("", "")) as Vibrator
    }
    // createOneShot rejects non-positive durations and amplitudes outside 1..255 other than
    // DEFAULT_AMPLITUDE, which is used when amplitude is null.
    vibrator.vibrate(
        if (amplitude != null) VibrationEffect.createOneShot(duration, amplitude)
        else VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE)
    )
}
