/*
 * Adapter that feeds paginated news items into a list, drawing the first row with a header layout
 * and every other row with the standard layout. getView inflates a view only when none is
 * recycled, and caches its child views in a NewsHolder tag so later binds skip the lookups.
 */
package com.galvimex.andlfp.news;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.adapter.BasePaginationAdapter;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.lfplib.entity.news.News;
import com.galvimex.utils.EvenLinearLayout;

public class NewsListAdapter extends BasePaginationAdapter<News>
{

	@Override
	public long getItemId(int position)
	{
		// Row ids are just positions, so an id refers to a different item whenever the list
		// contents shift.
		return position;
	}

	private static final int TYPE_HEADER = 1;
	private static final int TYPE_GENERAL = 0;

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public int getItemViewType(int position)
	{
		// Only position 0 is a header, and getViewTypeCount of 2 lets the list recycle header and
		// general views separately, so a recycled view always matches its row's layout.
		return position == 0 ? TYPE_HEADER : TYPE_GENERAL;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		super.getView(position, convertView, parent);
		View view = convertView;
		NewsHolder holder;
		if (view == null)
		{
			int resource = getItemViewType(position) == TYPE_HEADER ? R.layout.item_news_head : R.layout.item_news;
			view = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
			holder = new NewsHolder(view);
			view.setTag(holder);
		}
		holder = (NewsHolder) view.getTag();
		News item = getItem(position);
		holder.newsTitle.setText(item.news_title);
		holder.newsContent.setText(item.news_header);
		// The header row shows a different picture field than the normal rows.
		final String imageUrl = getItemViewType(position) == TYPE_HEADER ? item.news_picture_home2 : item.news_picture;
		holder.newsImage.setUrl(imageUrl);
		if (view instanceof EvenLinearLayout)
		{
			((EvenLinearLayout) view).setEven(position % 2 == 0);
		}
		return view;
	}

	class NewsHolder
	{
		final TextView newsTitle;
		final TextView newsContent;
		final AsyncImageView newsImage;

		public NewsHolder(View v)
		{
			newsImage = (AsyncImageView) v.findViewById(R.id.news_item_image);
			newsTitle = (TextView) v.findViewById(R.id.news_item_title);
			newsContent = (TextView) v.findViewById(R.id.news_item_content);
		}
	}
}
