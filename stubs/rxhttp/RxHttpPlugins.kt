// Stand-in for RxHttpPlugins (rxhttp, not served): the OkHttpClient, the hook every Param passes before it is
// sent, the decoder of every text answer, and the debug log switch.
package rxhttp

import okhttp3.OkHttpClient
import rxhttp.wrapper.callback.Function
import rxhttp.wrapper.param.Param

object RxHttpPlugins {
    var okHttpClient: OkHttpClient = OkHttpClient()
        private set
    var onParamAssembly: Function<Param<*>, Param<*>>? = null
        private set
    var resultDecoder: Function<String?, String?>? = null
        private set
    var debug = false
        private set

    @JvmStatic
    fun init(client: OkHttpClient): RxHttpPlugins = apply { okHttpClient = client }

    fun setOnParamAssembly(function: Function<Param<*>, Param<*>>): RxHttpPlugins = apply { onParamAssembly = function }

    fun setResultDecoder(decoder: Function<String?, String?>): RxHttpPlugins = apply { resultDecoder = decoder }

    fun setDebug(debug: Boolean): RxHttpPlugins = apply { this.debug = debug }
}
