/*
 * Computes a result from six inputs. The elapsed time N5 − N6 is scaled by N2 / N3, that product
 * is taken away from N1, and the remainder is divided by N4. initview binds the button and the
 * fields. onClick checks that all six are filled, parses them and writes V to NT.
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
 * 气测后效
 */
public class QiCeFormulaActivity extends PersonBarBaseActivity  {
    EditText N1,N2,N3,N4,N5,N6;
    TextView NT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qi_ce_formula);
        setTitleString("气测后效");
        initview();
    }

    public void initview(){
        getView(R.id.btn_go).setOnClickListener(this);
        N1 =getView(R.id.N1);
        N2 =getView(R.id.N2);
        N3 =getView(R.id.N3);
        N4 =getView(R.id.N4);
        N5 =getView(R.id.N5);
        N6 =getView(R.id.N6);
        NT = getView(R.id.NT);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only emptiness is checked here. A zero N3 or N4 is not turned away, and the
        // floating-point division then yields Infinity or NaN, which is shown as text.
        if (N1.getText().toString().equals("")|N2.getText().toString().equals("")|N3.getText().toString().equals("")|N4.getText().toString().equals("")|N5.getText().toString().equals("")|N6.getText().toString().equals("")){
            ToastUtil.showShortToast(mContext,"完善参数");
        }else {
            try {
            double n1=Double.parseDouble(N1.getText().toString());
            double n2=Double.parseDouble(N2.getText().toString());
            double n3=Double.parseDouble(N3.getText().toString());
            double n4=Double.parseDouble(N4.getText().toString());
            double n5=Double.parseDouble(N5.getText().toString());
            double n6=Double.parseDouble(N6.getText().toString());
            // to is the time difference t1 - t2 of the formula, N5 - N6.
            double to=n5-n6;
            // This evaluates left to right as (N2 / N3) * to. Example: N1=100, N2=20, N3=10, N4=4,
            // N5=20, N6=10 gives to=10, h=20, H=80, shown as "20.0".
            double h=n2/n3*to;
            // H is what remains of N1 after h is removed. If h exceeds N1, H is negative and V
            // comes out negative too.
            double H=n1-h;
            double V=H/n4;
            NT.setText(V+"");
            } catch (NumberFormatException e) {
                ToastUtil.showShortToast(mContext,"完善参数");
            }
        }
    }
}
