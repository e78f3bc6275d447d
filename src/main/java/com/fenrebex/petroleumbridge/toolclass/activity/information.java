/*
 * Shows another user's profile, identified by the "username" extra, and offers friend, chat,
 * rename, blacklist and report actions. getinitview binds the views and sets which actions are
 * visible, using the shared friend list and the SDK blacklist. onCreate then hides every action
 * when the profile is the signed-in user's own. onResume requests the profile each time the screen
 * comes forward. Getsuccess fills the views and stores the server-side id and avatar path; the
 * chat, publish, project and mark actions wait for those values. Blacklisting and friend requests
 * go through the EaseMob SDK on worker threads, and a report re-fetches the profile when it
 * succeeds.
 */
package com.fenrebex.petroleumbridge.toolclass.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.View.RoundImageView;
import com.fenrebex.petroleumbridge.activity.my.activity.Consult.ConsultingActivity;
import com.fenrebex.petroleumbridge.activity.my.activity.bean.Modeinfo;
import com.fenrebex.petroleumbridge.toolclass.UserDao;
import com.fenrebex.petroleumbridge.toolclass.domain.User;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class information extends NoBarBaseActivity {
	TextView name, saying, push, answer, adbout, beijubao;
	RoundImageView header;
	PopupWindow PopupWindow;
	LinearLayout bought,project,mark,publish;
	/**
	 * The two request codes are matched by the literal 1 and 2 cases in Getsuccess.
	 */
	int REQUEST_PROFILE=1;
	int REQUEST_REPORT=2;
	ListView list;

	RelativeLayout add_user;
	ImageView tag2,tag3;
	TextView chat,changge_name,add_to_blacklist,add_to_user;
	protected List<String>blackList;
	private ProgressDialog progressDialog;
	TextView lv_grade;
	private List<Modeinfo> listall = new ArrayList<>();
	/**
	 * Server-side user id, set only by a successful profile reply; it stays empty until then, so
	 * the navigation cases in onClick do nothing.
	 */
	String id="";
	private int share;
	private List<User> contactListuser =new ArrayList<>();
	/**
	 * Avatar path from the profile reply; the chat case waits until it is non-empty.
	 */
	String avatarPath="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information);
		blackList = EMContactManager.getInstance().getBlackListUsernames();
		getinitview();
		contactListuser.clear();
		UserDao dao=new UserDao(this);
		// This runs after getinitview, so for the user's own profile it overrides whatever
		// visibility the friend loop chose.
		if (getIntent().getExtras().getString("username").equals(APP.username)){
			add_user.setVisibility(View.INVISIBLE);
			add_to_blacklist.setVisibility(View.GONE);
			chat.setVisibility(View.GONE);
			changge_name.setVisibility(View.GONE);
			add_to_user.setVisibility(View.GONE);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The profile is fetched in onResume rather than onCreate, so returning from another
		// screen, such as renaming, reloads it.
		getProfile();
	}

	public void getinitview() {
		header = getView(R.id.header);
		name = getView(R.id.name);
		saying = getView(R.id.saying);
		tag2 = getView(R.id.tag2);
		tag3 = getView(R.id.tag3);
		push = getView(R.id.push);
		answer = getView(R.id.answer);
		adbout = getView(R.id.adbout);
		beijubao = getView(R.id.beijubao);
		publish= getView(R.id.publish);
		publish.setOnClickListener(this);
		project= getView(R.id.project);
		project.setOnClickListener(this);
		mark= getView(R.id.mark);
		mark.setOnClickListener(this);
		bought= getView(R.id.bought);
		add_user = getView(R.id.add_user);
		chat = getView(R.id.chat);
		changge_name = getView(R.id.changge_name);
		add_to_blacklist = getView(R.id.add_to_blacklist);
		add_to_user = getView(R.id.add_to_user);
		add_to_user.setOnClickListener(this);
		chat.setOnClickListener(this);
		changge_name.setOnClickListener(this);
		add_to_blacklist.setOnClickListener(this);
		lv_grade = getView(R.id.lv_grade);
		lv_grade.setOnClickListener(this);
		// If the username matches a friend, the chat and rename actions show and the loop stops;
		// each non-matching entry sets the non-friend state again. With an empty friend list the
		// loop body never runs, and the layout's own visibility stays.
		for(int i=0;i<APP.friendList.size();i++){

			if (getIntent().getExtras().getString("username").equals(APP.friendList.get(i).getFriend_phone())){
				chat.setVisibility(View.VISIBLE);
				changge_name.setVisibility(View.VISIBLE);
				add_to_blacklist.setVisibility(View.GONE);
				add_to_user.setVisibility(View.GONE);
				break;
			}else {
				chat.setVisibility(View.GONE);
				changge_name.setVisibility(View.GONE);
				add_to_user.setVisibility(View.VISIBLE);
				add_to_blacklist.setVisibility(View.VISIBLE);
			}
		}
				// A user already on the blacklist gets a disabled, relabelled button, but only
				// when the friend loop left that button visible.
				for (int k=0;k<blackList.size();k++){
					if (blackList.get(k).equals(getIntent().getExtras().getString("username"))){
						if (add_to_blacklist.getVisibility()==View.VISIBLE){
							add_to_blacklist.setText("已加入黑名单");
							add_to_blacklist.setEnabled(false);}
						break;
					}

		}
		getView(R.id.back).setOnClickListener(this);

	}
 public void getProfile(){
	 RequestParams parms=new RequestParams();
	 parms.put("mobilephone",getIntent().getExtras().getString("username"));
	 parms.put("id",APP.uuid);
	 // Request code REQUEST_PROFILE (1) sends the reply to case 1 of Getsuccess. The report request uses
	 // REQUEST_REPORT (2), which goes to case 2.
	 Postl(Connector.datal,parms,REQUEST_PROFILE);
 }
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.add_to_blacklist:
				// Adding to the blacklist is confirmed first, and the dialog cannot be cancelled
				// by back or an outside touch.
				AlertDialog dlgShowBack1 = new AlertDialog.Builder(this).create();
				dlgShowBack1.setTitle("温馨提示！");
				dlgShowBack1.setMessage("是否确定加入黑名单");
				dlgShowBack1.setButton(AlertDialog.BUTTON_POSITIVE, "确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
							                    int which) {
								moveToBlacklist(getIntent().getExtras().getString("username"));
								dialog.dismiss();
							}
						});
				dlgShowBack1.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				dlgShowBack1.setCancelable(false);
				dlgShowBack1.show();
				// getButton is called after show because the dialog's buttons are created only
				// when it is shown.
				Button btnNegative1 = dlgShowBack1.getButton(DialogInterface.BUTTON_NEGATIVE);
				btnNegative1.setTextColor(getResources().getColor(R.color.theme_green));
				break;
			case R.id.add_to_user:
				LayoutInflater factory = LayoutInflater.from(this);
				View messageView = factory.inflate(R.layout.dialog_chang_info, null);
				TextView view = messageView.findViewById(R.id.name);
				final EditText edittext = messageView.findViewById(R.id.edittext);
				AlertDialog dlgShowBack = new AlertDialog.Builder(this).create();
				dlgShowBack.setMessage("你需要发送验证申请，等待对方通过！");
				dlgShowBack.setView(messageView);
				dlgShowBack.setButton(AlertDialog.BUTTON_POSITIVE, "确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
							                    int which) {
								String  changage=edittext.getText().toString();
								String s=changage;
								// With empty input, a fixed greeting is sent as the request
								// reason, and a toast is shown as well.
								if("".equals(changage)){
									 s="加个好友吧！";
									ShowToast("修改内容不能为空");
								}
								// 这里加好友
								progressDialog = new ProgressDialog(mContext);
								String stri = getResources().getString(R.string.Is_sending_a_request);
								progressDialog.setMessage(stri);
								progressDialog.setCanceledOnTouchOutside(false);
								progressDialog.show();
								// The final copy lets the worker thread's anonymous class capture
								// the chosen message.
								final String finalS = s;
								new Thread(new Runnable() {
									public void run() {

										try {
											EMContactManager.getInstance().addContact(getIntent().getExtras().getString("username"), finalS);
											runOnUiThread(new Runnable() {
												public void run() {
													progressDialog.dismiss();
													String  s1 = getResources().getString(R.string.send_successful);
													Toast.makeText(getApplicationContext(), s1, Toast.LENGTH_SHORT).show();
												}
											});
										} catch (final Exception e) {
											runOnUiThread(new Runnable() {
												public void run() {
													progressDialog.dismiss();
													String s2 = getResources().getString(R.string.Request_add_buddy_failure);
													Toast.makeText(getApplicationContext(), s2  + e.getMessage(), Toast.LENGTH_SHORT).show();
												}
											});
										}

									}
								}).start();

								dialog.dismiss();
							}
						});
				dlgShowBack.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				dlgShowBack.setCancelable(false);
				dlgShowBack.show();
				Button btnNegative = dlgShowBack.getButton(DialogInterface.BUTTON_NEGATIVE);
				btnNegative.setTextColor(getResources().getColor(R.color.theme_green));

				break;
			case R.id.chat:
				// avatarPath is passed to the chat screen as "header", so chat is only opened
				// after a profile reply has set it.
				if(!avatarPath.equals("")){
				startActivity(new Intent(mContext, ChatActivity.class).putExtra("userId",getIntent().getExtras().getString("username")).putExtra("id","0")
						.putExtra("type","0").putExtra("header",avatarPath));
				}
				break;
			case R.id.changge_name:
				startActivity(new Intent(mContext, ChangeNameActivity.class).putExtra("nameid",getIntent().getExtras().getString("username")));
				break;
			case R.id.lv_grade:
				break;
			case R.id.publish:
				if (!id.equals("")){
					startActivity(new Intent(mContext, projectActivity.class).putExtra("id",id));
				}
				break;
			case R.id.project:
				if (!id.equals("")){
					startActivity(new Intent(mContext, shebeiaactivity.class).putExtra("id",id));}
				break;
			case R.id.mark:
				if (!id.equals("")){
					startActivity(new Intent(mContext, ConsultingActivity.class).putExtra("id",id));
				}
				break;

		}
	}

	public void Tonck(View v) {
		popwind();
	}

	/**
	 * Runs the same way as the friend request: a blocking progress dialog, the SDK call on a
	 * worker thread, then a toast on the UI thread for success or failure.
	 */
	protected void moveToBlacklist(final String username) {
		final ProgressDialog pd = new ProgressDialog(mContext);
		String st1 = getResources().getString(R.string.Is_moved_into_blacklist);
		final String st2 = getResources().getString(R.string.Move_into_blacklist_success);
		final String st3 = getResources().getString(R.string.Move_into_blacklist_failure);
		pd.setMessage(st1);
		pd.setCanceledOnTouchOutside(false);
		pd.show();
		new Thread(new Runnable() {
			public void run() {
				try {
					//移入黑名单
					EMContactManager.getInstance().addUserToBlackList(username,false);
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							Toast.makeText(getApplicationContext(), st2, Toast.LENGTH_SHORT).show();
						}
					});
				} catch (final EaseMobException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							Toast.makeText(getApplication(), st3, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}

	public void popwind() {
		View view = LayoutInflater.from(this).inflate(R.layout.popuwinadd, null);
		PopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		RelativeLayout btn = (RelativeLayout) view.findViewById(R.id.id1);
		RelativeLayout btn1 = (RelativeLayout) view.findViewById(R.id.id2);
		PopupWindow.setBackgroundDrawable(new BitmapDrawable());
		PopupWindow.setOutsideTouchable(true);
		int mxl = 30;
		// The popup is anchored below add_user, 30 pixels to the left and 30 pixels down.
		PopupWindow.showAsDropDown(add_user, -mxl, 30);
		PopupWindow.setFocusable(true);
		PopupWindow.showAsDropDown(view);
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, ChangeNameActivity.class).putExtra("nameid",getIntent().getExtras().getString("username")))
				;
				PopupWindow.dismiss();
			}
		});
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The report names the profile's server id and the current user's id; before a
				// profile reply arrives, id is still empty.
				RequestParams params=new RequestParams();
				params.put("be_user_id",id);
				params.put("user_id",APP.uuid);
				Postl(Connector.report,params,REQUEST_REPORT);
				PopupWindow.dismiss();

			}
		});
	}

	@Override
	public void Getsuccess(JSONObject jsonObject, int what) {
		super.Getsuccess(jsonObject, what);
		switch (what) {
			case 1:
				// Views are filled only when "msg" equals 1; any other value leaves the screen as
				// it was.
				if (jsonObject.getIntValue("msg")==1){
					JSONObject job=jsonObject.getJSONObject("user");

					id=job.getString("id");
					// Also stored in the shared APP state, so other screens can read the last
					// profile id viewed here.
					APP.consultUserId=job.getString("id");
					avatarPath=job.getString("header");
					// The avatar URL is Connector.lll followed by the path, loaded centre-cropped
					// at 70 by 70.
					Glide.with(getApplicationContext()).load(Connector.lll+avatarPath).centerCrop().override(70, 70).into(header);
					UserDao dao=new UserDao(information.this);
					lv_grade.setText("Lv "+job.getString("level"));
					name.setText(job.getString("nickname"));
					saying.setText("注册时间"+job.getString("time"));
					push.setText(job.getString("fabu"));
					answer.setText(job.getString("answer"));
					adbout.setText(job.getString("adopt"));
					beijubao.setText(job.getString("report_num"));

					// A classificationid of 0 selects the first expert badge and any other value
					// the second; company works the same way, and 0 also hides the bought section.
					if (job.getIntValue("classificationid")==0){
						tag2.setImageDrawable(getResources().getDrawable(R.drawable.zhuanjiarenzheng));}else {
						tag2.setImageDrawable(getResources().getDrawable(R.drawable.zhuanja2));
					}
					if (job.getIntValue("company")==0){
						tag3.setImageDrawable(getResources().getDrawable(R.drawable.qiyerenzheng));
						bought.setVisibility(View.GONE);
					}else {
						tag3.setImageDrawable(getResources().getDrawable(R.drawable.qiyerenzheng2));
					}
				}
				break;
			case 2:
				// A status of 1 fetches the profile again so the displayed report count updates;
				// the server's message is shown either way.
				if(jsonObject.getIntValue("status")==1){
				getProfile();}
				ShowToast(jsonObject.getString("msg"));
				break;
		}
	}
}
