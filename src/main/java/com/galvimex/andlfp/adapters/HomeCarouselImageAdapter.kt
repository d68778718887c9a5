/*
 * Pages a ViewPager through a list of news items, inflating one card per position that shows the
 * item's image, title and header. Tapping a card opens the news screen at that position.
 * instantiateItem returns the inflated view itself as the page key, which isViewFromObject
 * compares by identity and destroyItem removes from the container.
 */
package com.galvimex.andlfp.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.galvimex.andlfp.R
import com.galvimex.andlfp.news.AffnewsActivity
import com.galvimex.asyncimageview.AsyncImageView
import com.galvimex.lfplib.entity.news.News

class HomeCarouselImageAdapter(private val newsList: List<News>) : PagerAdapter() {

    override fun getCount() = newsList.size

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_news_head, container, false)

        val news = newsList[position]
        val image = view.findViewById<AsyncImageView>(R.id.news_item_image)!!
        val title = view.findViewById<TextView>(R.id.news_item_title)!!
        val content = view.findViewById<TextView>(R.id.news_item_content)!!
        // The HD home picture wins, and the second home picture is the fallback; if both are
        // empty, no URL is set.
        if (!TextUtils.isEmpty(news.news_picture_home_hd)) {
            image.setUrl(news.news_picture_home_hd)
        } else if (!TextUtils.isEmpty(news.news_picture_home2)) {
            image.setUrl(news.news_picture_home2)
        }
        // Empty fields leave the layout's own text in place rather than clearing it.
        if (!TextUtils.isEmpty(news.news_title)) {
            title.text = news.news_title
        }
        if (!TextUtils.isEmpty(news.news_header)) {
            content.text = news.news_header
        }
        view.setOnClickListener {
            // Passes the whole list with the tapped position and that item's category, so the
            // opened screen receives every news item.
            val launchIntent = AffnewsActivity.getLaunchIntent(it.context, newsList, position, newsList[position].fk_news_category)
            it.context.startActivity(launchIntent)
        }

        container.addView(view, 0)
        return view
    }

    override fun isViewFromObject(view: View, obj: Any) = view === obj

}
