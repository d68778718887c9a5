/*
 * Dialog for writing and sending a tweet, optionally prefilled with text such as a reply handle.
 * Typing updates a count against 140 characters and, after an "@", starts a user search. A
 * SEARCH_USERS answer for the latest word opens a picker that replaces that word with the chosen
 * screen name. The send button issues a SEND_TWEET request and shows a loading dialog that the
 * result callbacks dismiss. On success the new status is broadcast and the dialog closes.
 */
package com.galvimex.andlfp.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galvimex.andlfp.R;
import com.galvimex.twitternetcolib.TwitterUtils;
import com.galvimex.andlfp.abstracts.NetcoDialogFragment;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.twitternetcolib.TwitterRequestManagerHelper;
import com.galvimex.twitternetcolib.bo.TwitterUpdate;
import com.galvimex.twitternetcolib.bo.TwitterUser;

import java.util.ArrayList;

public class SendTweetFragment extends NetcoDialogFragment implements View.OnClickListener,
		TextWatcher {

	/**
	 * Key used both for the newInstance argument and for the text saved across recreation.
	 */
	private static final String	TEXT	= "Text";
	private static final String	AT	= "@";
	private static final String	DIESE	= "#";
	private static final String SPACE = " ";
	
	private EditText				mEdit;
	private TextView				mCarCount;
	private String					mText;
	private ProgressDialog			mDialog;

	// used for show @user dialog
	private String mCurrentQuery;
	
	public static SendTweetFragment newInstance(String text) {

		SendTweetFragment f = new SendTweetFragment();
		Bundle extras = new Bundle();
		extras.putString(TEXT, text);
		f.setArguments(extras);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, R.style.DialogFragmentCustom);

		mText = getArguments().getString(TEXT);

		// Saved state wins over the argument, so text typed before recreation is restored instead
		// of the original prefill.
		if (savedInstanceState != null) {
			mText = savedInstanceState.getString(TEXT);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// put the text to reply at the beginning (Ex: @surname)
		if (!TextUtils.isEmpty(mText) && getView() != null) {
			mEdit.setText(mText);
			// The cursor goes after the prefill, so typing continues after it.
			mEdit.setSelection(mText.length());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.dialog_send_tweet, null, false);
		v.findViewById(R.id.close_btn).setOnClickListener(this);
		v.findViewById(R.id.btn_send).setOnClickListener(this);
		v.findViewById(R.id.btn_diese).setOnClickListener(this);
		v.findViewById(R.id.btn_at).setOnClickListener(this);

		mCarCount = (TextView) v.findViewById(R.id.car_count);

		// edit text of your tweet
		mEdit = (EditText) v.findViewById(R.id.edittext);
		mEdit.addTextChangedListener(this);

		return v;
	}

	/**
	 * Always call super.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Reads the live edit box, which onCreate then prefers over the argument.
		outState.putString(TEXT, ((EditText) findViewById(R.id.edittext)).getText().toString());
	}

	@Override
	public void onRequestFinishedSuccess(DataService.WORKER_TYPE messageType, Bundle resultData) {
		switch (messageType) {
		case SEND_TWEET:
			// rebuild tweet and add it
			boolean result = resultData.getBoolean("result");

			if (result) {
				Toast.makeText(getActivity(), R.string.toast_tweet_poste, Toast.LENGTH_LONG).show();
				// on broadcast pour refresh les tweets

				TwitterUpdate newTweet = resultData.getParcelable("status");

				Intent bcastIntent = new Intent("com.galvimex.andcanal.TweetAdded");
				bcastIntent.putExtra("status", newTweet);

				if (getActivity() != null) {
					getActivity().sendBroadcast(bcastIntent);
				}

				// Exceptions from dismissing the loading dialog are ignored before the dialog
				// fragment itself is closed.
				try {
					mDialog.dismiss();
				} catch (Exception e) {
				}

				dismiss();

			} else {
				// On failure the fragment stays open with its text, so sending can be tried again.
				Toast.makeText(getActivity(), R.string.toast_tweet_non_poste, Toast.LENGTH_LONG)
						.show();
				try {
					mDialog.dismiss();
				} catch (Exception e) {
				}
			}
			break;

		case SEARCH_USERS:
			String query = resultData.getString("query");
			// Only the answer for the latest typed word is used; answers for older queries are
			// dropped.
			if (query != null && query.equals(mCurrentQuery)) {
				final ArrayList<TwitterUser> users = resultData
						.getParcelableArrayList("result");
				if (users != null && users.size() > 0) {
					final String[] items = new String[users.size()];

					for (int i = 0; i < users.size(); i++) {
						items[i] = "@" + users.get(i).screen_name;
					}

					AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
					adb.setItems(items, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int i) {
							//delete the query after its last "@" from mEdit
							String text = mEdit.getText().toString();
							// Example: text "hi @jo" and query "jo" give start 3, left "hi @" and
							// right "". Choosing "@john" yields "hi @john " with the cursor at the
							// end. If "@jo" is no longer in the text, the name is appended after a
							// new "@".
							int start = text.lastIndexOf(AT + mCurrentQuery);
							String leftToQuery = start >= 0 ? text.substring(0, start + 1) : text + AT;
							String rightToQuery = start >= 0 ? text.substring(start + 1 + mCurrentQuery.length()) : "";
							//add the user screen_name:
							leftToQuery = leftToQuery + items[i].subSequence(1,items[i].length()) + SPACE;
							// The trailing space makes the next afterTextChanged see a word
							// containing a space, so no new search starts.
							mEdit.setText(leftToQuery + rightToQuery);
							mEdit.setSelection(leftToQuery.length());
							dialog.dismiss();
						}
					});

					adb.show();
				}
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onRequestFinishedError(DataService.WORKER_TYPE messageType, Bundle resultData) {
		switch (messageType) {
		case SEND_TWEET:
			Toast.makeText(getActivity(), R.string.toast_tweet_non_poste, Toast.LENGTH_LONG).show();
			try {
				mDialog.dismiss();
			} catch (Exception e) {
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.close_btn) {
			dismiss();
		} else if (v.getId() == R.id.btn_send) {
			mText = mEdit.getText().toString();

			loadRequest(DataService.WORKER_TYPE.SEND_TWEET, TwitterRequestManagerHelper.sendTweetBundle(mText));
			mDialog = TwitterUtils.showLoadingDialog(getActivity());
		} else if (v.getId() == R.id.btn_diese) {
			mEdit.append(DIESE);
		} else if (v.getId() == R.id.btn_at) {
			mEdit.append(AT);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The word typed after the last "@" is looked up; the SEARCH_USERS answer offers its accounts.
		String text = s.toString();
		// With no "@" this is the whole text, hence the contains check. E.g. "hi @jo" searches
		// "jo" (page 1, 5 results), while "hi @jo x" contains a space and starts no search.
		String word = text.substring(text.lastIndexOf(AT) + 1);
		if (text.contains(AT) && word.length() > 0 && !word.contains(SPACE)) {
			mCurrentQuery = word;
			loadRequest(DataService.WORKER_TYPE.SEARCH_USERS, TwitterRequestManagerHelper.getSearchUsersBundle(word, 1, 5));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int carCount = mEdit.getText().toString().length();

		// Remaining room shows as negative and excess as positive: 100 characters show -40 in
		// black, and 150 show 10 in red.
		carCount -= 140;

		mCarCount.setText(String.valueOf(carCount));

		if (carCount > 0) {
			mCarCount.setTextColor(getResources().getColor(R.color.red_error_text));
		} else {
			mCarCount.setTextColor(Color.BLACK);
		}

	}
}
