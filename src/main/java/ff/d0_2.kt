package ff

import okhttp3.HttpUrl

/** Obfuscated name of OkHttp's HttpUrl: b() encodedPath, d() encodedQuery. */
class d0_2(val url: HttpUrl) {
    fun b(): String = url.encodedPath

    fun d(): String? = url.encodedQuery
}
