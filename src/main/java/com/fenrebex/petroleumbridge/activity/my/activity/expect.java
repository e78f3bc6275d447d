/*
 * Form for the expected job: a typed position plus price, type and area picked in chooser screens.
 * All four fields are prefilled from shared APP fields. Each chooser is started for a result, and
 * onActivityResult writes the pick into its field. The button saves only when all four fields are
 * non-empty: it copies them back into APP and finishes.
 */
package com.fenrebex.petroleumbridge.activity.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.auxiliary.Utils.T;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.ChooseListActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.ChooseAreaActivity;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

public class expect extends BarBaseActivity {
    Button btn;
    TextView address,Type,price;
    EditText worlk;
    /**
     * Request codes for the choosers; each chooser must answer with a result code equal to its
     * request code, or onActivityResult ignores the reply.
     */
    public static final int GET_SCALE = 123;
    public static final int PRICE_SCALE = 456;
    public static final int GET_SsatatCALE = 234;
    /**
     * Also used as the request code for the area chooser.
     */
    private final int data_intro = 22;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expect);
        setTitleString("期望工作");
        address= (TextView) getView(R.id.address);
        Type= (TextView) getView(R.id.Type);
        worlk= (EditText) getView(R.id.worlk);
        price= (TextView) getView(R.id.price);
        getView(R.id.priceLayout).setOnClickListener(this);
        worlk.setText(APP.zhiwei);
        address.setText(APP.workplace);
        Type.setText(APP.leix);
        price.setText(APP.cxiprice);
        Type.setOnClickListener(this);
        address.setOnClickListener(this);
        getView(R.id.btn).setOnClickListener(this);
        // Requires a "type" extra on the launching intent; for "2" the fields are filled again
        // from the same APP values.
        String type=getIntent().getExtras().getString("type");
        if(type.equals("2")){
            intiview();
        }

    }

    public void intiview() {
        worlk.setText(APP.zhiwei);
        price.setText(APP.cxiprice);
        Type.setText(APP.leix);
        address.setText(APP.workplace);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.priceLayout:
                // The list chooser is the same screen for both fields, told apart only by
                // listType: 4 for price, 3 for type. Area uses ChooseAreaActivity with listType 1.
                startActivityForResult(new Intent(mContext, ChooseListActivity.class).putExtra("listType", 4), PRICE_SCALE);
                break;
            case R.id.Type:
                startActivityForResult(new Intent(mContext, ChooseListActivity.class).putExtra("listType", 3), GET_SCALE);
                break;
            case R.id.address:
                startActivityForResult(new Intent(mContext, ChooseAreaActivity.class).putExtra("listType", 1), data_intro);
                break;
            case R.id.btn:
                String worlk_t = worlk.getText().toString();
                String price_t = price.getText().toString();
                String Type_t = Type.getText().toString();
                String address_t = address.getText().toString();
                // Each flag records whether one field is non-empty, and the save needs all four; a
                // blank price, for example, shows the prompt and writes nothing.
                boolean oksuccess = true,fist=false,two=false,three=false,fore=false;
                if(!worlk_t.equals("")){
                    fist=true;
                }
                else
                    fist=false;
                if(!price_t.equals("")){
                    two=true;
                }
                else
                    two=false;
                if(!Type_t.equals("")){
                    three=true;
                }
                else
                    three=false;
                if (!address_t.equals("")){
                     fore=true;
                }
                else
                    fore=false;

                if(fist&two&three&fore){
                    oksuccess=true;
                }else oksuccess=false;
                // No result is set; the saved values live only in the APP fields, which also
                // prefill this form the next time it opens.
                if (oksuccess == true) {
                    APP.workplace = address_t;
                    APP.zhiwei = worlk_t;
                    APP.leix = Type_t;
                    APP.cxiprice = price_t;
                    finish();
                } else {
                    T.showShort(mContext, "请完善信息");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case GET_SCALE:
                // Both list choosers return their choice under "academicDegree"; a null extra
                // leaves the field as it was.
                if (resultCode == GET_SCALE && data != null) {
                    String scqle = data.getStringExtra("academicDegree");
                    if (scqle != null) {
                        Type.setText(scqle);
                    }
                }
                break;
            case PRICE_SCALE:
                if (resultCode == PRICE_SCALE && data != null) {
                    String price = data.getStringExtra("academicDegree");
                    L.e("property",price+"");
                    if (price != null) {
                        this.price.setText(price);
                    }
                }
                break;

            case data_intro:
                // The area chooser returns its choice under "intro" instead.
                if (resultCode == data_intro && data != null) {
                    String address = data.getStringExtra("intro");
                    if (address != null) {
                        this.address.setText(address);
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
