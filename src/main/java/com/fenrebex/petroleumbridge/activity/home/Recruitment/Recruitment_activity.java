/*
 * Shows a paged list of job postings that the user narrows by category, experience, salary and
 * further choices, or by a keyword search. onCreate binds the views, builds the dropdown panels
 * and sends the first list request and the category request, and both responses come back to
 * Getsuccess keyed by REQUEST_LIST or REQUEST_CATEGORIES. The filter strings pid, experience,
 * education, monthly, nature, address and rtime are shared state: panel taps and chooser results
 * set them, and getDatae, fetchData and fetchData1 send them. index records whether paging
 * continues a filter query (2) or a keyword search (3). thisPage and MaxPage drive scroll-to-load,
 * where page 1 replaces the list and later pages append to it.
 */
package com.fenrebex.petroleumbridge.activity.home.Recruitment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.EquipmentRightAdapter2;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.Position_activity;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.bean.classinfo;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.bean.recruitmentinfo;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.String_adapter.String_adapter2;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.ChooseAreaActivity;
import com.fenrebex.petroleumbridge.activity.publish.adapter.EquipmentLeftAdapter;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//招聘主界面
public class Recruitment_activity extends BarBaseActivity {

    String_adapter2 adapter1;
    //工作经验的数据
    String_adapter2 adapter2;
    //选择月薪的数据
    String_adapter2 adapter3;
    //模糊搜索框
    EditText search;
    /**
     * Request codes passed to Post/Get and handed back as "what" in Getsuccess, which uses them to
     * tell list responses from category responses.
     */
    final int REQUEST_LIST = 1;
    final int REQUEST_CATEGORIES = 2;
    int SATAT = 2;
    ListView listView;
    SwipeRefreshLayout swip;
    TextView lt_class;
    RelativeLayout lv_search;
    ImageView lm_class;
    ImageView lm_experience;
    ImageView lm_more;
    ImageView lm_salary;
    TextView lt_experience;
    TextView lt_more;
    TextView lt_salary;
    LinearLayout frament_movre;
    LinearLayout fragment_class;
    LinearLayout frament_jinyan;
    LinearLayout frament_yuexing;
    ListView list_yuexing;
    ListView list_jinyan;
    TextView xulil;
    TextView xinzi;
    TextView didian;
    Button btnqueding;
    RelativeLayout lv_seraImage;
    private List<String> list1=new ArrayList<>();
    private List<String> list2=new ArrayList<>();

    private List<classinfo> classificationinfos=new ArrayList<>();

    /**
     * Result codes for the four chooser screens; onActivityResult matches on these values as
     * result codes.
     */
    private final int data_name = 18;
    private final int data_xueli = 19;
    private final int data_xinz = 21;
    private final int data_intro = 22;
    /**
     * Filter values sent with every filter query, where an empty string means the filter is not
     * set; "0" is sent where the user picked "全部".
     */
    String pid="";
    String experience="";
    String education="";
    String monthly="";
    String nature="";
    String address="";
    String rtime="";
    /**
     * Paging mode: 2 after a filter query, 3 after a keyword search; scroll and refresh read it to
     * pick fetchData or fetchDatakl.
     */
    int index=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruitment_activity);
        // getExtras() must be non-null or this line throws; a missing "classid" reads as 0, which
        // matches no case below, so no list request is sent at start.
        type = getIntent().getExtras().getInt("classid");
        layout= getView(R.id.layout);
    // These lists must exist before classlistener builds the salary and experience adapters from
    // salaryList and experienceList.
    salaryList= Arrays.asList(salaryOptions);
    experienceList= Arrays.asList(experienceOptions);
    movres= Arrays.asList(movre);
    time1= Arrays.asList(time);
    Record1= Arrays.asList(Record);
    Nature1= Arrays.asList(Nature);
         city1= Arrays.asList(city);

        lv_seraImage= getView(R.id.lv_seraImage);
        lv_seraImage.setOnClickListener(this);
        frament_yuexing = getView(R.id.frament_yuexing);
        frament_jinyan = getView(R.id.frament_jinyan);
        list_jinyan = getView(R.id.list_jinyan);
        list_yuexing = getView(R.id.list_yuexing);
        // Clears the shared APP.jobCity value each time this screen is created.
        APP.jobCity="";
        lists=new ArrayList<>();
        setTitleString("招聘");
        didian = getView(R.id.didian);
        xinzi = getView(R.id.xinzi);
        xulil = getView(R.id.xulil);
        date = getView(R.id.date);
        getView(R.id.lv_year_datae).setOnClickListener(this);
        getView(R.id.xueli).setOnClickListener(this);
        getView(R.id.xingzi).setOnClickListener(this);
        getView(R.id.dizhi).setOnClickListener(this);
        getView(R.id.btnqueding).setOnClickListener(this);
        lait=experienceOptions;
        // initview must run before any request, because it binds list to the adapter that
        // Getsuccess later fills, and it sets search, which getSearchDatae reads.
        initview();
        // initsheview has to come before setAdapter, since setAdapter ends in closefragment, which
        // touches lt_class, lm_class and the panel layouts; without them that call would throw.
        initsheview();
        setAdapter();
        initsheview();
        // type 1 loads all postings unfiltered; type 2 presets nature to "实习" so the first request
        // is already limited to internships.
        switch (type){
            case 1:
                getDatae();
                break;
            case 2:
                page=6;
                lists.clear();
                lists.addAll(Nature1);
                nature="实习";
                getDatae();
                break;
        }

        // The category request is independent of the list request above, so either response may
        // arrive first.
        getinfoDatae();
    }

    public void getinfoDatae(){
        RequestParams params=new RequestParams();
        Postl(Connector.recruitis,params,REQUEST_CATEGORIES);
    }
    public void getSearchDatae(){
        // index becomes 3 even when the keyword is empty, so later scroll and refresh calls go
        // through fetchDatakl.
        index=3;
        //搜索
        if (search.getText().toString().equals("")){
            ShowToast("输入搜索关键字");
        }else {
            // 新的搜索从第一页开始，结果替换旧列表
            thisPage=1;
            // The first search page is posted without a "list" page number; later pages come from
            // fetchDatakl with one.
            RequestParams params=new RequestParams();
            params.put("search_name",search.getText().toString());
            Post(Connector.personnel,params,REQUEST_LIST);
        }
    }

    /**
     * Starts a new filter query: thisPage=1 makes Getsuccess clear list before adding, and index=2
     * makes later pages use fetchData with the same filters.
     */
    public void getDatae(){
        thisPage=1;
        index=2;
        RequestParams params=new RequestParams();
        params.put("pid",pid);
        params.put("experience",experience);
        params.put("education",education);
        params.put("monthly",monthly);
        params.put("nature",nature);
        params.put("address",address);
        L.e("rtime",rtime);
        params.put("rtime",rtime);
        Post(Connector.personnel,params,REQUEST_LIST);
        L.e("params",params.toString());
    }
ListView list_classl;
    ListView list_classf;
    /**
     * Binds the two category lists, builds every dropdown adapter and leaves all panels closed.
     */
    public void setAdapter(){
        list_classl= getView(R.id.list_classl);
        list_classf= getView(R.id.list_classf);
        classlistener();
        closefragment();
    }

    /**
     * stringList holds the left category names with "全部" at position 0, and leftFlags holds one
     * "ture"/"flase" selection flag per row at the same index.
     */
    private List<String> stringList = new ArrayList<>();
    private List<String> list4 = new ArrayList<>();
    private List<String> leftFlags = new ArrayList<>();
    String[] citys;
    EquipmentRightAdapter2 classRAadapter;
    EquipmentLeftAdapter classadapter;
    int jj;
    /**
     * Last tapped left-hand position, kept in a static field.
     */
    public  static int posn;
    /**
     * Runs once from onCreate with an empty category list and again from Getsuccess after
     * categories arrive; each run creates new adapters and listeners, replacing the earlier ones.
     * list1 and list4 are cleared here but list2 is not.
     */
    public void classlistener() {
        list1.clear();
        list4.clear();
        adapter3 = new String_adapter2(Recruitment_activity.this, salaryList);
        list_yuexing.setAdapter(adapter3);

        adapter2 = new String_adapter2(Recruitment_activity.this, experienceList);
        list_jinyan.setAdapter(adapter2);

        // The left adapter wraps stringList and leftFlags themselves, so refilling those lists and
        // calling notifyDataSetChanged updates the rows.
        classadapter = new EquipmentLeftAdapter(mContext, stringList,leftFlags);
        list_classl.setAdapter(classadapter);
        list_classl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.setSelected(true);
                int nmm=position;
                posn=nmm;
                list1.clear();
                list4.clear();
                list2.clear();
                leftFlags.clear();
                // Rebuilds leftFlags from scratch so exactly one row, the tapped one, is flagged.
                for (int i=0;i<stringList.size();i++){
                    if (i==position){
                        leftFlags.add("ture");
                    }else {
                    leftFlags.add("flase");
                    }
                }
                // Left position 0 is the "全部" row, so position p maps to classificationinfos index
                // p-1; for example, a tap on position 2 loads the children of
                // classificationinfos.get(1) into the right list.
                if (nmm!=0) {
                    // list1 (names), list2 (ids) and list4 (flags) are filled in step, so one
                    // index addresses the same child in all three.
                    int citycount = classificationinfos.get(nmm - 1).getList().size();
                    for (int j = 0; j < citycount; j++) {
                        list1.add(classificationinfos.get(nmm - 1).getList().get(j).getNames());
                        list2.add(classificationinfos.get(nmm - 1).getList().get(j).getId());
                        list4.add("flase");
                    }
                }else {
                    // Choosing "全部" drops every filter: the labels are blanked, fetchData1
                    // requests page 1 with all fields empty, and both dropdown highlights are
                    // cleared with setSelectItem(-1).
                    page=0;
                    //全部
                    list1.clear();
                    list2.clear();
                    list4.clear();
                    thisPage=1;
                    date.setText("");
                    xulil.setText("");
                    xinzi.setText("");
                    didian.setText("");
                        fetchData1();
                    closefragment();
                    adapter2.setSelectItem(-1);
                    adapter2. notifyDataSetChanged();
                    adapter3.setSelectItem(-1);
                    adapter3. notifyDataSetChanged();
                }


                classadapter.notifyDataSetChanged();
                //更新右边listview
                classRAadapter.notifyDataSetChanged();

            }
        });
        // The right adapter shares list1 and list4 with the left click handler, so the
        // notifyDataSetChanged call there refreshes the right rows after they are refilled.
        classRAadapter = new EquipmentRightAdapter2(mContext, list1,list4);
        list_classf.setAdapter(classRAadapter);
        list_classf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.setSelected(true);
                list4.clear();
                // Marks only the tapped child as selected before the right list is redrawn.
                for (int i = 0; i < list1.size(); i++) {
                    if (i==position){
                        list4.add("true");
                    }else {
                        list4.add("flase");
                    }
                }
                //更新ListView
                classRAadapter.notifyDataSetChanged();

                // list2 runs parallel to list1, so the tapped position gives the id of the tapped
                // name; it becomes pid and is sent at once as a new page-1 query.
                pid=list2.get(position);
                getDatae();
                closefragment();
            }
        });

        list_jinyan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 is "全部" in experienceOptions and is sent as "0". Every other
                // position, including "不限", is sent as its literal text.
                if (position==1){
                    experience="0";
                }else {
                    experience=experienceOptions[position];
                }
                getDatae();
                closefragment();
                // The highlight is set only after the request is sent and the panel closed; the
                // position itself is the one the adapter marks.
                adapter2.setSelectItem(position);
                adapter2. notifyDataSetChanged();
            }
        });
        list_yuexing.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is "全部" in salaryOptions and is sent as "0". Other positions, such as
                // "面议" or "1000-3000", are sent as their literal text.
                if (position==0){
                    monthly="0";
                }else {
                    monthly=salaryOptions[position];
                }
                getDatae();
                closefragment();
                adapter3.setSelectItem(position);
                adapter3. notifyDataSetChanged();
            }
        });
    }

    /**
     * Binds the header labels, arrows and panels and registers this activity as the click handler
     * for the four headers and the search box.
     */
    public void initsheview() {
        lv_search= findViewById(R.id.lv_search);
        lv_search.setOnClickListener(this);
        lt_class = getView(R.id.lt_class);
        lt_salary = getView(R.id.lt_salary);
        lt_more = getView(R.id.lt_more);
        lt_experience = getView(R.id.lt_experience);

        lm_class = getView(R.id.lm_class);
        lm_salary = getView(R.id.lm_salary);
        lm_more = getView(R.id.lm_more);
        lm_experience = getView(R.id.lm_experience);
        fragment_class = getView(R.id.fragment_class);
        frament_movre = getView(R.id.frament_movre);
        fragment_class.setOnClickListener(this);
        frament_movre.setOnClickListener(this);
        getView(R.id.lv_class).setOnClickListener(this);
        getView(R.id.lv_experience).setOnClickListener(this);
        getView(R.id.lv_salary).setOnClickListener(this);
        getView(R.id.lv_more).setOnClickListener(this);

    }
/**
 * Order matters: the salary click handler indexes this array by list position, and position 0 is
 * the "全部" entry sent as "0".
 */
private String[] salaryOptions=new String[]{"全部","面议","1000-3000","3000-5000","5000-7000","7000-10000","10000以上"};

        /**
         * Labels for the "more" panel, copied into lists when that panel opens.
         */
        String[] movre = {"发布日期","学历要求","工作性质","工作地点"};

private String []time={"最近","以前"};
    private String[] city=new String[]{"不限","大专以下","大专","本科","硕士","博士","博士后"};
    private String[] Record=new String[]{"不限","大专以下","大专","本科","硕士","博士","博士后"};
    /**
     * Work-type options; onCreate copies them into lists for type 2.
     */
    private String[] Nature=new String[]{"不限","全部","全职","兼职","临时","实习"};
    TextView date;
    RelativeLayout layout;
int type;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lv_seraImage:
            //搜索
               getSearchDatae();
                break;
                case R.id.btnqueding:
                    // Sends the filters already gathered from the chooser screens as a new page-1
                    // query.
                    getDatae();
                    closefragment();
                    break;
            case R.id.dizhi:
                // Opens the area chooser; its result must come back with result code data_intro
                // for onActivityResult to store it.
                Intent intent4 = new Intent(this, ChooseAreaActivity.class).putExtra("listType",1);
                startActivityForResult(intent4, data_intro);
                break;
            case R.id.xingzi:
                // The three chooser screens are the same activity, told apart by "into": 1 for
                // date, 2 for education, 3 for the value stored in nature.
                Intent intent3 = new Intent(this,chouseActivity.class).putExtra("into",3);
                startActivityForResult(intent3,data_xinz);
                break;
            case R.id.xueli:
                Intent intent2 = new Intent(this,chouseActivity.class).putExtra("into",2);;
                      startActivityForResult(intent2,data_xueli);
                break;
            case R.id.lv_year_datae:
                Intent intent1 = new Intent(this,chouseActivity.class)
                           .putExtra("into",1);
                startActivityForResult(intent1, data_name);
                break;
            case R.id.lv_class:
                // classOpen, salaryOpen, experienceOpen and moreOpen record which dropdown is open.
                // Opening one sets the other three to 0, so the next tap on a different header
                // opens that header instead of closing it.
                switch (classOpen){
                    case 0:
                        lt_class.setTextColor(getResources().getColor(R.color.wenhong));
                        lm_class.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd1));
                        lt_experience.setTextColor(getResources().getColor(R.color.grey));
                        lm_experience.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));

                        lt_salary.setTextColor(getResources().getColor(R.color.grey));
                        lm_salary.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));

                        lt_more.setTextColor(getResources().getColor(R.color.grey));
                        lm_more.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));

                        fragment_class.setVisibility(View.VISIBLE);
                        fragment_class.bringToFront();
                        frament_movre.setVisibility(View.GONE);

                         classOpen=1;
                         salaryOpen=0;
                        experienceOpen=0;
                        moreOpen=0;
                      break;

                    case 1:
                        // closefragment already zeroes every open flag, so this assignment changes
                        // nothing further.
                        closefragment();
                    classOpen=0;

                     break;

                }


                break;
            case R.id.lv_salary:
                switch (salaryOpen){
                    case 0:
                        lt_class.setTextColor(getResources().getColor(R.color.grey));
                        lm_class.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
                        lt_experience.setTextColor(getResources().getColor(R.color.grey));
                        lm_experience.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));

                        lt_salary.setTextColor(getResources().getColor(R.color.wenhong));
                        lm_salary.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd1));

                        lt_more.setTextColor(getResources().getColor(R.color.grey));
                        lm_more.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
                        fragment_class.setVisibility(View.GONE);
                        frament_movre.setVisibility(View.GONE);
                        frament_jinyan.setVisibility(View.GONE);
                        frament_yuexing.setVisibility(View.VISIBLE);
                        frament_yuexing.bringToFront();
                        salaryOpen=1;
                        classOpen=0;
                        experienceOpen=0;
                        moreOpen=0;

                        break;

                    case 1:
                        closefragment();
                        salaryOpen=0;
                        break;

                }


                break;
            case R.id.lv_experience:

                switch (experienceOpen){
                    case 0:
                        lt_class.setTextColor(getResources().getColor(R.color.grey));
                        lm_class.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
                        lt_experience.setTextColor(getResources().getColor(R.color.wenhong));
                        lm_experience.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd1));

                        lt_salary.setTextColor(getResources().getColor(R.color.grey));
                        lm_salary.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));

                        lt_more.setTextColor(getResources().getColor(R.color.grey));
                        lm_more.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
                        fragment_class.setVisibility(View.GONE);
                        frament_movre.setVisibility(View.GONE);
                        frament_jinyan.setVisibility(View.VISIBLE);
                        frament_yuexing.setVisibility(View.GONE);
                        frament_jinyan.bringToFront();
                        experienceOpen=1;
                        classOpen=0;
                        moreOpen=0;
                        salaryOpen=0;
                        break;

                    case 1:
                        closefragment();
                        experienceOpen=0;
                        break;

                }
                break;
            case R.id.lv_more:

                switch (moreOpen){
                    case 0:
                        // Before the panel opens, lists is refilled with the "more" labels and
                        // lait is pointed at movre.
                        page=3;
                        lait=null;
                        lait= movre;
                        lists.clear();
                        lists.addAll(movres);
                        lt_class.setTextColor(getResources().getColor(R.color.grey));
                        lm_class.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
                        lt_experience.setTextColor(getResources().getColor(R.color.grey));
                        lm_experience.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));

                        lt_salary.setTextColor(getResources().getColor(R.color.grey));
                        lm_salary.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));

                        lt_more.setTextColor(getResources().getColor(R.color.wenhong));
                        lm_more.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd1));
                        fragment_class.setVisibility(View.GONE);
                        frament_movre.setVisibility(View.VISIBLE);
                        // bringToFront keeps the open panel drawn above its siblings in the parent
                        // layout.
                        frament_movre.bringToFront();
                        fragment_class.setVisibility(View.GONE);
                        frament_jinyan.setVisibility(View.GONE);
                        frament_yuexing.setVisibility(View.GONE);
                        moreOpen=1;
                        classOpen=0;
                        experienceOpen=0;
                        salaryOpen=0;
                        break;

                    case 1:
                        closefragment();
                        moreOpen=0;
                        break;

                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) throws NullPointerException {
        switch (resultCode){
            // Example: a chooser result of "1" shows "以前" and sends rtime "1"; any other string
            // shows "最近" and is sent unchanged.
            case data_name:
                // The chooser returns "1" for "以前" and anything else for "最近". The raw value is
                // kept in rtime and sent as the rtime parameter.
                if (data.getStringExtra("intro").equals("1")){
                    date.setText("以前");
                }else {
                    date.setText("最近");
                }
                rtime=data.getStringExtra("intro");
                break;
            case data_xueli:
                xulil.setText(data.getStringExtra("intro"));
                // "全部" is sent as "0"; any other education choice is sent as its text.
                if (data.getStringExtra("intro").equals("全部")){
                    education="0";
                }else {
                    education=data.getStringExtra("intro");
                }
                break;
            case data_xinz:
                xinzi.setText(data.getStringExtra("intro"));
                // Same "全部"-to-"0" rule as education, but the value is stored in nature while the
                // label shown is xinzi.
                if (data.getStringExtra("intro").equals("全部")){
                    nature="0";
                }else {
                    nature=data.getStringExtra("intro");
                }

                break;
            case data_intro:
                // The area text is both shown and sent unchanged as address.
                didian.setText(data.getStringExtra("intro"));
                address=data.getStringExtra("intro");
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    int i;
    /**
     * Open flags for the four dropdowns: 1 means that panel is showing and a second tap on its
     * header closes it; 0 means closed.
     */
    int salaryOpen=0;
    int experienceOpen=0;
    int moreOpen=0;
    int classOpen=0;
    int getthisperison;

    /**
     * Resets all four headers to grey, hides every panel and clears the open flags classOpen,
     * salaryOpen, experienceOpen and moreOpen, so the next tap on any header opens its panel.
     */
    public void closefragment(){
        classOpen = salaryOpen = experienceOpen = moreOpen = 0;
        lt_class.setTextColor(getResources().getColor(R.color.grey));
        lm_class.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
        lt_experience.setTextColor(getResources().getColor(R.color.grey));
        lm_experience.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));

        lt_salary.setTextColor(getResources().getColor(R.color.grey));
        lm_salary.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));

        lt_more.setTextColor(getResources().getColor(R.color.grey));
        lm_more.setImageDrawable(getResources().getDrawable(R.mipmap.uprowd2));
        fragment_class.setVisibility(View.GONE);
        frament_movre.setVisibility(View.GONE);
        frament_jinyan.setVisibility(View.GONE);
        frament_yuexing.setVisibility(View.GONE);
    }

    /**
     * Binds the search box, result list and refresh layout, then attaches the list, scroll and
     * refresh listeners.
     */
    public void initview() {
        search= getView(R.id.search);
        listView= findViewById(R.id.list1);
        // The adapter wraps list itself, so Getsuccess only has to change list and notify the
        // adapter.
        adapter=new Recruitment_adapter(this,list);
        listView.setAdapter(adapter);
        swip= findViewById(R.id.swip);
        linlisoner();
    }

    public void linlisoner() {


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(Recruitment_activity.this,Position_activity.class);
                // Passes the id of the tapped posting, taken from list at the same position, to
                // the detail screen.
                intent.putExtra("id",list.get(position).getId());
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Runs only when the scroll state changes while the last row is visible. Example:
                // with MaxPage 3 and thisPage 1, thisPage becomes 2 and page 2 is requested, which
                // Getsuccess appends because thisPage is not 1.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) { //滚到到最后一条则进行刷新
                    // Both conditions are evaluated: more pages must exist and no request progress
                    // dialog may be showing.
                    if ((thisPage < MaxPage) & !progressBar.isShowing()) {
                        thisPage++;
                        Toast.makeText(mContext, "上拉加载更多！", Toast.LENGTH_SHORT).show();
                        if (index==3){
                            fetchDatakl();
                        }else {
                            fetchData();
                        }

                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        //下拉更新
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped right away; thisPage = 1 makes the response replace the
                // list instead of appending.
                swip.setRefreshing(false);
                thisPage = 1;
                if (index==3){
                    fetchDatakl();
                }else {
                    fetchData();
                }

            }
        });
    }

    /**
     * Fetches page thisPage of the keyword search, using whatever text is in the search box at
     * that moment.
     */
    private void fetchDatakl() {
        RequestParams params=new RequestParams();
        params.put("list",thisPage);
        params.put("search_name",search.getText().toString());
        Get(Connector.personnel,params,REQUEST_LIST);
    }

    /**
     * Fetches page thisPage with the current filter fields; unlike getDatae it sends "list" and
     * uses Get.
     */
    private void fetchData() {
        RequestParams params=new RequestParams();
        params.put("list",thisPage);
        params.put("pid",pid);

        params.put("experience",experience);
        params.put("education",education);
        params.put("monthly",monthly);
        params.put("nature",nature);
        params.put("address",address);
        params.put("rtime",rtime);
        Get(Connector.personnel, params,REQUEST_LIST);

    }
    private void fetchData1() {
        // Clears every filter field before building params, so this request is sent with all
        // filters empty, and switches paging back from a keyword search to the filter set.
        index=2;
        pid="";
        experience="";
        education="";
        monthly="";
        nature="";
        address="";
        rtime="";
        RequestParams params=new RequestParams();
        params.put("list",thisPage);
        params.put("pid",pid);
        params.put("experience",experience);
        params.put("education",education);
        params.put("monthly",monthly);
        params.put("nature",nature);
        params.put("address",address);
        params.put("rtime",rtime);
        Get(Connector.personnel,params,REQUEST_LIST);
    }
    Recruitment_adapter adapter;
    String[] provinces;
    private List<String> city1;
    private List<String> time1;
    private List<String> Record1;
    private List<String> Nature1;
    private List<String> experienceList;
    private List<String> salaryList;
    private List<String> movres;
/**
 * Total page count reported in the last list response; scrolling stops loading once thisPage
 * reaches it.
 */
int MaxPage;
    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what){
            case REQUEST_LIST:
                // Page 1 replaces the shown postings; any later page is appended after them.
                if (thisPage==1){
                    list.clear();
                }
                // The "list" array is parsed into recruitmentinfo objects and appended to list,
                // the adapter's backing list.
                JSONArray recruit = jsonObject.getJSONArray("list");
                List<recruitmentinfo> NewStr = JSONObject.parseArray(recruit.toJSONString(), recruitmentinfo.class);
                list.addAll(NewStr);
                   MaxPage = jsonObject.getIntValue("page");
                adapter.notifyDataSetChanged();
                // layout is the empty-result view: hidden when there are postings, shown when the
                // result is empty.
                if (list.size()!=0){
                    layout.setVisibility(View.INVISIBLE);
                }else {
                    layout.setVisibility(View.VISIBLE);
                }
                break;
            case REQUEST_CATEGORIES:
                // Categories are applied only when "msg" is 1; any other value leaves the panels
                // as they are.
                if (jsonObject.getIntValue("msg") ==1){
                    list1.clear();
                    list2.clear();
                    JSONArray jsonArray1 = jsonObject.getJSONArray("classificationinfo");
                    // Appends to classificationinfos and later stringList without clearing them
                    // first, so each successful response adds its rows after any existing ones.
                    classificationinfos.addAll(JSONArray.parseArray(jsonArray1.toJSONString(), classinfo.class));
                    L.e("========",classificationinfos.toString());
                    int provincecount = classificationinfos.size();
                    // The first category must exist here; an empty "classificationinfo" array
                    // makes get(0) throw.
                    int citycount = classificationinfos.get(0).getList().size();
                    provinces = new String[provincecount];
                    citys = new String[citycount];
                    // "全部" goes first, which is why the left click handler subtracts one from
                    // positions above 0.
                    stringList.add("全部");
                    for (int i = 0; i < provincecount; i++) {
                        provinces[i] = classificationinfos.get(i).getNames();
                        stringList.add(classificationinfos.get(i).getNames());
                    }
                    L.e("provinces="+provinces.length);
                    // The right list starts out showing the children of the first category, with
                    // list2 taking their getPid values.
                    for (int i = 0; i < citycount; i++) {
                        list1.add(classificationinfos.get(0).getList().get(i).getNames());
                        list2.add(classificationinfos.get(0).getList().get(i).getPid());
                    }

                    // Flags the "全部" row as selected, matching the initial unfiltered view.
                    leftFlags.clear();
                    for (int i=0;i<stringList.size();i++){
                        if(i==0){
                            leftFlags.add("ture");
                        }else {
                            leftFlags.add("flase");
                        }
                    }
                    L.e(""+citys.length);

                    try {
                        // Rebuilds the adapters and listeners so the freshly filled stringList and
                        // leftFlags are bound. Any failure is only logged, so the screen stays up
                        // without a category list.
                        classlistener();
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.e(Log.getStackTraceString(e));
                    }


                }
                break;
        }
    }
    /**
     * Order matters: the experience click handler indexes this array by position, and position 1
     * ("全部") is sent as "0".
     */
    String[] experienceOptions = {"不限","全部","应届毕业生","1年以下","1-3年","3-5年","5-10年"};

    String[] lait=null;

    private List<String> lists;
    private List<String> mmsn;
    int page;
    /**
     * Page number of the last request; it starts at 1 so the first response replaces the list.
     */
    int thisPage=1;
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Postings shown on screen; Getsuccess fills it and the item click handler reads ids from it
     * by position.
     */
    List<recruitmentinfo> list=new ArrayList<>();
}
