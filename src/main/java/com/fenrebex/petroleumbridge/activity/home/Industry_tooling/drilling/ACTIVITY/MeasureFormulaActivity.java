/*
 * Evaluates N1 − (N2 + N3) / N4 and shows it in NT, with N4 as the divisor. onCreate sets the
 * layout and title, and initview binds the button and the four inputs. onClick then validates,
 * parses and computes on each press.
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
 * 实测法
 */
public class MeasureFormulaActivity extends PersonBarBaseActivity {

    EditText N1,N2,N3,N4;
    TextView NT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measure_formula);
        setTitleString("实测法");
        initview();
    }

    public void initview(){
        getView(R.id.btn_go).setOnClickListener(this);
        N1 =getView(R.id.N1);
        N2 =getView(R.id.N2);
        N3 =getView(R.id.N3);
        N4 =getView(R.id.N4);
        NT = getView(R.id.NT);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // N4 is turned away when empty or zero ("0" here, other spellings after parsing), since it is the divisor.
        if (N1.getText().toString().equals("")|N2.getText().toString().equals("")|N3.getText().toString().equals("")|N4.getText().toString().equals("")|N4.getText().toString().equals("0")){
            ToastUtil.showShortToast(mContext,"完善参数，Q不能为0！");
        }else {
            try {
            double n1=Double.parseDouble(N1.getText().toString());
            double n2=Double.parseDouble(N2.getText().toString());
            double n3=Double.parseDouble(N3.getText().toString());
            double n4=Double.parseDouble(N4.getText().toString());
            // Throwing here routes a zero divisor into the catch below, so one message covers both
            // bad text and a zero N4.
            if (n4 == 0) throw new NumberFormatException();
            double adds=Arith.add(n2,n3);
            // Example: N1=10, N2=3, N3=5, N4=2 gives adds=8, times=4 and sub=6, shown as "6.0".
            double times=adds/n4;
            double sub=Arith.sub(n1,times);
            NT.setText(""+sub);
            } catch (NumberFormatException e) {
                ToastUtil.showShortToast(mContext,"完善参数，Q不能为0！");
            }
        }
    }
}
