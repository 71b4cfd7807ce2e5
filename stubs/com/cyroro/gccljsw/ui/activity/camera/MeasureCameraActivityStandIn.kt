// Temporary stand-in for ui/activity/camera/MeasureCameraActivity.kt (helper `measure`) until that file is in the build: delete this file then.
package com.cyroro.gccljsw.ui.activity.camera

import androidx.appcompat.app.AppCompatActivity

/** The tilt-sensor measuring camera that the Home and Features measuring entries open without AR. */
class MeasureCameraActivity : AppCompatActivity()
