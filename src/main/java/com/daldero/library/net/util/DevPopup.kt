/*
 * Shows a centered popup listing "key=value" rows, built from DevInfo.getInfoMap() followed by the
 * entries of the passed-in map, with every value turned into a string. onCreate fills the list,
 * sets up the RecyclerView with a divider and a single item type, and hands the list over as its
 * models. A long press on a row copies that row's value, and the dismiss button closes the popup.
 */
package com.daldero.library.net.util

import android.content.Context
import android.graphics.Color
import android.os.Build
import androidx.annotation.RequiresApi
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lxj.xpopup.core.CenterPopupView
import com.daldero.library.net.R
import com.daldero.library.net.databinding.ItemChildDevBinding
import com.daldero.library.net.databinding.LayoutDevPopupBinding
import app.model.DevPopupBean
import network.DevInfo

class DevPopup(context: Context, val map: MutableMap<String,Any>) : CenterPopupView(context){
    /**
     * Bound lazily because popupImplView holds the layout from getImplLayoutId only after the
     * popup has inflated it; the first access happens in onCreate.
     */
    private val mBind by lazy { LayoutDevPopupBinding.bind(popupImplView) }
    /**
     * The two-argument forEach lambdas resolve to java.util.Map.forEach, which exists only from
     * API 24.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    override fun onCreate() {
        val beans =ArrayList<DevPopupBean>()
        beans.let {
            DevInfo.getInfoMap().forEach { key, value ->
                it.add(
                    DevPopupBean(
                        key, value.toString()
                    )
                )
            }
            // Caller entries are appended after the DevInfo ones, and the list is not
            // deduplicated, so a key present in both maps shows up twice.
            map.forEach { key, value ->
                it.add(
                    DevPopupBean(
                        key, value.toString()
                    )
                )
            }
            mBind.rlvView.linear().divider {
                setDivider(1, true)
                setColor(Color.parseColor("#80999999"))
            }.setup {
                addType<DevPopupBean>(R.layout.item_child_dev)
                onBind {
                    getModel<DevPopupBean>().let { it ->
                        getBinding<ItemChildDevBinding>().tvKeyValue.text =
                            it.key + "=" + it.value
                    }
                }
                // 长按复制对应的值
                onLongClick(R.id.rl_root) {
                    val m = getModel<DevPopupBean>()
                    // Only the value is copied, not the "key=value" text shown in the row, and the
                    // toast repeats that same value.
                    ClipboardUtils.copyText(m.value)
                    ToastUtils.showShort(m.value)
                }
            }.models = it
        }

        mBind.btnDismiss.setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dev_popup
    }
}
