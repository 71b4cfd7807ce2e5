// Temporary stand-in for MainActivity.kt (helper `home`) until that file is in the build: delete this file then.
package com.cyroro.gccljsw

import androidx.appcompat.app.AppCompatActivity

/** The home screen that the VIP pages return to. */
class MainActivity : AppCompatActivity()
