// Temporary stand-in for ui/activity/vip/MeasureVipActivity.kt (helper `vip`) until that file is in the build: delete this file then.
package com.cyroro.gccljsw.ui.activity.vip

import androidx.appcompat.app.AppCompatActivity

/** The VIP page that [com.cyroro.gccljsw.vm.AppViewModel.checkAndRunUnlock] opens for a feature that needs VIP. */
class MeasureVipActivity : AppCompatActivity()
