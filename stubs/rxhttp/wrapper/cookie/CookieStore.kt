// Stand-in for RxHttp's CookieStore (rxhttp.wrapper.cookie.CookieStore, not served): an OkHttp CookieJar kept
// in memory and on disk (one file per host in the given directory).
package rxhttp.wrapper.cookie

import java.io.File
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

open class CookieStore(private val directory: File?) : CookieJar {
    private val memory = HashMap<String, MutableList<Cookie>>()

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val stored = load(url.host)
        cookies.forEach { c -> stored.removeAll { it.name == c.name && it.path == c.path }; stored.add(c) }
        stored.removeAll { it.expiresAt < System.currentTimeMillis() }
        runCatching {
            directory?.mkdirs()
            File(directory, url.host).writeText(stored.filter { it.persistent }.joinToString("\n"))
        }
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> =
        load(url.host).filter { it.expiresAt >= System.currentTimeMillis() && it.matches(url) }

    private fun load(host: String): MutableList<Cookie> = memory.getOrPut(host) {
        val url = HttpUrl.Builder().scheme("https").host(host).build()
        runCatching { File(directory, host).readLines().mapNotNull { Cookie.parse(url, it) } }.getOrDefault(emptyList())
            .toMutableList()
    }
}
