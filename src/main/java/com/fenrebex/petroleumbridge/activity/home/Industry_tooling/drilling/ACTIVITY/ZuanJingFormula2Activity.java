/*
 * Works out one value from four numeric inputs on a button tap: K = N2·N3/N4, and the shown result
 * is Arith.sub applied to N1 and K, in that order. onCreate sets the layout before initview, which
 * looks up the four input fields and the result view and registers the activity as the click
 * listener. onClick relies on those bindings.
 */
package com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.Arith;
import com.fenrebex.petroleumbridge.utils.PersonBarBaseActivity;
import com.fenrebex.petroleumbridge.utils.ToastUtil;

/**
 * 钻具被卡长度：计算公式
 */
public class ZuanJingFormula2Activity extends PersonBarBaseActivity {

    EditText N1;
    EditText N2;
    EditText N3;
    EditText N4;
    TextView NT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuan_jing_formula2);
        setTitleString("钻具被卡长度");
        initview();
    }

    public void initview() {
        getView(R.id.btn_go).setOnClickListener(this);

        N1 = getView(R.id.N1);
        N2 = getView(R.id.N2);
        N3 = getView(R.id.N3);
        N4 = getView(R.id.N4);
        NT = getView(R.id.NT);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only empty fields and text that is no number are rejected. A zero N4 makes K Infinity, or
        // NaN if N2l * N3l is also zero.
        if (N1.getText().toString().equals("")|N2.getText().toString().equals("")
                |N3.getText().toString().equals("")|N4.getText().toString().equals("")){
            ToastUtil.showShortToast(mContext,"完善参数");
        }else {
            // A field whose text parseDouble cannot read, including text of only spaces, lands in
            // the catch and shows the same prompt as an empty field.
            try {
            double N1l = Double.parseDouble(N1.getText().toString());
            double N2l = Double.parseDouble(N2.getText().toString());
            double N3l = Double.parseDouble(N3.getText().toString());
            double N4l = Double.parseDouble(N4.getText().toString());
            // The multiplication runs first, so N2 = 3, N3 = 8 and N4 = 4 give 24 / 4 = 6 for K.
            double K = N2l*N3l/N4l;
            double L = Arith.sub(N1l,K);
            this.NT.setText(L+"");
            } catch (NumberFormatException e) {
                ToastUtil.showShortToast(mContext,"完善参数");
            }
        }

    }
}
