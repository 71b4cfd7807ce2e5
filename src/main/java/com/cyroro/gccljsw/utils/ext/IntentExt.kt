/*
 * Starts an Activity of a reified type from an Activity, any Context or a Fragment. Each builds an
 * explicit Intent, copies an optional Bundle into its extras, and then runs the caller's configure
 * block on the Intent before launching it.
 */
package com.cyroro.gccljsw.utils.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

inline fun <reified T : Activity> Activity.startActivity(
    bundle: Bundle? = null,
    noinline configure: Intent.() -> Unit = {}
) {
    val intent = Intent(this, T::class.java)
    bundle?.let { intent.putExtras(it) }
    // 允许外部配置Intent，支持flags等
    configure(intent)
    startActivity(intent)
}

inline fun <reified T : Activity> Context.startActivityFromContext(
    bundle: Bundle? = null,
    noinline configure: Intent.() -> Unit = {}
) {
    val intent = Intent(this, T::class.java)
    bundle?.let { intent.putExtras(it) }
    configure(intent)
    // A non-Activity Context may need FLAG_ACTIVITY_NEW_TASK, which can be added through
    // configure.
    startActivity(intent)
}

inline fun <reified T : Activity> Fragment.startActivityFromFragment(
    bundle: Bundle? = null,
    noinline configure: Intent.() -> Unit = {}
) {
    // requireContext throws if the Fragment is not attached, so call this only while it is
    // attached.
    val context = requireContext()
    val intent = Intent(context, T::class.java)
    bundle?.let { intent.putExtras(it) }
    configure(intent)
    context.startActivity(intent)
}
