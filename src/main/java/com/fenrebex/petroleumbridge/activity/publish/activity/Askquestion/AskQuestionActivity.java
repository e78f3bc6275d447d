/*
 * onClick trims both fields, rejects either one if it is empty, and sends them with APP.uuid and
 * the "id" extra to Connector.problem. On msg 1, Getsuccess closes this screen and also
 * NeedEquipmentListActivity, through its static instance when that is set, so both leave the back
 * stack.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity.Askquestion;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipmentListActivity;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.loopj.android.http.RequestParams;

/**
 * Asks a question in the category of the "id" and "name" extras: a title and the question itself.
 */
public class AskQuestionActivity extends BarBaseActivity {
    private final int askRequestCode = 1;
    private EditText titleEt, contentEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_question);
        setTitleString("我要咨询");
        ((TextView) getView(R.id.classTv)).setText(getIntent().getStringExtra("name"));
        titleEt = getView(R.id.titleEt);
        contentEt = getView(R.id.contentEt);
        getView(R.id.bt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt) {
            String title = titleEt.getText().toString().trim();
            String content = contentEt.getText().toString().trim();
            if (title.equals("") || content.equals("")) {
                ShowToast("请完善信息");
                return;
            }
            RequestParams params = new RequestParams();
            params.put("uid", APP.uuid);
            // The id is read from the intent when sending, not stored in onCreate.
            params.put("classificationid", getIntent().getStringExtra("id"));
            params.put("title", title);
            params.put("content", content);
            Post(Connector.problem, params, askRequestCode);
        }
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        if (what == askRequestCode) {
            if (jsonObject.getIntValue("msg") == 1) {
                ShowToast("发布成功");
                // instance is null when the list screen is not running, and this check skips it in
                // that case.
                if (NeedEquipmentListActivity.instance != null) {
                    NeedEquipmentListActivity.instance.finish();
                }
                finish();
            } else {
                ShowToast("发布失败");
            }
        }
    }
}
