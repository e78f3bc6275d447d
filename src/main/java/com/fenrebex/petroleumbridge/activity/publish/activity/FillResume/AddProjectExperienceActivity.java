/*
 * Edits one project-experience entry of the shared list APP.projectjylist through a form of two
 * dates, a project name and a description of up to 300 characters. onCreate wires the views, sets
 * both dates to today and, when the intent's "type" extra is "2", fills the form from the entry at
 * index "pson". Both date rows open a picker through TimeListener, which records the side in
 * dayChoicePosition. The shared date listener stores the pick in year1..day2, keeps start on or
 * before end, and restores the shown dates when a pick is rejected. Saving checks the fields, then
 * removes the edited entry and appends a new one, so an edited entry moves to the end of the list.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity.FillResume;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.auxiliary.Utils.T;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean.projectjy;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AddProjectExperienceActivity extends BarBaseActivity {
    TextView tvTitle, contn;
    private TextView startTv;
    private TextView endTv;
    private EditText nameEt;
    private EditText projectDescriptionEt;
    /**
     * 0 while the start picker is open and 1 for the end picker; it tells the shared date listener
     * which of year1..day1 or year2..day2 to write and which order check to run.
     */
    private int dayChoicePosition;
    private TimeListener timeListener;
    /**
     * year1, month1 and day1 hold the start date, and year2..day2 the end date, with months
     * zero-based as Calendar and DatePicker use them; the texts show month + 1.
     */
    public int year1;
    public int month1;
    public int day1;
    public int year2;
    public int month2;
    public int day2;
    private EditText gainEt;
    private ImageView clearIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project_experience_history);
        setTitleString("项目经历");
        // Views come first because shownDates and loadEditedEntry read startTv and endTv. initData
        // runs before loadEditedEntry, so a new entry opens both pickers on today.
        initViews();
        initData();
        loadEditedEntry();
    }

    public void loadEditedEntry() {
        // Only "2" changes the form; any other type leaves the placeholders and today's dates for
        // a new entry.
        String type = getIntent().getExtras().getString("type");
        switch (type) {
            case "2":
                int pson = getIntent().getExtras().getInt("pson");
                // The texts are loaded, then year1..day2 from them, so the pickers and the order
                // check start from the stored dates.
                startTv.setText(APP.projectjylist.get(pson).getStarttime());
                endTv.setText(APP.projectjylist.get(pson).getEndtime());
                shownDates();
                nameEt.setText(APP.projectjylist.get(pson).getProjectname());
                projectDescriptionEt.setText(APP.projectjylist.get(pson).getSketch());
                break;
        }
    }

    private void initData() {
        // Sets both start and end to today's year, zero-based month and day, which are the
        // pickers' starting point until a date is chosen or loaded.
        Calendar myCalendar = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        myCalendar.setTime(myDate);
        year1 = year2 = myCalendar.get(Calendar.YEAR);
        month1 = month2 = myCalendar.get(Calendar.MONTH);
        day1 = day2 = myCalendar.get(Calendar.DAY_OF_MONTH);
    }

    // Sets year1..day2 to the dates shown as "y-m-d"; one still at "请选择" stays today.
    private void shownDates() {
        initData();
        // Splitting a "y-m-d" text on "-" gives three parts. The placeholder has no "-" and gives
        // one part, so that side is skipped. A shown month of 3 is stored as index 2.
        String[] start = startTv.getText().toString().split("-"), end = endTv.getText().toString().split("-");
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
        getView(R.id.startLayout).setOnClickListener(timeListener = new TimeListener());
        getView(R.id.endLayout).setOnClickListener(timeListener);
        startTv = (TextView) getView(R.id.startTv);
        endTv = (TextView) getView(R.id.endTv);
        nameEt = (EditText) getView(R.id.nameEt);
        projectDescriptionEt = (EditText) getView(R.id.projectDescriptionEt);
        getView(R.id.bt).setOnClickListener(this);
        contn = (TextView) getView(R.id.contn);
        projectDescriptionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The counter shows the characters left: 120 typed gives "180/300". Past 300 it is
                // no longer updated.
                if (projectDescriptionEt.getText().length() <= 300) {
                    contn.setText((300 - projectDescriptionEt.getText().length()) + "/300");
                }
                // The toast fires only when the length lands exactly on 300.
                if (projectDescriptionEt.getText().length() == 300) {
                    ShowToast("输入内容不能超过300个字！");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private DatePickerDialog.OnDateSetListener datelistener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear,
                              int dayOfMonth) {
            if (dayChoicePosition == 0) {
                // The picked date is stored before updateDate checks it; a rejected one is set
                // back there to the date shown.
                year1 = myyear;
                month1 = monthOfYear;
                day1 = dayOfMonth;
            } else {
                year2 = myyear;
                month2 = monthOfYear;
                day2 = dayOfMonth;
            }
            // 更新日期
            updateDate();
        }

        // 当DatePickerDialog关闭时，更新日期显示
        private void updateDate() {
            L.e("year1", "day1" + day1);
            L.e("year2", "day2" + day2);
            if (dayChoicePosition == 0) {
                // Compares year, then month, then day, and an equal date passes. While the end is
                // unset it still holds today, and the picker's max date is today, so any start
                // passes.
                if (year1 < year2 || (year1 == year2 && (month1 < month2 || (month1 == month2 && day1 <= day2)))) {
                    startTv.setText(year1 + "-" + (month1 + 1) + "-" + day1);
                } else  {
                    T.showShort(mContext, "项目开始时间必需小于等于完成时间");
                    // Reloads both dates from the texts, which discards the rejected pick, so the
                    // next dialog opens on the date shown.
                    shownDates();
                }
            } else {
                // An end picked before any start has nothing to be checked against.
                if (startTv.getText().toString().equals("请选择") || year2 > year1 || (year2 == year1 && (month2 > month1 || (month2 == month1 && day2 >= day1)))) {
                    endTv.setText(year2 + "-" + (month2 + 1) + "-" + day2);
                } else {
                    T.showShort(mContext, "完成时间必需大于等于开始时间");
                    shownDates();
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTitle:
                String type = getIntent().getExtras().getString("type");
                if (type.equals("2") && APP.projectjylist.size() != 0) {
                    //当不是空的时候获取后面的删除删除item
                    int posn = getIntent().getExtras().getInt("pson");
                    // Deletion runs only in edit mode with a non-empty list.
                    APP.projectjylist.remove(posn);
                    // Closes without saving. In any other mode a title click does nothing.
                    finish();
                }
                break;
            case R.id.bt:
                String startTime = startTv.getText().toString();
                String endTime = endTv.getText().toString();
                String projectName = nameEt.getText().toString();
                String description = projectDescriptionEt.getText().toString();
                // The placeholder is not empty, so unset dates must be caught here before the
                // emptiness check.
                if (startTime.equals("请选择")) {
                    T.showShort(mContext, "请选择开始时间！");
                } else if (endTime.equals("请选择")) {
                    T.showShort(mContext, "请选择结束时间！");
                } else if (!startTime.equals("") & !endTime.equals("") & !projectName.equals("") & !description.equals("")) {
                    String type1 = getIntent().getExtras().getString("type");
                    switch (type1) {
                        case "2":
                            int pson = getIntent().getExtras().getInt("pson");
                            // The old entry is removed by index and the new one appended, so an
                            // edited entry moves to the end and every later index shifts down by
                            // one.
                            APP.projectjylist.remove(pson);
                            break;
                    }
                    projectjy sj = new projectjy();
                    sj.setStarttime(startTime);
                    sj.setEndtime(endTime);
                    sj.setProjectname(projectName);
                    sj.setSketch(description);
                    APP.projectjylist.add(sj);
                    L.e("list", APP.projectjylist.toString());
                    finish();
                } else {
                    ShowToast("请输入完整信息！");
                }

                break;
        }
    }

    /**
     * Opens a picker for whichever date row was tapped, starting at that side's stored date.
     */
    class TimeListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.startLayout:
                    dayChoicePosition = 0;
                    DatePickerDialog dpd1 = new DatePickerDialog(mContext, datelistener, year1, month1, day1);
                    // Caps the picker at the current moment, so neither date can lie in the
                    // future.
                    dpd1.getDatePicker().setMaxDate(new Date().getTime());
                    dpd1.show();
                    break;
                case R.id.endLayout:
                    dayChoicePosition = 1;
                    DatePickerDialog dpd2 = new DatePickerDialog(mContext, datelistener, year2, month2, day2);
                    dpd2.getDatePicker().setMaxDate(new Date().getTime());
                    dpd2.show();
                    break;
            }
        }
    }

}
