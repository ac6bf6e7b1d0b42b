/*
 * Shared helpers: typed readers for JSONObject fields, soft-keyboard show and hide for activities
 * and fragments, dp/px conversion and recursive cache deletion. The underscore-prefixed JSON
 * readers use check to return null when a field is missing or JSON null. The plain readers let
 * JSONObject throw in that case, except bool, which returns false. The keyboard helpers get the
 * InputMethodManager from the activity, or from the fragment's attached activity.
 */
package com.quadeza.app.utility

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

import java.io.File

import org.json.JSONObject

/**
 * True only when the key exists and its value is not JSON null; for {"a":null}, check("a") is
 * false.
 */
fun JSONObject.check(field: String) : Boolean {
    return !(this.isNull(field) || !this.has(field))
}

fun JSONObject.int(field: String): Int {
    return this.getInt(field)
}

fun JSONObject._int(field: String): Int? {
    return if (check(field)) this.getInt(field) else null
}

fun JSONObject.string(field: String): String {
    return this.getString(field)
}

fun JSONObject._string(field: String): String? {
    return if (check(field)) this.getString(field) else null
}

fun JSONObject.double_(field: String) : Double {
    return this.getDouble(field)
}

fun JSONObject._double(field: String) : Double? {
    return if (check(field)) this.getDouble(field) else null
}

fun JSONObject.obj(field: String) : JSONObject {
    return this.getJSONObject(field)
}

fun JSONObject._obj(field: String) : JSONObject? {
    return if (check(field)) this.getJSONObject(field) else null
}

/**
 * Unlike the other plain readers, a missing or null field yields false instead of throwing.
 */
fun JSONObject.bool(field: String) : Boolean {
    return if (check(field)) this.getBoolean(field) else false
}

fun JSONObject._bool(field: String) : Boolean? {
    return if (check(field)) this.getBoolean(field) else null
}

fun hideKeyboard(activity: Activity) {
    val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.hideSoftInputFromWindow(
        activity.currentFocus?.windowToken,
        0
    )
}

/**
 * requireActivity throws if the fragment is not attached to an activity.
 */
fun hideKeyboard(fragment: Fragment) {
    val inputManager =
        fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.hideSoftInputFromWindow(
        fragment.requireActivity().currentFocus?.windowToken,
        0
    )

}


fun showKeyboard(activity: Activity, view : View) {
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

fun showKeyboard(fragment: Fragment, view: View) {
    val imm = fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * The string "null" becomes null and an Int passes through; anything else, such as "5" or 5L, also
 * becomes null.
 */
fun nullStringToNullOrInt(value: Any?) : Int? {
    return if (value is String && value == "null") {
        null
    } else {
        if (value is Int) value else null
    }
}

/**
 * Uses the system display density, not a Context's, and truncates: at density 2.75, 2 dp is 5.5
 * and becomes 5 px.
 */
fun toPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()
/**
 * Also truncates: at density 2.75, 5 px is about 1.8 and becomes 1 dp.
 */
fun toDp(px: Int): Int = (px / Resources.getSystem().displayMetrics.density).toInt()

/**
 * Any exception is printed and swallowed, and a false result from deleteDir is ignored.
 */
fun deleteCache(context: Context) {
    try {
        val dir: File = context.cacheDir
        deleteDir(dir)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Depth-first: children are deleted before their directory, since a non-empty directory cannot be
 * deleted. The first failure stops the walk and returns false, leaving the remaining entries in
 * place. A null or nonexistent path returns false.
 */
fun deleteDir(dir: File?): Boolean {
    return if (dir != null && dir.isDirectory) {
        // list() returns null on an I/O error, which counts as failure.
        val children: Array<out String> = dir.list() ?: return false
        for (s in children) {
            val success = deleteDir(File(dir, s))
            if (!success) return false
        }
        dir.delete()
    } else if (dir != null && dir.isFile) {
        dir.delete()
    } else false
}
