// Stand-in for RxHttp (rxhttp.wrapper.entity.KeyValuePair, not served): one form or query parameter.
package rxhttp.wrapper.entity

class KeyValuePair(val key: String, val value: Any?)
