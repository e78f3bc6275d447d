/*
 * Divides the first input by the second when the button is tapped and writes the quotient into the
 * result view. Empty or unreadable input shows a prompt instead. onCreate must set the layout
 * before initview binds the two fields, and onClick reads those fields directly.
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
 * 漏失速度计算公式
 */
public class ZuanJingFormula3Activity extends PersonBarBaseActivity {

    EditText N1;
    EditText N2;
    TextView NT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuan_jing_formula3);
        setTitleString("漏失速度计算公式");
        initview();
    }

    public void initview() {
        getView(R.id.btn_go).setOnClickListener(this);
        N1 = getView(R.id.N1);
        N2 = getView(R.id.N2);
        NT = getView(R.id.NT);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is not checked, so every click that reaches this method reruns the
        // calculation.
        super.onClick(v);
        // Only empty fields and text that is no number are rejected. N2 = 0 gives Infinity, or NaN
        // if N1 is also zero, and that text is shown as the result.
        if (N1.getText().toString().equals("")|N2.getText().toString().equals("")){
            ToastUtil.showShortToast(mContext,"完善参数");
        }else {
            try {
            double N1l = Double.parseDouble(N1.getText().toString());
            double N2l = Double.parseDouble(N2.getText().toString());
            // Example: N1 = 12 and N2 = 4 give V = 3.0, shown as "3.0" because the double is
            // turned into text by concatenation.
            double V = N1l/N2l;
            this.NT.setText(V+"");
            } catch (NumberFormatException e) {
                ToastUtil.showShortToast(mContext,"完善参数");
            }
        }

    }
}
