/*
 * Lets the user edit a question or an answer. onCreate reads type and id from the intent extras.
 * onClick posts them with the trimmed text to Connector.modify. When msg is 1, Getsuccess passes
 * the same text to each detail screen whose static instance is set, then closes.
 */
package com.fenrebex.petroleumbridge.activity.consulting.Question;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.consulting.Comment_details;
import com.fenrebex.petroleumbridge.activity.consulting.Comment_details2;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.loopj.android.http.RequestParams;

/**
 * Edits the text of one's own question (type 2) or answer (type 4) through modify. On success the
 * screen that shows the text is given the new one through its showEditedText.
 */
public class changgeactivity extends BarBaseActivity {
    int type;
    String id;
    EditText content;
    int EDIT_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changge);
        // getExtras must not be null. Type 2 gives the question title; any other value gives the
        // answer title.
        type = getIntent().getExtras().getInt("type");
        id = getIntent().getExtras().getString("id");
        setTitleString(type == 2 ? "修改问题" : "修改回答");
        content = (EditText) getView(R.id.content);
        getView(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                String text = content.getText().toString().trim();
                // Empty or all-space text is refused before any request is sent, and the error is
                // shown on the field.
                if (text.equals("")) {
                    content.setError("内容不能为空");
                    break;
                }
                RequestParams params = new RequestParams();
                params.put("id", id);
                params.put("content", text);
                params.put("type", type);
                Post(Connector.modify, params, EDIT_REQUEST);
                break;
        }
    }

    @Override
    public void Getsuccess(JSONObject json, int what) {
        super.Getsuccess(json, what);
        if (json.getIntValue("msg") == 1) {
            // The text is read from the field again, so it matches what was sent only if the field
            // was not changed while the request was pending.
            String text = content.getText().toString().trim();
            if (type == 2 && problem_area_activity.instance != null) {
                problem_area_activity.instance.showEditedText(text);
            }
            // Both comment-detail screens are updated when both instances are set; a null instance
            // is skipped.
            if (type == 4 && Comment_details.instance != null) {
                Comment_details.instance.showEditedText(text);
            }
            if (type == 4 && Comment_details2.instance != null) {
                Comment_details2.instance.showEditedText(text);
            }
            ShowToast("修改成功");
            finish();
        } else {
            // The screen stays open on failure, so the text can be sent again.
            ShowToast("修改失败");
        }
    }
}
