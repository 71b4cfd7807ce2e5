// Stand-in for hjq TitleBar's OnTitleBarListener under the name p5.TitleBarListener (TitleBar is not served).
package p5

typealias TitleBarListener = com.hjq.bar.OnTitleBarListener
