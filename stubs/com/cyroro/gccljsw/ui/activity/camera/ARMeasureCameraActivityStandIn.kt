// Temporary stand-in for ui/activity/camera/ARMeasureCameraActivity.kt (helper `measure`) until that file is in the build: delete this file then.
package com.cyroro.gccljsw.ui.activity.camera

import androidx.appcompat.app.AppCompatActivity

/** The AR measuring camera that the Home and Features measuring entries open where the AR engine is ready. */
class ARMeasureCameraActivity : AppCompatActivity()
