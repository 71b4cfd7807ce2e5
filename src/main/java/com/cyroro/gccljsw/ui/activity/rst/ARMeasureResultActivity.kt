/*
 * Shows a measurement result screen with the captured image, a formatted result text and a
 * file-name label, plus back, retake, share and save-to-gallery actions. The image path, result
 * text and a flag that hides the retake button come from intent extras that are each read lazily
 * on first use. onCreate sets the system bar styles, pads the root view by the system bar insets,
 * loads the image, binds the texts and click handlers, and logs an event. Saving runs through
 * AppViewModel in a fixed order: media permission first, then the save ad, then moving the file
 * into the public Pictures directory with a success or failure toast.
 */
package com.cyroro.gccljsw.ui.activity.rst

import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.bumptech.glide.Glide
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.databinding.ActivityMeasureResultBinding
import com.cyroro.gccljsw.utils.ext.moveToPublicDirWithStatus
import com.cyroro.gccljsw.utils.ext.share
import com.cyroro.gccljsw.utils.ext.trackEvent
import com.cyroro.gccljsw.vm.AppViewModel
import me.hgj.mvvmhelper.ext.clickNoRepeat
import me.hgj.mvvmhelper.ext.setOnclickNoRepeat
import me.hgj.mvvmhelper.ext.visibleOrGone
import java.io.File

class ARMeasureResultActivity : AppCompatActivity() {

    /**
     * A missing extra becomes an empty string, and initView then skips image loading.
     */
    private val imagePath: String by lazy {
        intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
    }

    /**
     * When this is empty, setupViews leaves both the result text and the file-name text unset,
     * because it fills them only together.
     */
    private val resultText: String by lazy {
        intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
    }

    /**
     * Defaults to false, so the retake button stays visible unless the caller sets this extra.
     */
    private val hideActions: Boolean by lazy {
        intent.getBooleanExtra(StringDecoder.decode("", ""), false)
    }

    private val viewModel: AppViewModel by viewModels()
    /**
     * The first access is setContentView in onCreate, so the layout is inflated there.
     */
    private val binding: ActivityMeasureResultBinding by lazy {
        ActivityMeasureResultBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                Color.parseColor(StringDecoder.decode("", "")),
                Color.parseColor(StringDecoder.decode("", ""))
            ),
            navigationBarStyle = SystemBarStyle.light(
                Color.parseColor(StringDecoder.decode("", "")),
                Color.parseColor(StringDecoder.decode("", ""))
            ),
        )
        setContentView(binding.root)
        // The system bar insets become padding so content is not drawn under the edge-to-edge
        // bars. The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.main) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Both calls touch binding views, so they must run after setContentView.
        initView()
        setupViews()

        StringDecoder.decode("", "").trackEvent()
    }

    override fun onResume() {
        super.onResume()
        // This is reapplied on every resume, and visibleOrGone hides the button when hideActions
        // is true.
        binding.btnRephotography.visibleOrGone(!hideActions)
    }

    private fun initView() {
        if (imagePath.isNotEmpty()) {
            Glide.with(this)
                .load(imagePath)
                .into(binding.imgResult)
        }
    }

    private fun setupViews() {
        if (resultText.isNotEmpty()) {
            // The decoded string is a format pattern, and resultText is its only argument.
            binding.tvResult.text = String.format(StringDecoder.decode("", ""), resultText)
            binding.tvFileName.text = String.format(StringDecoder.decode("", ""), viewModel.buildPrefixedName(StringDecoder.decode("", "")))
        }

        binding.apply {
            // both buttons share one handler
            setOnclickNoRepeat(btnBack, btnRephotography) {
                StringDecoder.decode("", "").trackEvent()
                finish()
            }
            btnShare.clickNoRepeat {
                StringDecoder.decode("", "").trackEvent()
                // Shares the image file at imagePath with a decoded title.
                File(imagePath).share(this@ARMeasureResultActivity, title = StringDecoder.decode("", ""))
            }

            btnSaveAlbum.clickNoRepeat {
                StringDecoder.decode("", "").trackEvent()
                // The file move runs only inside the permission callback and then the ad callback.
                // The Boolean returned by moveToPublicDirWithStatus chooses which toast is shown.
                viewModel.requestMediaPermission(this@ARMeasureResultActivity) {
                    viewModel.showSaveAds {
                        if (File(imagePath).moveToPublicDirWithStatus(
                                context = this@ARMeasureResultActivity,
                                parentDir = Environment.DIRECTORY_PICTURES,
                                childDir = StringDecoder.decode("", ""),
                            )) {
                            viewModel.showToast(StringDecoder.decode("", ""))
                        } else {
                            viewModel.showToast(StringDecoder.decode("", ""))
                        }
                    }
                }
            }
        }
    }
}
