/*
 * Computes a result from three numeric inputs on a button tap: N3 is scaled by 60 to give Q, N2 is
 * divided by Q to give T, and Arith.sub is applied to N1 and T for the shown value. initview,
 * called from onCreate after the layout is set, binds the fields and registers the activity as the
 * button's listener.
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
 * 泥浆循环一周所需时间计算公式
 */
public class ZuanJingFormula4Activity extends PersonBarBaseActivity {
    EditText N1;
    EditText N2;
    EditText N3;
    TextView NT;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuan_jing_formula4);
        setTitleString("泥浆循环一周所需时间");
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
        // Only empty fields and text that is no number are rejected. N3 = 0 makes Q zero, so T
        // becomes Infinity, or NaN if N2 is also zero.
        if (N1.getText().toString().equals("") | N2.getText().toString().equals("")
                | N3.getText().toString().equals("")){
            ToastUtil.showShortToast(mContext,"完善参数");
        }else {
            try {
            double N1l = Double.parseDouble(N1.getText().toString());
            double N2l = Double.parseDouble(N2.getText().toString());
            double N3l = Double.parseDouble(N3.getText().toString());
            // Example: N3 = 2 gives Q = 120, so N2 = 600 gives T = 5, which is then passed to
            // Arith.sub after N1.
            double Q = N3l*60;
            double T = N2l/Q;
            double N = Arith.sub(N1l,T);
            // The result view is written only on success, so after a failed attempt the last good
            // value stays on screen beside the prompt.
            this.NT.setText(N+"");
            } catch (NumberFormatException e) {
                ToastUtil.showShortToast(mContext,"完善参数");
            }
        }
    }
}
