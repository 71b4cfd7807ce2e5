package unnamed

import com.google.gson.annotations.SerializedName

/**
 * 服务器配置中的广告设置 (adsSetting JSON). The SDK starts only when limit is set and limitTime (ms) is 0 or
 * past; fetchInterval is the ad log upload interval in ms. Missing fields keep the defaults of
 * AdsManager.setAdSetting.
 */
data class AdsSettingData(
    @SerializedName("appId")
    val appId: String = "",
    @SerializedName("limit")
    val limit: Boolean = false,
    @SerializedName("limitTime")
    val limitTime: Long = 0L,
    @SerializedName("adEnable")
    val adEnable: Boolean = true,
    @SerializedName("splashEnable")
    val splashEnable: Boolean = true,
    @SerializedName("fetchInterval")
    val fetchInterval: Long = 5000L,
)
