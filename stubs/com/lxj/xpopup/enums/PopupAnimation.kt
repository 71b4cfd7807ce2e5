// Stand-in for XPopup (com.lxj.xpopup, not served): how a popup comes in.
package com.lxj.xpopup.enums

/**
 * Only two values here; XPopup's enum has many more animations.
 */
enum class PopupAnimation {
    ScaleAlphaFromCenter,
    TranslateAlphaFromTop,
}
