// Stand-in for MvvmHelper's load status entity (me.hgj.mvvmhelper, not served; callers name it loading.LoadStatus): the failure of one request.
package loading

class LoadStatus(val requestCode: String, private val text: String) {
    fun message(): String = text
}
