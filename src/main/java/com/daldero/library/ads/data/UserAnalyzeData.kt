/*
 * Pairs a name with an integer type, and can be passed in a Parcel.
 */
package com.daldero.library.ads.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class UserAnalyzeData(
    val name: String,
    val type: Int
) : Parcelable
