/*
 * Gson reads one staff or team-member record into this class, mapping French and English JSON keys
 * onto nullable string fields and an Int flag. Keys missing from the JSON keep their initialiser
 * values, so they stay null or 0. Callers use isStaff to sort records by whether the nom key was
 * present.
 */
package com.galvimex.lfplib.entity.staff

import com.google.gson.annotations.SerializedName

class StaffItem {

    @SerializedName("titre")
    val title: String? = null

    @SerializedName("nom")
    val name: String? = null

    @SerializedName("staff_lastname")
    val staffLastname: String? = null

    @SerializedName("staff_firstname")
    val staffFirstname: String? = null

    @SerializedName("staff_function")
    val staffFfunction: String? = null

    @SerializedName("staff_nationalite")
    val staffNationality: String? = null

    @SerializedName("staff_birthdate")
    val staffBirthdate: String? = null

    @SerializedName("staff_fullname")
    val staffFullname: String? = null

    @SerializedName("staff_logo")
    val staff_logo: String? = null

    @SerializedName("staff_palmares_player")
    val staff_palmares_player: String? = null

    @SerializedName("staff_palmares_trainer")
    val staff_palmares_trainer: String? = null

    @SerializedName("staff_parcours_player")
    val staff_parcours_player: String? = null

    @SerializedName("staff_parcours_trainer")
    val staff_parcours_trainer: String? = null

    /**
     * Holds 0 when the is_president key is absent, because Gson keeps this initialiser in that
     * case.
     */
    @SerializedName("is_president")
    val isPresident: Int = 0

    @SerializedName("photo")
    val photo: String? = null

    /**
     * Returns true only when the nom key was absent or null. A record carrying any nom value, even
     * an empty string, counts as not staff.
     */
    fun isStaff(): Boolean {
        return name == null
    }
}
