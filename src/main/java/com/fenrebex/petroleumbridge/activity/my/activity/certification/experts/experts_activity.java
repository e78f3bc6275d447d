/*
 * The speciality row opens chooseactivity, and the other three rows open choose_activity with an
 * "stype" naming their list. The picks come back through APP fields, which onResume copies into
 * the labels each time the form is shown. The speciality has a display name in APP.professional
 * and an id in APP.Professionalid. Only the id is checked and sent, as classificationid.
 * Submitting needs the trimmed name and all four picks, then posts them with APP.uuid under code
 * 1. Getsuccess closes the form on msg 1 and otherwise shows the server's info.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.certification.experts;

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
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.choose_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.chooseactivity;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;

/**
 * Expert certification: the real name, the speciality picked in chooseactivity and the education,
 * title and years of work picked in choose_activity, sent to Connector.expertApply.
 */
public class experts_activity extends BarBaseActivity {
    EditText realName;
    TextView professional, education, title, workyear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experts);
        setTitleString("专家认证");
        // The pickers leave their picks in APP; a new form starts without earlier ones.
        APP.professional = "";
        // The id is cleared along with the name, so an earlier id is not sent under an empty
        // label.
        APP.Professionalid = "";
        APP.Record_formal = "";
        APP.TheTitle = "";
        APP.induWorking_year = "";
        realName = getView(R.id.et_name);
        professional = getView(R.id.tv_professional);
        education = getView(R.id.tv_education);
        title = getView(R.id.tv_title);
        workyear = getView(R.id.tv_workyear);
        getView(R.id.professional).setOnClickListener(this);
        getView(R.id.education).setOnClickListener(this);
        getView(R.id.title).setOnClickListener(this);
        getView(R.id.workyear).setOnClickListener(this);
        getView(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This shows the speciality's name. Its id stays in APP.Professionalid and is never
        // displayed.
        professional.setText(APP.professional);
        education.setText(APP.Record_formal);
        title.setText(APP.TheTitle);
        workyear.setText(APP.induWorking_year);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.professional:
                startActivity(new Intent(mContext, chooseactivity.class));
                break;
            case R.id.education:
                startActivity(new Intent(mContext, choose_activity.class).putExtra("stype", "学历"));
                break;
            case R.id.title:
                startActivity(new Intent(mContext, choose_activity.class).putExtra("stype", "职称"));
                break;
            case R.id.workyear:
                startActivity(new Intent(mContext, choose_activity.class).putExtra("stype", "工作年限"));
                break;
            case R.id.btn_submit:
                String name = realName.getText().toString().trim();
                // The speciality is checked by its id rather than its label, because the id is
                // what gets posted.
                if (name.isEmpty() || APP.Professionalid.isEmpty() || APP.Record_formal.isEmpty()
                        || APP.TheTitle.isEmpty() || APP.induWorking_year.isEmpty()) {
                    T.showShort(mContext, "请完善信息");
                    return;
                }
                RequestParams params = new RequestParams();
                params.put("id", APP.uuid);
                params.put("name", name);
                params.put("classificationid", APP.Professionalid);
                params.put("education", APP.Record_formal);
                params.put("title", APP.TheTitle);
                params.put("workyear", APP.induWorking_year);
                // Code 1 is the only request here, so Getsuccess treats every answer as the reply
                // to this submission.
                Post(Connector.expertApply, params, 1);
                break;
        }
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // Any msg other than 1 leaves the form filled, so it can be sent again after the server's
        // info is shown.
        if (jsonObject.getIntValue("msg") == 1) {
            T.showShort(mContext, "申请成功");
            finish();
        } else {
            T.showShort(mContext, jsonObject.getString("info"));
        }
    }
}
