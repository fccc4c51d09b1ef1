package answer.remote

import answer.net.RetrofitManager
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals

/** The MockWebServer that plays the backend in tests; RetrofitManager's setting points at it. */
object Backend {
    val server = MockWebServer().apply {
        start()
        System.setProperty(RetrofitManager.BASE_URL, url("/").toString())
    }

    fun reply(body: String, code: Int = 200) = server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    /** Checks the next request's method, path and JSON body. */
    fun assertRequest(method: String, path: String, json: String? = null) {
        val request = server.takeRequest()
        assertEquals("$method $path", "${request.method} ${request.path}")
        if (json != null) assertEquals(JsonParser.parseString(json), JsonParser.parseString(request.body.readUtf8()))
    }
}
