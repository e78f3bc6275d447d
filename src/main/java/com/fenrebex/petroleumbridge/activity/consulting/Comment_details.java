/*
 * Shows one answer to a question in full (author, text, pictures and like count) with a paged list
 * of comments under it. The answer arrives as element 0 of a serialized Answer list in the "id"
 * extra, and the question title arrives in "content". onCreate wires the views from these, and
 * onResume then requests page 1. Replies reach Getsuccess keyed by request code: 1 fills the
 * comment list and sets MaxPage, 2 handles a like, 4 a delete and 5 an edit. Reaching the bottom
 * of the scroll view or the list fetches the next page while thisPage is below MaxPage, and
 * tapping a picture opens a full-screen pager that the back key closes first.
 */
package com.fenrebex.petroleumbridge.activity.consulting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.View.BottomScrollView;
import com.fenrebex.petroleumbridge.View.NetworkImageAdapter;
import com.fenrebex.petroleumbridge.View.NineGridView;
import com.fenrebex.petroleumbridge.View.RoundImageView;
import com.fenrebex.petroleumbridge.activity.consulting.Question.answer.answer_activity;
import com.fenrebex.petroleumbridge.activity.consulting.Question.changgeactivity;
import com.fenrebex.petroleumbridge.activity.consulting.bean.Answer;
import com.fenrebex.petroleumbridge.activity.consulting.bean.Commentinfo;
import com.fenrebex.petroleumbridge.toolclass.activity.information;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class Comment_details extends NoBarBaseActivity {
    /**
     * Set to the running activity in onCreate.
     */
    public static Comment_details instance = null;
    ListView  lv_Answer_list;
    TextView lv_collection,content,nicname,context,lv_grade,lt_time,lv_lunch;
    RoundImageView hedaer;
    RelativeLayout lay;
    int  coollextion;
    PopupWindow popupWindow;
    /**
     * Only element 0 is read anywhere in this class; it is the answer being shown, and its click
     * count is updated in place after a like.
     */
    List<Answer> list4;
    String questionTitle  ;
    NineGridView question_griadview;
    NetworkImageAdapter adapter1;
    ImageView poppullwiond,lm_collection;
    RelativeLayout mParent;
    ViewPager viewPager;
    ImageView mBg;
    /**
     * Index of the tapped picture inside its grid; it sets the pager's start page and the first
     * "n/total" counter text.
     */
    int  current_posion;
    /**
     * Request codes must match the case labels in Getsuccess: 1 for the comment list, 4 for
     * delete, 5 for edit.
     */
    int LIST_REQUEST = 1;
    int DELETE_REQUEST  = 4;
    int EDIT_REQUEST = 5;
    /**
     * The same list object is handed to the adapter, so any change here appears only after
     * notifyDataSetChanged.
     */
    List<Commentinfo> list = new ArrayList<>();
    RelativeLayout editText3;
    /**
     * Total page count reported by the server; it stays 0 until a non-empty page arrives, which
     * keeps both bottom-scroll triggers from fetching.
     */
    private int MaxPage;

    Comment_list_adapter adapter;
    /**
     * Matches case 2 in Getsuccess.
     */
    int LIKE_REQUEST = 2 ;

    BottomScrollView lv_scrollview;
    /**
     * Fade-in and fade-out for the picture viewer background; no duration is set here.
     */
    AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
    AlphaAnimation out = new AlphaAnimation(1.0f, 0.0f);
    /**
     * Page last requested: getDatae resets it to 1, which makes Getsuccess clear the list, and
     * each bottom-scroll trigger increments it before fetching.
     */
    private int thisPage = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_details);
        instance = this;
        // getExtras() must be non-null and the "id" list must hold at least one Answer, or every
        // list4.get(0) call below fails.
        list4  = (List<Answer>) getIntent().getExtras().getSerializable("id");
        questionTitle  = getIntent().getExtras().getString("content");
        lv_scrollview = (BottomScrollView) findViewById(R.id.lv_scrollview);

        // lay is the empty-state view, shown by Getsuccess when no comments are loaded.
        lay  = (RelativeLayout) getView(R.id.klk);
        lv_grade = (TextView) getView(R.id.lv_grade);
        // Order matters: initbackView creates question_griadview, which Gridviewlistener needs,
        // and lv_scrollview must already be found before Answer_listView and onclick use it.
        initbackView();
        Gridviewlistener();
        Answer_listView();
        onclick();

    }

    /**
     * Starts a fresh load: with thisPage at 1, Getsuccess clears the old comments before adding
     * the first page, so a reload replaces the list rather than duplicating it.
     */
    public void getDatae() {
        thisPage = 1;
        RequestParams params = new RequestParams();
        params.put("id",list4.get(0).getId());
        params.put("uid",APP.uuid);
        Post(Connector.answerdts, params, LIST_REQUEST);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the answer on every return to the screen, for example after answering or editing
        // in another activity. No "list" page parameter is sent here, so it is page 1 again.
        getDatae();
    }

    /**
     * Fills the header from list4[0]: the avatar URL is Connector.lll followed by the header path,
     * and pictures go through a NetworkImageAdapter into the nine-picture grid.
     */
    public void initbackView(){
        getView(R.id.editText3).setOnClickListener(this);
        question_griadview = (NineGridView) findViewById(R.id.question_griadview);
        adapter1 = new NetworkImageAdapter(Comment_details.this,list4.get(0).getPicture() );
        question_griadview.setAdapter(adapter1);
        mParent = (RelativeLayout) findViewById(R.id.parent);
        mBg = (ImageView)findViewById(R.id.bg);
        lv_collection= (TextView) findViewById(R.id.lv_collection);
        lv_collection.setText(list4.get(0).getClick());
        lm_collection = (ImageView) findViewById(R.id.lm_collection);
        getView(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.lay_collection).setOnClickListener(this);
        content = (TextView) getView(R.id.content);
        hedaer = (RoundImageView) getView(R.id.hedaer);
        hedaer.setOnClickListener(this);
        nicname = (TextView) getView(R.id.nicname);
        context = (TextView) getView(R.id.context);
        lt_time = (TextView) getView(R.id.lt_time);
        context.setText(list4.get(0).getContent());
        Picasso.with(mContext)
                .load( Connector.lll+list4.get(0).getHeader())
                .placeholder(R.drawable.touxiang)
                .into(hedaer);
        // Level is shown with a prefix, for example a level of 3 displays "Lv 3".
        lv_grade.setText("Lv "+list4.get(0).getLevel());
        nicname.setText(list4.get(0).getNickname());
        lt_time.setText(list4.get(0).getTime());
        lv_collection.setText(list4.get(0).getClick());
        content.setText(questionTitle);
    }


    /**
     * Binds the comment adapter to the shared list and installs the two bottom-of-content triggers
     * that drive paging.
     */
    public void Answer_listView() {
        lv_Answer_list = (ListView) findViewById(R.id.lv_Answer_list);
        adapter = new Comment_list_adapter(Comment_details.this, list, mContext);
        lv_Answer_list.setAdapter(adapter);
        // Posted so it runs after layout; the scroll view starts at the top instead of at the
        // list.
        lv_Answer_list.post(new Runnable() {
            @Override
            public void run() {
                lv_scrollview.scrollTo(0, 0);
            }
        });
        lv_scrollview.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {

                Log.e("SCROLLVIEW", isBottom + "");
                // The progress-bar check keeps a new request from starting while one is showing;
                // with thisPage 2 and MaxPage 3, one bottom reach asks for page 3, after which
                // thisPage equals MaxPage and further scrolls do nothing.
                if (thisPage < MaxPage & !progressBar.isShowing())
                {
                    thisPage++;
                    fetchData();
                }
            }
        });
        lv_Answer_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                /**
                 * 判断滚动到底部
                 */
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    if (thisPage < MaxPage & !progressBar.isShowing()) {
                        thisPage++;
                        fetchData();
                    }
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }



    /**
     * Sends the page number as "list" with the answer id and user id under LIST_REQUEST; since
     * thisPage is above 1 here, Getsuccess appends the rows instead of clearing.
     */
    public void fetchData() {
        RequestParams params = new RequestParams();
        params.put("list",thisPage);
        params.put("id",list4.get(0).getId());
        params.put("uid",APP.uuid);
        Get(Connector.answerdts, params,LIST_REQUEST);
    }


    /**
     * Wires the owner menu button, which stays hidden until Getsuccess shows it.
     */
    public void onclick(){
        poppullwiond = (ImageView) findViewById(R.id.poppullwiond);
        poppullwiond.setOnClickListener(this);
        lv_scrollview.fullScroll(View.FOCUS_UP);
    }

    /**
     * Measures every row unconstrained and sums the heights plus dividers so a ListView inside a
     * scroll view can show all rows; for example, 3 rows of 100 px with 2 px dividers give 300 +
     * 2*2 = 304. A missing or empty adapter leaves the height as it is.
     */
    public void  setListViewHeightBasedOnChildren(ListView listView) {
        //获取listview的适配器
        ListAdapter listAdapter = listView.getAdapter();
        if( listAdapter == null || listAdapter.getCount() == 0) {
            return;
        }
        // 固定列表高度
        int totalHeight = 0;
        for( int i = 0,len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);  // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        System.out.println("aaa==="+totalHeight);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.editText3:
                // Opens the answer screen with type 1, the answer id as a string, the answer
                // author's uid and the question title.
                Intent intent = new Intent(Comment_details.this,answer_activity.class);
                intent.putExtra("type",1);
                intent.putExtra("id",""+list4.get(0).getId());
                intent.putExtra("uid",list4.get(0).getUserid());
                intent.putExtra("title",questionTitle);
                startActivity(intent);
                break;
            case  R.id.hedaer:
                // The profile screen is keyed by the author's mobile phone, not by user id.
                mContext.startActivity(new Intent(mContext, information.class).putExtra("username",list4.get(0).getMobilephone()));
                break;
            case R.id.lay_collection:
                // The like result is handled in case 2 of Getsuccess, which updates the count and
                // icon.
                RequestParams params = new RequestParams();
                params.put("answerid", list4.get(0).getId());
                params.put("uid", APP.uuid);
                Postl(Connector.ZAN, params, LIKE_REQUEST);

                break;
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.poppullwiond:
                popwind();
                lv_scrollview.fullScroll(View.FOCUS_UP);
                break;
            default:
                break;
        }
    }
    /**
     * Row adapter for the comments; it holds the activity's list by reference, so rows added in
     * Getsuccess appear after notifyDataSetChanged.
     */
    public class Comment_list_adapter extends BaseAdapter {
        private Context mContext;
        List<Commentinfo> list;
        String[] urls;
        private Activity activity;
        public Comment_list_adapter(Context mContext, List<Commentinfo> list, Activity activity) {
            this.mContext = mContext;
            this.list = list;
            this.activity = activity;

        }
        @Override
        public int getCount() {
            // Equals list.size(); an empty list gives 0 rows.
            return list.size()!=0?list.size():0;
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
        public View getView(final int position, View convertView,final ViewGroup parent) {
            // View holder: child views are looked up once when a row is inflated and are reused
            // from the tag after that.
            Indicator indicator;
            if (convertView==null)
            {
                //  1.加载布局   R资源文件（盒子）
                indicator=new Indicator();
                convertView=View.inflate(mContext, R.layout.item_answer_list,null);
                indicator.gallery = (NineGridView) convertView.findViewById(R.id.gallery);
                indicator.htderde = (RoundImageView) convertView.findViewById(R.id.htderde);
                indicator.lt_title = (TextView) convertView.findViewById(R.id.lt_title);
                indicator.time = (TextView) convertView.findViewById(R.id.time);
                indicator.collection= (RelativeLayout) convertView.findViewById(R.id.collection);
                indicator.nicname = (TextView) convertView.findViewById(R.id.nicname);
                indicator.shifucania = (TextView) convertView.findViewById(R.id.shifucania );
                indicator.lv_grade = (TextView) convertView.findViewById(R.id.lv_grade);
                convertView.setTag(indicator);
            }
            else {
                indicator = (Indicator) convertView.getTag();
            }
            indicator.lv_grade.setText("Lv "+list.get(position).getLevel());
            // The row's collection view and shifucania are hidden on every bind, because a
            // recycled row would otherwise keep whatever state it had.
            indicator.collection.setVisibility(View.INVISIBLE);
            Picasso.with(mContext)
                    .load( Connector.lll+list.get(position).getHeader())
                    .placeholder(R.drawable.ic_placeholder)
                    .into(indicator.htderde);
            // Reset on each bind so a recycled row opens the profile of the comment it now shows.
            indicator.htderde.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, information.class).putExtra("username",list.get(position).getMobilephone()));
                }
            });
            indicator.lt_title.setText(list.get(position).getConte());
            indicator.time.setText("发于" + list.get(position).getTimes());
            indicator.shifucania.setVisibility(View.GONE);
            indicator.nicname.setText(list.get(position).getNickname());
            // A comment with no pictures hides the grid. Otherwise a new adapter is built per
            // bind, and the listener carries this row's position so the viewer opens this
            // comment's pictures.
            if (list.get(position).getPicture().size() == 0) {
                indicator.gallery.setVisibility(View.GONE);
            } else {
                indicator.gallery.setVisibility(View.VISIBLE);
                NetworkImageAdapter adapter = new NetworkImageAdapter(activity, list.get(position).getPicture());
                indicator.gallery.setAdapter(adapter);
                indicator.gallery.setOnImageClickListener(new PictureClickListener(position));
            }
            return convertView;
        }
        /**
         * Holds the row's child views for reuse.
         */
        public  class Indicator {
            public NineGridView gallery;
            RoundImageView htderde;
            TextView lt_title,time,nicname,shifucania,lv_grade;
            RelativeLayout collection;
        }
    }

    /**
     * Shows the owner menu under the menu button: id1 opens the edit screen and id2 asks for
     * confirmation before deleting.
     */
    public void popwind() {
        View view = LayoutInflater.from(this).inflate(R.layout.popuwind, null);
        // 创建PopupWindow对象
        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        RelativeLayout btn = (RelativeLayout) view.findViewById(R.id.id1);
        RelativeLayout btn1 = (RelativeLayout) view.findViewById(R.id.id2);
        // A background drawable is needed for outside touches to dismiss a PopupWindow on older
        // Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);// 设置空白处消失
        int mxl = 30;
        // Offsets are in pixels: -mxl moves the popup 30 px left of the anchor's left edge, and 30
        // moves it 30 px down.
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
                // The edit screen receives the answer id and type 4, the same type the edit
                // request sends to Connector.modify.
                startActivity(new Intent(Comment_details.this, changgeactivity.class)
                        .putExtra("id",  list4.get(0).getId()).putExtra("type",  4));
                popupWindow.dismiss();
            }
        });
    }



    /**
     * Confirmation dialog for deleting the answer. The dialog is shown first so its window exists;
     * its width is then set to the display width and the custom layout is installed.
     */
    public void querenDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog regulationDialog = builder.create();
        regulationDialog.show();
        Window window = regulationDialog.getWindow();
        window.setGravity(Gravity.CENTER);//设置对话框居中显示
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
                // Type 3 to Connector.modify under DELETE_REQUEST; case 4 in Getsuccess closes the
                // screen on msg 1. The toast appears at once, before the server replies.
                RequestParams params = new RequestParams();
                params.put("type", 3);
                params.put("id", list4.get(0).getId());
                Postl(Connector.modify, params, DELETE_REQUEST);
                Toast.makeText(Comment_details.this,"删除",Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
            }
        });
        regulationDialog.setCanceledOnTouchOutside(true);//设置点击外部可取消
        // 获取屏幕大小
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams lParams = window.getAttributes();
        lParams.width = d.getWidth();
        window.setAttributes(lParams);
        window.setContentView(v);
    }

    /**
     * Holds the text last submitted from the edit dialog.
     */
    String width ;
    /**
     * Edit dialog for the answer text: input is trimmed, so blank or spaces-only input shows an
     * error, and anything else is posted as type 4 with the new content.
     */
    public void showPublishRegulationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog regulationDialog = builder.create();
        regulationDialog.show();
        Window window = regulationDialog.getWindow();
        window.setGravity(Gravity.CENTER);//设置对话框居中显示
        View v = View.inflate(this, R.layout.regulation_dialog_layout, null);
        final EditText widthEt = (EditText) v.findViewById(R.id.widthEt);
        TextView cancelTv = (TextView) v.findViewById(R.id.cancelTv);
        TextView confirmTv = (TextView) v.findViewById(R.id.confirmTv);
        TextView view1 = (TextView) v.findViewById(R.id.quotationTv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regulationDialog.dismiss();
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                width = widthEt.getText().toString().trim();
                if (width.equals("")) {
                    widthEt.setError("请输入问题");
                } else {
                    RequestParams params = new RequestParams();
                    params.put("id",list4.get(0).getId());
                    params.put("content", width);
                    params.put("type", 4);
                    Postl(Connector.modify, params, EDIT_REQUEST);
                    regulationDialog.dismiss();
                }
            }
        });
        regulationDialog.setCanceledOnTouchOutside(true);//设置点击外部可取消
        // 获取屏幕大小
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams lParams = window.getAttributes();
        lParams.width = d.getWidth();
        window.setAttributes(lParams);
        window.setContentView(v);
        // Clearing these flags lets the EditText inside an AlertDialog receive focus and bring up
        // the keyboard, and the soft-input mode shows the keyboard right away.
        regulationDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        regulationDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

//文章详情图片
    @Override
    public void onBackPressed() {
        // While the picture viewer is open, back fades its background and hides it instead of
        // leaving the screen.
        if (mParent.getVisibility() == View.VISIBLE) {
            mBg.startAnimation(out);
            mParent.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
    /**
     * A tap on the answer's own pictures opens the viewer at the tapped index.
     */
    public  void  Gridviewlistener(){
        question_griadview.setOnImageClickListener(new NineGridView.OnImageClickListener() {
            @Override
            public void onImageCilcked(int position, View view) {
                current_posion = position;
                setViewPager(list4.get(0).getPicture());
            }
        });
    }




    /**
     * Opens the full-screen viewer over the given picture paths; each page is a zoomable PhotoView
     * loaded from Connector.lll plus the path. Tapping the third of five pictures shows "3/5".
     */
    public void setViewPager(final List<String> list) {
        mBg.startAnimation(in);
        mBg.setVisibility(View.VISIBLE);
        lv_lunch= (TextView) findViewById(R.id.lv_lunch);
        mParent.setVisibility(View.VISIBLE);
        viewPager = (ViewPager) findViewById(R.id.img);
         lv_lunch.setText((current_posion + 1) + "/" + list.size());

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The PhotoView returned by instantiateItem serves as its own key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView p = new PhotoView(Comment_details.this);
                p.enable();
                p.setScaleType(ImageView.ScaleType.FIT_CENTER);

                Picasso.with(mContext).load(Connector.lll + list.get(position)).placeholder(R.drawable.ic_placeholder).into(p);
                container.addView(p);
                return p;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the start index is within getCount.
        viewPager.setCurrentItem(current_posion);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Updated while dragging using the left-hand page, so the counter can change
                // before a page is settled.
                lv_lunch.setText((position + 1) + "/" + list.size());
            }
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case 1:
                // A first-page reply clears the old rows so a reload replaces them.
                if (thisPage == 1) {
                    list.clear();
                }
                if (jsonObject.getIntValue("msg") == 1) {
                    // is_zan 1 means the current user already liked this answer: the filled icon
                    // is shown with the stored count. getClick must hold an integer string or
                    // parseInt throws.
                    if (jsonObject.getIntValue("is_zan") == 1) {
                        int kl = Integer.parseInt(list4.get(0).getClick());
                        lv_collection.setText(kl + "");
                        lm_collection.setImageDrawable(getResources().getDrawable(R.mipmap.zhan2));
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("commentinfo");
                    // MaxPage changes only when the page has comments, so an empty reply keeps the
                    // earlier page count.
                    if (jsonArray.size() != 0) {
                        List<Commentinfo> newStr = JSONObject.parseArray(jsonArray.toJSONString(), Commentinfo.class);
                        list.addAll(newStr);
                        adapter.notifyDataSetChanged();

                        MaxPage = jsonObject.getIntValue("page");
                    }
                    // The owner menu appears only when the viewer wrote this answer and abopt is
                    // 0.
                    if (APP.uuid.equals(list4.get(0).getUserid())) {
                        if (jsonObject.getIntValue("abopt") == 0) {
                            poppullwiond.setVisibility(View.VISIBLE);
                        }
                    }

                    L.e("list", list.toString());

                    if (list.size() != 0) {
                        lay.setVisibility(View.INVISIBLE);
                    } else {
                        lay.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // msg 1 means the like was accepted, 3 means it was already liked, and any other value
            // is a failure.
            case 2:
                if (jsonObject.getIntValue("msg") == 1) {
                    T.showShort(mContext, "点赞成功");
                    // The new count is the stored count plus one, e.g. "7" shows 8, and is kept
                    // for the reloads that report is_zan.
                    int content = Integer.parseInt(list4.get(0).getClick());
                    int cont = content + 1;
                    list4.get(0).setClick(cont + "");
                    lv_collection.setText(cont + "");
                    lm_collection.setImageDrawable(getResources().getDrawable(R.mipmap.zhan2));
                } else if (jsonObject.getIntValue("msg") == 3) {
                    T.showShort(mContext, "已经赞过啦！");
                } else {
                    T.showShort(mContext, "点赞失败啦！");
                }
                break;

            // A successful delete closes this screen.
            case  4:
                if (jsonObject.getIntValue("msg") == 1) {
                    Toast.makeText(Comment_details.this, "删除成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(Comment_details.this, "删除失败", Toast.LENGTH_SHORT).show();
                }
                break;
            // Only a toast here; the answer text on screen is changed through showEditedText.
            case 5:
                if (jsonObject.getIntValue("msg") == 1) {
                    Toast.makeText(Comment_details.this, "修改成功", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(Comment_details.this, "修改失败失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Replaces the displayed answer text.
     */
    public void showEditedText(String mm){
        context.setText(mm);
    }
    /**
     * Fixed at creation to a comment's row position; the position passed on a click is the picture
     * index within that comment, so the viewer opens list[posn]'s pictures at that index.
     */
    public class PictureClickListener implements NineGridView.OnImageClickListener{
        private int posn;
        public PictureClickListener(int postion){
            posn = postion;
        }
        @Override
        public void onImageCilcked(int position, View view) {
            current_posion = position;
            setViewPager(list.get(posn).getPicture());
        }
    };
}
