/*
 * Receives the TwitterUpdate whose retweet, reply, favorite or more action was clicked, with one
 * method per action.
 */
package com.galvimex.twitternetcolib.abstracts;

import com.galvimex.twitternetcolib.bo.TwitterUpdate;

public interface TwitterAdapterInterface {
    public void onRetweetClicked(final TwitterUpdate updateClicked);

    public void onReplyClicked(final TwitterUpdate updateClicked);

    public void onFavoriteClicked(final TwitterUpdate updateClicked);

    public void onMoreClicked(final TwitterUpdate updateClicked);
}
