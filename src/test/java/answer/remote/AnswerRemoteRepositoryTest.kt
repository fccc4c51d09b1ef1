/*
 * Runs AnswerRemoteRepository against the Backend mock server under Robolectric. Each test queues
 * a canned reply, calls one repository method, then checks the method, path and JSON body that the
 * server received. MockWebServer answers and records requests in order, so every request must be
 * taken, or the next check would see a stale one. Failed or unparsable replies are expected to
 * come back as null, while cancellation is expected to stop the caller.
 */
package answer.remote

import answer.remote.Backend.assertRequest
import answer.remote.Backend.reply
import answer.remote.Backend.server
import answer.remote.Backend.takeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AnswerRemoteRepositoryTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh repository.
     */
    private val repository = AnswerRemoteRepository()

    @Test
    fun questions() = runBlocking {
        reply("""{"result":{}}""")
        assertNotNull(repository.getQuestion("42")?.result)
        // Bodies are compared as parsed JSON, so key order and whitespace do not matter.
        assertRequest("POST", "/getQuestion", """{"userId":"42"}""")
        // A bare object is enough, because question replies are parsed straight into field-less
        // types, not into BaseResponse.
        reply("{}")
        assertNotNull(repository.getCyQuestion("42"))
        assertRequest("GET", "/getCyQuestion?userId=42")
        reply("{}")
        assertNotNull(repository.getXhyQuestion())
        // getXhyQuestion takes no arguments, so the repository itself is expected to send page 1
        // and pageSize 200.
        assertRequest("POST", "/getXhyQuestion", """{"page":"1","pageSize":"200"}""")
    }

    @Test
    fun cancelledCallStopsItsCaller() = runBlocking {
        // NO_RESPONSE holds the connection open without ever answering, so the call hangs until it
        // is cancelled.
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        var continued = false
        // Runs on IO because takeRequest blocks runBlocking's thread, which must stay free to take
        // the request and cancel.
        val caller = launch(Dispatchers.IO) { repository.getCyQuestion("42"); continued = true }
        // Taking the request proves the call is in flight before it is cancelled.
        takeRequest("GET", "/getCyQuestion?userId=42")
        caller.cancelAndJoin()
        // continued staying false means cancellation is rethrown, not turned into a null result
        // like other failures.
        assertFalse(continued)
    }

    @Test
    fun checkSelection() = runBlocking {
        reply("""{"result":{}}""")
        assertNotNull(repository.checkSelection("42", "B", "7")?.result)
        assertRequest("POST", "/checkSelection", """{"userId":"42","selection":"B","questionId":"7"}""")
    }

    @Test
    fun switchHandsBackOnlyTheResult() = runBlocking {
        reply("""{"result":{}}""")
        assertNotNull(repository.getSwitch("42"))
        assertRequest("GET", "/getSwitch?userId=42")
        reply("{}")
        // With no result field this gives null, so getSwitch is expected to return the result
        // alone, not the wrapper.
        assertNull(repository.getSwitch("42"))
        assertRequest("GET", "/getSwitch?userId=42")
    }

    @Test
    fun redEnvelopes() = runBlocking {
        reply("""{"result":{}}""")
        assertNotNull(repository.getTenRedEnvelope("42"))
        assertRequest("GET", "/getTenRedEnvelope?userId=42")
        reply("""{"result":{}}""")
        assertNotNull(repository.openRedEnvelope("42", "R1")?.result)
        assertRequest("POST", "/openRedEnvelope", """{"userId":"42","redEnveNo":"R1"}""")
    }

    @Test
    fun bulletScreens() = runBlocking {
        reply("""{"result":[{},{}]}""")
        // Two empty objects give a list of size 2, so getBulletScreens is expected to return the
        // result list itself.
        assertEquals(2, repository.getBulletScreens()?.size)
        assertRequest("GET", "/getBulletScreens")
    }

    @Test
    fun wxLogin() = runBlocking {
        reply("""{"result":{}}""")
        assertNotNull(repository.wxLogin("code", "device", "home", "123")?.result)
        // The four arguments map in order to code, deviceId, position and phoneNo.
        assertRequest("POST", "/wxLogin", """{"code":"code","deviceId":"device","position":"home","phoneNo":"123"}""")
    }

    @Test
    fun luckDraw() = runBlocking {
        reply("""{"result":{}}""")
        assertNotNull(repository.openLuckDraw("42"))
        assertRequest("GET", "/openLuckDraw?userId=42")
    }

    @Test
    fun tasks() = runBlocking {
        reply("""{"result":{}}""")
        assertNotNull(repository.getUnFinishedUserTasks())
        assertRequest("GET", "/getUnFinishedUserTasks")
        reply("""{"result":"done"}""")
        assertEquals("done", repository.completedTask("T1")?.result)
        assertRequest("POST", "/completedTask", """{"taskNo":"T1"}""")
    }

    @Test
    fun adRewards() = runBlocking {
        reply("""{"result":"seen"}""")
        assertEquals("seen", repository.seeAd("2")?.result)
        assertRequest("GET", "/seeAd?type=2")
        reply("""{"result":"paid"}""")
        assertEquals("paid", repository.seeAdRedOrTask("R1", "1")?.result)
        // The first argument is sent as no and the second as type.
        assertRequest("POST", "/seeAdRedOrTask", """{"no":"R1","type":"1"}""")
    }

    @Test
    fun account() = runBlocking {
        reply("""{"result":{}}""")
        assertNotNull(repository.getUserInfo("42"))
        assertRequest("GET", "/getUserInfo?userId=42")
        reply("""{"result":"deleted"}""")
        assertEquals("deleted", repository.deleteSelf()?.result)
        // deleteSelf takes no arguments, yet it still posts an empty JSON object, as firstPay
        // does.
        assertRequest("POST", "/deleteSelf", "{}")
    }

    @Test
    fun uploadSingleFile() = runBlocking {
        // The temp file's random name differs from the filename checked below, so the repository
        // is expected to name the upload IMG.jpg itself.
        val file = File.createTempFile("photo", ".jpg").apply { writeText("jpeg bytes") }
        reply("""{"result":"https://files/1.jpg"}""")
        assertEquals("https://files/1.jpg", repository.uploadSingleFile(mutableListOf(file.path))?.result)
        val request = takeRequest("POST", "/uploadSingleFile")
        // A multipart Content-Type carries a boundary after the type, hence startsWith.
        assertTrue(request.getHeader("Content-Type")!!.startsWith("multipart/form-data"))
        val body = request.body.readUtf8()
        // Passing body as the message prints the whole request if the check fails.
        assertTrue(body, body.contains("""name="file"; filename="IMG.jpg"""") && body.contains("jpeg bytes"))
    }

    @Test
    fun firstPay() = runBlocking {
        reply("""{"result":"ok"}""")
        assertEquals("ok", repository.firstPay()?.result)
        assertRequest("POST", "/firstPay", "{}")
    }

    @Test
    fun failuresGiveNull() = runBlocking {
        // A 500 status must give null even when the body is valid.
        reply("""{"result":"ok"}""", 500)
        assertNull(repository.firstPay())
        assertRequest("POST", "/firstPay")
        // Code 200 with a body that Gson cannot parse must also give null.
        reply("not json")
        assertNull(repository.getQuestion("42"))
        assertRequest("POST", "/getQuestion")
        // An empty path list must return null without sending anything, which the unchanged
        // request count shows.
        val count = server.requestCount
        assertNull(repository.uploadSingleFile(mutableListOf()))
        assertEquals(count, server.requestCount)
    }
}
