/*
 * Holds one string that Gson reads from the JSON field named data.
 */
package handwriting

import com.google.gson.annotations.SerializedName

data class EraseHandwritingData(
    @SerializedName("data")
    val data: String
)
