/*
 * Reads two numbers from N1 and N2 when btn_go is clicked, computes 100 × P / N with P =
 * Arith.sub(N2, N1) and N = Arith.sub(4.2, N2), and writes the result into NT; blank or unparsable
 * input shows the same short toast instead.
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

public class ZuanJingYeFormula23Activity extends PersonBarBaseActivity {


    EditText N1;
    EditText N2;
    TextView NT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuan_jing_ye_formula23);
        setTitleString("重晶石加重钻井液时体积增加");
        initview();
    }

    public void initview(){
        getView(R.id.btn_go).setOnClickListener(this);
        N1 = getView(R.id.N1);
        N2 = getView(R.id.N2);
        NT = getView(R.id.NT);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // The non-short-circuit | still reads both fields, and either blank field alone is enough
        // to show the toast.
        if (N1.getText().toString().equals("")|N2.getText().toString().equals("")){
            ToastUtil.showShortToast(mContext,"完善参数");
        }else {
            try {
            double N1l = Double.parseDouble(N1.getText().toString());
            double N2l = Double.parseDouble(N2.getText().toString());

            double P = Arith.sub(N2l,N1l);
            double N = Arith.sub(4.2,N2l);
            // Double division never throws: when N is 0 the result is Infinity or NaN and is shown
            // as such. Example: P = 0.2 and N = 2.4 give 20 / 2.4 ≈ 8.333, written out as its full
            // double text.
            double V = (100 * P)/N;
            NT.setText(""+V);

            } catch (NumberFormatException e) {
                ToastUtil.showShortToast(mContext,"完善参数");
            }
        }

    }
}
