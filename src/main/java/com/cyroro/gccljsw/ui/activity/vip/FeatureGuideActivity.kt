/*
 * Shows a two-image intro guide that moves forward either when the next button is pressed or when
 * an 8-second countdown ends. Both paths go through showNextPage. It moves to the next page and
 * restarts the timer, or on the last page it stops the timer and calls navigateAfterGuide.
 * navigateAfterGuide picks the next screen from AppMmKv config and closes the guide.
 * countDownTimer holds the single running timer; it must be cancelled before a new one starts, and
 * it is cancelled when the activity is destroyed.
 */
package com.cyroro.gccljsw.ui.activity.vip

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.bumptech.glide.Glide
import com.cyroro.gccljsw.MainActivity
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.base.BaseBindActivity
import com.cyroro.gccljsw.data.config.AppMmKv
import com.cyroro.gccljsw.databinding.ActivityFeatureGuideBinding
import com.cyroro.gccljsw.utils.ext.setExitOnBackPressedCallback
import com.cyroro.gccljsw.utils.ext.trackEvent
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import me.hgj.mvvmhelper.ext.clickNoRepeat

class FeatureGuideActivity : BaseBindActivity() {

    /**
     * Inflated on first access, which happens at setContentView in onCreate.
     */
    val binding: ActivityFeatureGuideBinding by lazy {
        ActivityFeatureGuideBinding.inflate(layoutInflater)
    }

    /**
     * Null when no countdown is running; cancelCountdown resets it.
     */
    var countDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bar colours are parsed from decoded strings; Color.parseColor throws
        // IllegalArgumentException if a string is not a valid colour.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                Color.parseColor(StringDecoder.decode("","")),
                Color.parseColor(StringDecoder.decode("",""))
            ),
            navigationBarStyle = SystemBarStyle.light(
                Color.parseColor(StringDecoder.decode("","")),
                Color.parseColor(StringDecoder.decode("",""))
            )
        )
        setContentView(binding.root)
        // With edge-to-edge on, content draws behind the system bars, so the root is padded by
        // their insets. The insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            applySystemBarPadding(v, insets)
        }
        initView()
        bindNextButton()
        setExitOnBackPressedCallback()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelCountdown()
    }

    private fun applySystemBarPadding(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return insets
    }

    private fun initView() {
        val imageResources = listOf(
            R.drawable.img_guide_bg_1,
            R.drawable.img_guide_bg_2
        )
        // Each item is a drawable resource id loaded with Glide. Positions 0 and 1 each send their
        // own tracking event, and any other position sends none.
        val adapter = object : BannerImageAdapter<Int?>(imageResources) {
            override fun onBindView(
                holder: BannerImageHolder?,
                data: Int?,
                position: Int,
                size: Int
            ) {
                // A null holder skips image loading, but the tracking event below still fires.
                holder?.itemView?.let { view ->
                    Glide.with(view)
                        .load(data)
                        .into(holder.imageView)
                }
                when (position) {
                    0 -> {
                        StringDecoder.decode("","").trackEvent()
                    }
                    1 -> {
                        StringDecoder.decode("","").trackEvent()
                    }
                }
            }
        }
        // Auto-loop and swiping are off, so pages change only through showNextPage.
        binding.bannerView.apply {
            setAdapter(adapter)
            addBannerLifecycleObserver(this@FeatureGuideActivity)
            isAutoLoop(false)
            setUserInputEnabled(false)
            setIndicator(binding.bannerIndicator, false)
            setBannerGalleryEffect(0, 0)
        }
        startCountdown()
    }

    private fun bindNextButton() {
        binding.btnNextStep.clickNoRepeat { onNextClick(it) }
    }

    private fun onNextClick(view: View) {
        showNextPage()
    }

    fun navigateAfterGuide() {
        // Resets the privacy flag before leaving the guide.
        AppMmKv.isPrivacyAccepted = false
        val guideControl = AppMmKv.configState.value?.isShowGuideControl
        // A value of 1 opens MeasureVipActivity with a true boolean extra, and 2 opens
        // MeasureHwSubActivity. Any other value, including a null config, opens MainActivity. In
        // every case finish() then removes the guide from the back stack.
        when (guideControl) {
            1 -> {
                val extras = bundleOf(
                    StringDecoder.decode("","") to true
                )
                startActivity(Intent(this, MeasureVipActivity::class.java).apply {
                    putExtras(extras)
                })
            }
            2 -> startActivity(Intent(this, MeasureHwSubActivity::class.java))
            else -> startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }

    fun showNextPage() {
        val currentItem = binding.bannerView.currentItem
        // With 2 items, page 0 passes because 0 < 1 and advances, while page 1 fails because 1 < 1
        // is false and navigates. With no adapter the limit becomes -1, so it always navigates.
        if (currentItem < (binding.bannerView.adapter?.itemCount ?: 0) - 1) {
            binding.bannerView.setCurrentItem(currentItem + 1, true)
            // The old timer is cancelled first so it cannot also finish and skip a page.
            cancelCountdown()
            startCountdown()
        } else {
            cancelCountdown()
            navigateAfterGuide()
        }
    }

    fun startCountdown() {
        // Overwrites countDownTimer without cancelling it, so callers must call cancelCountdown
        // first. It lasts 8000 ms and ticks every 1000 ms.
        countDownTimer = object : CountDownTimer(8000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates; for example, 7999 ms left shows 7.
                val seconds = (millisUntilFinished / 1000).toInt()
                binding.tvCountdown.text = StringDecoder.decode("","").format(seconds)
            }

            override fun onFinish() {
                // showNextPage cancels this finished timer, then either starts a fresh one or
                // leaves the guide.
                showNextPage()
            }
        }.start()
    }

    fun cancelCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
