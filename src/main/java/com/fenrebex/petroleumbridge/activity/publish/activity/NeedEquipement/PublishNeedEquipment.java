/*
 * Collects a publish form, checks it and posts it to Connector.release with request code 1. The
 * wear-grade and region pickers write into APP.joldnew and APP.region. onCreate empties both, and
 * onResume copies them into the text views each time this screen returns. The deadline comes from
 * a date dialog as year-month-day. When the reply's msg is 1, the screen closes itself and also
 * NeedEquipmentListActivity if that screen is still open.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipmentListActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.adapter.ChooseAreaActivity2;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;
import java.util.Locale;

/**
 * Publishes an equipment need or offer, a project or a professional service in the subcategory
 * of the "id" and "name" extras; "stye" tells which. The wear grade (equipment offers only) and the
 * region come back from their pickers through APP.joldnew and APP.region.
 */
public class PublishNeedEquipment extends BarBaseActivity {
    private final int publishRequestCode = 1;
    private String stye;
    private EditText titleEt, priceEt, describeEt, telephoneEt;
    private TextView oldNewTv, regionTv, endTimeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_need_equipment);
        stye = getIntent().getStringExtra("stye");
        setTitleString(stye);
        // The pickers write these shared fields, so values from an earlier form are cleared before
        // onResume shows them.
        APP.joldnew = "";
        APP.region = "";
        ((TextView) getView(R.id.classTv)).setText(getIntent().getStringExtra("name"));
        titleEt = getView(R.id.titleEt);
        priceEt = getView(R.id.priceEt);
        describeEt = getView(R.id.describeEt);
        telephoneEt = getView(R.id.telephoneEt);
        oldNewTv = getView(R.id.oldNewTv);
        regionTv = getView(R.id.regionTv);
        endTimeTv = getView(R.id.endTimeTv);
        // Only an equipment offer has a wear grade.
        getView(R.id.oldNewLayout).setVisibility(stye.equals("我有设备") ? View.VISIBLE : View.GONE);
        getView(R.id.oldNewLayout).setOnClickListener(this);
        getView(R.id.regionLayout).setOnClickListener(this);
        getView(R.id.endTimeLayout).setOnClickListener(this);
        getView(R.id.bt).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        oldNewTv.setText(APP.joldnew);
        regionTv.setText(APP.region);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.oldNewLayout:
                startActivity(new Intent(mContext, old_new_activity.class));
                break;
            case R.id.regionLayout:
                startActivity(new Intent(mContext, ChooseAreaActivity2.class));
                break;
            case R.id.endTimeLayout:
                Calendar today = Calendar.getInstance(Locale.CHINA);
                DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // The picker's month starts at 0, so year Y, month 2, day 5 is shown as
                        // Y-03-05.
                        endTimeTv.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day));
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
                // The deadline cannot lie before today.
                dialog.getDatePicker().setMinDate(today.getTimeInMillis() - 1000);
                dialog.show();
                break;
            case R.id.bt:
                publish();
                break;
        }
    }

    private void publish() {
        String title = titleEt.getText().toString().trim();
        String price = priceEt.getText().toString().trim();
        String describe = describeEt.getText().toString().trim();
        String telephone = telephoneEt.getText().toString().trim();
        String endtime = endTimeTv.getText().toString();
        // True for an equipment offer and for a project posting; it selects type 2 below.
        boolean offer = stye.equals("我有设备") || stye.equals("发项目");
        // The six text entries and the region must all be non-empty, plus the wear grade for an
        // equipment offer. The deadline is read from its text view, so it stays empty until a date
        // is picked.
        if (title.equals("") || price.equals("") || APP.region.equals("") || endtime.equals("")
                || describe.equals("") || telephone.equals("") || (stye.equals("我有设备") && APP.joldnew.equals(""))) {
            ShowToast("请完善信息");
            return;
        }
        double value;
        // The price must parse as a double: "12.5" passes, while "12,5" or "面议" fails and stops
        // the post.
        try {
            value = Double.parseDouble(price);
        } catch (NumberFormatException e) {
            ShowToast("请正确输入价格");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("uid", APP.uuid);
        // classify 1 = equipment, 2 = project; type 1 = a need (我要), 2 = an offer (我有).
        params.put("classify", stye.equals("我要设备") || stye.equals("我有设备") ? "1" : "2");
        params.put("type", offer ? "2" : "1");
        params.put("nameid", getIntent().getStringExtra("id"));
        params.put("title", title);
        // In 万; 0 is 面议.
        params.put("price", String.format(Locale.US, "%.2f", value));
        // Only an equipment offer sends its grade; every other kind sends an empty oldnew.
        params.put("oldnew", stye.equals("我有设备") ? APP.joldnew : "");
        params.put("address", APP.region);
        params.put("endtime", endtime);
        params.put("describe", describe);
        params.put("telephone", telephone);
        Post(Connector.release, params, publishRequestCode);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        if (what == publishRequestCode) {
            // Only msg 1 counts as published; on any other reply the form stays filled so the user
            // can try again.
            if (jsonObject.getIntValue("msg") == 1) {
                ShowToast("发布成功");
                // The category picker behind this screen closes with it.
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
