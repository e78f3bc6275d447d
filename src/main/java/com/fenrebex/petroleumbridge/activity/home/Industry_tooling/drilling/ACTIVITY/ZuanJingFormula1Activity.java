/*
 * Computes one value from three numeric inputs when the button is tapped and shows it in the
 * result view: N2 is multiplied by 21, then by N1, and the product is divided by N3. onCreate sets
 * the layout and then calls initview, which binds the fields and registers the activity as the
 * button's click listener. onClick reads only those fields, so initview must have run first.
 */
package com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.PersonBarBaseActivity;
import com.fenrebex.petroleumbridge.utils.ToastUtil;

/**
 * 卡点深度：计算公式
 */
public class ZuanJingFormula1Activity extends PersonBarBaseActivity {

    EditText N1;
    EditText N2;
    EditText N3;
    TextView NT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuan_jing_formula1);
        setTitleString("卡点深度");
        initview();
    }

    public void initview() {
        getView(R.id.btn_go).setOnClickListener(this);
        N1 = getView(R.id.N1);
        N2 = getView(R.id.N2);
        N3 = getView(R.id.N3);
        NT = getView(R.id.NT);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only empty fields and text that is no number are rejected. A zero N3 reaches the division
        // and gives Infinity, or NaN if the numerator is also zero.
        if (N1.getText().toString().equals("")|N2.getText().toString().equals("")
                |N3.getText().toString().equals("")){
            ToastUtil.showShortToast(mContext,"完善参数");
        }else {
            try {
            double N1l = Double.parseDouble(N1.getText().toString());
            double N2l = Double.parseDouble(N2.getText().toString());
            double N3l = Double.parseDouble(N3.getText().toString());
            // Worked example: N1 = 100, N2 = 2 and N3 = 4 give N = 42, numerator = 4200 and L =
            // 1050.
            double N = 21*N2l;
            double numerator = N*N1l;
            double L = numerator/N3l;
            // Joining a double to "" gives values of 10^7 and above, or below 10^-3, in exponent
            // form, such as 1.05E7.
            this.NT.setText(L+"");
            } catch (NumberFormatException e) {
                ToastUtil.showShortToast(mContext,"完善参数");
            }
        }

    }
}
