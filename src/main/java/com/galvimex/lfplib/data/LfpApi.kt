/*
 * Process-wide holder of the shared Gson instance and the lazily created fan-club API manager.
 */
package com.galvimex.lfplib.data

import android.content.Context

import com.google.gson.Gson
import com.galvimex.lfplib.data.fanclub.FanClubApiManager

object LfpApi {

    private lateinit var appContext: Context
    @JvmField
    val GSON: Gson = Gson()

    fun init(context: Context) {
        appContext = context
    }

    /**
     * Reading this before init throws, since appContext is lateinit.
     */
    val fanClub by lazy { FanClubApiManager(appContext) }
}
