/*
 * Sends this app's requests through a Retrofit ApiService and hands back either the whole
 * BaseResponse envelope or just its result field, with null whenever anything fails. Each method
 * follows one of two paths. It either passes its string arguments straight to the service, or it
 * puts them into a HashMap of strings, turns that map into JSON with the shared Gson and sends it
 * as a request body. The only state shared between calls is the lazily created service, so the
 * methods need no set-up and can be called in any order.
 */
package answer.remote

import answer.data.CyQuestionResponse
import answer.data.XhyQuestionResponse
import answer.net.GsonProvider
import answer.net.RetrofitManager
import com.testlife.keeplive.ad.log
import com.weizi.answer.main.SplashFragment
import com.weizi.answer.model.BulletScreenBean
import com.weizi.answer.model.LuckDrawBean
import com.weizi.answer.model.OpenRedBean
import com.weizi.answer.model.QuestionBean
import com.weizi.answer.model.SelectionBean
import com.weizi.answer.model.SwitchBean
import com.weizi.answer.model.TenRedBean
import com.weizi.answer.model.UnFinishedBean
import com.weizi.answer.model.UserBean
import com.weizi.answer.model.WxLoginBean
import com.weizi.answer.net.BaseResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

/**
 * Wraps each ApiService call so that any exception, from building the body, the network or
 * parsing, is logged and turned into a null return; cancellation is passed on to the caller.
 * Callers cannot tell one kind of failure from another.
 */
class AnswerRemoteRepository {


    // Created on first use
    private val apiService: ApiService by lazy {
        // Built on the first getApi call from the RetrofitManager instance. Kotlin's default lazy
        // is synchronized, so coroutines racing on the first request still share one service.
        RetrofitManager.getInstance().create(ApiService::class.java)
    }

    suspend fun getCyQuestion(userId: String): CyQuestionResponse? {
        return try {
            // Returns the response object unchanged; the log line for a failure here carries no
            // exception message.
            getApi().getCyQuestion(userId)
        } catch (e: Exception) {
            // Cancellation is rethrown so that a cancelled coroutine stops instead of carrying on
            // with a null as if the server had failed. Every method below repeats this check
            // before logging.
            if (e is CancellationException) throw e
            "getCyQuestion: ".log(TAG)
            return null
        }
    }

    suspend fun getQuestion(userId: String): BaseResponse<QuestionBean>? {
        try {
            // The map becomes a flat JSON object of strings. For example, userId "42" becomes
            // {"userId":"42"}, sent with the application/json UTF-8 type.
            val params = HashMap<String, String>()
            params["userId"] = userId
            val bodyStr = GsonProvider.getGson().toJson(params)
            val body =
                bodyStr.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            // Returns the full envelope, unlike getSwitch or getUserInfo, so the caller can read
            // the envelope's fields as well as its payload.
            return getApi().getQuestion(body)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            "getQuestion error!: ${e.message}".log(TAG)
            return null
        }
    }

    suspend fun getSwitch(userId: String): SwitchBean? {
        return try {
            // The safe call means an absent response also yields null, which the caller cannot
            // tell apart from a failure.
            getApi().getSwitch(userId)?.result
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            "getSwitch: ".log(TAG)
            return null
        }
    }

    suspend fun checkSelection(
        userId: String,
        selection: String,
        questionId: String
    ): BaseResponse<SelectionBean>? {
        // All three values go to the server as JSON strings, even when they hold numbers.
        try {
            val params = HashMap<String, String>()
            params["userId"] = userId
            params["selection"] = selection
            params["questionId"] = questionId
            val bodyStr = GsonProvider.getGson().toJson(params)
            val body =
                bodyStr.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            return getApi().checkSelection(body)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            "checkSelection error!: ${e.message}".log(TAG)
            return null
        }
    }

    suspend fun getTenRedEnvelope(userId: String): TenRedBean? {
        return try {
            // The response is read without a safe call, so an absent response throws here and is
            // turned into null by the catch.
            getApi().getTenRedEnvelope(userId).result
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            "getTenRedEnvelope: ".log(TAG)
            return null
        }
    }

    suspend fun openRedEnvelope(userId: String, redEnveNo: String): BaseResponse<OpenRedBean>? {
        try {
            val params = HashMap<String, String>()
            params["userId"] = userId
            // The envelope number is sent exactly as the caller passes it; no other field is
            // added.
            params["redEnveNo"] = redEnveNo
            val bodyStr = GsonProvider.getGson().toJson(params)
            val body =
                bodyStr.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            return getApi().openRedEnvelope(body)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            "openRedEnvelope error!: ${e.message}".log(TAG)
            return null
        }
    }

    suspend fun getBulletScreens(): MutableList<BulletScreenBean>? {
        return try {
            // Returns the payload list itself, which is mutable. Changes made to it by the caller
            // affect only the parsed object.
            getApi().getBulletScreens().result
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            "getBulletScreens: ".log(TAG)
            return null
        }
    }

    suspend fun wxLogin(
        code: String,
        deviceId: String,
        position: String,
        phoneNo: String
    ): BaseResponse<WxLoginBean>? {
        try {
            val params = HashMap<String, String>()
            params["code"] = code
            params["deviceId"] = deviceId
            params["position"] = position
            params["phoneNo"] = phoneNo
            "wxLogin deviceId: $deviceId, position: $position, phoneNo $phoneNo".log(TAG)
            val bodyStr = GsonProvider.getGson().toJson(params)
            val body =
                bodyStr.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            return getApi().wxLogin(body)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            "wxLogin error!: ${e.message}".log(TAG)
            return null
        }
    }

    suspend fun openLuckDraw(userId: String): LuckDrawBean? {
        return try {
            // Unwraps the payload, so any envelope fields of the draw response are dropped.
            getApi().openLuckDraw(userId).result
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            "openLuckDraw: ".log(TAG)
            return null
        }
    }

    suspend fun getUnFinishedUserTasks(): UnFinishedBean? {
        return try {
            // Takes no user id; the safe call turns an absent response into null.
            getApi().getUnFinishedUserTasks()?.result
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            "getUnFinishedUserTasks: ".log(TAG)
            return null
        }
    }

    suspend fun seeAd(type: String): BaseResponse<String>? {
        return try {
            // The type string goes straight to the service with no JSON body.
            getApi().seeAd(type)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            "seeAd: ".log(TAG)
            return null
        }
    }

    suspend fun seeAdRedOrTask(no: String, type: String): BaseResponse<String>? {
        try {
            val params = HashMap<String, String>()
            params["no"] = no
            params["type"] = type
            "seeAdRedOrTask: $params".log(TAG)
            val bodyStr = GsonProvider.getGson().toJson(params)
            val body =
                bodyStr.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            return getApi().seeAdRedOrTask(body)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            "seeAdRedOrTask error!: ${e.message}".log(TAG)
            return null
        }
    }

    suspend fun deleteSelf(): BaseResponse<String>? {
        try {
            // An empty map gives the body "{}", so nothing that identifies the user is in this
            // request body.
            val params = HashMap<String, String>()
            val bodyStr = GsonProvider.getGson().toJson(params)
            val body =
                bodyStr.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            return getApi().deleteSelf(body)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            "deleteSelf error!: ${e.message}".log(TAG)
            return null
        }
    }


    suspend fun getUserInfo(userId: String): UserBean? {
        return try {
            // Unwraps the payload; an absent response throws inside the try and ends up as null.
            getApi().getUserInfo(userId).result
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            "getUserInfo: ".log(TAG)
            return null
        }
    }

    suspend fun uploadSingleFile(list: MutableList<String>): BaseResponse<String>? {
        try {
            // Each path becomes a form part named "file" with the fixed file name "IMG.jpg",
            // whatever the real name is. An empty list makes OkHttp's build() throw, because a
            // multipart body needs at least one part, so the method returns null. A missing file
            // only fails when the body is written during the call, which the catch also handles.
            val multibody = MultipartBody.Builder().setType(MultipartBody.FORM)
            list.forEach {
                val file = File(it)
                multibody.addFormDataPart(
                    "file",
                    "IMG.jpg",
                    file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                )
            }
            // Only the parts are passed on, not the built body with its boundary.
            val part = multibody.build().parts
            return getApi().uploadSingleFile(part)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            "uploadSingleFile error!: ${e.message}".log(TAG)
            return null
        }
    }

    suspend fun statistic(correct: String, type: String, userId: String): BaseResponse<String>? {
        try {
            val params = HashMap<String, String>()
            params["correct"] = correct
            params["type"] = type
            params["userId"] = userId
            // The device id is added here rather than taken from the caller. If getDeviceId
            // throws, the whole call returns null.
            params["deviceId"] = SplashFragment.getDeviceId()
            "statistic: $params".log(TAG)
            val bodyStr = GsonProvider.getGson().toJson(params)
            val body =
                bodyStr.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            return getApi().statistic(body)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            "statistic error!: ${e.message}".log(TAG)
            return null
        }
    }

    suspend fun completedTask(taskNo: String): BaseResponse<String>? {
        try {
            val params = HashMap<String, String>()
            // A single-field body such as {"taskNo":"T1"}.
            params["taskNo"] = taskNo
            val bodyStr = GsonProvider.getGson().toJson(params)
            val body =
                bodyStr.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            return getApi().completedTask(body)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            "completedTask error!: ${e.message}".log(TAG)
            return null
        }
    }

    suspend fun firstPay(): BaseResponse<String>? {
        try {
            val params = HashMap<String, String>()
            // Like deleteSelf, this sends "{}" and relies on nothing from the caller.
            val bodyStr = GsonProvider.getGson().toJson(params)
            val body =
                bodyStr.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            return getApi().firstPay(body)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            "firstPay error!: ${e.message}".log(TAG)
            return null
        }
    }


    suspend fun getXhyQuestion(): XhyQuestionResponse? {
        try {
            val params = HashMap<String, String>()
            // Always asks for page 1 with a page size of 200 and never asks for a further page.
            params["page"] = "1"
            params["pageSize"] = "200"
            val bodyStr = GsonProvider.getGson().toJson(params)
            val body =
                bodyStr.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            return getApi().getXhyQuestion(body)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            "getXhyQuestion error!: ${e.message}".log(TAG)
            return null
        }
    }

    /**
     * Gives direct access to the service. Calls made through it skip the null-on-error wrapping
     * above, so their exceptions reach the caller.
     */
    fun getApi(): ApiService {
        return apiService
    }

    companion object {
        /**
         * Passed as the tag to every log call in this class.
         */
        private const val TAG = "AnswerRemoteRepository::"
    }
}
