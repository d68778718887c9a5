/*
 * Shows the list of team and competition calendars loaded through NetcoAdapter with
 * CalendrierLinker, once the calendar and account permissions are granted. Tapping a row opens a
 * dialog to subscribe or unsubscribe, to email the calendar link, or to cancel. A subscription
 * runs as a SUBSCRIBE_CALENDAR request through loadRequest. Its result comes back in
 * onRequestFinishedSuccess or onRequestFinishedError, which show a toast, redraw the rows and hide
 * the progress dialog. The subscription key is "team_<id>" when a team id exists and "comp_<id>"
 * otherwise.
 */
package com.galvimex.andlfp.calendriers;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.abstracts.BaseUpActivity;
import com.galvimex.andlfp.data.DataService;
import com.galvimex.andlfp.data.RequestManagerHelper;
import com.galvimex.andlfp.datas.Calendriersdata;
import com.galvimex.lfplib.worker.SubscribeCalendarWorker;
import com.galvimex.libs.list.NetcoAdapter;
import com.galvimex.libs.list.interfaces.IData;

import java.util.HashMap;

public class CalendriersActivity extends BaseUpActivity{
	private static final String LOG_TAG = CalendriersActivity.class.getSimpleName();
	public static final int REQUEST_CODE_CALENDAR = 100;
	
	private ProgressDialog progDialog = null;
	private Dialog mActionDlg = null;
	private ListView mLn = null;
 	private NetcoAdapter mNa = null;
	private IData mDatas = null; 
	private Context mContext = null;

	@Override
	protected int getLayoutId() {
		return R.layout.list_team;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setWindowTitle(getString(R.string.ic_menu_calendriers));
		setTitleBarBackgroung(R.drawable.action_bar_bg_d);
		mContext = this;
	}


	@Override
	protected void initViews() {
		super.initViews();
		mLn = (ListView) findViewById(R.id.team_listview);
		// When permissions are missing the list is not built yet. onRequestPermissionsResult
		// builds it once they are granted.
		if (checkPermissionsAvailable()) {
			initList();
		}
	}
	
	/**
	 * Runs again on refresh and after a permission grant, each time setting a new adapter and
	 * progress dialog. The callback is passed by its method name as a string, so renaming
	 * onRepList is not caught by the compiler.
	 */
	private void initList() {
		mDatas = new Calendriersdata();
		CalendrierLinker linker = new CalendrierLinker(this);
		progDialog = new ProgressDialog(this);
		progDialog.setMessage(getString(R.string.loading));
		progDialog.setCancelable(false);

		mNa = new NetcoAdapter(this,linker, mDatas, "/lfpexports/get_list_ical", "onRepList");
		mLn.setAdapter(mNa);
		onListItemClick();

	}
	
	/**
	 * action quand clique sur un item de la liste
	 * 
	 */
	public void onListItemClick(){
		mLn.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				// The adapter item is cast to a map. A null item opens no dialog.
				HashMap<String, Object> model = (HashMap<String, Object>) mLn.getAdapter().getItem(pos);
				if(model != null){
					showDialog(model);
				}
			}
		});
	}
	
	/**
	 * team_ical_url takes precedence over comp_ical_url. The result is null when neither key is
	 * present.
	 */
	private String getIcatUrl(HashMap<String, Object> model){
		String icatUrl = null;
		if(model.containsKey("team_ical_url")){
			icatUrl = model.get("team_ical_url").toString();
		}else if(model.containsKey("comp_ical_url")){
			icatUrl = model.get("comp_ical_url").toString();
		}
		return icatUrl;
	}
	
	/**
	 * The order is the reverse of getIcatUrl: comp_name wins over team_name when both are present.
	 */
	private String getName(HashMap<String, Object> model){
		String name = null;
		if(model.containsKey("comp_name")){
			name = model.get("comp_name").toString();
		}else if(model.containsKey("team_name")){
			name = model.get("team_name").toString();
		}
		return name;
	}
	
	/**
	 * Example: team_id_fff 42 gives "team_42". The result is null when the key is absent, and the
	 * callers then fall back to getCompId.
	 */
	private String getTeamId(HashMap<String, Object> model){
		String id = null;
		if (model.containsKey("team_id_fff")) {
			id = model.get("team_id_fff").toString();
		} else if (model.containsKey("team_id_fff")) {
			id = model.get("team_id_fff").toString();
		}
		if (id == null) return null;
		else return "team_"+id;
	}


	

	/**
	 * Only closes the progress dialog. The loaded data is not used here.
	 */
	public void onRepList(HashMap<String, Object> data){

		if(progDialog != null && progDialog.isShowing()) progDialog.dismiss();
	}
	
	/**
	 * A new dialog is built on each tap, and its buttons are bound to this row's model before it
	 * is shown.
	 */
	private void showDialog(HashMap<String, Object> model){
		mActionDlg = new Dialog(mContext);
		mActionDlg.setContentView(R.layout.dialog_action_calendrier);
		
		onClickSubscribe(model);
		
		onClickSendEmail(model);
		
		onClickCancel();
		mActionDlg.show();
	}
	
	/**
	 * Example: comp_id 7 gives "comp_7". The result is null when the key is absent.
	 */
	private String getCompId(HashMap<String, Object> model){
		String id = null;
		if (model.containsKey("comp_id")) {
			id = model.get("comp_id").toString();
		} else if (model.containsKey("comp_id")) {
			id = model.get("comp_id").toString();
		}
		if (id == null) return null;
		else return "comp_"+id;
	}
	
	private void onClickSubscribe(HashMap<String, Object> model){
		Button bt = (Button) mActionDlg.findViewById(R.id.bt_subscribe);
		// subscribed state
		String teamId = getTeamId(model);
		// The key is chosen the same way as in the click handler below, so the button label and
		// the request refer to the same calendar.
		boolean isAlreadyExists = SubscribeCalendarWorker.isAlreadyExistsCalendar(this,
				teamId == null || teamId.isEmpty() ? getCompId(model) : teamId);
		if (isAlreadyExists) {
			bt.setText(R.string.unsubscribe);
		} else {
			bt.setText(R.string.subscribe);
		}

		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The action dialog closes before the progress dialog appears, and the progress
				// message is replaced with the update text.
				mActionDlg.dismiss();
				progDialog.show();
				progDialog.setMessage(getResources().getString(R.string.calendar_update_events));
				String icatUrl = getIcatUrl(model);
				String name = getName(model);
				String teamId = getTeamId(model);
				teamId = teamId == null || teamId.isEmpty() ? getCompId(model) : teamId;
				// The worker type is sent as the enum's ordinal, and the result callbacks compare
				// against that same ordinal.
				loadRequest(DataService.WORKER_TYPE.SUBSCRIBE_CALENDAR.ordinal(),
						RequestManagerHelper.getSubscribeCalendarBundle(icatUrl, name, teamId));
			}
		});
	}
	
	@Override
	public void onRequestFinishedSuccess(int workerType, Bundle resultData) {
		super.onRequestFinishedSuccess(workerType, resultData);
		// Only SUBSCRIBE_CALENDAR results are handled here. All other types go no further than
		// super.
		if(workerType == DataService.WORKER_TYPE.SUBSCRIBE_CALENDAR.ordinal()) {
			boolean success = resultData.getBoolean("calendar_subscribe");
			if (success) {
				boolean deleted = resultData.getBoolean("calendar_deleted");
				// calendar_deleted tells whether the request removed the calendar or added it,
				// which selects the toast text.
				if (deleted) {
					Toast.makeText(getApplicationContext(), R.string.calendar_unsubscription_succes, Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(getApplicationContext(), R.string.calendar_subscription_succes, Toast.LENGTH_LONG).show();
				}
				// Redrawing the rows makes CalendriersRender check the subscription again and
				// retint the download icon.
				mNa.notifyDataSetChanged();
				progDialog.hide();
			} else {
				// A false calendar_subscribe flag is routed through the error path, so the error
				// toast, the redraw and hiding the progress dialog happen there.
				onRequestFinishedError(workerType, resultData);
			}
		}
	}

	@Override
	public void onRequestFinishedError(int workerType, Bundle resultData) {
		super.onRequestFinishedError(workerType, resultData);
		if(workerType == DataService.WORKER_TYPE.SUBSCRIBE_CALENDAR.ordinal()) {
			Toast.makeText(getApplicationContext(), R.string.calendar_subscription_error, Toast.LENGTH_LONG).show();
			mNa.notifyDataSetChanged();
			progDialog.hide();
		}
	}
	
	private void onClickSendEmail(HashMap<String, Object> model){
		Button bt =  (Button) mActionDlg.findViewById(R.id.bt_send_calendar_email);
		bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try {
					mActionDlg.dismiss();
					// A non-empty calendar URL is required, otherwise a toast says none is
					// available. When the name is missing, no email is sent and no message is
					// shown.
					if(getIcatUrl(model) != null && getIcatUrl(model).length() > 0){
						StringBuilder title = new StringBuilder(getString(R.string.calendar_officiel_lfp));
						StringBuilder text = new StringBuilder(getString(R.string.voici_calendar_lfp));
						String url = getIcatUrl(model);
					
						if(url != null && url.length() > 0){
							if(getName(model) != null && getName(model).length() > 0){
								title.append(" : ").append(getName(model));
								text.append(" : ").append(getName(model));
								// Season text is added only when the value is present and
								// non-empty. Any value type is converted with toString.
								if(model.containsKey("season") && model.get("season") != null && model.get("season").toString().length() > 0){
									// Example: name "N" and season "S" give the body "…: N
									// <pour_la_saiaon> S.\n\n<you_can_download><url>".
									text.append(" ").append(getString(R.string.pour_la_saiaon)).append(" ").append(model.get("season").toString()).append(".\n\n");
								}
								text.append(getString(R.string.you_can_download)).append(getIcatUrl(model));
								// The recipient list is empty, so the user fills it in the mail
								// app.
								String[] email = new String[]{};
								emailSendIntent(title.toString(), text.toString(), email);
							}
						}else{
							Toast.makeText(mContext, getString(R.string.no_calendar_dl), Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(mContext, getString(R.string.no_calendar_dl), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// Any failure while building the email is logged, and the dialog stays
					// dismissed.
					Log.e(LOG_TAG, "Unable to build calendar email", e);
				}
			}
		});
	}
	
	private void onClickCancel() {
		Button bt =  (Button) mActionDlg.findViewById(R.id.bt_cancel_calendar_action);
		bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try {
					mActionDlg.dismiss();
				} catch (Exception e) {
				}
			}
		});
	}
	
	
	private void emailSendIntent(String emailTitle, String emailBody, String[] emailReceiver){
        Intent i = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email.
        i.setType("message/rfc822");
        i.putExtra(android.content.Intent.EXTRA_EMAIL, emailReceiver);
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, emailTitle);
        i.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
        startActivity(Intent.createChooser(i, getString(R.string.to_choose)));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// The page is tracked before super.onResume runs.
		gaTrackPage("Calendriers");
		super.onResume();
		
	}
	
	private void onClickSave(HashMap<String, Object> model){
		
	}
	
	@Override
	protected void onRefreshClick() {
		super.onRefreshClick();
		// A refresh rebuilds the adapter and the progress dialog from scratch.
		initList();
	}

	@Override
	public String getGoogleAnalyticsPageName() {
		return "Calendriers";
	}
	
	@Override
	public int getMenuId() {
		return R.id.rib_calendars;
	}

	/**
	 * Enum-typed overload, separate from the int-based one above. It handles SAVE_CALENDAR through
	 * its "result" flag.
	 */
	@Override
	public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle request) {
		switch (workerType) {
		case SAVE_CALENDAR:
			boolean result = request.getBoolean("result");
			if(result){
				Toast.makeText(mContext, getString(R.string.calendar_save), Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(mContext, getString(R.string.calendar_save_no), Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}	
	}

	@Override
	public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle error) {
		switch (workerType) {
		case SAVE_CALENDAR:
			Toast.makeText(mContext, getString(R.string.calendar_save_no), Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}	
	}

	public boolean checkPermissionsAvailable() {
		// Request code 104 identifies this prompt. The returned value decides whether initViews
		// builds the list immediately.
		boolean granded = super.checkPermission(104,
				Manifest.permission.READ_CALENDAR,
				Manifest.permission.WRITE_CALENDAR
				, Manifest.permission.GET_ACCOUNTS
		);
		return granded;
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first grant result is checked. A denial closes the activity.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			initList();
		} else {
			finish();
		}
	}
}
