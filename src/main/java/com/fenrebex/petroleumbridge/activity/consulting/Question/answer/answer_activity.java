package com.fenrebex.petroleumbridge.activity.consulting.Question.answer;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.loopj.android.http.RequestParams;

/**
 * Writes an answer to a question (type 2, id = the question's id) or a comment on an answer
 * (type 1 from the answer, 3 from a reply message; id = the answer's id). The question's title
 * is shown above the text. The screen that started it reloads when it comes back.
 */
public class answer_activity extends BarBaseActivity {
    int type;
    String id;
    EditText content;
    int SEND_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        type = getIntent().getExtras().getInt("type");
        id = getIntent().getExtras().getString("id");
        setTitleString(type == 2 ? "回答问题" : "评论");
        ((TextView) getView(R.id.title)).setText(getIntent().getExtras().getString("title"));
        content = (EditText) getView(R.id.content);
        content.setHint(type == 2 ? "请输入您的回答" : "请输入评论内容");
        getView(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                String text = content.getText().toString().trim();
                if (text.equals("")) {
                    content.setError("内容不能为空");
                    break;
                }
                RequestParams params = new RequestParams();
                params.put("type", type);
                params.put("id", id);
                params.put("uid", APP.uuid);
                params.put("content", text);
                Post(Connector.answer, params, SEND_REQUEST);
                break;
        }
    }

    @Override
    public void Getsuccess(JSONObject json, int what) {
        super.Getsuccess(json, what);
        if (json.getIntValue("msg") == 1) {
            ShowToast(type == 2 ? "回答成功" : "评论成功");
            finish();
        } else {
            ShowToast(json.getString("info"));
        }
    }
}
