/*
 * Computes W from four numeric inputs on a button tap. P comes from Arith.sub applied to N1 and
 * N2, and P1 from Arith.sub applied to N3 and N2. W is then P1 · N1 · N4 / P. onCreate sets the
 * layout before initview binds the inputs and the result view and registers the activity as the
 * listener that onClick serves.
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
 * 配置低密度钻井液所需黏土量
 */
public class ZuanJingYeFormula11Activity extends PersonBarBaseActivity {

    EditText N1;
    EditText N2;
    EditText N3;
    EditText N4;
    TextView NT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuan_jing_ye_formula11);
        setTitleString("配置低密度钻井液所需黏土量");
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
        // Only emptiness is checked here; text such as "abc" or only spaces is refused by
        // parseDouble in the try, while zero and negative values pass on to the formula.
        if (N1.getText().toString().equals("")|N2.getText().toString().equals("")
                |N3.getText().toString().equals("")|N4.getText().toString().equals("")){
            ToastUtil.showShortToast(mContext,"完善参数");
        }else {
            try {
            double N1l = Double.parseDouble(N1.getText().toString());
            double N2l = Double.parseDouble(N2.getText().toString());
            double N3l = Double.parseDouble(N3.getText().toString());
            double N4l = Double.parseDouble(N4.getText().toString());
            double P = Arith.sub(N1l,N2l);
            double P1 = Arith.sub(N3l,N2l);
            double P2 = P1*N1l*N4l;
            // A zero P gives Infinity, or NaN if P2 is also zero, and that text is shown as the
            // result.
            double W =P2/P;
            this.NT.setText(W+"");
            } catch (NumberFormatException e) {
                ToastUtil.showShortToast(mContext,"完善参数");
            }
        }

    }
}
