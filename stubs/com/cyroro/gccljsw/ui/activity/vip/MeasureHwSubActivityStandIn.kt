// Temporary stand-in for ui/activity/vip/MeasureHwSubActivity.kt (helper `vip`) until that file is in the build: delete this file then.
package com.cyroro.gccljsw.ui.activity.vip

import androidx.appcompat.app.AppCompatActivity

/** The subscription page that the launcher and the feature guide route to. */
class MeasureHwSubActivity : AppCompatActivity()
