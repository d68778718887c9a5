/*
 * Shows a frameless dialog that lists the Twitter accounts stored in the cache and lets the user
 * switch, add or remove accounts. Tapping an account stores its OAuth token pair as current, tells
 * the activity, and marks that account in the adapter. The other-account button clears web
 * cookies, starts authentication and closes the dialog. The disconnect button asks for
 * confirmation, then deletes all cached accounts, clears the stored token and tells the activity.
 * The hosting activity must implement TwitterConnexionInterface, because every action casts to it.
 */
package com.galvimex.twitternetcolib.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.TwitterConnexionInterface;
import com.galvimex.twitternetcolib.abstracts.TwitterDialogFragment;
import com.galvimex.twitternetcolib.adapters.TwitterAccountAdapter;
import com.galvimex.twitternetcolib.bo.TwitterUser;
import com.galvimex.twitternetcolib.data.TwitterService;
import com.galvimex.twitternetcolib.db.TwitterCacheHelper;
import com.galvimex.twitternetcolib.helper.TwitterPrefsHelper;

import java.util.ArrayList;

public class TwitterMultiAccountFragment extends TwitterDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ArrayList<TwitterUser> mUsers;
    private ListView mListView;

    public static TwitterMultiAccountFragment newInstance() {
        return new TwitterMultiAccountFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the standard dialog frame and applies the custom dialog style.
        setStyle(STYLE_NO_FRAME, R.style.DialogFragmentCustom);
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_twitter_multi_account, null, false);
        mListView = (ListView) v.findViewById(R.id.accounts_list);
        // Accounts are re-read from the cache each time the view is built; both the item clicks
        // and the disconnect message count use this list.
        mUsers = TwitterCacheHelper.getTwitterUsers(getActivity());
        mListView.setAdapter(new TwitterAccountAdapter(getActivity(), mUsers));
        mListView.setOnItemClickListener(this);
        v.findViewById(R.id.other_account).setOnClickListener(this);
        v.findViewById(R.id.close_btn).setOnClickListener(this);
        v.findViewById(R.id.deconnect).setOnClickListener(this);
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_btn) {
            dismiss();
        } else if (v.getId() == R.id.other_account) {
            // CookieSyncManager needs an instance before CookieManager is used on older Android
            // versions, and clearing all cookies means the login page does not reuse the previous
            // web session.
            CookieSyncManager.createInstance(getActivity());
            CookieManager.getInstance().removeAllCookie();
            ((TwitterConnexionInterface) getActivity()).startAuthentication();
            dismiss();
        } else if (v.getId() == R.id.deconnect) {
            // The account count selects the plural form of the confirmation message, and is zero
            // when no list was loaded.
            int count = (mUsers != null ? mUsers.size() : 0);
            new AlertDialog.Builder(getActivity()).setTitle(R.string.twitter_dialog_confirm_disconnect_title).setMessage(getResources().getQuantityString(R.plurals.twitter_disconnect_accounts, count)).setPositiveButton(
                            R.string.twitter_dialog_oui, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming deletes every cached account and sets both token
                                    // and secret to empty strings, then notifies the activity and
                                    // closes both dialogs, ignoring any error from closing the
                                    // alert.
                                    TwitterCacheHelper.deleteTwitterUsers(getActivity());
                                    TwitterPrefsHelper.setOauthToken(getActivity(), "", "");
                                    ((TwitterConnexionInterface) getActivity()).accountsRemoved();
                                    try {
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        
                                    }
                                    dismiss();
                                }
                            }).setNegativeButton(R.string.twitter_dialog_non, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                
                            }
                        }
                    }).show();
        }
    }

    /**
     * This dialog sends no service requests, so both result callbacks do nothing.
     */
    @Override
    public void onRequestFinishedSuccess(TwitterService.WORKER_TYPE type, Bundle resultData) {

    }

    @Override
    public void onRequestFinishedError(TwitterService.WORKER_TYPE type, Bundle resultData) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // Clicks outside the loaded account list, or with no list at all, are ignored.
        if (mUsers != null && position < mUsers.size()) {
            TwitterUser user = mUsers.get(position);
            // The chosen account's token pair becomes the current credentials before the activity
            // is told that the account changed.
            TwitterPrefsHelper.setOauthToken(getActivity(), user.oauthToken, user.oauthTokenSecret);
            ((TwitterConnexionInterface) getActivity()).accountChanged();

            TwitterAccountAdapter adapter = (TwitterAccountAdapter) mListView.getAdapter();
            // The adapter is given the active token so it can show which account is selected, then
            // redraws.
            adapter.setOauthToken(user.oauthToken);
            adapter.notifyDataSetChanged();
        }
    }
}
