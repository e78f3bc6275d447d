/*
 * Edits one work-experience entry of the shared list APP.RecordTags1 through a form of induction
 * and resignation dates, position and company names, company size and type, salary, and a
 * description of up to 300 characters. onCreate wires the views, sets both dates to today and,
 * when the int extra "type" is 2, fills the form from the entry at index "pson". Company size and
 * type are picked on ChooseListActivity and come back through onActivityResult. Date picks go
 * through one shared listener, which keeps induction on or before resignation. Saving checks every
 * field, then removes the edited entry and appends a new one, so an edited entry moves to the end.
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
import com.fenrebex.auxiliary.Utils.T;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean.jianl;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AddWorkExperienceActivity extends BarBaseActivity {
    TextView tvTitle;
    List<jianl> jlistli = new ArrayList<jianl>();
    private TextView inductionTv, resignationTv, firmScaleTv, firmPropertyTv;
    /**
     * 剩余字数显示
     */
    private TextView textNumberTv;
    private EditText nameEt, positionNameEt, salaryEt, positionDescriptionEt;

    /**
     * 0 while the induction picker is open and 1 for the resignation picker; it selects which date
     * fields the shared listener writes and which order check it runs.
     */
    private int dayChoicePosition;
    private TimeListener timeListener;


    /**
     * year1, month1 and day1 hold the induction date, and year2..day2 the resignation date, with
     * months zero-based as Calendar and DatePicker use them; the texts show month + 1.
     */
    public int year1;
    public int month1;
    public int day1;
    public int year2;
    public int month2;
    public int day2;
    private ImageView clearIv, toggleIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_work_experience);
        setTitleString("工作经历");
        // Views are looked up before loadEditedEntry and shownDates read them. initData runs
        // before loadEditedEntry, so a new entry opens both pickers on today.
        initViews();
        initData();
        loadEditedEntry();
    }

    public void loadEditedEntry() {
        // Only 2 fills the form from the list; any other value leaves a blank entry with both
        // dates at today.
        int type = getIntent().getExtras().getInt("type");
        switch (type) {
            case 2:
                int pson = getIntent().getExtras().getInt("pson");
                L.e("position", pson + "");
                L.e("APP.RECOD", APP.RecordTags1.size() + "");
                // The texts are loaded, then year1..day2 from them, so the pickers and the order
                // check start from the stored dates.
                inductionTv.setText(APP.RecordTags1.get(pson).getStarttime());
                resignationTv.setText(APP.RecordTags1.get(pson).getEndtime());
                shownDates();
                // nameEt holds the position name and positionNameEt the corporate name, matching
                // what the save button stores from each.
                nameEt.setText(APP.RecordTags1.get(pson).getPositionname());
                firmScaleTv.setText(APP.RecordTags1.get(pson).getCompanysize());
                firmPropertyTv.setText(APP.RecordTags1.get(pson).getCompanytype());
                positionNameEt.setText(APP.RecordTags1.get(pson).getCorporatename());
                // With "index" 1 the salary field shows the monthly value, and otherwise the
                // salary value. Saving writes the same text to both, so the two agree once an
                // entry has been saved here.
                int index = getIntent().getExtras().getInt("index");
                if (index == 1) {
                    L.e("monthly" + APP.RecordTags1.get(pson).getMonthly());
                    salaryEt.setText(APP.RecordTags1.get(pson).getMonthly());
                } else {
                    salaryEt.setText(APP.RecordTags1.get(pson).getSalary());
                }
                positionDescriptionEt.setText(APP.RecordTags1.get(pson).getJobdescription());

                break;
        }
    }


    private void initData() {
        Calendar myCalendar = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        myCalendar.setTime(myDate);
        // Sets both dates to today's year, zero-based month and day, which are the pickers'
        // starting point until a date is chosen or loaded.
        year1 = year2 = myCalendar.get(Calendar.YEAR);
        month1 = month2 = myCalendar.get(Calendar.MONTH);
        day1 = day2 = myCalendar.get(Calendar.DAY_OF_MONTH);
    }

    // Sets year1..day2 to the dates shown as "y-m-d"; one still at "请选择" stays today.
    private void shownDates() {
        initData();
        // A "y-m-d" text splits into three parts, and its month 3 is stored as index 2. The
        // placeholder has no "-" and splits into one part, so that side keeps today.
        String[] start = inductionTv.getText().toString().split("-"), end = resignationTv.getText().toString().split("-");
        if (start.length == 3) {
            year1 = Integer.parseInt(start[0]);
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
        tvTitle = (TextView) getView(R.id.tvTitle);
        tvTitle.setOnClickListener(this);
        getView(R.id.inductionLayout).setOnClickListener(timeListener = new TimeListener());
        getView(R.id.resignationLayout).setOnClickListener(timeListener);

        inductionTv = (TextView) getView(R.id.inductionTv);
        resignationTv = (TextView) getView(R.id.resignationTv);
        textNumberTv = (TextView) getView(R.id.textNumberTv);

        nameEt = (EditText) getView(R.id.nameEt);
        positionNameEt = (EditText) getView(R.id.positionNameEt);
        salaryEt = (EditText) getView(R.id.salaryEt);
        positionDescriptionEt = (EditText) getView(R.id.positionDescriptionEt);

        getView(R.id.firmScaleLayout).setOnClickListener(this);
        getView(R.id.firmPropertyLayout).setOnClickListener(this);

        firmPropertyTv = (TextView) getView(R.id.firmPropertyTv);
        firmScaleTv = (TextView) getView(R.id.firmScaleTv);

        getView(R.id.bt).setOnClickListener(this);
        positionDescriptionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Shows the characters left: 120 typed gives "180/300". Past 300 the counter is no
                // longer updated.
                if (positionDescriptionEt.getText().length() <= 300) {
                    textNumberTv.setText((300 - positionDescriptionEt.getText().length()) + "/300");
                }
                // The toast fires only when the length lands exactly on 300.
                if (positionDescriptionEt.getText().length() == 300) {
                    ShowToast("输入内容不能超过300个字！");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
            if (dayChoicePosition == 0) {
                // Stored before updateDate checks the order; a rejected date is set back there to
                // the date shown.
                year1 = myyear;
                month1 = monthOfYear;
                day1 = dayOfMonth;
            } else {
                year2 = myyear;
                month2 = monthOfYear;
                day2 = dayOfMonth;
            }
            updateDate();
        }

        private void updateDate() {
            Log.e("===update", "update");
            if (dayChoicePosition == 0) {
                // Compares year, then month, then day, and an equal date passes. While the
                // resignation is unset it still holds today, and the picker's max date is today,
                // so any induction passes.
                if (year1 < year2 || (year1 == year2 && (month1 < month2 || (month1 == month2 && day1 <= day2)))) {
                    inductionTv.setText(year1 + "-" + (month1 + 1) + "-" + day1);
                } else  {
                    T.showShort(mContext, "入职时间必需小于等于离职时间");
                    // Reloads both dates from the texts, which discards the rejected pick, so the
                    // next dialog opens on the date shown.
                    shownDates();
                }
            } else {
                // A resignation picked before any induction has nothing to be checked against.
                if (inductionTv.getText().toString().equals("请选择") || year2 > year1 || (year2 == year1 && (month2 > month1 || (month2 == month1 && day2 >= day1)))) {
                    resignationTv.setText(year2 + "-" + (month2 + 1) + "-" + day2);
                } else  {
                    T.showShort(mContext, "离职时间必需大于等于入职时间");
                    shownDates();
                }
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTitle:
                int type = getIntent().getExtras().getInt("type");
                if (type == 2 && APP.RecordTags1.size() != 0) {
                    //当不是空的时候获取后面的删除删除item
                    int posn = getIntent().getExtras().getInt("pson");
                    // Deletion needs edit mode and a non-empty list.
                    APP.RecordTags1.remove(posn);
                    // Closes without saving. In any other mode a title click does nothing.
                    finish();
                }
                break;
            case R.id.bt:
                String startTime = inductionTv.getText().toString();
                String endTime = resignationTv.getText().toString();
                String positionName = nameEt.getText().toString();
                String companySize = firmScaleTv.getText().toString();
                String companyType = firmPropertyTv.getText().toString();
                String corporateName = positionNameEt.getText().toString();
                String salary = salaryEt.getText().toString();
                String jobDescription = positionDescriptionEt.getText().toString();
                // The placeholder text is not empty, so unset dates must be caught before the
                // emptiness check. That check uses non-short-circuit &, so all eight texts are
                // compared.
                if (startTime.equals("请选择")) {
                    T.showShort(mContext, "请选择开始时间！");
                } else if (endTime.equals("请选择")) {
                    T.showShort(mContext, "请选择结束时间！");
                } else if (!startTime.equals("") & !endTime.equals("") &
                        !positionName.equals("") & !companySize.equals("") &
                        !companyType.equals("") & !jobDescription.equals("") &
                        !corporateName.equals("") & !salary.equals("")) {
                    // Reached only when all eight texts are non-empty and both dates have been
                    // chosen.
                    int type1 = getIntent().getExtras().getInt("type");
                    switch (type1) {
                        case 2:
                            int pson = getIntent().getExtras().getInt("pson");
                            // The old entry is removed by index and the new one appended, so an
                            // edited entry moves to the end and every later index shifts down by
                            // one.
                            APP.RecordTags1.remove(pson);
                            break;
                    }

                    jianl jili = new jianl();
                    jili.setStarttime(startTime);
                    jili.setEndtime(endTime);
                    jili.setPositionname(positionName);
                    jili.setCompanysize(companySize);
                    jili.setCompanytype(companyType);
                    jili.setCorporatename(corporateName);
                    // The one salary text fills both monthly and salary, so either value of
                    // "index" reads it back when the entry is edited again.
                    jili.setMonthly(salary);
                    jili.setSalary(salary);
                    jili.setJobdescription(jobDescription);
                    APP.RecordTags1.add(jili);
                    L.e("thank you", APP.RecordTags1.toString());
                    finish();
                } else {
                    T.showShort(mContext, "请完善信息！");
                }
                break;
            case R.id.firmScaleLayout:
                // listType 0 goes with the scale row and 1 with the property row. The request
                // codes route each reply to its text view in onActivityResult.
                startActivityForResult(new Intent(mContext, ChooseListActivity.class).putExtra("listType", 0), GET_SCALE);
                break;
            case R.id.firmPropertyLayout:
                startActivityForResult(new Intent(mContext, ChooseListActivity.class).putExtra("listType", 1), GET_PROPERTY);
                break;
        }
    }

    /**
     * Each request code is paired with the result code that onActivityResult accepts for it:
     * GET_SCALE with RETURN_SCALE, and GET_PROPERTY with RETURN_PROPERTY.
     */
    private static final int GET_SCALE = 100;
    public static final int RETURN_SCALE = 101;

    private static final int GET_PROPERTY = 102;
    public static final int RETURN_PROPERTY = 103;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case GET_SCALE:
                // A reply is used only with its paired result code and a non-null extra. Anything
                // else, such as a cancelled choice, keeps the text already shown.
                if (resultCode == RETURN_SCALE) {
                    if (data != null) {
                        String scale = data.getStringExtra("scale");
                        if (scale != null) {
                            firmScaleTv.setText(scale);
                        }
                    }
                }
                break;
            case GET_PROPERTY:
                if (resultCode == RETURN_PROPERTY) {
                    if (data != null) {
                        String property = data.getStringExtra("property");
                        if (property != null) {
                            firmPropertyTv.setText(property);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Opens a picker for whichever date row was tapped, starting at that side's stored date, and
     * sets dayChoicePosition so the shared listener writes the matching fields.
     */
    class TimeListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.inductionLayout:
                    dayChoicePosition = 0;
                    DatePickerDialog dpd1 = new DatePickerDialog(mContext, dateListener, year1, month1, day1);
                    // Caps the picker at the current moment, so neither date can lie in the
                    // future.
                    dpd1.getDatePicker().setMaxDate(new Date().getTime());
                    dpd1.show();
                    break;
                case R.id.resignationLayout:
                    dayChoicePosition = 1;
                    DatePickerDialog dpd2 = new DatePickerDialog(mContext, dateListener, year2, month2, day2);
                    dpd2.getDatePicker().setMaxDate(new Date().getTime());
                    dpd2.show();
                    break;
            }
        }
    }
}
