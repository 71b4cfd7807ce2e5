/*
 * Shows one switch backed by a boolean in the "ad_settings" MMKV store. onCreate reads the stored
 * value into the switch and then registers a listener that writes every toggle back, so the choice
 * is kept across visits.
 */
package com.cyroro.gccljsw.ui.activity.settings

import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.cyroro.gccljsw.base.BaseBindActivity
import com.cyroro.gccljsw.databinding.ActivityPersonalizedAdvertisingBinding
import com.dylanc.mmkv.MMKVOwner

/**
 * 个性化广告设置页：开关状态保存在 [AdSettings] 中，下次打开时恢复。
 */
class PersonalizedAdvertisingActivity : BaseBindActivity() {

    /** 个性化广告开关的存储。 */
    object AdSettings : MMKVOwner("ad_settings") {
        /**
         * Defaults to true, so personalized ads count as enabled until the user turns the switch
         * off.
         */
        var isPersonalizedAdsEnabled by mmkvBool(true)
    }

    val binding by lazy {
        ActivityPersonalizedAdvertisingBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        binding.btnBack.setOnClickListener { finish() }
        // The stored value is applied before the listener is attached, so restoring it on open
        // does not cause a write.
        binding.switchAdSetting.isChecked = AdSettings.isPersonalizedAdsEnabled
        binding.switchAdSetting.setOnCheckedChangeListener { _, isChecked ->
            AdSettings.isPersonalizedAdsEnabled = isChecked
        }
    }
}
