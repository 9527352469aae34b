package app.base2

import com.f2prateek.rx.preferences2.RxSharedPreferences

/**
 * The stored flag under [key], or [defaultValue] when it was never set.
 */
fun RxSharedPreferences.getAs(key: String, defaultValue: Boolean): Boolean =
    getBoolean(key, defaultValue).get()
