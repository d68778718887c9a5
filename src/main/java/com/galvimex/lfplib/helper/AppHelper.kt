/*
 * Shared static helpers. One helper renames the first-league label using string resources, and the
 * other passes permission requests on to PermissionHelper.
 */
package com.galvimex.lfplib.helper

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.galvimex.lfp.R

object AppHelper {

    const val BASE_LOGO_URL = "http://logos.example/data_externe_iphone/LFP/logo_comp/comp_"

    @JvmStatic
    fun modifyLigue1(currStr: String, context: Context): String {
        val ligue1Str = context.getString(R.string.ligue1)
        var str = currStr
        if (!TextUtils.isEmpty(str)) {
            // compares the trimmed value, but returns the original string when it does not match
            if (str.trim { it <= ' ' }.equals(ligue1Str, true)) {
                str = context.getString(R.string.ligue1_conforama)
            }
            return str
        }
        return str
    }

    @JvmStatic
    fun requestPermission(activity: Activity, requestCode: Int, vararg permissions: String) {
        PermissionHelper.requestPermission(permissions, activity, requestCode)
    }
}
