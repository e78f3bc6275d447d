/*
 * Computes the horizontal displacement of the well bottom as √((N1−N2)² + (N3−N4)²). The squared
 * components and the distance are kept in fields. initview binds the button and the four inputs.
 * onClick checks that none is empty, parses them and writes the distance to NT.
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

/**
 * 井底水平位移
 */
public class ZhiJingFormula_jingdi2Activity extends PersonBarBaseActivity {
    Button btn_go;
    TextView NT;
    EditText N1,N2,N3,N4;
    private double xOffsetSquared,yOffsetSquared,horizontalDistance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_jing_formula2);
        setTitleString("井底水平位移");

        initview();

    }

    public void initview(){
        getView(R.id.btn_go).setOnClickListener(this);
        NT=getView(R.id.NT);
        N4=getView(R.id.N4);
        N3=getView(R.id.N3);
        N2=getView(R.id.N2);
        N1=getView(R.id.N1);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // All four fields are tested, and any empty one stops the calculation with the prompt
        // toast.
        if (N1.getText().toString().equals("")|N2.getText().toString().equals("")|N3.getText().toString().equals("")|N4.getText().toString().equals("")){
            ToastUtil.showShortToast(mContext,"完善参数");
        }else {
            try {
            double n1=Double.parseDouble(N1.getText().toString());
            double n2=Double.parseDouble(N2.getText().toString());
            double n3=Double.parseDouble(N3.getText().toString());
            double n4=Double.parseDouble(N4.getText().toString());

            // M and N are the coordinate differences. Their order does not matter, because each is
            // squared next.
            double M=Arith.sub(n1,n2);
            double N=Arith.sub(n3,n4);
            xOffsetSquared=Math.pow(M,2);
            yOffsetSquared=Math.pow(N,2);
            // Example: N1=10, N2=4, N3=1, N4=9 gives M=6 and N=−8, squares of 36 and 64, L=100 and
            // a distance of "10.0".
            double L=Arith.add(xOffsetSquared,yOffsetSquared);
            horizontalDistance=Math.sqrt(L);
            NT.setText(""+horizontalDistance);
            } catch (NumberFormatException e) {
                ToastUtil.showShortToast(mContext,"完善参数");
            }
        }
    }
}
