/*
 * Retrofit endpoint definitions for the fan-club export feed, each returning the raw body as a
 * String Single.
 */
package com.galvimex.lfplib.data.fanclub

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path

interface FanClubService {

    @GET("lfpexports/get_organigramme_by_tid/{clubId}.ijson")
    fun getClubStaff(@Path("clubId") clubId: String): Single<String>

    @GET("lfpexports/get_home_matchs.ijson")
    fun getHomeMatches(): Single<String>

    @GET("lfpexports/get_home_news/fr.ijson")
    fun getHomeNews(): Single<String>

    /**
     * Path values fill the segments in order, so category "news", limit 10 and page 2 request
     * get_news/news/10/2.ijson relative to the base URL.
     */
    @GET("lfpexports/get_news/{category}/{limit}/{page}.ijson")
    fun getNews(
        @Path("category") category: String,
        @Path("limit") limit: Int,
        @Path("page") page: Int
    ): Single<String>
}
