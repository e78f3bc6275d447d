/*
 * Computes W from four numeric inputs on a button tap. P1 comes from Arith.sub applied to N2 and
 * N1, and P4 from Arith.sub applied to N3 and N2. P3 = N4 · N3 · P1, and W = P3 / P4. onCreate
 * sets the layout before initview binds the fields and registers the activity as the button's
 * listener, which onClick needs.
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
 * 对现有体积的钻井液加重所需加重剂的重量
 */
public class ZuanJingYeFormula21Activity extends PersonBarBaseActivity {
    EditText N1;
    EditText N2;
    EditText N3;
    EditText N4;
    TextView NT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuan_jing_ye_formula21);
        setTitleString("对现有体积的钻井液加重所需加重剂的重量");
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
        if (N1.getText().toString().equals("")|N2.getText().toString().equals("")
                |N3.getText().toString().equals("")|N4.getText().toString().equals("")){
            ToastUtil.showShortToast(mContext,"完善参数");
        }else {
            try {
            double N1l = Double.parseDouble(N1.getText().toString());
            double N2l = Double.parseDouble(N2.getText().toString());
            double N3l = Double.parseDouble(N3.getText().toString());
            double N4l = Double.parseDouble(N4.getText().toString());
            double P1 = Arith.sub(N2l,N1l);
            // Example: N4 = 10 and N3 = 4.2 give P2 = 42, which is then scaled by P1.
            double P2 = N4l*N3l;
            double P3 = P2*P1;
            // P4 pairs N3 with N2, while P1 pairs N2 with N1. A zero P4 gives Infinity, or NaN if
            // P3 is also zero, and that text appears as the result.
            double P4 = Arith.sub(N3l,N2l);
            double W = P3/P4;
            // ""+W gives the same text as Double.toString, for example 1.0E7 for ten million.
            this.NT.setText(""+W);
            } catch (NumberFormatException e) {
                ToastUtil.showShortToast(mContext,"完善参数");
            }
        }
    }
}
