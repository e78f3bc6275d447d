/*
 * Computes π·(N2² − N3²)·N4 / (4·N1), with N1 as the divisor Q that must be nonzero. initview
 * binds the button and the five inputs. onClick rejects empty fields or a zero N1, parses all five
 * and shows V in NT.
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
 *  理论计算法
 */
public class TheoryFormulaActivity extends PersonBarBaseActivity {

    EditText N1,N2,N3,N4,N5;
    TextView NT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theory_formula);
        setTitleString("理论计算法");
        initview();
    }

    public void initview(){
        getView(R.id.btn_go).setOnClickListener(this);
        N1 =getView(R.id.N1);
        N2 =getView(R.id.N2);
        N3 =getView(R.id.N3);
        N4 =getView(R.id.N4);
        N5 =getView(R.id.N5);
        NT = getView(R.id.NT);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // N1 is screened for the literal "0" up front, and the toast names Q, the role N1 plays.
        // Other spellings of zero are caught after parsing.
        if (N1.getText().toString().equals("")|N2.getText().toString().equals("")|N3.getText().toString().equals("")|N4.getText().toString().equals("")|N5.getText().toString().equals("")|N1.getText().toString().equals("0")){
            ToastUtil.showShortToast(mContext,"完善参数,Q不能为0");
        }else {
            try {
            double n1=Double.parseDouble(N1.getText().toString());
            // Throwing before the remaining fields are parsed sends a zero N1 to the catch, so it
            // shares the message used for bad text.
            if (n1 == 0) throw new NumberFormatException();
            double n2=Double.parseDouble(N2.getText().toString());
            double n3=Double.parseDouble(N3.getText().toString());
            double n4=Double.parseDouble(N4.getText().toString());
            // N5 is parsed but not used in the formula
            Double.parseDouble(N5.getText().toString());
            // d is a difference of squares, so it turns negative when N3 exceeds N2. With a
            // positive N4 and N1, V takes the same sign.
            double d=Math.pow(n2,2)-Math.pow(n3,2);
            // N1 is Q, the divisor. Example: N1=2, N2=3, N3=1, N4=4 gives d=8, h=0.5,
            // V=4 × 3.1415926 ≈ 12.566.
            double h=n4/(4*n1);
            double V=d*h*3.1415926;
            NT.setText(""+V);
            } catch (NumberFormatException e) {
                ToastUtil.showShortToast(mContext,"完善参数,Q不能为0");
            }
        }
    }
}
