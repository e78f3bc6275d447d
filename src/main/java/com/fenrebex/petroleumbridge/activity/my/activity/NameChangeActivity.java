/*
 * Lets the user edit a nickname capped at 15 characters. onCreate calls initView first, because
 * the counter and the watcher set up afterwards use the name field and the clear icon that
 * initView binds. The watcher updates the remaining count, keeps the cursor at the end and shows
 * the clear icon only while there is text. The ok button rejects an empty field with an inline
 * error; otherwise getDatae posts the name with type "2". On success Getsuccess returns the name
 * to the caller and stores it in APP.nickname, and it gives a separate message when "msg" is 3.
 */
package com.fenrebex.petroleumbridge.activity.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class NameChangeActivity extends NoBarBaseActivity{

    /**
     * Result code 18, returned to the caller together with the "name" extra.
     */
    private final int data_name=18;
    EditText name;
    RelativeLayout back;
    TextView ok;
    ImageView clear;
    TextView counter;
    int requestCode=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_name_change);
        initView();
        counter=(TextView)getView(R.id.conten);
        // The count is computed once here because the watcher is added after initView's setText,
        // so that first fill does not trigger it; a 10-character name shows "5/15".
        counter.setText((15 - name.getText().length()) + "/15");
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                counter.setText((15 - name.getText().length()) + "/15");
                if (name.getText().length() == 15) {
                    ShowToast("您不能再进行输入了，已达最大限制！");
                }
                if (!TextUtils.isEmpty(name.getText())) {
                    // Moves the caret to the end after every change, so even an edit in the middle
                    // leaves the cursor at the end.
                    name.setSelection(name.getText().length());
                    clear.setVisibility(View.VISIBLE);
                } else {
                    // This branch is reached only when the text is empty, so the clear icon is
                    // hidden here.
                    String name2 = name.getText().toString();
                    if (name2 == null || name2.equals("")) {
                        clear.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    public void getDatae()
    {
        String newName=name.getText().toString();
        L.e("id", "" + APP.uuid);
        if(!newName.equals("")) {
            RequestParams params = new RequestParams();
            params.put("id", APP.uuid);
            params.put("type", "2");
            params.put("name", newName);
            Post(Connector.modifys, params, requestCode);
        }
        else
        {
            T.showShort(this,"完善信息");
        }
    }
    public void initView()
    {
        name=(EditText)getView(R.id.name);
        name.setText(getIntent().getExtras().getString("name"));
        clear=(ImageView)getView(R.id.clear);
        clear.setOnClickListener(this);
        back=(RelativeLayout)getView(R.id.back);
        ok=(TextView)getView(R.id.ok);
        back.setOnClickListener(this);
        ok.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.back:finish();break;
            case R.id.clear:name.setText("");
                clear.setVisibility(View.GONE);
                break;
            case R.id.ok:
                // Empty input stops here with an error shown on the field, so getDatae's empty
                // branch is never reached from this button.
                if (TextUtils.isEmpty(name.getText())) {
                    name.setError("用户名不能为空");
                    return;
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
            i.putExtra("name",name.getText().toString());
            setResult(data_name,i);
            // Besides putting it in the result intent, the new name is stored in the shared
            // APP.nickname field.
            APP.nickname=name.getText().toString();
            finish();
        }
        else if (status==3)
        {
            T.showShort(this,"该昵称已被使用！");
        }
        else
        {
            T.showShort(this,"修改失败");
        }
    }
}
