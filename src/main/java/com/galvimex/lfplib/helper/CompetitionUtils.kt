/*
 * Turns competition keys into display names from string resources. It accepts both short codes and
 * some already readable labels.
 */
package com.galvimex.lfplib.helper

import android.content.Context
import com.galvimex.lfp.R

object CompetitionUtils {

    @JvmStatic
    fun getNameFromKey(ctx: Context, key: String?): String {
        if (key != null) {

            var result = key.trim { it <= ' ' }
            if (result != null) {
                // Accepts either the short code or the menu label from the resources, so text
                // already shown in the menu also maps to the same name.
                if (result == "D1" || result == ctx.getString(R.string.ic_menu_ligue1)) {
                    result = ctx.getString(R.string.ligue1_conforama)
                }

                if (result == "D2" || result == ctx.getString(R.string.ic_menu_ligue2)) {
                    result = ctx.getString(R.string.dominos_ligue2)
                }

                // The literal French name is accepted alongside the code CL.
                if (result == "CL" || result == "Coupe de la Ligue") {
                    result = ctx.getString(R.string.ic_menu_cligue)
                }

                if (result == "TC") {
                    result = ctx.getString(R.string.tdc)
                }
                if (result == "CF") {
                    result = ctx.getString(R.string.cfrance)
                }
                if (result == "C1") {
                    result = ctx.getString(R.string.champions_lg)
                }
                if (result == "C3") {
                    result = ctx.getString(R.string.europa_lg)
                }
                return result
            } else {
                return ""
            }
        } else {
            return ""
        }
    }
}
