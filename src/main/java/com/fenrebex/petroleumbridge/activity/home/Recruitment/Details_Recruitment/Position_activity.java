/*
 * Shows one job posting and lets the user collect it, share it, open its company, and submit one
 * of their resumes to it. onCreate reads the posting id, binds views and grid adapters, then sends
 * a click-record request and a detail request; each response comes back through Getsuccess,
 * matched by its request code. The detail response fills the title, description, picture, company
 * and apply fields that the share, company and resume handlers read later, so those actions depend
 * on it having arrived. Resume submission opens a dialog backed by list2 and list4, which the
 * resume-list response refills, and tapping an entry posts the submission.
 */
package com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.auxiliary.Utils.T;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.company.CompanyDetails_activity;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.search.Gridview_adapter;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.adapter.Myadapter;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.bean.Resumeinfo;
import com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.FillResumeActivity;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.fenrebex.petroleumbridge.utils.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class Position_activity extends NoBarBaseActivity {
    /**
     * Assigned in onCreate to the most recently created instance; nothing in this class resets it,
     * so it still refers to the activity after finish.
     */
    public static Position_activity instance = null;
    String id;
    TextView lv_resume, position, lt_wage, lv_time, titlename, lv_introduce, nameTv, namelv, lt_address, lt_requirements;
    String companyId;

    GridView li_conditions;
    GridView li_welfare;
    Gridview_adapter adapter;
    ImageView lm_star,imageView5;
    RelativeLayout lt_Company;
    seniorityGridview_adapter conditionsAdapter;
    /**
     * Set to 1 or 0 by the collect response, alongside the star image swap.
     */
    int collected;
    private JSONObject company;
    RelativeLayout iv_back;
    String picture;
    String title;
    String description;

    /**
     * Request codes passed to Post/Postl and switched on in Getsuccess; each must stay distinct so
     * responses reach the right branch.
     */
    final int REQUEST_DETAILS = 0X001;
    final int REQUEST_COLLECT = 0X002;
    final int REQUEST_CLICK = 0X003;
    final int REQUEST_THROW_RESUME = 0X004;
    final int REQUEST_MY_RESUME = 0X005;
    Myadapter myadapter;
    /**
     * Conditions grid data, always rebuilt as four entries: education, experience, nature,
     * address.
     */
    List<String> list = new ArrayList<>();
    /**
     * Welfare labels for the second grid, one per company flag that is not "0".
     */
    List<String> list1 = new ArrayList<>();
    /**
     * Resumes from the REQUEST_MY_RESUME response; list4 holds a marker string at the same index
     * for each.
     */
    List<Resumeinfo> list2 = new ArrayList<>();
    private AlertDialog resumeDialog;
    private ListView resumeList;
    /**
     * Selection markers parallel to list2: "true" for the chosen resume, another string for the
     * rest.
     */
    private List<String> list4 = new ArrayList<>();
    int pageSize;
    /**
     * Stays -1 until the detail response sets it; only 0 lets the resume button open the dialog,
     * and 1 means already submitted.
     */
    int apply = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_activity);

        instance = this;

        // The launching intent must carry an extras bundle with "id"; getExtras returns null
        // without one and this line throws.
        id = getIntent().getExtras().getString("id");
        initGridview();
        getinitview();
        // Both requests go out only after the adapters are bound, so their responses can call
        // notifyDataSetChanged on them.
        getDataeclick();
        getDatae();
        initlistener();
    }

    /**
     * Records a view of this posting; its response also reports via is_col whether the user has
     * already collected it.
     */
    public void getDataeclick() {
        RequestParams params = new RequestParams();
        params.put("uid", APP.uuid);
        params.put("type", 4);
        params.put("id", id);
        Postl(Connector.click, params, REQUEST_CLICK);
    }

    /**
     * The user's uuid goes in as "id" here, unlike the detail request, which sends it as "uid".
     */
    public void getDatael() {
        RequestParams params = new RequestParams();
        params.put("id", APP.uuid);
        params.put("type", 1);
        Postl(Connector.myresume, params, REQUEST_MY_RESUME);
    }

    public void getDatae() {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("uid", APP.uuid);
        Post(Connector.detaileds, params, REQUEST_DETAILS);
    }

    public void getinitview() {
        lv_resume = getView(R.id.lv_resume);
        lv_resume.setOnClickListener(this);
        position = getView(R.id.position);
        lt_wage = getView(R.id.lt_wage);
        lv_time = getView(R.id.lv_time);
        titlename = getView(R.id.titlename);
        lv_introduce = getView(R.id.lv_introduce);
        nameTv = getView(R.id.nameTv);
        namelv = getView(R.id.namelv);
        lt_address = getView(R.id.lt_address);
        imageView5 = getView(R.id.imageView5);
        lt_requirements = getView(R.id.lt_requirements);
        lm_star = getView(R.id.lm_star);
        lm_star.setOnClickListener(this);
        getView(R.id.iv_share).setOnClickListener(this);
    }

    public void initGridview() {
        li_conditions = findViewById(R.id.li_conditions);
        conditionsAdapter = new seniorityGridview_adapter(this, list);
        li_conditions.setAdapter(conditionsAdapter);
        li_welfare = findViewById(R.id.li_welfare);
        adapter = new Gridview_adapter(this, list1);
        li_welfare.setAdapter(adapter);
        lt_Company = findViewById(R.id.lt_Company);
        lt_Company.setOnClickListener(this);
        getView(R.id.iv_back).setOnClickListener(this);
    }

    public void initlistener() {
        lt_Company.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // Title, description and picture stay null until the detail response arrives; the
                // image URL is built only when picture is set.
                ShareUtil.showShareDialog(this, title, description, Connector.BASEHTTPURL + "home/wap/recruit/id/" + id, picture == null ? null : Connector.lll + picture);
                break;
            case R.id.lm_star:
                // The server toggles collection: msg 1 means now collected, 3 means removed,
                // anything else is reported as already collected.
                RequestParams params = new RequestParams();
                params.put("type", "4");
                params.put("uid", APP.uuid);
                params.put("id", id);
                Post(Connector.collection, params, REQUEST_COLLECT);
                break;
            // Reading company needs the detail response to have loaded first; until then the
            // tap does nothing.
            case R.id.lt_Company:
                if (company == null) break;
                Intent intent = new Intent(this, CompanyDetails_activity.class);
                intent.putExtra("name", company.getString("companyname"));
                intent.putExtra("picture", company.getString("picture"));
                intent.putExtra("type", company.getString("type"));
                intent.putExtra("scale", company.getString("scale"));
                startActivity(intent);

                break;
            case R.id.lv_resume:
                // The dialog opens with whatever list2 holds now (empty on the first tap), then
                // getDatael refetches and the response refreshes it in place.
                if (apply == 0) {
                    showResumeDialog();
                    getDatael();
                }
                break;

        }
    }

    private void showResumeDialog() {
        // A new dialog and adapter are built on every tap; resumeDialog always points to the
        // latest one.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        resumeDialog = builder.create();
        resumeDialog.show();
        Window window = resumeDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        View v = View.inflate(mContext, R.layout.remselayout, null);
        resumeList = v.findViewById(R.id.list);
        RelativeLayout add = v.findViewById(R.id.add);

        myadapter = new Myadapter(this, list2, list4, false);
        resumeList.setAdapter(myadapter);
        resumeDialog.setCanceledOnTouchOutside(true);

        WindowManager windowManager = mContext.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lParams = window.getAttributes();
        // Dialog width is about 87% of the screen: a 1080-pixel display gives 1080 * 2.7 / 3.1 =
        // 940.6, truncated to 940.
        lParams.width = (int) (display.getWidth() * 2.7 / 3.1); // 设置宽度
        window.setAttributes(lParams);

        resumeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long idl) {
                // Rebuilt so that only the tapped row is "true"; e.g. tapping position 1 of three
                // resumes gives a non-true marker, then "true", then a non-true marker.
                list4.clear();
                for (int i = 0; i < list2.size(); i++) {
                    if (i == position) {
                        list4.add("true");

                    } else {
                        list4.add("flase");
                    }
                }

                adapter.notifyDataSetChanged();
                // Sends the tapped resume's id and title with this posting's id; the result
                // arrives as REQUEST_THROW_RESUME.
                RequestParams params = new RequestParams();
                params.put("uid", APP.uuid);
                params.put("id", list2.get(position).getId());
                params.put("recruitid", id);
                params.put("resumetitle", list2.get(position).getTitle());
                Post(Connector.throwresume, params, REQUEST_THROW_RESUME);

                // The dialog closes without waiting for the submission result; the outcome is
                // shown later as a toast.
                resumeDialog.dismiss();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // New resumes are allowed only while the user has at most two, so three in list2
                // shows the limit toast instead.
                if (list2.size() <= 2) {

                    startActivity(new Intent(mContext, FillResumeActivity.class).putExtra("type", "1"));

                } else {
                    ShowToast("一个用户只能存在三份简历！");

                }

            }
        });
        window.setContentView(v);
    }

    /**
     * Refetches the resume list; the response clears and rebuilds list2 and list4 together.
     */
    public void refreshResumes() {
        getDatael();

    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case REQUEST_DETAILS:
                // msg 1 fills the screen and 2 closes it as deleted; any other value leaves the
                // fields and apply unchanged.
                int mesg = jsonObject.getIntValue("msg");
                if (mesg == 1) {
                    JSONObject OBJ = jsonObject.getJSONObject("recruitinfo");
                    String name = OBJ.getString("name");
                    title = name;
                    position.setText(name);
                    String monthly = OBJ.getString("monthly");
                    // monthly must be present, since equals is called on it; the literal 面议 is
                    // shown bare and any other value gets the 元 suffix.
                    if (monthly.equals("面议")) {
                        lt_wage.setText(monthly);
                    } else {
                        lt_wage.setText(monthly + "元");
                    }
                    // apply is read from the top-level response, not from recruitinfo; values
                    // other than 0 and 1 leave the button text unchanged.
                    apply = jsonObject.getIntValue("apply");
                    if (apply == 1) {
                        lv_resume.setText("已投递");
                    } else if (apply == 0) {
                        lv_resume.setText("投递简历");
                    }

                    String rtime = OBJ.getString("rtime");
                    lv_time.setText(rtime);
                    String education = OBJ.getString("education");
                    String experience = OBJ.getString("experience");
                    String nature = OBJ.getString("nature");
                    String address = OBJ.getString("address");
                    // The cleared list gets exactly four entries, so earlier values never pile up
                    // if the detail is loaded again.
                    list.clear();
                    list.add(education);
                    list.add(experience);
                    list.add(nature);
                    list.add(address);
                    conditionsAdapter.notifyDataSetChanged();

                    // Kept in a field because the company-row tap reads its name, picture, type
                    // and scale later.
                    company = OBJ.getJSONObject("company");
                    list1.clear();
                    String insurance = company.getString("insurance");
                    String bonus = company.getString("bonus");
                    String fangjoa = company.getString("fangjoa");
                    String attendance = company.getString("attendance");
                    String subsidy = company.getString("subsidy");

                    // Each flag must be present; any value other than "0", including "1", adds its
                    // label, in the order insurance, paid leave, attendance, meal subsidy, bonus.
                    if (!insurance.equals("0")) {
                        list1.add("五险一金");
                    }

                    if (!fangjoa.equals("0")) {
                        list1.add("带薪年假");
                    }
                    if (!attendance.equals("0")) {
                        list1.add("全勤奖");
                    }
                    if (!subsidy.equals("0")) {
                        list1.add("餐补");
                    }
                    if (!bonus.equals("0")) {
                        list1.add("年终奖");
                    }
                    L.e("list" + list1.toString());
                    if (list1 == null) {
                        li_welfare.setVisibility(View.GONE);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    String companyname = company.getString("companyname");
                    titlename.setText(companyname);
                    String brief = company.getString("brief");
                    lv_introduce.setText(brief);
                    String type = company.getString("type");

                    nameTv.setText(type);
                    String scale = company.getString("scale");
                    namelv.setText(scale);
                    // Also reused as the share image, prefixed with Connector.lll.
                    picture = company.getString("picture");
                    Glide.with(getApplicationContext()).load(Connector.lll + picture).centerCrop().placeholder(R.drawable.touxiang).into(imageView5);
                    String address1 = OBJ.getString("address");
                    lt_address.setText(address1);
                    String requirement = OBJ.getString("requirement");
                    description = requirement;
                    lt_requirements.setText(requirement);
                    companyId = company.getString("id");
                    L.e("-----pid", companyId);
                    // Publishes the company id through the shared APP.id field as well as keeping
                    // it locally.
                    APP.id = companyId;
                } else if (mesg == 2) {
                    ShowToast("该职位已经被删除了");
                    finish();
                }

                break;
            case REQUEST_COLLECT:
                // The star image and collected field change only for msg 1 and 3; other codes just
                // toast.
                int mesg1 = jsonObject.getIntValue("msg");
                if (mesg1 == 1) {
                    lm_star.setImageDrawable(getResources().getDrawable(R.mipmap.star2));
                    collected = 1;
                    T.showShort(this, "收藏成功");
                } else if (mesg1 == 3) {
                    lm_star.setImageDrawable(getResources().getDrawable(R.mipmap.star));
                    collected = 0;
                    T.showShort(this, "取消收藏成功");
                } else {
                    T.showShort(this, "已收藏");
                }
                break;
            case REQUEST_CLICK:
                // Only is_col 1 changes the star; otherwise the layout's initial image stays.
                if (jsonObject.getIntValue("msg") == 1) {
                    if (jsonObject.getIntValue("is_col") == 1) {
                        lm_star.setImageDrawable(getResources().getDrawable(R.mipmap.star2));
                    }
                }
                break;
            case REQUEST_THROW_RESUME:
                // msg -1 marks a resume already submitted to this posting; apply and the button
                // text change only on success.
                if (jsonObject.getIntValue("msg") == 1) {
                    T.showShort(mContext, "投递成功");
                    apply = 1;
                    lv_resume.setText("已投递");
                } else if (jsonObject.getIntValue("msg") == -1) {
                    T.showShort(mContext, "同一份简历不能投两份哦");
                } else {
                    T.showShort(mContext, "投递失败");

                }
                break;

            case REQUEST_MY_RESUME:
                if (jsonObject.getIntValue("msg") == 1) {
                    // Both lists are cleared together so every resume keeps a marker at the same
                    // index.
                    list2.clear();
                    list4.clear();
                    // The company object kept from the detail response is left unchanged.
                    JSONArray jsonArray = jsonObject.getJSONArray("resumeinfo");
                    List<Resumeinfo> newStr2 = JSONObject.parseArray(jsonArray.toJSONString(), Resumeinfo.class);
                    list2.addAll(newStr2);
                    L.e("list2", "" + list2.toString());
                    // The first resume is preselected: three resumes give "true" followed by two
                    // non-true markers.
                    if (list2.size() != 0) {
                        for (int i = 0; i < list2.size(); i++) {
                            if (i == 0) {
                                list4.add("true");
                            } else {
                                list4.add("flase");
                            }
                        }
                    }
                    // Redraws the dialog list with the refreshed resumes and markers.
                    myadapter.notifyDataSetChanged();
                }
                break;
        }
    }

}
