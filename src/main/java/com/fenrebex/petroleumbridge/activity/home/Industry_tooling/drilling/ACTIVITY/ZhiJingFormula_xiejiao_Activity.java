package com.fenrebex.petroleumbridge.activity.home.Industry_tooling.drilling.ACTIVITY;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.PersonBarBaseActivity;
import com.fenrebex.petroleumbridge.utils.ToastUtil;

/**
 * 斜角井计算公式
 */
public class ZhiJingFormula_xiejiao_Activity extends PersonBarBaseActivity {
    EditText azimuthChangeInput, lengthInput, startAngleInput, endAngleInput;
    TextView resultView;
    /**
     * The intermediates are fields, not locals. Every click overwrites them, and only doglegRate
     * is displayed.
     */
    private double azimuthChangeSq; // 方位角变化量平方
    private double doglegRate; // 全角变化率
    private double doglegFactor; // 井眼曲率计算因子
    private double sinSqMeanAngle; // 平均井斜角正弦平方
    private double lengthRatio; // 30 与井段长度之比
    private double deltaAngleSq; // 井斜角变化量平方
    Button queren;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_jing_formula1);
        setTitleString("井斜角全角变化率");
        initview();

    }

    public void initview() {
        resultView = getView(R.id.Gab);
        lengthInput = getView(R.id.Lab);
        startAngleInput = getView(R.id.αa);
        endAngleInput = getView(R.id.αb);
        azimuthChangeInput = getView(R.id.Φab);
        queren = getView(R.id.queren);
        // onClick below ignores v, so every click that reaches it runs the calculation.
        queren.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Single | evaluates every check but gives the same result as ||. For the length, the
        // exact text "0" is rejected here; any other spelling of zero is refused after parsing.
        if (azimuthChangeInput.getText().toString().equals("") | lengthInput.getText().toString().equals("")
                | startAngleInput.getText().toString().equals("") | endAngleInput.getText().toString().equals("") | lengthInput.getText().toString().equals("0")) {
            ToastUtil.showShortToast(mContext, "完善参数");
        } else {
            try {
            double Φab;    //方位角变化量（度）
            double Lab;   //测点之间的井段长度
            double αa;      //起始井斜角
            double αb;      //末端井斜角
            double A;
            double C;
            Φab = Double.parseDouble(azimuthChangeInput.getText().toString());
            Lab = Double.parseDouble(lengthInput.getText().toString());
            if (Lab == 0) throw new NumberFormatException();
            αa = Double.parseDouble(startAngleInput.getText().toString());
            αb = Double.parseDouble(endAngleInput.getText().toString());
            //由公式计算
            A = αa - αb;
            C = (αa + αb) / 2;

            deltaAngleSq = Math.pow(A, 2); // 计算井斜角变化量的平方
            // The angles are in degrees; Math.sin takes radians.
            sinSqMeanAngle = Math.pow(Math.sin(Math.toRadians(C)), 2); // 计算平均井斜角的正弦平方
            // doglegRate = sqrt(A² + Φab²·sin²C)·30/Lab, never negative, whichever angle is larger.
            // Example: αa = αb gives A = 0, and Φab = 2, C = 90 with Lab = 30 give 2.
            azimuthChangeSq = Math.pow(Φab, 2); // 计算方位角变化量的平方

// 计算井眼曲率计算因子
            doglegFactor = Math.sqrt(deltaAngleSq + sinSqMeanAngle * azimuthChangeSq);

// 计算 30 与井段长度之比
            lengthRatio = 30 / Lab;

// 计算全角变化率
            doglegRate = doglegFactor * lengthRatio;

            L.e("Gab", "" + doglegRate);
            resultView.setText("" + doglegRate);
            } catch (NumberFormatException e) {
                ToastUtil.showShortToast(mContext, "完善参数");
            }
        }


    }
}
