/*
 * Builds a Retrofit client for the fan-club export endpoints and exposes typed RxJava Singles over
 * it. Each call fetches raw response text through FanClubService, then maps it into entity lists,
 * using Gson for staff and FanClubParser for news. The service is created once, on first use of
 * any call.
 */
package com.galvimex.lfplib.data.fanclub

import android.content.Context

import com.galvimex.lfplib.data.LfpApi
import com.galvimex.lfplib.entity.news.News
import com.galvimex.lfplib.entity.staff.StaffItem
import com.galvimex.lfplib.entity.staff.StaffResponse

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class FanClubApiManager(val context: Context) {

    private val apiService by lazy { createInitService() }

    private fun createInitService(): FanClubService {
        val httpClient = OkHttpClient.Builder()

        // If the andlfp.stub.url system property is set, it replaces the scheme and host.
        // Otherwise "$0" reinserts the matched prefix, leaving BASE_URL unchanged.
        val builder = Retrofit.Builder()
            .baseUrl(BASE_URL.replaceFirst(Regex("^https?://[^/]+"), System.getProperty("andlfp.stub.url", "\$0")))
            .client(httpClient.build())

        // The scalars converter yields plain String bodies, which the map steps below parse.
        builder.addConverterFactory(ScalarsConverterFactory.create())
        // Requests subscribe on the io scheduler unless the caller specifies another.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))

        return builder.build().create(FanClubService::class.java)
    }

    /**
     * A null data field yields an empty list, while malformed JSON makes Gson throw and the Single
     * fail.
     */
    fun getTeamStaff(clubId: String): Single<List<StaffItem>> =
        apiService.getClubStaff(clubId).map { content ->
            LfpApi.GSON.fromJson(content, StaffResponse::class.java).data ?: emptyList()
        }

    /**
     * Parse errors never fail the Single, because FanClubParser returns whatever it collected.
     */
    fun getHomeNews(): Single<List<News>> =
        apiService.getHomeNews().map { content ->
            FanClubParser.parseNews(content)
        }

    fun getNews(category: String, limit: Int, page: Int): Single<List<News>> =
        apiService.getNews(category, limit, page).map { content ->
            FanClubParser.parseNews(content)
        }

    companion object {
        const val BASE_URL = "https://www.fanclub.example/"
    }
}
