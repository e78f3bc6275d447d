/*
 * Reads four numbers from N1 to N4 when btn_go is clicked and writes into NT the value of the
 * formula noted inside onClick, built from two Arith.sub results, a product and a division. A
 * blank field shows a toast before any parsing, and text that is not a number is caught as
 * NumberFormatException and shows the same toast.
 */
package com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.Arith;
import com.fenrebex.petroleumbridge.utils.PersonBarBaseActivity;
import com.fenrebex.petroleumbridge.utils.ToastUtil;

public class ZuanJingYeFormula24Activity extends PersonBarBaseActivity {

    EditText N1;
    EditText N2;
    EditText N3;
    EditText N4;
    TextView NT;
    Button btn_go;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuan_jing_ye_formula24);
        setTitleString("降低钻井液密度所需加水量");
        initview();
    }

    public void initview(){
        getView(R.id.btn_go).setOnClickListener(this);
        NT = getView(R.id.NT);
        N4 = getView(R.id.N4);
        N3 = getView(R.id.N3);
        N2 = getView(R.id.N2);
        N1 = getView(R.id.N1);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (N1.getText().toString().equals("")|N2.getText().toString().equals("")|N3.getText().toString().equals("")|N4.getText().toString().equals("")){
            ToastUtil.showShortToast(mContext,"完善参数");
        }else {
            try {

            double N1l = Double.parseDouble(N1.getText().toString());
            double N2l = Double.parseDouble(N2.getText().toString());
            double N3l = Double.parseDouble(N3.getText().toString());
            double N4l = Double.parseDouble(N4.getText().toString());

            // NT = (N3 - N2) * N4 / (N1 - N3)
            double P = Arith.sub(N3l,N2l);
            double P1 = Arith.sub(N1l,N3l);

            // Example: P = 0.1, N4 = 50 and P1 = 0.5 give V = 5 and V1 = 10. When N1 equals N3, P1
            // is 0, and the double division yields Infinity or NaN rather than throwing.
            double V = P * N4l;
            double V1 = V/P1;
            NT.setText(V1+"");

            } catch (NumberFormatException e) {
                ToastUtil.showShortToast(mContext,"完善参数");
            }
        }

    }
}
