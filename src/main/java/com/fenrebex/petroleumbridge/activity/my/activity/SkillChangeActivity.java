/*
 * Lets the user edit one skill text, prefilled from the launching intent's "skill" extra, with a
 * remaining-character counter out of 24 and a clear icon. The text watcher keeps the counter and
 * the icon in step with the field. Tapping ok runs getDatae, which posts the text to
 * Connector.modifys. Getsuccess then either returns the saved text to the caller and finishes, or
 * shows a failure toast and stays open.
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

public class SkillChangeActivity extends NoBarBaseActivity {
    RelativeLayout back;
    EditText skill;
    TextView ok, counter;
    ImageView clear;
    /**
     * Passed to Post as the request code; Getsuccess does not check it, so any reply is read as
     * the result of the save.
     */
    int requestCode = 1;
    /**
     * Result code for a successful save; the returned intent carries the edited text under "skill"
     * with this value, 21.
     */
    private final int data_skill = 21;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_skill_change);
        initView();
        // A prefilled skill puts the cursor after its last character and shows the clear icon at
        // once, because the watcher is not listening yet.
        if (!TextUtils.isEmpty(skill.getText())) {
            skill.setSelection(skill.getText().length());
            clear.setVisibility(View.VISIBLE);
        }
        counter = (TextView) getView(R.id.conten);
        // Remaining characters out of 24: a prefilled "welding" (7 characters) shows "17/24".
        counter.setText((24 - skill.getText().length()) + "/24");
        // The watcher is attached after initView has set the prefilled text, so that first setText
        // does not reach onTextChanged; the line above counts it.
        skill.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(skill.getText())) {
                    clear.setVisibility(View.VISIBLE);
                }
                counter.setText((24 - skill.getText().length()) + "/24");
                // The toast fires each time a change leaves the length at exactly 24.
                if (skill.getText().length() == 24) {
                    ShowToast("您不能再进行输入了，已达最大限制！");

                }
                // This decides the clear icon's state: shown for any non-empty text, hidden when
                // the field is emptied, including by the clear button.
                String reply = skill.getText().toString();
                if (reply == null || reply.equals("")) {
                    clear.setVisibility(View.GONE);
                } else {
                    clear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void getDatae() {
        String skill_t = skill.getText().toString();
        L.e("id", "");
        // Empty text sends nothing and only asks for input; otherwise the request carries the user
        // id, type "5" and the skill as "goodat".
        if (!skill_t.equals("")) {
            RequestParams params = new RequestParams();
            params.put("id", APP.uuid);
            params.put("type", "5");
            params.put("goodat", skill_t);
            // requestCode comes back as the "what" argument of Getsuccess.
            Post(Connector.modifys, params, requestCode);
        } else {
            T.showShort(this, "请填写您的信息");
        }
    }

    public void initView() {
        skill = (EditText) getView(R.id.skill);
        // Expects the launching intent to carry an extras bundle; a missing "skill" value leaves
        // the field empty.
        skill.setText(getIntent().getExtras().getString("skill"));
        clear = (ImageView) getView(R.id.clear);
        clear.setOnClickListener(this);
        back = (RelativeLayout) getView(R.id.back);
        ok = (TextView) getView(R.id.ok);
        back.setOnClickListener(this);
        ok.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.clear:
                skill.setText("");
                clear.setVisibility(View.GONE);
                break;
            case R.id.ok:
                getDatae();
                break;

        }
    }


    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // A reply whose msg is not 1, or that has no msg at all (fastjson reads it as 0), counts
        // as a failure and keeps the screen open.
        if (jsonObject.getIntValue("msg") == 1) {
            T.showShort(this, "修改成功");
            // Reuses the launching intent to return the current text under "skill" with result
            // code 21.
            Intent i = getIntent();
            i.putExtra("skill", skill.getText().toString());
            setResult(data_skill, i);
            finish();
        } else {
            T.showShort(this, "修改失败");
        }
    }
}
