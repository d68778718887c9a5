/*
 * Multidex application base that hands the application context to shared singletons at process
 * start.
 */
package com.galvimex.lfplib

import androidx.multidex.MultiDexApplication

import com.galvimex.lfplib.alert.AlertsUtils
import com.galvimex.lfplib.data.LfpApi

abstract class BaseLfpApplication : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        // Must run before LfpApi.fanClub is first read.
        LfpApi.init(applicationContext)
        AlertsUtils.setContext(applicationContext)
    }
}
