// Stand-in for RxHttp (rxhttp.wrapper.annotation.Param, not served): marks a custom Param class; RxHttp offers it under methodName.
package rxhttp.wrapper.annotation

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class Param(val methodName: String)
