// Stand-in for RxHttpPlugins (rxhttp, not served), under the name the code uses (c_2): the OkHttpClient, the
// hook every Param passes before it is sent, the decoder of every text answer, and the debug log switch.
package rxhttp

import nq.b_2
import okhttp3.OkHttpClient
import rxhttp.wrapper.param.v_2

object c_2 {
    var okHttpClient: OkHttpClient = OkHttpClient()
        private set
    var onParamAssembly: b_2<v_2<*>, v_2<*>>? = null
        private set
    var resultDecoder: b_2<String?, String?>? = null
        private set
    var debug = false
        private set

    /** init */
    @JvmStatic
    fun n(client: OkHttpClient): c_2 = apply { okHttpClient = client }

    /** setOnParamAssembly */
    fun B(function: b_2<v_2<*>, v_2<*>>): c_2 = apply { onParamAssembly = function }

    /** setResultDecoder */
    fun C(decoder: b_2<String?, String?>): c_2 = apply { resultDecoder = decoder }

    /** setDebug */
    fun x(debug: Boolean): c_2 = apply { this.debug = debug }
}
