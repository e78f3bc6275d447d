/*
 * Lets the user search for users and invite one of them to answer a question whose id arrives as
 * the "problemid" extra. Tapping search posts the typed text, and the results replace contactList,
 * which the adapter_lv_invitation adapter shows. The adapter calls back into click with a row view
 * whose tag holds its position, and click posts an invitation unless that row belongs to the user
 * in APP.username. Getsuccess tells the two replies apart by request code: an invite reply with
 * msg 1 closes the screen, and a search reply either refreshes the list or opens the no-data
 * dialog.
 */
package com.fenrebex.petroleumbridge.activity.consulting.Question;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.T;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.consulting.bean.UserList;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请回答界面
 */
public class invitation_activity extends BarBaseActivity implements adapter_lv_invitation.Callback {
    ListView lv_invitation;
    EditText editText;
    RelativeLayout search;
    /**
     * Search results shown by adapter; each successful search refills the list in place, so the
     * adapter keeps working on the same object.
     */
    private List<UserList> contactList = new ArrayList<>();
    private List<String> list = new ArrayList<>();
    adapter_lv_invitation adapter;
    /**
     * Request codes for the two posts; Getsuccess switches on the literals 1 and 2, so changing
     * these values means changing those cases as well.
     */
    int inviteAnswerWhat = 1, inviteSearchWhat = 2;
    RelativeLayout layout;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_activity);
        lv_invitation = (ListView) getView(R.id.lv_invitation);
        editText = (EditText) getView(R.id.editText);
        search = (RelativeLayout) getView(R.id.search);
        layout=(RelativeLayout)getView(R.id.layout);
        search.setOnClickListener(this);
        //数据填充
        lv_invitation.setAdapter(adapter = new adapter_lv_invitation(mContext, contactList, this));

        setTitleString("邀请回答");
        setLv_invitationlistener();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search:
                // Only an exactly empty field is refused; text made only of spaces is still sent
                // as the search data.
                if (!editText.getText().toString().equals("")) {
                    RequestParams params = new RequestParams();
                    params.put("data", editText.getText().toString());
                    Post(Connector.invite, params, inviteSearchWhat);
                } else {
                    ShowToast("搜索内容不能为空！");
                }
                break;
            default:
                break;
        }
    }

    public void setLv_invitationlistener() {
        lv_invitation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void click(View v) {
        // The view's tag must be an Integer row index into contactList. Comparing that row's phone
        // with APP.username stops a user from inviting themselves.
        if (!contactList.get((Integer) v.getTag()).getPhone().equals(APP.username)) {
            RequestParams params = new RequestParams();
            params.put("phone", APP.username);
            params.put("friend_phone", contactList.get((Integer) v.getTag()).getPhone());
            // Read from the intent on every invite, so the screen must be started with a
            // "problemid" extra before any invitation can be sent.
            params.put("problemid", getIntent().getExtras().getString("problemid"));
            Post(Connector.inviteAnswer, params, inviteAnswerWhat);
        } else {
            ShowToast("不能邀请自己回答问题哦！");
        }
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            /**
             * 解析邀请回答
             */
            case 1:
                int msg = jsonObject.getIntValue("msg");
                // Any msg other than 1 leaves the screen open, and this handler gives no feedback.
                if (msg == 1) {
                    T.showShort(mContext, "发送邀请成功");
                    finish();
                }
                break;
            /**
             * 解析搜索结果
             */
            case 2:
                // Search replies carry "code" and a "data" array, not the "msg" key used by invite
                // replies.
                int code = jsonObject.getIntValue("code");
                if (code == 1) {
                    contactList.clear();
                    JSONArray jsonArray2 = jsonObject.getJSONArray("data");
                    List<UserList> newStr2 = JSONObject.parseArray(jsonArray2.toJSONString(), UserList.class);
                    contactList.addAll(newStr2);
                    // layout becomes visible only when a successful search returns zero users.
                    if (contactList.size() != 0) {
                        layout.setVisibility(View.INVISIBLE);
                    } else {
                        layout.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();

                } else {
                    // A failed search leaves the previous results in contactList and on screen,
                    // and only adds the dialog.
                    Empty();
                }
                break;
            default:
                break;


        }


    }

    /**
     * 无数据提示对话框
     */
    public void Empty() {
        // Both buttons only dismiss the dialog; which one is chosen has no other effect.
        AlertDialog.Builder builder = new AlertDialog.Builder(invitation_activity.this);
        builder.setMessage("没有获取到数据");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
