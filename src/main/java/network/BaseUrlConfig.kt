/*
 * One mutable base URL, exposed to Java through static accessors.
 */
package network

/**
 * 默认域名: requests whose url does not start with http go to this base url (set by NetworkConfig.init).
 */
object BaseUrlConfig {
    @JvmStatic
    var baseUrl: String = ""
}
