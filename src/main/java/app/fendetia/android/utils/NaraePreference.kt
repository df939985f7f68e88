/*
 * Typed Boolean and Int reads and writes over one private SharedPreferences file. Every
 * getInstance call makes a new wrapper, but each one reaches the same file through the application
 * context. Writes use apply, which commits asynchronously.
 */
package app.fendetia.android.utils

import android.content.Context
import android.content.SharedPreferences

class NaraePreference private constructor(context: Context) {
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("narae_preference", Context.MODE_PRIVATE)

    fun getValue(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun getValue(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    fun put(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun put(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    companion object {
        @JvmStatic
        fun getInstance(context: Context): NaraePreference = NaraePreference(context)
    }
}
