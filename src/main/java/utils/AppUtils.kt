package utils

import android.view.LayoutInflater
import android.view.ViewGroup
import java.lang.reflect.Method

/** Reflection helpers for binding classes. */
object AppUtils {

    /**
     * The binding class's static inflate(LayoutInflater, ViewGroup, boolean), or, where it has
     * none (a layout with a merge root), its inflate(LayoutInflater, ViewGroup).
     */
    @JvmStatic
    fun getInflateMethod(bindingClass: Class<*>): Method = try {
        bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
    } catch (e: NoSuchMethodException) {
        bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
    }
}
