/*
 * Click handler that calls the setting item's performAction with the stored context.
 */
package com.cyroro.gccljsw.ui.fragment

import android.content.Context
import app.home.SettingItem

class ItemClickAction(
    private val item: SettingItem,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        item.performAction(context)
    }
}
