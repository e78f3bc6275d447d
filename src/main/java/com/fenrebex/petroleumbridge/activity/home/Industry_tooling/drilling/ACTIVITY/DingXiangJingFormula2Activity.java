/*
 * Computes the horizontal distance between two plan positions from four inputs read as X1, X2, Y1
 * and Y2. The differences are squared, summed and square-rooted, and the result is written to NT.
 * onCreate sets the layout and title, then runs initview, which binds the button to this
 * activity's onClick and looks up the fields. onClick does all the work again on each press.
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

public class DingXiangJingFormula2Activity extends PersonBarBaseActivity {
    Button btn_go;
    TextView NT;
    EditText N1,N2,N3,N4;
    private double deltaX,deltaY,resultDistance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ding_xiang_jing_formula2);
        setTitleString("定向井井底水平偏差距");

        initview();

    }

    public void initview(){
        getView(R.id.btn_go).setOnClickListener(this);
        NT=getView(R.id.NT);
        N1=getView(R.id.N1);
        N2=getView(R.id.N2);
        N3=getView(R.id.N3);
        N4=getView(R.id.N4);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every field is tested, because single | does not short-circuit. Any empty one shows the
        // prompt toast, and nothing is parsed.
        if (N1.getText().toString().equals("")|N2.getText().toString().equals("")|N3.getText().toString().equals("")|N4.getText().toString().equals("")){
            ToastUtil.showShortToast(mContext,"完善参数");
        }else {
            try {
            double X1=Double.parseDouble(N1.getText().toString());
            double X2=Double.parseDouble(N2.getText().toString());
            double Y1=Double.parseDouble(N3.getText().toString());
            double Y2=Double.parseDouble(N4.getText().toString());
            // Example: X1=5, X2=2, Y1=7, Y2=3 gives deltaX=3 and deltaY=4, so distanceSq=25 and NT
            // shows "5.0". Squaring makes the order of each subtraction irrelevant.
            deltaX= Arith.sub(X1,X2);
            deltaY=Arith.sub(Y1,Y2);

            double distanceSq = Arith.add(Math.pow(deltaX, 2), Math.pow(deltaY, 2));
            resultDistance=Math.sqrt(distanceSq);
            NT.setText(resultDistance+"");
            } catch (NumberFormatException e) {
                ToastUtil.showShortToast(mContext,"完善参数");
            }
        }
    }
}
