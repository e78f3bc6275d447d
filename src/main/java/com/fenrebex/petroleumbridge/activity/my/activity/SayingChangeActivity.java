/*
 * Lets the user edit a signature of at most 24 characters. initView fills the field from the "say"
 * extra, shows the remaining count and uses a watcher to warn when the limit is reached or passed.
 * The ok button refuses text over 24 characters; otherwise getDatae posts non-empty text with type
 * "3" under "autograph". On a "msg" of 1, Getsuccess returns the text to the caller, stores it in
 * APP.saying and closes the screen.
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
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.T;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;

public class SayingChangeActivity extends NoBarBaseActivity {


    /**
     * Result code 19, returned to the caller along with the "saying" extra.
     */
    private final int data_saying=19;
    EditText saying;
    RelativeLayout back;
    TextView ok;
    int requestCode=1;
    TextView counter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saying_change);
        initView();
    }
    public void initView()
    {
        saying=(EditText)getView(R.id.saying);
        saying.setText(getIntent().getExtras().getString("say"));
        counter=(TextView)getView(R.id.counter);
        // For example, 20 characters show "4/24".
        counter.setText((24 - saying.getText().length()) + "/24");
        back=(RelativeLayout)getView(R.id.back);
        ok=(TextView)getView(R.id.ok);
        back.setOnClickListener(this);
        ok.setOnClickListener(this);
        saying.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Above 24 characters the count is left unchanged and a toast is shown on every
                // further change instead.
                if (saying.getText().length() <= 24) {
                    counter.setText((24 - saying.getText().length()) + "/24");
                } else {
                    ShowToast("个性签名不能超过24个字");
                }
                // Reaching exactly 24 characters also warns, so the user is told at the limit
                // before going over.
                if (saying.getText().length() == 24) {
                    ShowToast("个性签名不能超过24个字！");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void getDatae()
    {
        String say=saying.getText().toString();
        if(!say.equals("")) {
            RequestParams params = new RequestParams();
            params.put("id", APP.uuid);
            params.put("type", "3");
            params.put("autograph", say);
            Post(Connector.modifys, params, requestCode);
        }
        else
        {
            T.showShort(this,"请完善信息");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.back:finish();break;
            // Over-long text is stopped here, before getDatae, so nothing longer than 24
            // characters is posted from this button; empty text is caught inside getDatae.
            case R.id.ok:if (24 < saying.getText().toString().length()) {
                Toast.makeText(this, "签名过长", Toast.LENGTH_SHORT).show();
                break;
            }
                getDatae();

                break;
        }
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        int status=jsonObject.getIntValue("msg");
        if(status==1)
        {
            T.showShort(this,"修改成功");
            Intent i=getIntent();
            i.putExtra("saying",saying.getText().toString());
            setResult(data_saying,i);
            // Besides the result intent, the new signature is kept in the shared APP.saying field.
            APP.saying=saying.getText().toString();
            finish();
        }
        else
        {
            T.showShort(this,"修改失败");
        }
    }


}
