/*
 * Computes the spatial distance between the actual and designed well bottoms as the square root of
 * N1² + N2². The two inputs are taken as offsets already. initview binds the button and fields,
 * and onClick evaluates on each press.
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

public class DingXiangJingFormula4Activity extends PersonBarBaseActivity {

    Button btn_go;
    TextView NT;
    EditText N1,N2;
    private double squareN1,squareN2,gapLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ding_xiang_jing_formula4);
        setTitleString("定向井实际井底与设计井底的空间距离");

        initview();

    }

    public void initview(){
        getView(R.id.btn_go).setOnClickListener(this);
        N1=getView(R.id.N1);
        N2=getView(R.id.N2);
        NT=getView(R.id.NT);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both fields are checked. An empty one stops the calculation with the prompt toast.
        if (N1.getText().toString().equals("")|N2.getText().toString().equals("")){
            ToastUtil.showShortToast(mContext,"完善参数");
        }else{
            try {
            double N1_=Double.parseDouble(N1.getText().toString());
            double N2_=Double.parseDouble(N2.getText().toString());

            // Squaring makes the sign of either input irrelevant. Example: N1=6 and N2=8 give 36
            // and 64, so NT shows √100 = "10.0".
            squareN1=Math.pow(N1_,2);
            squareN2=Math.pow(N2_,2);

            NT.setText(Math.sqrt(Arith.add(squareN1,squareN2))+"");
            } catch (NumberFormatException e) {
                ToastUtil.showShortToast(mContext,"完善参数");
            }
        }
    }
}
