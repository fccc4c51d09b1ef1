/*
 * Builds one shared Retrofit client on first use. It points at the URL in the answer.baseUrl
 * system property, or at localhost:8080 when that property is unset, and reads JSON with
 * GsonProvider's Gson.
 */
package answer.net

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitManager {
    /** The system property that holds the backend's base URL. */
    const val BASE_URL = "answer.baseUrl"

    /**
     * The property is read only once, on the first getInstance call, so it must be set before
     * then. Retrofit also needs the URL to end in a slash.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty(BASE_URL, "http://localhost:8080/"))
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
            .build()
    }

    fun getInstance(): Retrofit = retrofit
}
