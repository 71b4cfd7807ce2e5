// Stand-in for XPopup's XPopupCallback / SimpleCallback under the names callback.* (XPopup is not served).
package callback

typealias PopupCallback = com.lxj.xpopup.interfaces.XPopupCallback

typealias SimplePopupCallback = com.lxj.xpopup.interfaces.SimpleCallback
