/*
 * Computes P from four numeric inputs on a button tap. VP1 = N3·N1 and VP2 = N2·N4 are combined
 * with Arith.add. That result is divided by the combination of N3 and N4 from Arith.add. onCreate
 * sets the layout before initview binds the fields and registers the activity as the listener, and
 * onClick reads only those bindings.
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
 * 两种不同密度钻井液混合后的密度
 */
public class ZuanJingYeFormula14Activity extends PersonBarBaseActivity {
    EditText N1;
    EditText N2;
    EditText N3;
    EditText N4;
    TextView NT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuan_jing_ye_formula14);
        setTitleString("两种不同密度钻井液混合后的密度");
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
            // N1 pairs with N3 and N2 pairs with N4: N3 = 10 and N1 = 1.2 give VP1 = 12, and N2 =
            // 1.5 with N4 = 20 give VP2 = 30.
            double VP1 = N3l*N1l;
            double VP2 = N2l*N4l;
            double VIP = Arith.add(VP1,VP2);
            double V = Arith.add(N3l,N4l);
            // A zero V gives Infinity, or NaN if VIP is also zero. Negative inputs are not
            // refused.
            double P = VIP/V;
            this.NT.setText(P+"");
            } catch (NumberFormatException e) {
                ToastUtil.showShortToast(mContext,"完善参数");
            }
        }
    }
}
