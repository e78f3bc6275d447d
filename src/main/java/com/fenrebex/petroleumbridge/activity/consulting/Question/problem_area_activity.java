/*
 * Shows one question with its asker, pictures and answers, and lets the user collect the question,
 * like or adopt answers and share it; the asker also gets edit and delete actions and
 * invitation_activity in place of answer_activity. onResume calls getDatae, which sends the detail
 * request chosen by the intent's "type" extra. The reply arrives in Getsuccess under code 1, which
 * fills problemInfo, questionId, askerId, phone, is_caina, list and list3 and then notifies
 * Answer_list_adapter, which reads those fields while binding rows. Each other action sends a
 * request with its own code, and Getsuccess either updates the views or reloads through getDatae.
 * Picture taps open a full-screen ViewPager overlay, and Back closes it before leaving the screen.
 */
package com.fenrebex.petroleumbridge.activity.consulting.Question;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.auxiliary.Utils.T;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.DemoHelper;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.View.BottomScrollView;
import com.fenrebex.petroleumbridge.View.NetworkImageAdapter;
import com.fenrebex.petroleumbridge.View.NineGridView;
import com.fenrebex.petroleumbridge.View.RoundImageView;
import com.fenrebex.petroleumbridge.activity.consulting.Comment_details;
import com.fenrebex.petroleumbridge.activity.consulting.Question.answer.answer_activity;
import com.fenrebex.petroleumbridge.activity.consulting.Question.publish.PictureGridAdapter;
import com.fenrebex.petroleumbridge.activity.consulting.bean.Answer;
import com.fenrebex.petroleumbridge.activity.consulting.bean.ProblemComment;
import com.fenrebex.petroleumbridge.toolclass.activity.information;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.fenrebex.petroleumbridge.utils.ShareUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//问题区
public class problem_area_activity extends NoBarBaseActivity {

    /**
     * Static handle to the current instance; onCreate assigns instance, while interface1 is never
     * assigned in this class.
     */
    public static problem_area_activity interface1;
    public static problem_area_activity instance=null;

    RoundImageView lm_img;
    TextView lv_name,lv_context,lt_time,lv_lunch,textView15,lv_title,lv_grade;

    ListView lv_Answer_list;
    RelativeLayout lv_answer;//回答问题
    BottomScrollView lv_scrollview;
    /**
     * Question picture paths from probleminfo "picture", cleared and refilled on each successful
     * detail reply; the viewer and the share image put Connector.lll in front of each path.
     */
    List<String> list=new ArrayList<>();
    /**
     * Comments from case 2 of Getsuccess are appended here without clearing first.
     */
    List<ProblemComment> list1=new ArrayList<>();

    /**
     * The answers list. This same instance is handed to Answer_list_adapter, so Getsuccess refills
     * it in place with clear and addAll; assigning a new list here would leave the adapter showing
     * the old one.
     */
    List<Answer> list3=new ArrayList<>();
    /**
     * Carries exactly one tapped answer to Comment_details.
     */
    List<Answer> list4=new ArrayList<>();

    /**
     * Each request passes one of these codes and gets it back as the what argument of Getsuccess,
     * whose cases 1 to 6 match these values; LIKE_REQUEST (7) is declared further down.
     */
    int COLLECT_REQUEST=3,DETAIL_REQUEST=1,COMMENT_REQUEST=2,DELETE_REQUEST=4,EDIT_REQUEST=5,ADOPT_REQUEST=6;


    TextView  lv_collection;//收藏
    ImageView  lm_collection;//收藏图标
    Answer_list_adapter adapter;
    String width;
    GridView question_griadview;
    ViewPager viewPager;
    PictureGridAdapter adapter1;
    RelativeLayout huiadlayout;//回答布局
    LinearLayout dianjihuida;

    /**
     * Order matters. id is read first because every request uses it. Answer_listView must run
     * before setviewlist, which attaches to the list it finds. onclick binds poppullwiond, which
     * case 1 of Getsuccess shows or hides, and lv_answerlistener binds the viewer overlay that
     * onBackPressed uses. No data is requested here; onResume, which follows, sends the first
     * load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_area_activity);
        instance=this;
        lv_scrollview= (BottomScrollView) findViewById(R.id.lv_scrollview);
        // The launching intent must carry an extras bundle with a String "id"; without an extras
        // bundle this line throws.
        id=getIntent().getExtras().getString("id");

        lv_collection= (TextView) findViewById(R.id.lv_collection);//收藏
        lm_collection= (ImageView) findViewById(R.id.lm_collection);//收藏图标
        getView(R.id.iv_back).setOnClickListener(this);
        huiadlayout = (RelativeLayout) getView(R.id.huiadlayout);
        lv_grade = (TextView) getView(R.id.lv_grade);
        getView(R.id.iv_share).setOnClickListener(this);
        setinitview();
        Answer_listView();
        setviewlist();//回答列表绑定事件
        onclick();
        lv_answerlistener();//回答按钮监听
    }

//获取数据
    public void getDatae(){

        // The "type" extra picks the endpoint: 1 uses mynewsl and 2 uses detailsprm. Any other
        // value sends no request, including a missing extra, which Bundle.getInt reads as 0; the
        // screen then keeps its empty views.
        switch (getIntent().getExtras().getInt("type")){
            case 1:
                RequestParams requestParams=new RequestParams();
                requestParams.put("id",id);
                requestParams.put("uid", APP.uuid);
                // Both endpoints answer under DETAIL_REQUEST, so either response is handled by case 1 of
                // Getsuccess.
                Post(Connector.mynewsl,requestParams,DETAIL_REQUEST);
                break;
            case 2:

                RequestParams requestParams2=new RequestParams();
                requestParams2.put("id",id);
                requestParams2.put("uid", APP.uuid);
                Post(Connector.detailsprm,requestParams2,DETAIL_REQUEST);

                break;
        }

    }
    /**
     * Holds the "probleminfo" object of the last successful detail reply.
     */
    private JSONObject problemInfo;

    /**
     * Binds the header views. The ViewPager under R.id.img belongs to the full-screen picture
     * viewer, and a tap on the avatar is handled in onClick, which opens the asker's profile.
     */
    public void setinitview(){//初始化
        textView15= (TextView) getView(R.id.textView15);
        lv_lunch= (TextView) getView(R.id.lv_lunch);


        viewPager= (ViewPager) getView(R.id.img);
        lv_title= (TextView) getView(R.id.lv_title);
        lm_img= (RoundImageView) getView(R.id.lm_img);
        lm_img.setOnClickListener(this);
        lv_name= (TextView) getView(R.id.lv_name);
        lv_context= (TextView) getView(R.id.lv_context);
        lt_time= (TextView) getView(R.id.lt_time);
    }

    public void lv_answerlistener(){

        // mParent and mBg are the viewer container and its backdrop. setViewPager shows them and
        // onBackPressed hides the container, so both need this method to have run in onCreate.
        mParent = (RelativeLayout)findViewById(R.id.parent);

        mBg = (ImageView)findViewById(R.id.bg);
        lv_answer= (RelativeLayout) getView(R.id.lv_answer);
        lv_answer.setOnClickListener(this);
        findViewById(R.id.lay_collection).setOnClickListener(this);


    }

    /**
     * 问题背景九宫格
     */
    public void  initbackView(){
        // Called by Getsuccess on every detail reply that has pictures, so each such reply sets a
        // fresh PictureGridAdapter over list and a fresh scroll listener in place of the previous
        // ones.
        question_griadview= (GridView) findViewById(R.id.question_griadview);
       adapter1=new PictureGridAdapter(this,list);
        question_griadview.setAdapter(adapter1);
        lv_scrollview.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener(){
                                                      @Override
                                                      public void onScrollBottomListener(boolean isBottom) {
                                                          Log.e("SCROLLVIEW",""+isBottom);

                                                          // Another page is fetched only while thisPage is
                                                          // below MaxPage and the progress dialog is not
                                                          // showing, and thisPage is advanced before the
                                                          // fetch. The single & evaluates both operands.
                                                          if (thisPage < MaxPage & !progressBar.isShowing()) {
                                                              thisPage++;
                                                              fetchData();
                                                          }

                                                      }
                                                  }
        );
    }
    /**
     * Page counters for the bottom-scroll paging; thisPage starts at 1.
     */
    private int MaxPage;
    private int thisPage=1;

    public void  fetchData(){
        // Same type switch as getDatae: 1 uses mynewsl, 2 uses detailsprm, and any other value
        // sends nothing.
        switch (getIntent().getExtras().getInt("type")){
            case 1:
                RequestParams requestParams=new RequestParams();
                requestParams.put("id",id);
                requestParams.put("uid", APP.uuid);
                // GET is used here where getDatae uses POST. The code is still DETAIL_REQUEST, so case 1
                // clears list3 and refills it; the result replaces the answers rather than
                // appending to them.
                Get(Connector.mynewsl,requestParams,DETAIL_REQUEST);
                break;
            case 2:

                RequestParams requestParams2=new RequestParams();
                requestParams2.put("id",id);
                requestParams2.put("uid", APP.uuid);
                Get(Connector.detailsprm,requestParams2,DETAIL_REQUEST);

                break;
        }

    }
    /**
     * Sets the ListView height to the sum of its rows, so the whole list can sit inside the
     * ScrollView. Each row is built by the adapter and measured without limits, and one divider is
     * counted between each pair of rows. Example: three rows of 120 px with a 2 px divider give
     * 360 + 2 × 2 = 364 px. With no adapter or zero rows, the height is left unchanged.
     */
    public  void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        if (listAdapter.getCount()==0){
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i <listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes MeasureSpec UNSPECIFIED with size 0 on both axes, so each row
            // reports its unconstrained size.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度

        }
        System.out.println("aaa==="+totalHeight);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);// listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
    /**
     * The adapter gets list3 itself and the activity (mContext), which its rows use for image
     * loading.
     */
    public void Answer_listView(){
        lv_scrollview.fullScroll(ScrollView.FOCUS_UP);//显示在最顶部
        lv_Answer_list= (ListView) findViewById(R.id.lv_Answer_list);

       adapter=new Answer_list_adapter(this,list3,mContext);
        lv_Answer_list.setAdapter(adapter);
        // The scroll to the top is posted, so it runs after the layout pass for the newly attached
        // list, which could otherwise leave the ScrollView scrolled down.
        lv_Answer_list.post(new Runnable() {
            @Override
            public void run() {
                lv_scrollview.scrollTo(0,0);
            }
        });

    }

    public void setviewlist(){
        // Comment_details gets the question title under "content" and, under "id", list4 holding
        // only the tapped answer. list4 is cleared first so earlier taps do not build up.
        lv_Answer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                list4.clear();
                list4.add(list3.get(position));
                startActivity(new Intent(problem_area_activity.this, Comment_details.class).
                        putExtra("content",title).putExtra("id",(Serializable)list4)
                );
            }
        });
    }

    public void onclick(){
        // poppullwiond opens the edit and delete popup; case 1 of Getsuccess decides whether it is
        // visible.
        poppullwiond= (ImageView) findViewById(R.id.poppullwiond);

        poppullwiond.setOnClickListener(this);
    }

    /**
     * id comes from the intent. title, content, phone (the asker's "mobilephone"), askerId and
     * questionId come from the detail reply and stay null until it arrives.
     */
    String id,mobilephone="",title;
    String phone,askerId;
    String content;
    private String questionId;
    /**
     * Holds the reply's top-level "is_caina", where "1" means an answer has been adopted. The
     * adapter calls equals on it and on phone, so rows must not be bound before the first detail
     * reply.
     */
    private String is_caina;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // The shared link is BASEHTTPURL plus "home/wap/question/id/" plus id. The image
                // is the first question picture prefixed with Connector.lll, or null when the
                // question has no pictures.
                ShareUtil.showShareDialog(problem_area_activity.this,title,content,Connector.BASEHTTPURL+"home/wap/question/id/"+id,list==null||list.size()<=0?null:Connector.lll+list.get(0));
                break;
            case R.id.lay_collection://收藏

                // The same request is sent whatever the current state; in case 3 the reply's msg
                // decides whether the icon shows collected or not.
                RequestParams requestParams=new RequestParams();
                requestParams.put("type","6");
                requestParams.put("uid", APP.uuid);
                requestParams.put("id", id);
                Postl(Connector.collection, requestParams, COLLECT_REQUEST);
                break;
            case R.id.lv_answer:
                // askerId holds the asker's user id (probleminfo "userid"). The asker is sent to
                // the invite screen. If no load has finished yet, askerId is null and the branch
                // falls to the answer screen.
                if (APP.uuid.equals(askerId)) {
                    startActivity(new Intent(mContext,invitation_activity.class).putExtra("problemid",id));
                }else {
                    Intent intent=new Intent(this,answer_activity.class);
                    // questionId holds the question's own id (probleminfo "id"). Before the first load
                    // it is null, and the concatenation sends the text "null".
                    intent.putExtra("id",""+questionId);
                    intent.putExtra("title",title);
                    intent.putExtra("type",2);
                    startActivity(intent);

                }
                break;
            case R.id.lm_img:
                // Opens the profile by the asker's mobilephone, which is null until the first
                // detail reply.
                startActivity(new Intent(mContext, information.class).putExtra("username",phone));
                break;
            case R.id.poppullwiond:
                popwind();
                lv_scrollview.fullScroll(ScrollView.FOCUS_UP);//显示在最顶部
                break;
        }
    }
    ImageView poppullwiond;//弹出框
    PopupWindow popupWindow;
    public void popwind(){

        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popuwind, null);

        // A new popup is built on every tap, and the last one is kept in the popupWindow field so
        // the dialog and edit buttons can dismiss it.
        popupWindow = new PopupWindow(contentView,
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);

        // id1 opens changgeactivity with type 2 and this question's id for editing, then closes
        // the popup; id2 opens the delete confirmation dialog.
        RelativeLayout btn= (RelativeLayout) contentView.findViewById(R.id.id1);
        RelativeLayout btn1= (RelativeLayout) contentView.findViewById(R.id.id2);

        // A background drawable together with setOutsideTouchable lets a tap outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(poppullwiond,-30,30);

        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(contentView);

        // 设置按钮的点击事件
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                querenDialog();
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(problem_area_activity.this,changgeactivity.class).putExtra("type",2).putExtra("id",id));
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Confirm sends the delete request and closes the popup; Cancel closes only the dialog.
     */
    public void querenDialog() {

        android.support.v7.app.AlertDialog.Builder builder=new android.support.v7.app.AlertDialog.Builder(this);
        final android.support.v7.app.AlertDialog regulationDialog=builder.create();
        regulationDialog.show();
        Window window = regulationDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        View v=	View.inflate(this, R.layout.querendialog_xml,null);
        TextView cancelTv = (TextView) v.findViewById(R.id.cancelTv);//取消
        TextView confirmTv = (TextView) v.findViewById(R.id.confirmTv);//删除

        cancelTv .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regulationDialog.dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams requestParams=new RequestParams();
                requestParams.put("type",1);
                requestParams.put("id",id);
                // The delete request posts type 1 to the modify endpoint under DELETE_REQUEST. Case 4
                // closes this screen only when msg is 1.
                Postl(Connector.modify,requestParams,DELETE_REQUEST);
                popupWindow.dismiss();

            }
        });
        regulationDialog.setCanceledOnTouchOutside(true);
        WindowManager windowManager = this.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lParams =window. getAttributes();
        // The dialog window is stretched to the display width. The custom layout is set after
        // show(), so it replaces the default dialog content.
        lParams.width=display.getWidth();
        window.setAttributes(lParams);
        window.setContentView(v);
    }

    ImageView mBg ;
    RelativeLayout mParent ;
    /**
     * Fade-in and fade-out used by setViewPager and onBackPressed.
     */
    AlphaAnimation in = new AlphaAnimation(0, 1);
    AlphaAnimation out = new AlphaAnimation(1, 0);


    @Override
    public void onBackPressed() {

        // While the picture viewer is showing, Back closes it and stays on this screen; a second
        // Back leaves.
        if(mParent.getVisibility() == View.VISIBLE){
            mBg.startAnimation(out);
            mParent.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }

    /**
     * 九宫格点击事件
     */
    public void  Gridviewlistener(){
        // Registered again on every detail reply that has pictures, in place of the previous
        // listener.
        question_griadview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                current_posion=position;
                // Grid taps open the viewer on the question pictures in list; answer pictures go
                // through PictureClickListener instead.
                setViewPager(list);
            }
        });
    }

    /**
     * Index of the picture to open first. Each click handler sets it before calling setViewPager,
     * which uses it for the start page and the counter.
     */
    int current_posion;
    List<String> list_img=new ArrayList<>();

    /**
     * Shows the overlay and binds a new pager adapter over listl on each call. listl is captured
     * by the anonymous classes, so it must stay effectively final. Example: a tap on the third of
     * five pictures gives current_posion 2 and the counter "3/5".
     */
    public void setViewPager(List<String> listl) {

        mBg.startAnimation(in);
        mBg.setVisibility(View.VISIBLE);
        mParent.setVisibility(View.VISIBLE);
        lv_lunch.setText(current_posion + 1 + "/" + listl.size());

        viewPager.setAdapter(new PagerAdapter() { //设置填充
            @Override
            public int getCount() {
                return listl.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Identity works because instantiateItem returns the PhotoView itself as the page
                // key.
                return view == object;  // 这个特别注意
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are built on demand. enable() turns on PhotoView zooming, and each image
                // URL is Connector.lll plus the stored path.
                PhotoView p = new PhotoView(problem_area_activity.this);
                p.enable();

                Picasso.with(mContext).load(Connector.lll + listl.get(position)).placeholder(R.drawable.ic_placeholder).into(p);
                container.addView(p);
                return p;
            }
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);

            }
        });

        viewPager.setCurrentItem(current_posion);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag, onPageScrolled reports the leftmost visible page, so the counter
                // follows it while the user swipes.
                lv_lunch.setText(position+1+"/"+listl.size());
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }



    //背景图片xianshi
    public class PictureClickListener implements NineGridView.OnImageClickListener{
        private int posn;
        public PictureClickListener(int postion){
            posn=postion;

        }
        @Override
        public void onImageCilcked(int i, View view) {

            current_posion=i;
            setViewPager(list3.get(posn).getPicture());//跳转
        }
    }

    /**
     * Matches case 7 of Getsuccess.
     */
    private int LIKE_REQUEST=7;

    //回答列表
    public class Answer_list_adapter extends BaseAdapter{

        private Context mContext;
        List<Answer> list3;
        private Activity activity;
        String[] urls;

        public Answer_list_adapter(Context context,List<Answer> list3,Activity activity){

            mContext=context;
            this.list3=list3;
            this.activity=activity;
        }

        @Override
        public int getCount() {
            // Returns list3.size(); both branches give the same result.
            int count=0;
            if (list3.size()!=0){
                count= list3.size();

            }else {
                count=0;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return list3.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Row view holder, stored as the tag of each inflated item_answer_list row, so
         * findViewById runs only when a row is inflated.
         */
        public class Indicator{
            public NineGridView gallery;//图片，
            RoundImageView htderde;//头像
            TextView lt_title;//标题
            TextView time,nicname ,shifucania;

            RelativeLayout collection;//收藏
            ImageView lm_collection;//收藏图标
            TextView lv_collection;//收藏
            TextView lv_grade;


        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = null;

            if (list3.size() == 0) {

                view = View.inflate(mContext, R.layout.null_layout3, null);

            } else {
                final Indicator holder;

                if (convertView == null) {

                    holder = new Indicator();
                    view = View.inflate(mContext, R.layout.item_answer_list, null);
                    holder.gallery = (NineGridView) view.findViewById(R.id.gallery);
                    holder.htderde = (RoundImageView) view.findViewById(R.id.htderde);
                    holder.lt_title = (TextView) view.findViewById(R.id.lt_title);//标题
                    holder.time = (TextView) view.findViewById(R.id.time);//时间
                    holder.nicname = (TextView) view.findViewById(R.id.nicname);
                    holder.shifucania = (TextView) view.findViewById(R.id.shifucania);
                    holder.collection = (RelativeLayout) view.findViewById(R.id.collection);//收藏布局
                    holder.lm_collection = (ImageView) view.findViewById(R.id.lm_collection);//收藏图标
                    holder.lv_collection = (TextView) view.findViewById(R.id.lv_collection);//收藏
                    holder.lv_grade = (TextView) view.findViewById(R.id.lv_grade);

                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (Indicator) view.getTag();
                }
                holder.lv_grade.setText("Lv "+list3.get(position).getLevel());
                holder.lv_collection.setText(list3.get(position).getClick());

                Picasso.with(mContext).load(Connector.lll+ list3.get(position).getHeader()).placeholder(R.drawable.touxiang).into(holder.htderde);//头像
                // Listeners are set again on every bind and capture the current position, so a
                // recycled row acts on the answer it now shows.
                holder.htderde.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, information.class).putExtra("username",list3.get(position).getMobilephone()));//个人资料
                    }
                });
                holder.lt_title.setText(list3.get(position).getContent());
                holder.time.setText(list3.get(position).getTime());
                holder.collection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RequestParams requestParams=new RequestParams();
                        requestParams.put("answerid",list3.get(position).getId());
                        requestParams.put("uid", APP.uuid);
                        // The like request uses LIKE_REQUEST. Case 7 reloads the whole question when msg
                        // is 1.
                        Postl(Connector.ZAN, requestParams, LIKE_REQUEST);

                    }
                });

                // phone is the asker's mobilephone and is compared with the signed-in
                // APP.username. For the asker before any adoption, every row shows the label with
                // an AdoptClickListener. Once is_caina is "1", for every viewer, only the answer
                // whose getAbopt() is "1" shows "已采纳" and the others hide the label. For other
                // viewers before adoption, the label's visibility is not changed here.
                if (  phone.equals(APP.username)) {
                        if (is_caina.equals("1")){

                            if (list3.get(position).getAbopt().equals("1")){
                                holder.shifucania.setText("已采纳");
                                holder.shifucania.setVisibility(View.VISIBLE);
                            }else {
                                holder.shifucania.setVisibility(View.INVISIBLE);
                            }

                        }else {
                            holder.shifucania.setVisibility(View.VISIBLE);
                            holder.shifucania.setOnClickListener(new AdoptClickListener(position, holder.shifucania,list3.get(position).getId()));

                        }
                }else {
                    if (is_caina.equals("1")) {
                        if (list3.get(position).getAbopt().equals("1")) {
                            holder.shifucania.setText("已采纳");
                            holder.shifucania.setVisibility(View.VISIBLE);
                        } else {
                            holder.shifucania.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                holder.nicname .setText(list3.get(position).getNickname());

                // getPicture() must not be null. An empty list hides the grid; otherwise a new
                // NetworkImageAdapter is bound on every bind.
                if (list3.get(position).getPicture().size()==0){
                    holder.gallery.setVisibility(View.GONE);
                }else {
                    holder.gallery.setVisibility(View.VISIBLE);
                    NetworkImageAdapter adapter=new NetworkImageAdapter(activity,list3.get(position).getPicture());
                    holder.gallery.setAdapter(adapter);
                    holder.gallery.setOnImageClickListener(new PictureClickListener(position));//图片点击事件


                }
            }

            return view;
        }
        /**
         * Sends the answer id and the answer author's userid to subAbopt. On success, case 6 of
         * Getsuccess reloads the question, which rebuilds the labels.
         */
        public class AdoptClickListener implements  View.OnClickListener{

            int psn;
            String id;

            TextView textView;
            public AdoptClickListener(int position,TextView label,String id)
            {
                psn   =   position;
                textView = label;
                this.id=id;
            }
            @Override
            public void onClick(View v) {
                RequestParams requestParams=new RequestParams();
                requestParams.put("id",id);
                requestParams.put("uid",list3.get(psn).getUserid());
                Postl(Connector.subAbopt,requestParams,ADOPT_REQUEST);

            }
        }
    }

    private AlertDialog.Builder conflictBuilder;
    /**
     * Calls DemoHelper's logout(false, null) first, then shows a dialog that cannot be cancelled
     * and whose OK button closes this screen. Nothing is shown once the activity is finishing, and
     * any exception from building or showing the dialog is swallowed. The builder field is reused
     * and is reset to null on OK.
     */
    private void showConflictDialog() {
        DemoHelper.getInstance().logout(false,null);
        String st = getResources().getString(R.string.remocoew_notification);
        if (!isFinishing()) {
            try {
                if (conflictBuilder == null) {
                    conflictBuilder = new AlertDialog.Builder(this);
                }
                conflictBuilder.setTitle(st);
                conflictBuilder.setMessage(R.string.remove);
                conflictBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        conflictBuilder = null;

                        finish();


                    }
                });
                conflictBuilder.setCancelable(false);
                conflictBuilder.create().show();
            } catch (Exception e) {
            }
        }
    }


    int coollextion;
    /**
     * Holds probleminfo "is_collect", where 1 means the question is collected.
     */
    private int is_collect;

    @Override
    public void Getsuccess(com.alibaba.fastjson.JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what){
            case 1:

                // Checks run in this order: the exact not-found text, then msg 1 as text or as a
                // number, then numeric 0. Both the not-found text and 0 end in showConflictDialog.
                if (  jsonObject.getString("msg").equals("没有该消息")){
                    showConflictDialog();
                }
                else if (  jsonObject.getString("msg").equals("1")||(     jsonObject.getIntValue("msg")==1)){
                    list_img.clear();
                    problemInfo=jsonObject.getJSONObject("probleminfo");
                    questionId=problemInfo.getString("id");
                    askerId=problemInfo.getString("userid");

                    title=problemInfo.getString("title");
                    content=problemInfo.getString("content");
                    is_caina=jsonObject.getString("is_caina");
                    // Only the asker, where uuid equals askerId, sees the edit and delete menu,
                    // and only while no answer is adopted; the asker's answer button is also
                    // relabelled. Other users never see the menu.
                    if (APP.uuid.equals(askerId)){
                        if (is_caina.equals("1")){
                            poppullwiond.setVisibility(View.GONE);
                        }else {
                            poppullwiond.setVisibility(View.VISIBLE);
                        }
                        textView15.setText("邀请回答");
                    }else {
                        poppullwiond.setVisibility(View.GONE);
                    }
                    is_collect=problemInfo.getIntValue("is_collect");
                    if (is_collect==1){
                        lv_collection.setText("已收藏");
                        lv_collection.setTextColor(getResources().getColor(R.color.wenhong));
                        lm_collection.setImageDrawable(getResources().getDrawable(R.mipmap.collection));
                    }else {
                        lv_collection.setText("收藏");
                        lv_collection.setTextColor(getResources().getColor(R.color.qianhui));
                        lm_collection.setImageDrawable(getResources().getDrawable(R.mipmap.collextion_no));
                    }

                    lv_title.setText(title);//标题

                    Glide.with(getApplicationContext()).load(Connector.lll+problemInfo.getString( "header")).centerCrop().placeholder(R.drawable.touxiang).into(lm_img);//头像
                    lv_name.setText( problemInfo.getString("nickname"));//昵称
                    // Set here, before notifyDataSetChanged below, because getView reads it.
                    phone=problemInfo.getString("mobilephone");
                    lv_grade.setText("Lv "+(  problemInfo.getString("level")));//等级

                    lv_context.setText(problemInfo.getString("content"));
                    lt_time.setText(problemInfo.getString("time"));//时间
                    list.clear();
                    JSONArray jsonArray1=problemInfo.getJSONArray("picture");//图片数组
                    if (jsonArray1.size()!=0) {
                        // The pictures go through toJSONString so fastjson can parse them into a
                        // List<String>; the grid is set up only when there is at least one.
                        List<String> newStr = JSONObject.parseArray(jsonArray1.toJSONString(), String.class);
                        list.addAll(newStr);
                        initbackView();//问题背景图片
                        Gridviewlistener();

                    }

                    JSONArray jsonArray2=problemInfo.getJSONArray("answer");//回答数组
                    // Cleared before the refill, so each reload replaces the answers; an empty
                    // "answer" array leaves list3 empty.
                    list3.clear();
                    if (jsonArray2.size()!=0) {
                        List<Answer> nwestr = JSONObject.parseArray(jsonArray2.toJSONString(), Answer.class);
                        list3.addAll(nwestr);
                    }
                    L.e("list3",list3.toString());
                    // The no-answer layout is visible only when list3 is empty; INVISIBLE keeps
                    // its space in the layout.
                    if (list3.size()!=0){
                        huiadlayout.setVisibility(View.INVISIBLE);
                    }else {
                        huiadlayout.setVisibility(View.VISIBLE);
                    }
                        // Runs after phone and is_caina are set above, since getView reads both.
                        adapter.notifyDataSetChanged();



                }else if (  jsonObject.getIntValue("msg")==0){
                   showConflictDialog();
                }

                break;

            case 2:
                // Comment replies with msg 1 append their "commentinfo" entries to list1.
                if (  jsonObject.getIntValue("msg")==1){
                    JSONArray jsonArray2=jsonObject.getJSONArray("commentinfo");//评论数组
                    if (jsonArray2.size()!=0) {
                        List<ProblemComment> newStr = JSONObject.parseArray(jsonArray2.toJSONString(), ProblemComment.class);
                        list1.addAll(newStr);
                    }


                }

                break;
            case 3:
                // msg 1 shows the question as collected. msg 2 is reported as a failure and shows
                // it as not collected. Any other value is treated as a successful cancel and also
                // shows it as not collected.
                if (jsonObject.getIntValue("msg")==1) {
                    T.showShort(this,"收藏成功");
                    lv_collection.setText("已收藏");
                    lv_collection.setTextColor(getResources().getColor(R.color.wenhong));
                    lm_collection.setImageDrawable(getResources().getDrawable(R.mipmap.collection));

                } else if (jsonObject.getIntValue("msg") == 2) {
                    lv_collection.setText("收藏");
                    lv_collection.setTextColor(getResources().getColor(R.color.qianhui));
                    lm_collection.setImageDrawable(getResources().getDrawable(R.mipmap.collextion_no));
                    T.showShort(this,"收藏失败");
                    coollextion=0;
                } else {
                    lv_collection.setText("收藏");
                    lv_collection.setTextColor(getResources().getColor(R.color.qianhui));
                    lm_collection.setImageDrawable(getResources().getDrawable(R.mipmap.collextion_no));
                    coollextion=0;

                    T.showShort(mContext,"取消收藏成功！");
                }
                break;
            case 4:
                // Only msg 1 closes the screen; any other value leaves it open with a failure
                // toast.
                if (jsonObject.getIntValue("msg")==1){
                    Toast.makeText(this,"删除成功",Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    Toast.makeText(this,"删除失败",Toast.LENGTH_SHORT).show();

                }

                break;
            case 5:
                if (jsonObject.getIntValue("msg")==1){
                    Toast.makeText(this,"修改成功",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(this,"修改失败",Toast.LENGTH_SHORT).show();

                }

                break;
            case 6:
                // A successful adoption reloads the question, so is_caina, the menu and the row
                // labels are refreshed.
                if (jsonObject.getIntValue("msg")==1){
                    Toast.makeText(this,"采纳成功",Toast.LENGTH_SHORT).show();
                    getDatae();
                }else {
                    Toast.makeText(this,"采纳失败",Toast.LENGTH_SHORT).show();
                }

                break;
            case 7:
                // msg 1 reloads the question to show the new count, and msg 3 means the user has
                // already liked this answer.
                if (  jsonObject.getIntValue("msg")==1){
                    T.showShort(mContext,"点赞成功");
                    getDatae();
                }else if (jsonObject.getIntValue("msg")==3){
                    T.showShort(mContext,"已经赞过啦！");
                }else {
                    T.showShort(mContext,"点赞失败啦！");

                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, so changes made on screens started from here
        // show up, and the first load follows onCreate.
        getDatae();
    }

    /**
     * Replaces only the displayed text; the content field used for sharing keeps the value from
     * the last load until the next reply.
     */
    public  void  showEditedText(String  mm){
        lv_context.setText(mm);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Glide.clear cancels any pending avatar load into lm_img that case 1 started.
        Glide.clear( lm_img);
    }
}
