/*
 * The login button sends the phone number and password to Connector.login. The reply arrives in
 * Getsuccess, which copies the user record into APP and saves it. It then starts the chat login in
 * the background and opens the main screen without waiting for it.
 */
package com.fenrebex.petroleumbridge.activity.Login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.DemoHelper;
import com.fenrebex.petroleumbridge.MainActivity;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.UuidUtil;
import com.loopj.android.http.RequestParams;

/**
 * Login with phone number and password. A good login is kept in APP and in preferences, logs in to
 * the chat server too, and the main screen opens again.
 */
public class LoginActivity extends BarBaseActivity {
    EditText phone;
    EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitleString("登录");
        phone = (EditText) getView(R.id.phone);
        password = (EditText) getView(R.id.password);
        getView(R.id.login).setOnClickListener(this);
        getView(R.id.agreement).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                // Only the number is trimmed; the password is sent as typed. If either is empty, a
                // toast is shown and nothing is sent.
                String mobile = phone.getText().toString().trim();
                String pass = password.getText().toString();
                if ("".equals(mobile) || "".equals(pass)) {
                    ShowToast("请输入手机号和密码");
                    return;
                }
                RequestParams params = new RequestParams();
                params.put("mobilephone", mobile);
                params.put("password", pass);
                // 1 is the request's what; Getsuccess does not check it, since this screen sends
                // only one request.
                Post(Connector.login, params, 1);
                break;
            case R.id.agreement:
                startActivity(new Intent(this, UserActivity.class));
                break;
        }
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // Any msg other than 1, or a missing msg, counts as a failure, and the server's info text
        // is shown.
        if (jsonObject.getIntValue("msg") != 1) {
            ShowToast(jsonObject.getString("info"));
            return;
        }
        JSONObject user = jsonObject.getJSONObject("user");
        APP.uuid = user.getString("id");
        APP.username = user.getString("mobilephone");
        APP.nickname = user.getString("nickname");
        APP.header = user.getString("header");
        // getIntValue gives 0 when a field is absent, so a user without a package gets expiry 0.
        APP.rental1 = user.getIntValue("rental1");
        APP.recruit1 = user.getIntValue("recruit1");
        APP.project1 = user.getIntValue("project1");
        APP.consultation1 = user.getIntValue("consultation1");
        // The friends of whoever was logged in before; the contacts tab fetches this user's.
        APP.friendList.clear();
        // Called only once every APP field above is set, so anything it reads from APP belongs to
        // this user.
        UuidUtil.saveLoginInfo(this);
        // The chat account is the phone number, with the password every chat account has; if it
        // fails, the chat buttons log in again.
        EMChatManager.getInstance().login(APP.username, APP.CHATPASSWORD, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Runs only on success, later than the main screen opens. The name is set before
                // the contact listener is registered, and the profile step saves APP's nickname
                // and avatar under that name.
                DemoHelper.getInstance().setCurrentUserName(APP.username);
                DemoHelper.getInstance().registerGroupAndContactListener();
                EMChatManager.getInstance().loadAllConversations();
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
            }

            // A failed chat login is ignored here, and the app login stays in place.
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        ShowToast("登录成功");
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP brings an existing main screen forward and closes the screens above it; finish
        // also closes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
