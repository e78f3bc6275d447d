/*
 * Checks the fields when ok is tapped, then posts the user's id (APP.uuid) with the old and new
 * passwords to Connector.password. Getsuccess closes the screen when msg is 1; otherwise it shows
 * the server's info, or a default message.
 */
package com.fenrebex.petroleumbridge.activity.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;

/**
 * Changes the password: the old one and the new one (typed twice) go to Connector.password.
 */
public class PassChangeActivity extends BarBaseActivity {
    EditText oldPass;
    EditText newPass;
    EditText againPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_change);
        setTitleString("修改密码");
        oldPass = getView(R.id.old_pass);
        newPass = getView(R.id.new_pass);
        againPass = getView(R.id.again_pass);
        getView(R.id.ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other click passed to this method does nothing.
        if (v.getId() != R.id.ok) {
            return;
        }
        String old = oldPass.getText().toString();
        String pass = newPass.getText().toString();
        // Only the old and new fields are checked for being empty; an empty repeat field then
        // fails the match check below.
        if ("".equals(old) || "".equals(pass)) {
            ShowToast("请输入原密码和新密码");
        } else if (!pass.equals(againPass.getText().toString())) {
            ShowToast("两次输入的新密码不一致");
        } else {
            RequestParams params = new RequestParams();
            params.put("id", APP.uuid);
            params.put("oldpassword", old);
            params.put("password", pass);
            Post(Connector.password, params, 1);
        }
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        if (jsonObject.getIntValue("msg") == 1) {
            ShowToast("修改成功");
            // The screen closes only after a success, so a failed change leaves the typed values
            // in place.
            finish();
        } else {
            ShowToast(jsonObject.getString("info") == null ? "修改失败" : jsonObject.getString("info"));
        }
    }
}
