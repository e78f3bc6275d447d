/*
 * Computes V from three numeric inputs on a button tap: N2 is divided by N1 to give P, and
 * Arith.sub is applied to N3 and P for the shown value. onCreate sets the layout before initview
 * binds the fields and registers the activity as the button's listener.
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
 * 配置低密度钻井液所需要的水量
 */
public class ZuanJingYeFormula12Activity extends PersonBarBaseActivity {
    EditText N1;
    EditText N2;
    EditText N3;
    TextView NT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuan_jing_ye_formula12);
        setTitleString("配置低密度钻井液所需水量");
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
        if (N1.getText().toString().equals("")|N2.getText().toString().equals("")
                |N3.getText().toString().equals("")){
            ToastUtil.showShortToast(mContext,"完善参数");
        }else {
            try {
            double N1l = Double.parseDouble(N1.getText().toString());
            double N2l = Double.parseDouble(N2.getText().toString());
            double N3l = Double.parseDouble(N3.getText().toString());
            // The order is N2 over N1, not the reverse: N2 = 50 and N1 = 2.5 give P = 20. A zero
            // N1 makes P Infinity, or NaN if N2 is zero too, and that value then goes into
            // Arith.sub.
            double P = N2l/N1l;
            double V = Arith.sub(N3l,P);
            this.NT.setText(V+"");
            } catch (NumberFormatException e) {
                ToastUtil.showShortToast(mContext,"完善参数");
            }
        }
    }
}
