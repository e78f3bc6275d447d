/*
 * Shows one answer to a question, with the question title, the answer's text, author, pictures and
 * like state, and a paged list of comments under it. onResume calls getDatae for page 1, and
 * reaching the bottom of lv_scrollview calls fetchData for later pages. Both responses reach
 * Getsuccess case 1, which fills the views, appends comments and stores the answer id in id. The
 * like, reply, edit and delete actions then send that id. Tapping a picture in the answer grid or
 * in a comment row opens a full-screen ViewPager overlay in mParent, and a back press closes that
 * overlay first.
 */
package com.fenrebex.petroleumbridge.activity.consulting;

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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bm.library.PhotoView;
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
import com.fenrebex.petroleumbridge.activity.consulting.Question.answer.answer_activity;
import com.fenrebex.petroleumbridge.activity.consulting.Question.changgeactivity;
import com.fenrebex.petroleumbridge.activity.consulting.bean.Commentinfo;
import com.fenrebex.petroleumbridge.toolclass.activity.information;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class Comment_details2 extends NoBarBaseActivity {

    RoundImageView hedaer;
    /**
     * Total comment pages, taken from the response's "page" value, and the upper bound for
     * bottom-scroll paging; it stays 0 until a response with at least one comment arrives.
     */
    private int MaxPage;
    PopupWindow popupWindow;
    Comment_list_adapter adapter;
    NetworkImageAdapter adapter1;

    TextView context;//内容
    TextView lt_time;//时间
    TextView nicname;//昵称

    /**
     * content：问题标题
     * <p>
     * context：回答内容
     * <p>
     */
    TextView content;
    String questionTitle;

    RelativeLayout editText3;

    NineGridView question_griadview;
    RelativeLayout lt_Answer;
    BottomScrollView lv_scrollview;
    ListView lv_Answer_list;
    RelativeLayout lay;
    TextView lv_grade;
    TextView lv_collection;
    ImageView lm_collection;
    RelativeLayout mParent;//大图半透明布局
    ImageView mBg;//半透明背景
    TextView lv_lunch;//大图点数
    ViewPager viewPager;
    String width;

    ImageView poppullwiond;//popwindm

    /**
     * Getsuccess's case numbers match these request codes: 1 loads the answer and comments, 2 is a
     * like, 4 is a delete and 5 an edit.
     */
    int LIST_REQUEST = 1;
    int DELETE_REQUEST = 4;
    int EDIT_REQUEST = 5;
    List<Commentinfo> list = new ArrayList<>();
    int LIKE_REQUEST = 2;

    int coollextion;//点赞
    /**
     * Index of the tapped picture, set by either grid listener just before setViewPager opens the
     * pager at that page.
     */
    int current_posion;

    /**
     * Fade used when the picture overlay opens; out is played by onBackPressed when it closes.
     */
    AlphaAnimation in = new AlphaAnimation(0.0F, 1.0F);
    AlphaAnimation out = new AlphaAnimation(1f, 0f);

    /**
     * Stays null until the first case 1 response, so reply, like, edit and delete fired before
     * then send a null id.
     */
    String id;//回答ID 后面需要回答作用

    private int JKNAGA = 6;
    /**
     * The answer's pictures for adapter1. Getsuccess refills it from answer.pic.
     */
    List<String> pictures = new ArrayList<>();

    /**
     * Set in onCreate to the most recently created instance and never cleared in this class.
     */
    public static Comment_details2 instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_details);
        // The order of the calls below matters: lv_scrollview is looked up before Answer_listView
        // and onclick use it, and initbackView creates question_griadview before Gridviewlistener
        // attaches its listener.
        instance = this;
        lv_scrollview = (BottomScrollView) findViewById(R.id.lv_scrollview);
        lay = (RelativeLayout) getView(R.id.klk);
        lt_Answer = (RelativeLayout) findViewById(R.id.lt_Answer);
        lt_Answer.setOnClickListener(this);
        initbackView();
        Gridviewlistener();
        Answer_listView();
        onclick();
    }

    /**
     * Sends no "list" parameter, so it asks for page 1 again. It shares request code LIST_REQUEST with
     * fetchData, so both responses go through the same branch of Getsuccess.
     */
    public void getDatae() {
        // Setting page 1 makes Getsuccess clear list before adding, so the reload replaces the
        // comments instead of duplicating them.
        thisPage = 1;
        RequestParams params = new RequestParams();
        params.put("id", getIntent().getExtras().getString("id"));
        params.put("uid", APP.uuid);
        Post(Connector.mynewsl, params, LIST_REQUEST);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including returns from the reply and edit screens, so comments
        // paged in earlier are dropped and the first page is fetched again.
        getDatae();
    }

    public void initbackView() {
        getView(R.id.editText3).setOnClickListener(this);//回复信息
        question_griadview = (NineGridView) findViewById(R.id.question_griadview);
        adapter1 = new NetworkImageAdapter(mContext, pictures);
        question_griadview.setAdapter(adapter1);
        lv_grade = (TextView) getView(R.id.lv_grade);
        mParent = (RelativeLayout) findViewById(R.id.parent);
        mBg = (ImageView) findViewById(R.id.bg);
        lv_collection = (TextView) findViewById(R.id.lv_collection);//点赞个数
        lm_collection = (ImageView) findViewById(R.id.lm_collection);//点赞图片
        getView(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.lay_collection).setOnClickListener(this);
        content = (TextView) getView(R.id.content);
        hedaer = (RoundImageView) getView(R.id.hedaer);
        hedaer.setOnClickListener(this);
        nicname = (TextView) getView(R.id.nicname);
        context = (TextView) getView(R.id.context);
        lt_time = (TextView) getView(R.id.lt_time);
    }

    //回答列表
    private int thisPage = 1;

    public void Answer_listView() {
        lv_Answer_list = (ListView) findViewById(R.id.lv_Answer_list);
        adapter = new Comment_list_adapter(this, list, mContext);
        lv_Answer_list.setAdapter(adapter);
        // Posting makes the scroll run after the list's pending layout, so the scroll view opens
        // at the top rather than where the list's height pushed it.
        lv_Answer_list.post(new Runnable() {
            @Override
            public void run() {
                lv_scrollview.scrollTo(0, 0);
            }
        });
        lv_scrollview.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                Log.e("SCROLLVIEW", "" + isBottom);
                // Asks for the next page only while pages remain and no request's progress bar is
                // showing; with MaxPage 3, bottom hits request page 2, then page 3, then stop. The
                // progress check keeps repeated bottom events from starting overlapping requests.
                if ((thisPage < MaxPage) & !progressBar.isShowing()) {
                    thisPage++;
                    fetchData();
                }
            }
        });
    }

    /**
     * 获取数据
     */
    public void fetchData() {
        RequestParams params = new RequestParams();
        // Unlike getDatae, this sends the page number, and it uses Get instead of Post; it reuses
        // LIST_REQUEST, and because thisPage is above 1 the results are appended.
        params.put("list", thisPage);
        params.put("id", getIntent().getExtras().getString("id"));
        params.put("uid", APP.uuid);
        Get(Connector.mynewsl, params, LIST_REQUEST);
    }


    /**
     * The answer author's mobile number from the last response; while it is empty, a tap on the
     * header avatar does nothing.
     */
    String phone = "";

    public void onclick() {
        poppullwiond = (ImageView) findViewById(R.id.poppullwiond);
        poppullwiond.setOnClickListener(this);
        lv_scrollview.fullScroll(ScrollView.FOCUS_UP);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editText3://问题回复
                // The question title shown in content is passed to the reply screen as "title",
                // along with the answer id.
                String conten1 = content.getText().toString();
                Intent intent = new Intent(this, answer_activity.class);
                intent.putExtra("type", 3);//回复问题
                intent.putExtra("id", id);
                intent.putExtra("uid", APP.uuid);
                intent.putExtra("title", conten1);
                startActivity(intent);
                break;
            case R.id.hedaer:
                if (!phone.equals("")) {
                    mContext.startActivity(new Intent(mContext, information.class).putExtra("username", phone));
                }
                break;
            case R.id.iv_back://ACtivity 销毁
                finish();
                break;
            case R.id.lay_collection:
                /**
                 * 点赞
                 */
                RequestParams params = new RequestParams();
                // The answer id from the response; the launching intent's id is the message's.
                params.put("answerid", id);
                params.put("uid", APP.uuid);
                // Only the icon changes on success (case 2); the count in lv_collection is
                // refreshed by the next reload.
                Postl(Connector.ZAN, params, LIKE_REQUEST);
                break;

            case R.id.poppullwiond:
                popwind();
                lv_scrollview.fullScroll(ScrollView.FOCUS_UP);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new popup on each tap: row id1 opens changgeactivity with type 4 and the answer id
     * to edit the answer, and row id2 asks for confirmation before deleting.
     */
    public void popwind() {
        View view = LayoutInflater.from(this).inflate(R.layout.popuwind, null);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        RelativeLayout btn = (RelativeLayout) view.findViewById(R.id.id1);
        RelativeLayout btn1 = (RelativeLayout) view.findViewById(R.id.id2);

        //2、控制PopupWindow点击外部范围关闭PopupWindow
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//要为popWindow设置一个透明背景
        int mxl = 30;
        popupWindow.setOutsideTouchable(true);
        // Anchors the popup under the menu icon, shifted 30 px left and 30 px down.
        popupWindow.showAsDropDown(poppullwiond, -mxl, 30);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(view);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                querenDialog();
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Comment_details2.this, changgeactivity.class).putExtra("id", id).putExtra("type", 4));
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Shows a full-width delete confirmation. The dialog is shown before its window content is
     * set, because an AlertDialog builds its own layout while it is being shown, and
     * setContentView afterwards replaces that layout with querendialog_xml.
     */
    public void querenDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        final android.support.v7.app.AlertDialog regulationDialog = builder.create();
        regulationDialog.show();
        Window window = regulationDialog.getWindow();
        window.setGravity(Gravity.CENTER);

        View v = View.inflate(this, R.layout.querendialog_xml, null);

        TextView cancelTv = (TextView) v.findViewById(R.id.cancelTv);
        TextView confirmTv = (TextView) v.findViewById(R.id.confirmTv);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regulationDialog.dismiss();
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams();
                params.put("type", 3);
                params.put("id", id);
                // Posts to modify with type 3 and the answer id; on msg 1, Getsuccess case 4
                // finishes this screen. The toast appears before the response arrives.
                Postl(Connector.modify, params, DELETE_REQUEST);
                Toast.makeText(Comment_details2.this, "删除", Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
            }
        });

        regulationDialog.setCanceledOnTouchOutside(true);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lParams = window.getAttributes();
        lParams.width = display.getWidth();//设置宽度
        window.setAttributes(lParams);
        window.setContentView(v);
    }

    @Override
    public void onBackPressed() {
        // A back press closes an open picture overlay instead of leaving the screen.
        if (mParent.getVisibility() == View.VISIBLE) {
            mBg.startAnimation(out);
            mParent.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    public void Gridviewlistener() {
        question_griadview.setOnImageClickListener(new NineGridView.OnImageClickListener() {
            @Override
            public void onImageCilcked(int position, View view) {
                current_posion = position;
                // The answer's own grid always pages through pictures, the list that Getsuccess
                // refills.
                setViewPager(pictures);
            }
        });
    }

    /**
     * Shared by the answer grid and the comment rows, each passing its own picture list. A new
     * adapter and page listener replace the previous ones on every call, and the counter is
     * 1-based, so tapping index 0 of 3 shows "1/3".
     */
    public void setViewPager(final List<String> list) {
        mBg.startAnimation(in);
        mBg.setVisibility(View.VISIBLE);
        lv_lunch = (TextView) findViewById(R.id.lv_lunch);//点数
        mParent.setVisibility(View.VISIBLE);
        viewPager = (ViewPager) findViewById(R.id.img);
        lv_lunch.setText(current_posion + 1 + "/" + list.size());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView p = new PhotoView(Comment_details2.this);
                p.enable();
                p.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Image paths in the response are relative and get Connector.lll as a prefix, as
                // the avatars do.
                Picasso.with(mContext)
                        .load(Connector.lll + list.get(position))
                        .placeholder(R.drawable.ic_placeholder)
                        .into(p);
                container.addView(p);
                return p;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are removed when the pager drops them, so only the pages it keeps alive
                // hold PhotoViews.
                container.removeView((View) object);
            }
        });
        viewPager.setCurrentItem(current_posion);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keeps the counter in step while swiping, using the same 1-based form as the
                // initial text.
                lv_lunch.setText(position + 1 + "/" + list.size());
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 下面区域展示中，适配器
     */
    public class Comment_list_adapter extends BaseAdapter {
        String[] urls;
        private Context mContext;
        List<Commentinfo> list;
        private Activity activity;

        /**
         * Holds the activity's own list instance, so after Getsuccess clears or appends to it,
         * notifyDataSetChanged is enough to refresh the rows. This mContext hides the activity's
         * field of the same name.
         */
        public Comment_list_adapter(Context mContext, List<Commentinfo> list, Activity activity) {
            this.mContext = mContext;
            this.list = list;
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return list.size() != 0 ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Indicator indicator;
            // A recycled row reuses the views in its tag, so every field below is rebound for the
            // current position.
            if (convertView == null) {
                indicator = new Indicator();
                convertView = View.inflate(mContext, R.layout.item_answer_list, null);
                indicator.gallery = (NineGridView) convertView.findViewById(R.id.gallery);//图片集合
                indicator.htderde = (RoundImageView) convertView.findViewById(R.id.htderde);//圆角头像
                indicator.lt_title = (TextView) convertView.findViewById(R.id.lt_title);//内容
                indicator.time = (TextView) convertView.findViewById(R.id.time);//时间
                indicator.nicname = (TextView) convertView.findViewById(R.id.nicname);//昵称
                indicator.shifucania = (TextView) convertView.findViewById(R.id.shifucania);//是否采纳
                indicator.collection = (RelativeLayout) convertView.findViewById(R.id.collection);
                indicator.lv_grade = (TextView) convertView.findViewById(R.id.lv_grade);
                convertView.setTag(indicator);
            } else {
                indicator = (Indicator) convertView.getTag();
            }

            indicator.lv_grade.setText("Lv " + list.get(position).getLevel());
            // The like area and the adopted marker are hidden in every comment row.
            indicator.collection.setVisibility(View.INVISIBLE);

            Picasso.with(mContext)
                    .load(Connector.lll + list.get(position).getHeader())
                    .placeholder(R.drawable.ic_placeholder)
                    .into(indicator.htderde);
            // The listener is replaced on each bind so it captures this row's position and opens
            // that commenter's profile by mobile number.
            indicator.htderde.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, information.class).putExtra("username", list.get(position).getMobilephone()));
                }
            });
            indicator.lt_title.setText(list.get(position).getConte());

            indicator.time.setText("发于" + list.get(position).getTimes());
            indicator.shifucania.setVisibility(View.GONE);
            indicator.nicname.setText(list.get(position).getNickname());
            // A row without pictures hides its grid; otherwise the grid gets a new adapter and a
            // listener that knows the row index.
            if (list.get(position).getPicture().size() == 0) {
                indicator.gallery.setVisibility(View.GONE);
            } else {
                indicator.gallery.setVisibility(View.VISIBLE);
                NetworkImageAdapter adapter = new NetworkImageAdapter(activity, list.get(position).getPicture());
                indicator.gallery.setAdapter(adapter);
                indicator.gallery.setOnImageClickListener(new Comment_details2.PictureClickListener(position));
            }
            return convertView;
        }

        public class Indicator {
            public NineGridView gallery;
            RoundImageView htderde;
            TextView lt_title, time, nicname, shifucania, lv_grade;
            RelativeLayout collection;
        }
    }

    //回答图片点击播放
    public class PictureClickListener implements NineGridView.OnImageClickListener {
        /**
         * Row index in the outer list, needed because the grid reports only the picture index
         * within that row.
         */
        private int posn;

        public PictureClickListener(int postion) {
            posn = postion;
        }

        @Override
        public void onImageCilcked(int position, View view) {
            current_posion = position;
            // Opens the overlay on this row's pictures at the tapped index, for example row 2 and
            // picture 1 shows "2/n".
            setViewPager(list.get(posn).getPicture());
        }
    }

    /**
     * Kept between calls so a second conflict reuses the builder; OK sets it back to null.
     */
    private AlertDialog.Builder conflictBuilder;

    /**
     * Logs out through DemoHelper first, then shows a dialog that cannot be cancelled and whose OK
     * button finishes this screen. Nothing is shown if the activity is already finishing.
     */
    private void showConflictDialog() {
        DemoHelper.getInstance().logout(false, null);
        String st = getResources().getString(R.string.remocoew_notification);
        if (!Comment_details2.this.isFinishing()) {
            try {
                if (conflictBuilder == null)
                    conflictBuilder = new AlertDialog.Builder(Comment_details2.this);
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

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case 1://回复详情
                // The text reply is checked before the numeric ones; it leads to the same dialog
                // as msg 2.
                if (jsonObject.getString("msg").equals("没有该消息")) {
                    //提示下线
                    showConflictDialog();
                } else if (jsonObject.getIntValue("msg") == 1) {
                    // Only page 1 replaces the comments; later pages append to them.
                    if (thisPage == 1) {
                        list.clear();
                    }
                    JSONObject object = jsonObject.getJSONObject("answer");//回复值 图片值
                    JSONArray jsonArray = object.getJSONArray("pic");//问题的图片集合
                    // An empty "pic" array leaves the previous pictures in place; otherwise the
                    // grid is refilled, and setting the adapter again makes it redraw.
                    if (jsonArray.size() != 0) {
                        List<String> newStr = JSONObject.parseArray(jsonArray.toJSONString(), String.class);
                        pictures.clear();
                        pictures.addAll(newStr);
                        question_griadview.setAdapter(adapter1);
                    }
                    // The question sits under problem.problem, while the answer's own fields sit
                    // under answer.answer, next to answer.pic.
                    JSONObject jsonObj = jsonObject.getJSONObject("problem").getJSONObject("problem");//问题
                     /*赋值*/
                    content.setText(jsonObj.getString("title"));

                    /*评论区*/
                    JSONObject object1 = object.getJSONObject("answer");//真正的答案
                    id = object1.getString("id");//回答ID 后面需要回答id
                    context.setText(object1.getString("content"));
                    Picasso.with(mContext)
                            .load(Connector.lll + object1.getString("header"))
                            .placeholder(R.drawable.ic_placeholder)
                            .into(hedaer);
                    phone = object1.getString("mobilephone");
                    nicname.setText(object1.getString("nickname"));
                    lv_grade.setText("Lv " + object1.getString("level"));
                    lt_time.setText(object1.getString("time"));
                    // click counts every like, the viewer's own included; is_zan 1 marks the
                    // viewer's like by the icon.
                    lv_collection.setText(object1.getString("click"));
                    // The icon is only ever switched to the liked state here; a response whose
                    // is_zan is not 1 leaves the current icon unchanged.
                    if (jsonObject.getIntValue("is_zan") == 1) {
                        lm_collection.setImageDrawable(getResources().getDrawable(R.mipmap.zhan2));
                    }
                    JSONArray jsonArray1 = jsonObject.getJSONArray("commentinfo");//评论列表
                    if (jsonArray1.size() != 0) {
                        List<Commentinfo> newStr = JSONObject.parseArray(jsonArray1.toJSONString(), Commentinfo.class);
                        list.addAll(newStr);
                        // MaxPage is updated only when this page brought comments.
                        MaxPage = jsonObject.getIntValue("page");
                        adapter.notifyDataSetChanged();
                    }

                    // The edit and delete menu appears only for the answer's author while abopt is
                    // 0; nothing here hides it again.
                    if (APP.uuid.equals(object1.getString("userid")) && object1.getIntValue("abopt") == 0) {
                        //判断是否是本人
                        poppullwiond.setVisibility(View.VISIBLE);
                    }
                    L.e("list", list.toString());
                    // lay is shown when there are no comments and hidden once any exist.
                    if (list.size() != 0) {
                        lay.setVisibility(View.INVISIBLE);
                    } else {
                        lay.setVisibility(View.VISIBLE);
                    }
                } else if (jsonObject.getIntValue("msg") == 2) {
                    //提示下线
                    showConflictDialog();
                }
                break;
            case 2://评论点赞
                if (jsonObject.getIntValue("msg") == 1) {
                    T.showShort(mContext, "点赞成功");
                    // A repeat like (msg 3) keeps the icon unchanged and only shows a toast.
                    lm_collection.setImageDrawable(getResources().getDrawable(R.mipmap.zhan2));
                } else if (jsonObject.getIntValue("msg") == 3) {
                    T.showShort(mContext, "已经赞过啦！");
                } else {
                    T.showShort(mContext, "点赞失败啦！");
                }
                break;
            case 4://删除（自己的帖子）
                // On success the screen closes, since the answer no longer exists.
                if (jsonObject.getIntValue("msg") == 1) {
                    Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 5://帖子修改
                if (jsonObject.getIntValue("msg") == 1) {
                    Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "修改失败失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    public void showEditedText(String mm) {
        // Replaces the shown answer text directly, without a reload; the next getDatae overwrites
        // it with the server value.
        context.setText(mm);
    }
}
