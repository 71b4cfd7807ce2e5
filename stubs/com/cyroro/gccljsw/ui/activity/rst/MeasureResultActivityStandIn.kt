// Temporary stand-in for ui/activity/rst/MeasureResultActivity.kt (helper `measure`) until that file is in the build: delete this file then.
package com.cyroro.gccljsw.ui.activity.rst

import androidx.appcompat.app.AppCompatActivity

/** The measuring result that a MEASURE history record opens. */
class MeasureResultActivity : AppCompatActivity()
