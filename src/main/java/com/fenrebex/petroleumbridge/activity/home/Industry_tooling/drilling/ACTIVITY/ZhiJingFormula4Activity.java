/*
 * Shows the ratio N1 / N2 as the maximum coefficient named in the title and stores it in Cmax.
 * initview binds the button and fields. onClick validates, divides and displays on each press.
 */
package com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.PersonBarBaseActivity;
import com.fenrebex.petroleumbridge.utils.ToastUtil;

public class ZhiJingFormula4Activity extends PersonBarBaseActivity {

    Button btn_go;
    TextView NT;
    EditText N1,N2;
    private double Cmax;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_jing_formula4);
        setTitleString("最大井径扩大系数");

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
        // N2 is the divisor, so the literal "0" is refused up front, as is any empty field.
        if (N1.getText().toString().equals("")|N2.getText().toString().equals("")|N2.getText().toString().equals("0")){
            ToastUtil.showShortToast(mContext,"完善参数");
        }else {
            try {
            double n1=Double.parseDouble(N1.getText().toString());
            double n2=Double.parseDouble(N2.getText().toString());
            // Zeros written another way, such as "0.00", reach the catch through this throw.
            if (n2 == 0) throw new NumberFormatException();
            // Example: N1=300 and N2=200 give Cmax=1.5.
            Cmax=n1/n2;
            NT.setText(""+Cmax);
            } catch (NumberFormatException e) {
                ToastUtil.showShortToast(mContext,"完善参数");
            }
        }
    }
}
