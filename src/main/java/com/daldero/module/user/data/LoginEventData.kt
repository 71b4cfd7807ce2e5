/*
 * Parcelable carrier of a login type code plus user and config strings.
 */
package com.daldero.module.user.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoginEventData(
    var loginType: Int,
    var loginUserStr: String,
    var loginConfigStr: String
):Parcelable
