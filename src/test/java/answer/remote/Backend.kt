package answer.remote

import answer.net.RetrofitManager
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals

/** The MockWebServer that plays the backend in tests; RetrofitManager's setting points at it. */
object Backend {
    val server = MockWebServer().apply {
        start()
        System.setProperty(RetrofitManager.BASE_URL, url("/").toString())
    }

    fun reply(body: String, code: Int = 200) = server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    /** Takes the next request and checks its method and path. */
    fun takeRequest(method: String, path: String): RecordedRequest {
        val request = server.takeRequest()
        assertEquals("$method $path", "${request.method} ${request.path}")
        return request
    }

    /** Checks the next request's method, path and JSON body. */
    fun assertRequest(method: String, path: String, json: String? = null) {
        val body = takeRequest(method, path).body.readUtf8()
        if (json != null) assertEquals(JsonParser.parseString(json), JsonParser.parseString(body))
    }
}
