/*
 * On open, onCreate posts the listing's id to the detail address for its type under LOAD, and
 * Getsuccess fills the six fields from the reply. A click posts every field back under SAVE, with
 * classify set to the type. Both replies arrive in the same callback, and what decides whether a
 * reply fills the form or ends it.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.pblish_fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.T;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;

/**
 * Edits one of the user's listings: "id", with "type" 1 for equipment (loaded from
 * Connector.detailed) or 2 for a project (Connector.dledproject); saved to Connector.modifyrelease.
 */
public class PublishEquipmentDetails extends BarBaseActivity {
    private static final int LOAD = 1;
    private static final int SAVE = 2;
    EditText title, price, address, endtime, describe, telephone;
    int type;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_equipment_details);
        // A missing "type" falls back to 1. Any value other than 1 is handled as a project.
        type = getIntent().getIntExtra("type", 1);
        id = getIntent().getStringExtra("id");
        setTitleString(type == 1 ? "编辑设备" : "编辑项目");
        title = getView(R.id.et_title);
        price = getView(R.id.et_price);
        address = getView(R.id.et_address);
        endtime = getView(R.id.et_endtime);
        describe = getView(R.id.et_describe);
        telephone = getView(R.id.et_telephone);
        getView(R.id.btn_submit).setOnClickListener(this);
        RequestParams params = new RequestParams();
        params.put("id", id);
        Post(type == 1 ? Connector.detailed : Connector.dledproject, params, LOAD);
    }

    @Override
    public void onClick(View v) {
        // The submit button is the only view with a listener, so there is no id check. Text is
        // sent untrimmed and unvalidated.
        RequestParams params = new RequestParams();
        params.put("uid", APP.uuid);
        params.put("id", id);
        // The type goes as text: type 2 gives "2".
        params.put("classify", "" + type);
        params.put("title", title.getText().toString());
        params.put("price", price.getText().toString());
        params.put("address", address.getText().toString());
        params.put("endtime", endtime.getText().toString());
        params.put("describe", describe.getText().toString());
        params.put("telephone", telephone.getText().toString());
        Post(Connector.modifyrelease, params, SAVE);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        if (what == LOAD) {
            // A failed load closes the screen, because there is nothing to edit.
            if (jsonObject.getIntValue("msg") != 1) {
                T.showShort(mContext, "该信息已被删除");
                finish();
                return;
            }
            // The two detail addresses answer in their own shapes.
            JSONObject listing = type == 1 ? jsonObject.getJSONObject("carouselinfo")
                    : jsonObject.getJSONObject("projectinfo").getJSONObject("0");
            title.setText(listing.getString("title"));
            price.setText(listing.getString("price"));
            address.setText(listing.getString("address"));
            endtime.setText(listing.getString("endtime"));
            // Equipment replies keep this text under "demand" and project replies under
            // "describe". Both land in the same field and are saved back as "describe".
            describe.setText(listing.getString(type == 1 ? "demand" : "describe"));
            telephone.setText(listing.getString("telephone"));
        } else if (jsonObject.getIntValue("msg") == 1) {
            T.showShort(mContext, "修改成功");
            finish();
        } else {
            T.showShort(mContext, jsonObject.getString("info"));
        }
    }
}
