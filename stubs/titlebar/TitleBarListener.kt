// Stand-in for hjq TitleBar's OnTitleBarListener under the name titlebar.TitleBarListener (TitleBar is not served).
package titlebar

typealias TitleBarListener = com.hjq.bar.OnTitleBarListener
