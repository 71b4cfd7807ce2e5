// Stand-in for BRV (com.drake.brv, not served; the package name is the library's own spelling): divider orientations.
package com.drake.brv.annotaion

enum class DividerOrientation { HORIZONTAL, VERTICAL, GRID }
