/*
 * Lets the user fill in a resume's basic details (name, phone, email, education, gender, city,
 * years of work) and stores them in static fields on APP when confirmed. On create it requests a
 * province/city/district tree from the server; the response fills three cascading NumberPickers in
 * a popup, and the picker listeners rebuild the lower lists whenever a higher level changes.
 * Education and years of work come back from ChooseListActivity through onActivityResult, and
 * gender comes from a bottom dialog. Confirm checks the phone, the email, the years choice and
 * that every field is non-empty, then writes the values to APP and finishes. When the intent's
 * "type" extra is "2", the form is first filled from those same APP fields.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity.FillResume;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.auxiliary.Utils.RegularUtil;
import com.fenrebex.auxiliary.Utils.T;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.bean.SelecterCityBean;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.List;

/**
 * BarBaseActivity supplies getView, mContext, Post and the Getsuccess callback, and this activity
 * is the click listener for every form row wired in onCreate.
 */
public class BasicInfoActiivty extends BarBaseActivity {
    /**
     * Request code for the education chooser; its result is accepted only with result code 101.
     */
    private static final int GET_EDUCATION = 100;
    private RelativeLayout cityLayout;
    private TextView cityTv,xueli;
    private View provinceRoot;
    private PopupWindow provinceWindow;
    private NumberPicker numberPicker1, numberPicker2, numberPicker3;
    /**
     * Month and day labels used only as the pickers' first displayed values; datasri1 has 31
     * entries and datasri2 has 30.
     */
    private  String[]
            datasyue= {"1月", "2月", "3月","4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"},
            datasri1 = {"1号", "2号", "3号", "4号", "5号", "6号", "7号", "8号", "9号","10号", "11号", "12号",
                    "13号", "14号", "15号", "16号", "17号", "18号", "19号","20号", "21号", "22号", "23号",
                    "24号", "25号", "26号", "27号", "28号", "29号","30号", "31号"},
            datasri2 = {"1号", "2号", "3号", "4号", "5号", "6号", "7号", "8号", "9号","10号", "11号", "12号",
                    "13号", "14号", "15号", "16号", "17号", "18号", "19号","20号", "21号", "22号", "23号",
                    "24号", "25号", "26号", "27号", "28号", "29号","30号"};
    RelativeLayout years;
    /**
     * Full province tree from the city response; each element's child list holds cities, and each
     * city's child list holds districts.
     */
    private List<SelecterCityBean>selecterCityBeans=new ArrayList<>();
    /**
     * Labels each picker currently shows; confirm indexes them by picker value, so each must be
     * replaced together with its picker's data.
     */
    private String[] nowProvinces, nowCities, nowAreas;
    private AlertDialog genderDialog;
    /**
     * index is the province position last chosen in the first picker, which the city listener
     * needs to find the right province; gender becomes 1 or 2 from the dialog.
     */
    private int index = 0, gender = 1;
    Button bt;
    private EditText nameEt,phoneEt,emailEt;
    private TextView genderTv,yearUnit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_info_actiivty);
        setTitleString("基本信息");
        cityTv = (TextView) getView(R.id.cityTv);
        cityLayout = (RelativeLayout) getView(R.id.cityLayout);
        cityLayout.setOnClickListener(this);
        getView(R.id.bt).setOnClickListener(this);
        getView(R.id.genderLayout).setOnClickListener(this);
        getView(R.id.years).setOnClickListener(this);
        getView(R.id.workName).setOnClickListener(this);
        getView(R.id.yearEt).setOnClickListener(this);
        genderTv = (TextView) getView(R.id.genderTv);
        yearUnit = (TextView) getView(R.id.yearEt);
        nameEt= (EditText) getView(R.id.nameEt);
        phoneEt= (EditText) getView(R.id.phoneEt);
        emailEt= (EditText) getView(R.id.emailEt);
        xueli = (TextView) getView(R.id.xueli);
        xueli.setOnClickListener(this);
        initPopView();
        Post(Connector.BASEHTTPURL + "index.php/Api/index/getcity", null, 101);
        if (getIntent().getExtras().getString("type").equals("2")) {
            fillFromApp();
        }
    }



    /**
     * Used both as the request code and as the result code expected back from the years chooser.
     */
    public static final int GET_WORK_YEARS = 1101;

    /**
     * Also restores indexof from APP.indexnumse, so a reopened form passes the years check without
     * choosing again.
     */
    public void fillFromApp() {
        nameEt.setText(APP.namesl);
        yearUnit.setText(APP.worlk);
        phoneEt.setText(APP.phones);
        emailEt.setText(APP.email);
        xueli.setText(APP.xuel);
        genderTv.setText(APP.sex);
        cityTv.setText(APP.city);
        indexof = APP.indexnumse;

    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case 101:
                // The response must hold a "list" array; the starting city and district lists come
                // from the first province and its first city, matching pickers that start at
                // position 0.
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                selecterCityBeans.addAll(JSONArray.parseArray(jsonArray.toJSONString(),SelecterCityBean.class));
                L.e(selecterCityBeans.toString());
                int provincecount = selecterCityBeans.size();
                // An empty list makes get(0) throw here, before any picker is filled.
                int citycount = selecterCityBeans.get(0).getChild().size();
                int areacount = selecterCityBeans.get(0).getChild().get(0).getChild().size();
                String[] provinces = new String[provincecount];
                String[] citys = new String[citycount];
                String[] areas = new String[areacount];
                for (int i = 0; i < provincecount; i++) {
                    provinces[i] = selecterCityBeans.get(i).getArea_name();
                }
                L.e("provinces="+provinces.toString());
                nowProvinces = provinces;
                for (int i = 0; i < citycount; i++) {
                    citys[i] = selecterCityBeans.get(0).getChild().get(i).getArea_name();
                }
                L.e(""+citys.length);
                nowCities = citys;
                for (int i = 0; i < areacount; i++) {
                    areas[i] = selecterCityBeans.get(0).getChild().get(0).getChild().get(i).getArea_name();
                }
                L.e("areas="+areas.length);
                nowAreas=areas;
                // Each picker is set in its own try, so a failure on one level still lets the
                // others and the listeners be set.
                try {
                    setPickerData(provinces, numberPicker1);
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e( Log.getStackTraceString(e));
                }
                try {
                    setPickerData(citys, numberPicker2);
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e( Log.getStackTraceString(e));
                }
                try {
                    setPickerData(areas, numberPicker3);
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e( Log.getStackTraceString(e));
                }try {
                    // Listeners are attached only after the tree is loaded, because they read
                    // selecterCityBeans.
                    setListen();
                } catch (Exception e) {
                    e.printStackTrace();
                    L.e( Log.getStackTraceString(e));
                }
                break;

        }
    }
    private void setPickerData(String[] data,NumberPicker numberPicker){
        try {
            // Clearing the displayed values first lets the range change freely, because
            // NumberPicker rejects a displayed array shorter than the range; with 34 labels
            // attached, a range of 40 could not be set. Empty data gives a max of -1, which
            // NumberPicker rejects, and that exception is caught and logged here.
            numberPicker.setDisplayedValues(null);
            numberPicker.setMaxValue(data.length - 1);
            numberPicker.setMinValue(0);
            numberPicker.setDisplayedValues(data);
        } catch (Exception e) {
            e.printStackTrace();
            L.e( Log.getStackTraceString(e));
        }

    }
    /**
     * Cascades the pickers: a new province rebuilds the city and district lists, and a new city
     * rebuilds the district list.
     */
    private void setListen(){
        numberPicker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Example: picking province 3 sets index to 3, takes the cities from element 3's
                // child list and the districts from its first city, then moves the city picker
                // back to 0 so it matches that district list.
                index = newVal;
                L.e("index="+index);
                int citycount=selecterCityBeans.get(newVal).getChild().size();
                L.e("citycount="+citycount);
                int areacount=selecterCityBeans.get(newVal).getChild().get(0).getChild().size();
                L.e("areacount="+areacount);
                String[] citys = new String[citycount];
                String[] areas = new String[areacount];
                for (int i=0;i<citycount;i++){
                    citys[i]=selecterCityBeans.get(newVal).getChild().get(i).getArea_name();
                }
                L.e("citys="+citys[citycount-1]);
                nowCities=citys;
                for (int i=0;i<areacount;i++){
                    areas[i]=selecterCityBeans.get(newVal).getChild().get(0).getChild().get(i).getArea_name();
                }
                L.e("areas="+areas[areacount-1]);
                nowAreas=areas;
                setPickerData(citys,numberPicker2);
                numberPicker2.setValue(0);
                setPickerData(areas,numberPicker3);

            }
        });
        numberPicker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Combines the province saved in index with the new city position to get that
                // city's districts.
                int areacount=selecterCityBeans.get(index).getChild().get(newVal).getChild().size();
                String[] areas = new String[areacount];
                for (int i=0;i<areacount;i++){
                    areas[i]=selecterCityBeans.get(index).getChild().get(newVal).getChild().get(i).getArea_name();
                }
                nowAreas = areas;
                setPickerData(areas,numberPicker3);
            }
        });

    }

    int GET_SCALE = 1090;
    private void initPopView() {
        // The popup is inflated once and reused, so picker positions persist between openings.
        provinceRoot = LayoutInflater.from(mContext).inflate(R.layout.activity_city_selector, null);
        provinceWindow = new PopupWindow(provinceRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        numberPicker1 = (NumberPicker) provinceRoot.findViewById(R.id.id_province);
        numberPicker2 = (NumberPicker) provinceRoot.findViewById(R.id.id_city);
        numberPicker3 = (NumberPicker) provinceRoot.findViewById(R.id.id_district);
        // Max 0 shows only the first placeholder label until the city response replaces every
        // picker through setPickerData.
        numberPicker1.setMinValue(0);
        numberPicker1.setMaxValue(0);
        numberPicker1.setDisplayedValues(datasyue);
        numberPicker2.setMinValue(0);
        numberPicker2.setMaxValue(0);
        numberPicker2.setDisplayedValues(datasri1);
        numberPicker3.setMinValue(0);
        numberPicker3.setMaxValue(0);
        numberPicker3.setDisplayedValues(datasri2);

        // Tapping this view or the cancel button closes the popup without changing cityTv.
        provinceRoot.findViewById(R.id.rl_detail_jubao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                provinceWindow.dismiss();
            }
        });
        provinceRoot.findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                provinceWindow.dismiss();
            }
        });
        provinceRoot.findViewById(R.id.confirmTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                provinceWindow.dismiss();
                try {
                    // The text is built as province-city-district from the current label arrays;
                    // if the response has not arrived the arrays are null, and the catch puts
                    // "北京-北京-东城区" in cityTv instead.
                    cityTv.setText(nowProvinces[numberPicker1.getValue()] + "-" + nowCities[numberPicker2.getValue()] + "-" + nowAreas[numberPicker3.getValue()]);
                } catch (Exception e) {
                    e.printStackTrace();
                    cityTv.setText("北京-北京-东城区");
                }

            }
        });
        // A background drawable together with focusable and outside-touchable lets a touch outside
        // the content or the back key dismiss the popup.
        provinceWindow.setBackgroundDrawable(new BitmapDrawable());
        provinceWindow.setFocusable(true);
        provinceWindow.setOutsideTouchable(true);
    }

    /**
     * Shown centred on the screen; the pickers keep whatever the city response last loaded into
     * them.
     */
    private void popProvince() {
        provinceWindow.showAtLocation(provinceRoot, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt://确定
                String name = nameEt.getText().toString();
                String worlk = yearUnit.getText().toString();
                String phone = phoneEt.getText().toString();
                String email = emailEt.getText().toString();
                String xuel = xueli.getText().toString();
                String sex = genderTv.getText().toString();
                String city = cityTv.getText().toString();
                // Phone is checked before email, and only the first failing check shows a toast.
                if (!RegularUtil.isPhone(phone)) {
                    T.showShort(mContext, "请正确输入手机号！");
                    return;
                } else if (!RegularUtil.isEmail(email)) {
                    T.showShort(mContext, "请正确输入邮箱地址！");
                    return;
                }
                Log.e("sex", sex);
                // indexof stays -1 until a years-of-work choice returns or the form is prefilled
                // from APP.
                if (indexof == -1){
                    T.showShort(mContext,"完善工作年限");
                    return;
                }
                // The non-short-circuit & evaluates all seven checks, and the result is true only
                // when every field's text is non-empty.
                boolean isAll=!name.equals("")&!worlk.equals("")&!phone.equals("")&!email.equals("")&!xuel.equals("")&!sex.equals("")&!city.equals("");
                if (isAll){
                    // These are the fields fillFromApp reads back; APP.indexnumse was already
                    // stored when the years choice returned.
                    APP.namesl=name;
                    APP.worlk=worlk;
                    APP.phones=phone;
                    APP.email=email;
                    APP.xuel=xuel;
                    APP.sex=sex;
                    APP.city=city;
                    finish();
                }else {
                    T.showShort(mContext,"完善信息");
                }
                break;
            case R.id.xueli:
                // listType 2 opens the chooser's education list.
                startActivityForResult(new Intent(mContext,ChooseListActivity.class).putExtra("listType",2),GET_EDUCATION);
                break;
            case R.id.cityLayout:
                popProvince();
                break;
            case R.id.genderLayout:
                showGenderDialog();
                break;
            case R.id.yearEt:
                // All three year rows open the same chooser with listType 5 and share one request
                // code.
                startActivityForResult(new Intent(mContext,ChooseListActivity.class).putExtra("listType",5),GET_WORK_YEARS);
                break;
            case R.id.workName:
                startActivityForResult(new Intent(mContext,ChooseListActivity.class).putExtra("listType",5),GET_WORK_YEARS);
                break;
            case R.id.years:
                startActivityForResult(new Intent(mContext,ChooseListActivity.class).putExtra("listType",5),GET_WORK_YEARS);
                break;

        }
    }
    int indexof=-1;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case GET_EDUCATION:
                // Both the result code and a non-null "academicDegree" string are required before
                // the education text changes.
                if (resultCode==101&&data!=null) {
                    String academicDegree = data.getStringExtra("academicDegree");
                    if (academicDegree != null) {
                        xueli.setText(academicDegree);
                    }
                }
                break;
            case GET_WORK_YEARS:
                if (resultCode==GET_WORK_YEARS&&data!=null) {
                    // The years value comes back under the "academicDegree" key as an int;
                    // Bundle.getInt returns 0 when the key is missing, which shows as "应届毕业生".
                    int academicDegree = data.getExtras().getInt("academicDegree");
                    indexof=academicDegree;
                    APP.indexnumse=indexof;
                    // Example: 20 shows "20年及以上", 0 shows "应届毕业生", and 5 shows "5年".
                    if (academicDegree == 20) {
                        yearUnit.setText(academicDegree + "年及以上");
                    }else if (academicDegree==0){
                        yearUnit.setText("应届毕业生");
                    }else {
                        yearUnit.setText(academicDegree+"年");
                    }
                }
                break;
        }
    }

    //性别选择框
    public void showGenderDialog() {
        // The content view is set on the window after show(), because AlertDialog installs its own
        // layout when it is first shown and would otherwise replace the gender layout. Bottom
        // gravity and full display width make it span the bottom of the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        genderDialog = builder.create();
        genderDialog.show();
        Window window = genderDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        View v = View.inflate(this, R.layout.gender_dialog, null);
        genderDialog.setCanceledOnTouchOutside(true);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lParams = window.getAttributes();
        lParams.width = display.getWidth();
        window.setAttributes(lParams);
        v.findViewById(R.id.maleTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderDialog.cancel();
                // The chosen label goes to genderTv, which confirm reads, and gender records the
                // matching number.
                genderTv.setText("男");
                gender = 1;
            }
        });
        v.findViewById(R.id.femaleTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderDialog.dismiss();
                genderTv.setText("女");
                gender = 2;
            }
        });
        v.findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing through cancel leaves genderTv and gender as they were.
                genderDialog.dismiss();
            }
        });
        window.setContentView(v);
    }
}
