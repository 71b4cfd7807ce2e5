// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served): marks an activity whose screen is not to be scaled automatically.
package me.jessyan.autosize.internal

interface CancelAdapt
