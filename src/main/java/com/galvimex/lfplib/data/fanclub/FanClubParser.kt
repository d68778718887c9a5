/*
 * Turns raw fan-club JSON text into entity lists, reading news from the array under the flux key.
 */
package com.galvimex.lfplib.data.fanclub

import com.galvimex.lfplib.entity.match.MatchModel
import com.galvimex.lfplib.entity.news.News

import org.json.JSONObject

object FanClubParser {

    private const val DATA = "flux"

    fun parseNews(content: String): List<News> {
        val result = arrayListOf<News>()
        // Any exception stops the loop and returns the items added so far, which may be none.
        try {
            val json = JSONObject(content)
            val news = json.optJSONArray(DATA)
            if (news != null) {
                for (i in 0 until news.length()) {
                    // optJSONObject gives null for non-object elements, and that null is passed to
                    // News as is.
                    result.add(News(news.optJSONObject(i)))
                }
            }
        } catch (ex: Exception) {
        }
        return result
    }

    fun parseHomeMatches(content: String): List<MatchModel> = arrayListOf()
}
