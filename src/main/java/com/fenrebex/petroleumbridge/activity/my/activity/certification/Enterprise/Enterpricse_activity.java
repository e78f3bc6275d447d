/*
 * Each picker row opens choose_activity with an "stype" naming its list. The picks come back
 * through APP.size, APP.nature and APP.industry, and onResume copies them into the labels whenever
 * the form returns to the front. Submitting needs the trimmed name and all three picks to be
 * non-empty, then posts them with APP.uuid under code 1. Getsuccess closes the form on msg 1 and
 * otherwise shows the server's info.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.T;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;

/**
 * Enterprise certification: the company's name, and its size, nature and industry picked in
 * choose_activity, sent to Connector.companyApply.
 */
public class Enterpricse_activity extends BarBaseActivity {
    /**
     * Only companyName is read on submit. The three labels only display values, and the values
     * actually sent come from APP.
     */
    EditText companyName;
    TextView scale, nature, industry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterpricse);
        setTitleString("企业认证");
        // choose_activity leaves its picks in APP; a new form starts without earlier ones.
        APP.size = "";
        APP.nature = "";
        APP.industry = "";
        companyName = getView(R.id.et_company);
        scale = getView(R.id.tv_scale);
        nature = getView(R.id.tv_nature);
        industry = getView(R.id.tv_industry);
        getView(R.id.scale).setOnClickListener(this);
        getView(R.id.nature).setOnClickListener(this);
        getView(R.id.industry).setOnClickListener(this);
        getView(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on first show, so the labels start out empty after the reset in onCreate.
        scale.setText(APP.size);
        nature.setText(APP.nature);
        industry.setText(APP.industry);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scale:
                startActivity(new Intent(mContext, choose_activity.class).putExtra("stype", "公司规模"));
                break;
            case R.id.nature:
                startActivity(new Intent(mContext, choose_activity.class).putExtra("stype", "公司性质"));
                break;
            case R.id.industry:
                startActivity(new Intent(mContext, choose_activity.class).putExtra("stype", "所属行业"));
                break;
            case R.id.btn_submit:
                String name = companyName.getText().toString().trim();
                // The reset in onCreate makes these fields "" until a pick is made, so a missing
                // pick fails this check.
                if (name.isEmpty() || APP.size.isEmpty() || APP.nature.isEmpty() || APP.industry.isEmpty()) {
                    T.showShort(mContext, "请完善信息");
                    return;
                }
                RequestParams params = new RequestParams();
                params.put("id", APP.uuid);
                params.put("companyname", name);
                params.put("scale", APP.size);
                params.put("nature", APP.nature);
                params.put("industry", APP.industry);
                // Code 1 is the only request this screen posts, so Getsuccess does not look at
                // what.
                Post(Connector.companyApply, params, 1);
                break;
        }
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // On any other msg the form stays open with its values, so the same data can be sent
        // again.
        if (jsonObject.getIntValue("msg") == 1) {
            T.showShort(mContext, "申请成功");
            finish();
        } else {
            T.showShort(mContext, jsonObject.getString("info"));
        }
    }
}
