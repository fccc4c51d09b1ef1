/*
 * Hands every caller the same Gson instance, created when the object is first used.
 */
package answer.net

import com.google.gson.Gson

object GsonProvider {
    private val gson = Gson()

    fun getGson(): Gson = gson
}
