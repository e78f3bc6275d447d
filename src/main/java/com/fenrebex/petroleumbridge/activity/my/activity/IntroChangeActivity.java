/*
 * Lets the user edit a personal intro of up to 140 characters and submit it. onCreate loads the
 * layout and calls initView, which fills the field from the "into" intent extra and adds a watcher
 * that keeps the remaining-count label current. A tap on ok runs getDatae, which passes the text
 * to Post with Connector.modifys and type "6". Getsuccess then reads the "msg" value of the JSON
 * it receives and, on 1, hands the text back through the launching intent and closes the screen.
 */
package com.fenrebex.petroleumbridge.activity.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.auxiliary.Utils.T;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;

public class IntroChangeActivity extends NoBarBaseActivity {

    /**
     * Result code given to setResult on success, so the caller receives 22 with the new text under
     * the "intro" extra.
     */
    private final int data_intro=22;
    EditText intro;
    RelativeLayout back;
    TextView counter;
    TextView ok;
    int requestCode=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_intro_change);
        initView();
    }
    public void initView()
    {
        intro=(EditText)getView(R.id.intro);
        intro.setText(getIntent().getExtras().getString("into"));
        back=(RelativeLayout)getView(R.id.back);
        counter=(TextView)getView(R.id.conten);
        // Shows the characters left; for example, a 30-character intro gives "110/140".
        counter.setText((140 - intro.getText().length()) + "/140");
        ok=(TextView)getView(R.id.ok);
        back.setOnClickListener(this);
        ok.setOnClickListener(this);
        intro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text longer than 140 characters, such as a paste, leaves the label at its last
                // value instead of showing a negative count.
                if (intro.getText().length() <= 140) {
                    counter.setText((140 - intro.getText().length()) + "/140");
                }
                if (intro.getText().length() == 140) {
                    ShowToast("个人简介不能超过140字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.back:finish();break;
            case R.id.ok:getDatae();
                break;
        }
    }
    public void getDatae()
    {
        String newIntro=intro.getText().toString();
        L.e("id", "");
        // Only an exactly empty string is refused here, so whitespace-only text is still sent.
        if(!newIntro.equals("")) {

            RequestParams params = new RequestParams();
            params.put("id", APP.uuid);
            params.put("type", "6");
            params.put("brief", newIntro);
            Post(Connector.modifys, params, requestCode);
        }
        else
        {
            T.showShort(this,"请填写您的信息");
        }
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // Only a "msg" of 1 counts as success; any other value, including a missing field read as
        // 0, shows the failure toast and keeps the screen open.
        int status=jsonObject.getIntValue("msg");
        if(status==1)
        {
            T.showShort(this,"修改成功");
            Intent i=getIntent();
            i.putExtra("intro",intro.getText().toString());
            setResult(data_intro,i);
            finish();
        }
        else
        {
            T.showShort(this,"修改失败");
        }
    }
}
