/*
 * Runs a dialog for writing and sending a tweet. The starting text comes from the arguments given
 * to newInstance, or from saved state after a restore. The send button loads a SEND_TWEET request
 * and shows a loading dialog; the result callbacks close that dialog and either dismiss the
 * composer or keep it open. Each edit updates a counter against a 140-character limit. Typing a
 * word after "@" starts a SEARCH_USERS request, and an answer whose query still matches
 * mCurrentQuery opens a picker that inserts the chosen screen name.
 */
package com.galvimex.twitternetcolib.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.TwitterRequestManagerHelper;
import com.galvimex.twitternetcolib.TwitterUtils;
import com.galvimex.twitternetcolib.abstracts.TwitterDialogFragment;
import com.galvimex.twitternetcolib.bo.TwitterUpdate;
import com.galvimex.twitternetcolib.bo.TwitterUser;
import com.galvimex.twitternetcolib.data.TwitterService;

import java.util.ArrayList;

public class SendTweetFragment extends TwitterDialogFragment implements View.OnClickListener, TextWatcher {

	private EditText mEdit;
	
	private ProgressDialog mDialog;
	private TextView mCarCount;
	
	private String mText;
	
	private static final String DIESE = "#";
	private static final String AT = "@";
	private static final String SPACE = " ";
	
	/**
	 * Kept from the inflated counter so the counter can go back to its normal colour after it has
	 * been red.
	 */
	private ColorStateList mBaseColor;
	/**
	 * The last word searched after "@". It is compared with each SEARCH_USERS answer so that
	 * answers to older keystrokes are dropped.
	 */
	private String mCurrentQuery;

	private static final String TEXT = "Text";
	
	public static SendTweetFragment newInstance(String text) {
		
		SendTweetFragment st = new SendTweetFragment();
		Bundle args = new Bundle();
		args.putString(TEXT, text);
		st.setArguments(args);
		return st;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
	    super.onCreate(savedInstanceState);
	    setStyle(STYLE_NO_FRAME, R.style.DialogFragmentCustom);
	    // Saved state is read after the arguments, so text typed before a restore wins over the
	    // text first passed in.
	    mText = getArguments().getString(TEXT);
	    if (savedInstanceState != null) {
			mText = savedInstanceState.getString(TEXT);
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		 // Puts the starting text in the field and moves the cursor after its last character.
		 if(!TextUtils.isEmpty(mText) && getView() != null) {
			 mEdit.setText(mText);
			 mEdit.setSelection(mText.length());
		 }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	   
		View v = inflater.inflate(R.layout.dialog_send_tweet, null, false);
	
		v.findViewById(R.id.close_btn).setOnClickListener(this);
		v.findViewById(R.id.btn_send).setOnClickListener(this);
		v.findViewById(R.id.btn_diese).setOnClickListener(this);
		v.findViewById(R.id.btn_at).setOnClickListener(this);
		
		mCarCount = (TextView) v.findViewById(R.id.car_count);
		// The colours must be captured before onTextChanged can make the counter red.
		mBaseColor = mCarCount.getTextColors();
		mEdit = (EditText) v.findViewById(R.id.edittext);
		mEdit.addTextChangedListener(this);
		
		mEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				// Forces the soft keyboard open for the dialog window once the field has focus.
				// The null check skips this when the fragment has no dialog.
				if(hasFocus && getDialog()!=null)
					getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE); 
			}
		});
		
		return v;
	}
	
	@Override
    public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
		// Stores the field's current text under the same key that onCreate reads back.
		savedInstanceState.putString(TEXT, ((EditText)findViewById(R.id.edittext)).getText().toString());
	}

	@Override
	public void onRequestFinishedSuccess(TwitterService.WORKER_TYPE workerType, Bundle resultData) {
		
		switch(workerType) {
		
		case SEND_TWEET:
			// On success the loading dialog from the send click is closed and the composer is
			// dismissed. The new status is also broadcast with the action shown, but only while an
			// activity is attached.
			if (resultData.getBoolean("result")) {
				
				Toast.makeText(getActivity(), R.string.toast_tweet_poste, Toast.LENGTH_LONG).show();
				
				TwitterUpdate lastTweet = (TwitterUpdate) resultData.getParcelable("status");
				
				Intent intent = new Intent("com.galvimex.andcanal.TweetAdded");
				intent.putExtra("status", lastTweet);
				if(getActivity() != null) {
					getActivity().sendBroadcast(intent);
				}
				
				try {
					mDialog.dismiss();
				} catch (Exception e) {
					
				}
				dismiss();
			}
			else {
				
				// On failure the composer stays open, so the text can be sent again.
				Toast.makeText(getActivity(), R.string.toast_tweet_non_poste, Toast.LENGTH_LONG).show();
				
				try {
					mDialog.dismiss();
				} catch (Exception e) {
					
				}
			}
			break;
		case SEARCH_USERS:
			String query = resultData.getString("query");
			
			// A search starts on every qualifying keystroke. Only the answer for the latest word
			// opens a picker.
			if(query != null && query.equals(mCurrentQuery)) {
				ArrayList<TwitterUser> users = resultData.getParcelableArrayList("result");
				
				if(users != null && users.size() > 0) {
					
					final String[] items = new String[users.size()];
					// Each entry is shown with a leading "@". The click handler strips this "@"
					// again at the subSequence call.
					for(int i=0; i<users.size(); i++) items[i] = "@" + users.get(i).screen_name;
					
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setItems(items, new DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog, int item) {
					    	
					    	// Replace the last typed "@" + query with the chosen screen name
					    	String text = mEdit.getText().toString();
					    	// With text "hi @jo there" and query "jo", "jo" is cut at its "@", leaving "hi @" and " there".
					    	int start = text.lastIndexOf(AT + mCurrentQuery);
					    	// When "@" + query is no longer in the text, the name is added at the
					    	// end after a new "@".
					    	String head = start >= 0 ? text.substring(0, start + 1) : text + AT;
					    	String tail = start >= 0 ? text.substring(start + 1 + mCurrentQuery.length()) : "";
					    	// Continuing the example, head becomes "hi @jones " and the cursor
					    	// lands just after that space, before " there".
					    	head = head + items[item].subSequence(1, items[item].length()) + " ";
					    	mEdit.setText(head + tail);
					    	mEdit.setSelection(head.length());
					    	dialog.dismiss();
					    }
					});
					builder.show();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestFinishedError(TwitterService.WORKER_TYPE workerType, Bundle bundle) {
		
		switch(workerType) {
		
		case SEND_TWEET:
			// A request error behaves like an unsuccessful result: a toast, the loading dialog
			// closed, and the composer left open.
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
		
		if (v.getId()==R.id.close_btn) 
			dismiss();
		
		else if (v.getId()==R.id.btn_send) {

			// The loading dialog is kept in mDialog so the result callbacks can close it.
			mText = mEdit.getText().toString();
			Bundle args = TwitterRequestManagerHelper.sendTweetBundle(mText);
			loadRequest(TwitterService.WORKER_TYPE.SEND_TWEET, args);
			mDialog = TwitterUtils.showLoadingDialog(getActivity());
		}
		else if (v.getId() == R.id.btn_diese) {
			// append always adds at the end, whatever the cursor position. A lone "@" leaves an
			// empty word, so no search starts yet.
			mEdit.append(DIESE);
		}
		else if (v.getId() == R.id.btn_at) {
			mEdit.append(AT);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Characters over the 140 limit (negative while under it)
		int nbCar = mEdit.getText().toString().length() - 140;
		mCarCount.setText(String.valueOf(nbCar));
		
		if(nbCar > 0){
			mCarCount.setTextColor(getResources().getColor(R.color.red_error_text));
		}
		else {
			mCarCount.setTextColor(mBaseColor);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override
	public void afterTextChanged(Editable s) {
		// The word typed after the last "@" is looked up; the SEARCH_USERS answer offers its accounts.
		String text = s.toString();
		// When there is no "@", lastIndexOf gives -1 and word is the whole text, so the contains
		// check below is needed. For "hello @ja" the word is "ja"; for "@ja x" the word holds a
		// space and no search starts.
		String word = text.substring(text.lastIndexOf(AT) + 1);
		if (text.contains(AT) && word.length() > 0 && !word.contains(SPACE)) {
			mCurrentQuery = word;
			loadRequest(TwitterService.WORKER_TYPE.SEARCH_USERS, TwitterRequestManagerHelper.getSearchUsersBundle(word, 1, 5));
		}
	}
}
