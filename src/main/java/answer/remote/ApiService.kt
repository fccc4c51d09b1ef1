/*
 * Declares the backend's HTTP endpoints for Retrofit as suspend functions. GET calls pass their
 * arguments as query parameters. POST calls send a RequestBody that the caller has already built,
 * unchanged. Most replies are read by Gson into BaseResponse wrappers around the model types; two
 * question calls are the exception.
 */
package answer.remote

import answer.data.CyQuestionResponse
import answer.data.XhyQuestionResponse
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
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Paths have no leading slash, so they resolve under the base URL's own path.
 */
interface ApiService {
    /**
     * This reply is not wrapped in BaseResponse; the whole JSON body maps to CyQuestionResponse.
     */
    @GET("getCyQuestion")
    suspend fun getCyQuestion(@Query("userId") userId: String): CyQuestionResponse

    @POST("getQuestion")
    suspend fun getQuestion(@Body body: RequestBody): BaseResponse<QuestionBean>

    /**
     * Declared nullable, as getUnFinishedUserTasks is, so an empty body can come back as null
     * instead of failing.
     */
    @GET("getSwitch")
    suspend fun getSwitch(@Query("userId") userId: String): BaseResponse<SwitchBean>?

    @POST("checkSelection")
    suspend fun checkSelection(@Body body: RequestBody): BaseResponse<SelectionBean>

    @GET("getTenRedEnvelope")
    suspend fun getTenRedEnvelope(@Query("userId") userId: String): BaseResponse<TenRedBean>

    @POST("openRedEnvelope")
    suspend fun openRedEnvelope(@Body body: RequestBody): BaseResponse<OpenRedBean>

    @GET("getBulletScreens")
    suspend fun getBulletScreens(): BaseResponse<MutableList<BulletScreenBean>>

    @POST("wxLogin")
    suspend fun wxLogin(@Body body: RequestBody): BaseResponse<WxLoginBean>

    @GET("openLuckDraw")
    suspend fun openLuckDraw(@Query("userId") userId: String): BaseResponse<LuckDrawBean>

    @GET("getUnFinishedUserTasks")
    suspend fun getUnFinishedUserTasks(): BaseResponse<UnFinishedBean>?

    @GET("seeAd")
    suspend fun seeAd(@Query("type") type: String): BaseResponse<String>

    @POST("seeAdRedOrTask")
    suspend fun seeAdRedOrTask(@Body body: RequestBody): BaseResponse<String>

    @POST("deleteSelf")
    suspend fun deleteSelf(@Body body: RequestBody): BaseResponse<String>

    @GET("getUserInfo")
    suspend fun getUserInfo(@Query("userId") userId: String): BaseResponse<UserBean>

    @Multipart
    @POST("uploadSingleFile")
    suspend fun uploadSingleFile(@Part parts: List<MultipartBody.Part>): BaseResponse<String>

    @POST("statistic")
    suspend fun statistic(@Body body: RequestBody): BaseResponse<String>

    @POST("completedTask")
    suspend fun completedTask(@Body body: RequestBody): BaseResponse<String>

    @POST("firstPay")
    suspend fun firstPay(@Body body: RequestBody): BaseResponse<String>

    /**
     * A POST like getQuestion, but the reply is read straight into XhyQuestionResponse with no
     * BaseResponse wrapper.
     */
    @POST("getXhyQuestion")
    suspend fun getXhyQuestion(@Body body: RequestBody): XhyQuestionResponse
}
