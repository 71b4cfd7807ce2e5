/*
 * Shows a two-column grid of four QR-code template cards under edge-to-edge system bars. onCreate
 * styles the bars, sets the lazily inflated layout, pads the root by the system-bar insets, then
 * builds the list and wires the back button. Each card is filled by bindItem from a QrCodeItem.
 * Tapping a card's root view starts QRCodeGenerateActivity, passing the card's adapter position
 * and title as extras. The counts on the cards are random and drawn again each time the list is
 * built.
 */
package com.cyroro.gccljsw.ui.activity.qrcode

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.activity.SystemBarStyle
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView

import app.home.QrCodeItem

import com.drake.brv.BindingAdapter
import com.drake.brv.BindingAdapter.BindingViewHolder
import com.drake.brv.DefaultDecoration
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.cyroro.gccljsw.R
import com.cyroro.gccljsw.StringDecoder
import com.cyroro.gccljsw.base.BaseBindActivity
import com.cyroro.gccljsw.databinding.ActivityQrCodeGenerateHomeBinding
import com.cyroro.gccljsw.databinding.ItemQrCodeGenerateLayoutBinding

import kotlin.random.Random

import me.hgj.mvvmhelper.ext.clickNoRepeat
import me.jessyan.autosize.utils.AutoSizeUtils

class QRCodeGenerateHomeActivity : BaseBindActivity() {

    /**
     * Inflated on first access, which happens at setContentView(binding.root).
     */
    val binding: ActivityQrCodeGenerateHomeBinding by lazy {
        ActivityQrCodeGenerateHomeBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView and gives both the status and navigation bars a light style
        // with parsed colors.
        enableEdgeToEdge(
            SystemBarStyle.light(
                Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", ""))
            ),
            SystemBarStyle.light(
                Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", ""))
            ),
        )
        setContentView(binding.root)
        // Throws if the layout has no view with id main.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)!!) { v, insets -> applyInsets(v, insets) }

        setupRecycler()
        setupBackButton()

    }

    private fun setupBackButton() {
        binding.btnBack.clickNoRepeat { onBackClick(it) }
    }

    private fun onBackClick(view: View) {
        // Closes only this activity, returning to whatever is beneath it on the back stack.
        finish()
    }

    private fun setupRecycler() {
        // Computed once and reused as the spacing for every grid divider.
        val space = AutoSizeUtils.in2px(this, 10f)

        // Each count is in 1111..11110 because the upper bound is exclusive. The counts change
        // whenever onCreate runs again, for example after a configuration change.
        val data = listOf(
            QrCodeItem(
                R.drawable.img_qr_code_generate1,
                StringDecoder.decode("", ""),
                Random.nextInt(1111, 11111)
            ),
            QrCodeItem(
                R.drawable.img_qr_code_generate2,
                StringDecoder.decode("", ""),
                Random.nextInt(1111, 11111)
            ),
            QrCodeItem(
                R.drawable.img_qr_code_generate3,
                StringDecoder.decode("", ""),
                Random.nextInt(1111, 11111)
            ),
            QrCodeItem(
                R.drawable.img_qr_code_generate4,
                StringDecoder.decode("", ""),
                Random.nextInt(1111, 11111)
            )
        )

        // Dividers and the adapter are configured before models is assigned, so the QrCodeItem
        // type is registered when the data arrives.
        binding.rvList.grid(2)
            .divider { configureDivider(space, this) }
            .setup { setupAdapter(this, it) }
            .models = data
    }

    private fun configureDivider(space: Int, divider: DefaultDecoration) {
        // GRID orientation spaces both rows and columns.
        divider.orientation = DividerOrientation.GRID
        divider.setDivider(space)
    }

    private fun setupAdapter(adapter: BindingAdapter, recyclerView: RecyclerView) {

        adapter.addType<QrCodeItem>(R.layout.item_qr_code_generate_layout)

        adapter.onBind { bindItem(this) }

        // Only taps on the item_root view react, and the handler runs with the tapped card's
        // holder as receiver.
        adapter.onClick(R.id.item_root) { openGenerateActivity(this, it) }

    }

    private fun bindItem(holder: BindingViewHolder) {
        val itemBinding = holder.getBinding<ItemQrCodeGenerateLayoutBinding>()

        val item = holder.getModel<QrCodeItem>()
        itemBinding.ivImage.setImageResource(item.imageRes)
        itemBinding.tvTitle.text = item.title
        // The count is passed as text, so 4321 reaches the pattern as "4321".
        itemBinding.tvSubtitle.text = String.format(StringDecoder.decode("", ""), "${item.count}")
    }

    private fun openGenerateActivity(holder: BindingViewHolder, pos: Int) {
        val item = holder.getModel<QrCodeItem>()
        // The position follows the order of the data list, so the third card sends 2.
        val args = bundleOf(
            StringDecoder.decode("", "") to holder.bindingAdapterPosition,
            StringDecoder.decode("", "") to item.title
        )
        val intent = Intent(this, QRCodeGenerateActivity::class.java)
        intent.putExtras(args)
        startActivity(intent)
    }

    private fun applyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The padding keeps content out from under the edge-to-edge bars.
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

}
