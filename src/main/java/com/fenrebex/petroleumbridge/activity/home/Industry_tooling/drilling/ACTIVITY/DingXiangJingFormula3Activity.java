/*
 * Shows the vertical offset between two depths as N1 minus N2. onCreate sets the layout and title
 * and calls initview to bind the button and fields. onClick validates, parses and displays on each
 * press.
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

public class DingXiangJingFormula3Activity extends PersonBarBaseActivity {

    Button btn_go;
    TextView NT;
    EditText N1,N2;
    private double verticalOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ding_xiang_jing_formula3);
        setTitleString("定向井井底垂直偏差距");

        initview();

    }

    public void initview(){
        getView(R.id.btn_go).setOnClickListener(this);
        NT=getView(R.id.NT);
        N1=getView(R.id.N1);
        N2=getView(R.id.N2);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // If either field is empty, the prompt toast is shown; parsing runs only when both hold
        // text.
        if (N1.getText().toString().equals("")|N2.getText().toString().equals("")){
            ToastUtil.showShortToast(mContext,"完善参数");
        }else {
            try {
            double h1=Double.parseDouble(N1.getText().toString());
            double h2=Double.parseDouble(N2.getText().toString());
            // verticalOffset keeps the plain double difference, for example 1500 − 1480 = 20. The
            // displayed text is computed separately by Arith.sub(h1,h2), not read from this field.
            // The sign follows input order.
            verticalOffset=h1-h2;
            NT.setText(Arith.sub(h1,h2)+"");
            } catch (NumberFormatException e) {
                ToastUtil.showShortToast(mContext,"完善参数");
            }
        }
    }
}
