/*
 * Collects one education entry for a resume and stores it in the shared APP.educationlist.
 * onCreate finds the views, sets both dates to today, then fills the form from the entry at index
 * "pson" when the "type" extra is "2" (edit mode). Both date rows share one picker listener;
 * dayChoicePosition tells it which date is being set, and a pick that would put enrollment after
 * graduation is refused. Pressing the finish button with every field filled removes the edited
 * entry, if any, and appends a new one. The degree text comes back from ChooseListActivity through
 * onActivityResult.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity.FillResume;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean.education;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 添加教育经历
 */
public class AddEducationHistoryActivity extends BarBaseActivity {

    /**
     * Request code for the degree chooser, matched in onActivityResult.
     */
    private static final int GET_EDUCATION = 100;
    /**
     * onActivityResult takes the chosen degree only when the chooser returns this result code.
     */
    public static final int RETURN_EDUCATION = 101;
    private EditText descriptionEt;//描述
    private TextView textNumberTv;
    private TextView enrollmentTv;//入读时间
    private TextView graduationTv;//毕业时间
    private EditText collegeEt;//学校名称
    private EditText majorEt;//专业
    private TextView academicDegreeTv;//学历
    private ImageView clearIv;
    /**
     * A single instance serves both date rows and tells them apart by view id.
     */
    private TimeListener timeListener;
    TextView contn,tvTitle;
    /**
     * 0 while the enrollment picker is open and 1 for graduation; set before each dialog is shown
     * and read when a date is picked.
     */
    private int dayChoicePosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_education_history);
        setTitleString("教育经历");
        initViews();
        initData();
        // Runs last so the stored entry overwrites the defaults from initData.
        loadEditedEntry();
    }

    public void loadEditedEntry() {
        // Assumes the intent carries extras with a "type" string.
        if (getIntent().getExtras().getString("type").equals("2")) {
            int position = getIntent().getExtras().getInt("pson");
            enrollmentTv.setText(APP.educationlist.get(position).getStarttime());
            graduationTv.setText(APP.educationlist.get(position).getEndtime());
            // The pickers and the order check start from the stored dates.
            shownDates();
            collegeEt.setText(APP.educationlist.get(position).getSchoolname());
            academicDegreeTv.setText(APP.educationlist.get(position).getEducation());
            majorEt.setText(APP.educationlist.get(position).getMajorname());
            descriptionEt.setText(APP.educationlist.get(position).getSketch());
        }
    }

    private void initData() {
        // Starts both dates at today, with the month 0-based as Calendar returns it.
        Calendar myCalendar = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        myCalendar.setTime(myDate);
        year1=year2=myCalendar.get(Calendar.YEAR);
        month1=month2=myCalendar.get(Calendar.MONTH) ;
        day1=day2=myCalendar.get(Calendar.DAY_OF_MONTH);
    }

    // Sets year1..day2 to the dates shown as "y-m-d"; one still at "请选择" stays today.
    private void shownDates() {
        initData();
        // A stored "2015-9-1" splits into 3 parts; the placeholder "请选择" gives 1 part, so that
        // date keeps today's value set by initData.
        String[] start = enrollmentTv.getText().toString().split("-"), end = graduationTv.getText().toString().split("-");
        if (start.length == 3) {
            year1 = Integer.parseInt(start[0]);
            // The text shows a 1-based month, while these fields and DatePickerDialog use 0-based
            // months, so "9" becomes 8.
            month1 = Integer.parseInt(start[1]) - 1;
            day1 = Integer.parseInt(start[2]);
        }
        if (end.length == 3) {
            year2 = Integer.parseInt(end[0]);
            month2 = Integer.parseInt(end[1]) - 1;
            day2 = Integer.parseInt(end[2]);
        }
    }

    private void initViews() {
        tvTitle= (TextView) getView(R.id.tvTitle);
        tvTitle.setOnClickListener(this);
        getView(R.id.enrollmentLayout).setOnClickListener(timeListener=new TimeListener());//入读时间
        getView(R.id.graduationLayout).setOnClickListener(timeListener);//毕业时间
        enrollmentTv= (TextView) getView(R.id.enrollmentTv);
        graduationTv= (TextView) getView(R.id.graduationTv);
        collegeEt= (EditText) getView(R.id.collegeEt);
        majorEt= (EditText) getView(R.id.majorEt);
        descriptionEt= (EditText) getView(R.id.descriptionEt);
        getView(R.id.academicDegreeLayout).setOnClickListener(this);
        academicDegreeTv= (TextView) getView(R.id.academicDegreeTv);
        getView(R.id.bt).setOnClickListener(this);
        contn= (TextView) getView(R.id.contn);
        // The counter shows the remaining characters: 120 typed gives "180/300". At exactly 300 a
        // toast is shown, and above 300 the counter keeps its last text.
        descriptionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (descriptionEt.getText().length() <= 300) {
                    contn.setText(300 - descriptionEt.getText().length() + "/300");
                }
                if (descriptionEt.getText().length() == 300) {
                    ShowToast("输入内容不能超过300个字！");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvTitle:
                // Deleting works only in edit mode with a non-empty list, and closes the screen
                // without saving anything.
                if (getIntent().getExtras().getString("type").equals("2")) {
                    if (APP.educationlist.size() != 0) {
                        int position = getIntent().getExtras().getInt("pson");
                        APP.educationlist.remove(position);
                        finish();
                    }
                }
                break;
            case R.id.bt://完成
                String starttime = enrollmentTv.getText().toString();//入读时间
                String endtim = graduationTv.getText().toString();//毕业时间
                String schoolname = collegeEt.getText().toString();//学校名称
                String Degree = academicDegreeTv.getText().toString();//学历
                String majo = majorEt.getText().toString();//专业
                String descrip = descriptionEt.getText().toString();//描述
                // The placeholder text is checked first, so the empty-text checks below only catch
                // dates that are blank.
                if (starttime.equals("请选择")){
                    com.fenrebex.auxiliary.Utils.T.showShort(mContext,"请选择开始时间！");
                }else if (endtim.equals("请选择")){
                    com.fenrebex.auxiliary.Utils.T.showShort(mContext,"请选择结束时间！");
                }else {
                    boolean time1 = false;
                    if (!starttime.equals("")) {
                        time1 = true;
                    }
                    boolean time2 = false;
                    if (!endtim.equals("")) {
                        time2 = true;
                    }
                    // All six fields must be non-empty before anything is stored.
                    if (time1 && time2 && !schoolname.equals("") && !Degree.equals("") && !majo.equals("") && !descrip.equals("")) {
                        // Edit mode removes the old entry before appending, so an edited entry
                        // ends up last in the list.
                        if (getIntent().getExtras().getString("type").equals("2")) {
                            int position = getIntent().getExtras().getInt("pson");
                            APP.educationlist.remove(position);
                        }
                        education info = new education();
                        info.setStarttime(starttime);
                        info.setEndtime(endtim);
                        info.setSchoolname(schoolname);
                        info.setEducation(Degree);
                        info.setMajorname(majo);
                        info.setSketch(descrip);
                        APP.educationlist.add(info);
                        L.e("list", "" + APP.educationlist.toString());
                        finish();
                    } else {
                    com.fenrebex.auxiliary.Utils.T.showShort(mContext, "请完善信息");
                }
            }
                break;
            case R.id.academicDegreeLayout://学历
                // The result arrives in onActivityResult under GET_EDUCATION.
                startActivityForResult(new Intent(mContext,ChooseListActivity.class).putExtra("listType",2),GET_EDUCATION);
                break;
        }

    }

    /**
     * year1/month1/day1 hold the enrollment date and year2/month2/day2 the graduation date, with
     * 0-based months. They seed the pickers and are used in the order check.
     */
    public int year1,month1,day1;
    public int year2,month2,day2;
    private DatePickerDialog.OnDateSetListener datelistener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
            // The date is written to the side whose picker was opened; the order check in
            // updateDate runs afterwards.
            if (dayChoicePosition==0){
                year1=myyear;
                month1=monthOfYear ;
                day1=dayOfMonth;
            }else {
                year2=myyear;
                month2=monthOfYear ;
                day2=dayOfMonth;
            }
            updateDate();
        }
        // 当DatePickerDialog关闭时，更新日期显示
        private void updateDate() {
            Log.e("===update", "update");
            // 日期按 年、月、日 整体比较
            int startDate = year1 * 10000 + month1 * 100 + day1;
            int endDate = year2 * 10000 + month2 * 100 + day2;
            if (dayChoicePosition==0) {
                if (startDate <= endDate) {
                    // The month is shown 1-based. A rejected pick leaves the shown text unchanged,
                    // and year1/month1/day1 are set back to it.
                    enrollmentTv.setText(year1 + "-" + (month1+1) + "-" + day1);
                }else {
                    com.fenrebex.auxiliary.Utils.T.showShort(mContext,"入学时间必需小于等于毕业时间");
                    shownDates();
                }
            }else {
                // A graduation picked before any enrollment has nothing to be checked against.
                if (endDate >= startDate || enrollmentTv.getText().toString().equals("请选择")) {
                    graduationTv.setText(year2 + "-" + (month2+1) + "-" + day2);
                }else {
                    com.fenrebex.auxiliary.Utils.T.showShort(mContext,"毕业时间必需大于等于入学时间");
                    // Resets all six fields from the two shown texts, which drops the refused
                    // graduation date.
                    shownDates();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case GET_EDUCATION:
                // The degree is applied only with the expected result code, non-null data and a
                // non-null "academicDegree" extra; otherwise the shown text is kept.
                if (resultCode==RETURN_EDUCATION){
                    if (data!=null){
                        String academicDegree=data.getStringExtra("academicDegree");
                        if (academicDegree!=null){
                            academicDegreeTv.setText(academicDegree);
                        }

                    }
                }
                break;
        }
    }

    class TimeListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.enrollmentLayout://入读时间
                    dayChoicePosition=0;
                    DatePickerDialog dpd1=new DatePickerDialog(mContext, datelistener, year1, month1, day1);
                    // Neither picker lets the user choose a date after the current moment.
                    dpd1.getDatePicker().setMaxDate(new Date().getTime());
                    dpd1.show();
                    break;
                case R.id.graduationLayout://毕业时间
                    dayChoicePosition=1;
                    DatePickerDialog dpd2=new DatePickerDialog(mContext, datelistener, year2, month2, day2);
                    dpd2.getDatePicker().setMaxDate(new Date().getTime());
                    dpd2.show();
                    break;
            }
        }
    }
}
