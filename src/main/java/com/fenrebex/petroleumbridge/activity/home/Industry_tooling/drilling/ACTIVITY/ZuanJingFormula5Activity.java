/*
 * Calculates a value from three numeric inputs on a button tap: 12.7 times N1, divided by the
 * difference of the squares of N2 and N3. onCreate sets the layout, then initview binds the inputs
 * and the result view and makes the activity the button's click listener, which onClick depends
 * on.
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
 * 泥浆上返速度的计算
 */
public class ZuanJingFormula5Activity extends PersonBarBaseActivity {
    EditText N1;
    EditText N2;
    EditText N3;
    TextView NT;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuan_jing_formula5);
        setTitleString("泥浆上返速度计算");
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
        // Single | evaluates all three checks and gives the same result as ||. Only empty fields
        // and text that is no number are rejected.
        if (N1.getText().toString().equals("") | N2.getText().toString().equals("")
                | N3.getText().toString().equals("")){
            ToastUtil.showShortToast(mContext,"完善参数");
        }else {
            try {
            double N1l = Double.parseDouble(N1.getText().toString());
            double N2l = Double.parseDouble(N2.getText().toString());
            double N3l = Double.parseDouble(N3.getText().toString());
            double Q = 12.7*N1l;
            // D is zero when N2 and N3 have the same size, giving Infinity or NaN, and it is
            // negative when N3 is larger in size than N2, which flips the sign of V.
            double D = Math.pow(N2l,2)-Math.pow(N3l,2);
            // Example: N1 = 10, N2 = 3 and N3 = 2 give Q = 127, D = 9 − 4 = 5 and V = 25.4.
            double V = Q/D;
            this.NT.setText(V+"");
            } catch (NumberFormatException e) {
                ToastUtil.showShortToast(mContext,"完善参数");
            }
        }
    }
}
