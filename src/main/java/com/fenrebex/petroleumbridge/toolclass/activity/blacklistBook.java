/*
 * Shows the signed-in user's chat blacklist and lets them take a user off it. onCreate reads the
 * blacklisted usernames from the EaseMob contact manager and posts them to the server to get
 * display names and avatar paths. Getsuccess then builds the list adapter from those replies. A
 * long press on a row opens a custom remove dialog; confirming removes the user through the SDK on
 * a worker thread and then repeats the same name request, so the list is rebuilt from fresh data.
 */
package com.fenrebex.petroleumbridge.toolclass.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.toolclass.adapter.blasckadapter;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单列表页面
 */
public class blacklistBook extends BarBaseActivity {
	PopupWindow PopupWindow;
	RelativeLayout activity_blacklist_book;
	blasckadapter  adapter;
	
	ListView list;
	 SwipeRefreshLayout swip;
	private String toBeProcessUsername;
	
	 /**
	  * Usernames as the SDK returns them; reassigned after each removal, and its index order is
	  * what a long-pressed row position is looked up in.
	  */
	 protected List<String> blackList;
	 protected List<String> nickname = new ArrayList<>();
	 private AlertDialog removeDialog;
	 /**
	  * Every request in this screen uses this code, and Getsuccess does not branch on it.
	  */
	 private int REQUEST_NICKNAMES=1;
	 /**
	  * Avatar paths from the server reply, cleared and refilled in Getsuccess alongside nickname.
	  */
	 List<String> headers=new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blacklist_book);
		setTitleString("黑名单");
	 blackList = EMContactManager.getInstance().getBlackListUsernames();
		swip=getView(R.id.swip);
		activity_blacklist_book=getView(R.id.activity_blacklist_book);
		list=getView(R.id.list);
		RequestParams params=new RequestParams();
		params.put("id",APP.uuid);
		// The whole blacklist goes as one JSON array string, e.g. two users become ["a","b"]; an
		// empty blacklist sends [].
		params.put("mobile_json", JSONArray.toJSONString(blackList));
		Post(Connector.returnNickname,params,REQUEST_NICKNAMES);

		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position is used as an index into blackList, so the adapter's rows must
				// keep the same order as the list it was given in Getsuccess.
				showRemoveDialog(   blackList.get(position));
				return true;
			}
		});
	}
	private void showRemoveDialog(final String name) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The dialog is shown before its window is adjusted, so the later setContentView puts the
		// custom layout in place of the builder's empty content.
		removeDialog = builder.create();
		removeDialog.show();

		Window window = removeDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		View v = View.inflate(this, R.layout.pop_dledt_xml, null);
		TextView  remove = (TextView) v.findViewById(R.id.id2);


		removeDialog.setCanceledOnTouchOutside(true);
		WindowManager windowManager = getWindowManager();
		Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lParams = window.getAttributes();
		// On a 1080-pixel-wide display this gives 1080 * 2.7 / 3.1 = 940.6, truncated to 940
		// pixels.
		lParams.width = (int) (d.getWidth() * 2.7/ 3.1); // 宽度设置为屏幕的2.7/3.1
		window.setAttributes(lParams);
		// 监听
		remove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				removeFromBlacklist(name);
				removeDialog.dismiss();
			}
		});

		window.setContentView(v);
	}
	/**
	 * 移出黑名单
	 */
	protected void removeFromBlacklist(final String username) {
		final ProgressDialog pd = new ProgressDialog(mContext);
		String  st1 = mContext.getResources().getString(R.string.Is_moved_to_blacklist);
		final String st2 = mContext.getResources().getString(R.string.Move_to_blacklist_success);
		final String st3 = mContext.getResources().getString(R.string.Move_to_blacklist_failure);
		pd.setMessage(st1);
		// The progress dialog cannot be dismissed by touch; it is closed only in the success or
		// failure callbacks below.
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		// The SDK call runs on a separate thread, and every UI change goes back through
		// runOnUiThread.
		new Thread(new Runnable() {
			public void run() {
				try {
					EMContactManager.getInstance().deleteUserFromBlackList(username);
					mContext.runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							Toast.makeText(mContext, st2, Toast.LENGTH_SHORT).show();

							// The list is read again from the SDK rather than edited in place, and
							// the re-sent name request drives the rebuild through Getsuccess.
							blackList = EMContactManager.getInstance().getBlackListUsernames();

							RequestParams params=new RequestParams();
							params.put("id",APP.uuid);
							params.put("mobile_json", JSONArray.toJSONString(blackList));
							Post(Connector.returnNickname,params,REQUEST_NICKNAMES);

						}
					});
				} catch (final EaseMobException e) {
					e.printStackTrace();
					mContext.runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							Toast.makeText(mContext, st3, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();

	}
	@Override
	public void Getsuccess(JSONObject jsonObject, int what) {
		super.Getsuccess(jsonObject, what);
		// Clearing first makes each reply replace the previous names and avatars instead of
		// appending to them.
		nickname.clear();
		headers.clear();
		JSONArray nameArray=jsonObject.getJSONArray("name_list");
		nickname.addAll(JSONObject.parseArray(nameArray.toJSONString(), String.class));
		L.e("blackList", blackList.toString());
		JSONArray headerArray=jsonObject.getJSONArray("header_list");
		for (int i = 0; i < headerArray.size(); i++) {
			Log.e("===",headerArray.getString(i));
			headers.add(headerArray.getString(i));
		}
		// A new adapter is built for each reply, pairing nickname, blackList and headers by
		// position.
		adapter=new blasckadapter(blacklistBook.this,nickname,blackList, headers);
		list.setAdapter(adapter);
	}
}
