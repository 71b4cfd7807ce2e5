// Temporary stand-in for ui/activity/rst/ARMeasureResultActivity.kt (helper `measure`) until that file is in the build: delete this file then.
package com.cyroro.gccljsw.ui.activity.rst

import androidx.appcompat.app.AppCompatActivity

/** The AR measuring result that an AR_MEASURE history record opens. */
class ARMeasureResultActivity : AppCompatActivity()
