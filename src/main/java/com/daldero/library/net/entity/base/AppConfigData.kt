/*
 * Declares an empty Parcelable type, so its instances carry no data.
 */
package com.daldero.library.net.entity.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class AppConfigData : Parcelable
