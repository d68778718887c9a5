/*
 * Wraps the list that Gson reads from the flux key. data stays null when that key is missing.
 */
package com.galvimex.lfplib.entity.staff

import com.google.gson.annotations.SerializedName

class StaffResponse {
    @SerializedName("flux")
    val data: List<StaffItem>? = null
}
