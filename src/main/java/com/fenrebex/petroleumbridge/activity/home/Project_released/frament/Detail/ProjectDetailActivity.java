/*
 * Shows one purchase or sale project post. onCreate takes the post id from the intent, wires the
 * views, and sends a detail request (code 1) and a click request (code 3). Getsuccess handles each
 * reply by its code: it fills the texts, loads picture names into list1 and sets the star. Those
 * pictures feed both the auto-turning banner and a full-screen PhotoView pager in the parent
 * overlay, which opens on a banner tap and is closed first by back. Star taps send a collect
 * request (code 2), and chat opens ChatActivity, logging into the chat server first if the chat
 * call fails.
 */
package com.fenrebex.petroleumbridge.activity.home.Project_released.frament.Detail;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bm.library.PhotoView;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.auxiliary.Utils.NetUtil;
import com.fenrebex.auxiliary.Utils.T;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.DemoHelper;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.adapters.NetworkImageHolderView;
import com.fenrebex.petroleumbridge.toolclass.activity.ChatActivity;
import com.fenrebex.petroleumbridge.toolclass.activity.information;
import com.fenrebex.petroleumbridge.toolclass.utils.EaseCommonUtils;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.fenrebex.petroleumbridge.utils.ShareUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目求购/求售详情页面
 **/

public class ProjectDetailActivity extends NoBarBaseActivity implements AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener, OnItemClickListener {
    TextView lv_title;
    TextView lv_class;
    TextView lv_time;
    TextView address;
    TextView lv_liulan;
    TextView nikname;
    TextView lv_detail;
    TextView end_time;
    TextView tv_price;
    ImageView lm_star;
    RelativeLayout ld_chat;
    ConvenientBanner lv_conbaner;
    RelativeLayout ld_photo;
    ImageView backIcon;
    TextView lv_lunchl;
    TextView name;
    ViewPager img;
    RelativeLayout parent;
    TextView titlename, iv_posion;
    /**
     * projectId comes from the intent; nickname and description are filled by the detail reply,
     * and description is the share text.
     */
    String projectId, nickname, description;
    private TextView tvPrice;
    private LinearLayout llDeadline;private RelativeLayout rlBack;
    /**
     * Poster's telephone from the detail reply, dialled when ld_photo is tapped.
     */
    private String telephone;
    /**
     * True while the login dialog is up; cancelling the dialog clears it so the login callbacks
     * ignore their result.
     */
    private boolean progressShow;
    String title;
    private ImageView mBg;
    private List<String> networkImages;
    /**
     * Banner index last tapped, used as the opening page of the full-screen pager.
     */
    int current_posion;
    /**
     * Poster's mobile number from the detail reply, used as the chat user id and the profile
     * username; it stays "" until that reply arrives, which the nikname tap checks.
     */
    String phone = "";
    /**
     * Request codes passed to Post/Postl; Getsuccess matches the literal values 1, 2 and 3, so
     * changing one here means changing its case there too.
     */
    int detailRequest = 1;


    int collectRequest = 2;
    int clickRequest = 3;
    /**
     * Picture names relative to Connector.lll, appended by the detail reply and shared by the
     * banner, the pager, both counters and the share image.
     */
    List<String> list1 = new ArrayList<>();
    /**
     * Fade animations; out is played on mBg whenever the overlay is closed.
     */
    AlphaAnimation in = new AlphaAnimation(0, 1);
    AlphaAnimation out = new AlphaAnimation(1, 0);
    /**
     * Poster's header value from the detail reply, passed on to ChatActivity.
     */
    String header = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_detail);
        // An intent without extras makes getExtras() return null, so callers must always supply
        // "id".
        projectId = getIntent().getExtras().getString("id");
        lv_lunchl = (TextView) getView(R.id.lv_lunch);
        parent = (RelativeLayout) getView(R.id.parent);
        // parent is the full-screen picture overlay; no case in onClick matches it.
        parent.setOnClickListener(this);
        mBg = (ImageView) findViewById(R.id.bg);
        titlename = (TextView) getView(R.id.titlename);
        ld_photo = (RelativeLayout) getView(R.id.ld_photo);
        ld_photo.setOnClickListener(this);
        backIcon = (ImageView) getView(R.id.backIcon);
        backIcon.setOnClickListener(this);
        // Keeps the back icon drawn above its siblings in the overlay.
        backIcon.bringToFront();
        // The detail request goes out before setTextView and initbanerView assign the views its
        // reply writes to, so those assignments must be done before that reply is handled.
        getDatae();
        initbanerView();
        initView();
        setTextView();
        // The reply to this request (case 3) shows the filled star when the post is already
        // collected.
        getDataeclick();
        setListener();
    }

    public void getDatae() {
        RequestParams params = new RequestParams();
        params.put("id", projectId);
        Post(Connector.dledproject, params, detailRequest);
    }

    /**
     * Click request for this post by the current user; type 2 is also sent with the collection
     * request.
     */
    public void getDataeclick() {
        RequestParams params = new RequestParams();
        params.put("uid", APP.uuid);
        params.put("type", 2);
        params.put("id", projectId);
        Postl(Connector.click, params, clickRequest);

    }

    /**
     * Looks up the detail views and routes taps on chat, star, share and the poster name to
     * onClick.
     */
    private void setTextView() {
        getView(R.id.ld_chat).setOnClickListener(this);
        name = (TextView) getView(R.id.name);
        lv_detail = (TextView) findViewById(R.id.lv_detail);
        lv_title = (TextView) getView(R.id.lv_title);
        tv_price = (TextView) getView(R.id.tv_price);
        lv_time = (TextView) getView(R.id.lv_time);
        end_time = (TextView) getView(R.id.end_time);
        lv_class = (TextView) getView(R.id.lv_class);
        address = (TextView) getView(R.id.address);
        lv_liulan = (TextView) getView(R.id.lv_liulan);
        nikname = (TextView) getView(R.id.nikname);
        lm_star = (ImageView) getView(R.id.lm_star);
        lm_star.setOnClickListener(this);
        getView(R.id.iv_share).setOnClickListener(this);
        nikname.setOnClickListener(this);
        // Full-screen pager inside the overlay; its adapter is set only when a banner item is
        // tapped.
        img = (ViewPager) getView(R.id.img);
    }

    private void initbanerView() {
        iv_posion = (TextView) findViewById(R.id.iv_posion);
        lv_conbaner = (ConvenientBanner) findViewById(R.id.lv_conbaner);
    }
    public void initView(){
        rlBack=(RelativeLayout)findViewById(R.id.rl_back);
        // This resolves the same id as tv_price in setTextView, so tvPrice and tv_price are one
        // TextView.
        tvPrice=(TextView)findViewById(R.id.tv_price);

        llDeadline=(LinearLayout)findViewById(R.id.ll_deadline);
    }
    private void setListener() {
        rlBack.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIcon:
                // Closes the overlay the same way onBackPressed does.
                mBg.startAnimation(out);
                parent.setVisibility(View.GONE);
                break;
            case R.id.iv_share:
                // Share link is the base URL plus "home/wap/project/id/" and the post id; the
                // image is the first picture, or null when the post has none.
                ShareUtil.showShareDialog(this, title, description,Connector.BASEHTTPURL+"home/wap/project/id/"+projectId,list1!=null&&list1.size()>0?Connector.lll+list1.get(0):null);
                break;
            case R.id.ld_chat:
                try {
                    // Any exception thrown in this block lands in the catch, which logs in again
                    // and opens the chat from the login callback.
                    EMChatManager.getInstance().getCurrentUser();
                    if (!NetUtil.isNetworkConnected(mContext)) {
                        Toast.makeText(mContext, "网络断开！", Toast.LENGTH_SHORT).show();
                        dismiss();
                    } else {
                        // Stops the user chatting with himself: the poster's phone equals the
                        // logged-in username.
                        if (phone.equals(APP.username)) {
                            T.showShort(mContext, "不能和自己聊哦！");
                        } else {
                            Intent intent = new Intent(this, ChatActivity.class);
                            String username = nikname.getText().toString();
                            intent.putExtra("name", nikname.getText().toString());
                            intent.putExtra("userId", phone);
                            intent.putExtra("type", "2");
                            intent.putExtra("id", projectId);
                            intent.putExtra("nickname", nickname);
                            intent.putExtra("header", header);
                            Log.e("username", nikname.getText().toString());
                            Log.e("userId", username);
                            startActivity(intent);
                        }
                    }


                } catch (Exception e) {
                    ShowToast("聊天已断开！");
                    login();
                    e.printStackTrace();
                }
                break;
            case R.id.ld_photo:
                // ACTION_DIAL opens the dialler with the number filled in; it does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + telephone);
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.lm_star:
                // Toggles the favourite; the reply (case 2) decides which star is shown.
                RequestParams params2 = new RequestParams();
                params2.put("type", "2");
                params2.put("uid", APP.uuid);
                params2.put("id", projectId);
                Postl(Connector.collection, params2, collectRequest);
                break;
            case R.id.nikname:
                // Opens the poster's profile only after the detail reply has set phone.
                if (!"".equals(phone)) {
                    startActivity(new Intent(this, information.class).putExtra("username", phone));
                }
                break;
            case R.id.rl_back:
                finish();
                break;

        }
    }

    /**
     * Checks the network, shows a progress dialog and logs in with APP.username and the shared
     * chat password. On success it registers listeners, loads conversations, fetches the profile,
     * then opens the chat as the ld_chat branch does.
     */
    public void login() {
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }
        progressShow = true;
        final ProgressDialog pd = new ProgressDialog(this);
        // Touching outside cannot cancel the dialog, but the back key can, and that clears
        // progressShow through the listener below.
        pd.setCanceledOnTouchOutside(false);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                progressShow = false;
            }
        });
        pd.setMessage(getString(R.string.Is_landing));
        pd.show();

        long start = System.currentTimeMillis();
        // 调用sdk登陆方法登陆聊天服务器
        EMChatManager.getInstance().login(APP.username, APP.CHATPASSWORD, new EMCallBack() {
            @Override
            public void onSuccess() {
                // Does nothing if the user cancelled the dialog while logging in.
                if (progressShow) {
                    // 登陆成功，保存用户名
                    DemoHelper.getInstance().setCurrentUserName(APP.username);
                    // 注册群组和联系人监听
                    DemoHelper.getInstance().registerGroupAndContactListener();
                    EMChatManager.getInstance().loadAllConversations();
                    DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                    // isFinishing guard keeps the dialog from being dismissed on an activity that
                    // is already closing.
                    if (!isFinishing() && pd.isShowing()) {
                        pd.dismiss();
                    }
                    // 进入聊天页面
                    if (!phone.equals(APP.username)) {
                        Intent intent = new Intent(ProjectDetailActivity.this, ChatActivity.class);

                        String username = nikname.getText().toString();
                        intent.putExtra("name", nikname.getText().toString());
                        intent.putExtra("userId", phone);
                        intent.putExtra("type", "2");
                        intent.putExtra("id", projectId);
                        intent.putExtra("nickname", nickname);
                        intent.putExtra("header", header);
                        Log.e("username", nikname.getText().toString());
                        Log.e("userId", username);
                        startActivity(intent);
                    } else {
                        // This callback runs on the chat SDK's thread; a toast needs the main one.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                T.showShort(mContext, "不能和自己聊哦！");
                            }
                        });
                    }
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, final String message) {
                // Dismisses the dialog and shows the SDK's message on the main thread, unless the
                // dialog was cancelled.
                if (progressShow) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });


    }

    /**
     * ViewPager
     */
    public void getviewpager() {
        // A new adapter is built on every banner tap, with one PhotoView per picture loaded by
        // Picasso over a placeholder.
        img.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return list1.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the PhotoView itself, so identity is the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView p = new PhotoView(ProjectDetailActivity.this);
                p.enable();
                p.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Picasso.with(mContext).load(Connector.lll + list1.get(position)).placeholder(R.drawable.ic_placeholder).into(p);
                container.addView(p);
                return p;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView((View) object);
            }
        });
        // Opens at the tapped banner index.
        img.setCurrentItem(current_posion);
        img.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the leftmost visible page, so with 3 pictures page 0
                // shows "1/3", and the text changes as soon as a swipe moves past the page edge.
                lv_lunchl.setText(position + 1 + "/" + list1.size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });
    }


    private void init() {
        // Banner pages are NetworkImageHolderView items over list1. The activity is both the
        // page-change listener (the iv_posion counter) and the item-click listener (opens the
        // overlay); this is called from the detail reply once list1 is filled.
        lv_conbaner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, list1).setOnPageChangeListener(this).setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lv_conbaner != null) {
            // Banner flips every 5000 ms while the activity is visible; the null check covers a
            // banner not yet looked up.
            lv_conbaner.startTurning(5000);
        }
    }

    // 停止自动翻页
    @Override
    public void onPause() {
        super.onPause();
        if (lv_conbaner != null) {
            lv_conbaner.stopTurning();
        }
    }

    //点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    //滑动事件
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    //页面更改事件
    @Override
    public void onPageSelected(int position) {
        // Banner counter, e.g. index 2 of 4 pictures shows "3/4".
        iv_posion.setText(position + 1 + "/" + list1.size());
    }

    //页面滑动变化事件
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(int position) {
        // Banner tap: remember the index, rebuild the pager, then show the overlay and raise it
        // above the page.
        current_posion = position;
        getviewpager();
        parent.setVisibility(View.VISIBLE);
        parent.bringToFront();
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case 2:
                // msg 1 means now collected (filled star), 3 means collection removed (empty
                // star); any other value is a failure and leaves the star unchanged.
                int msg = jsonObject.getIntValue("msg");
                if (msg == 1) {
                    lm_star.setImageDrawable(getResources().getDrawable(R.mipmap.star2));
                    T.showShort(this, "收藏成功");
                } else if (msg == 3) {
                    lm_star.setImageDrawable(getResources().getDrawable(R.mipmap.star));
                    T.showLong(this, "取消收藏");
                } else {
                    T.showShort(this, "收藏失败");
                }
                break;
            case 1:

                int mesg = jsonObject.getIntValue("msg");
                if (mesg == 1) {
                    // Post fields sit in the object under key "0" inside projectinfo.
                    JSONObject OBJ = jsonObject.getJSONObject("projectinfo").getJSONObject("0");
                    String title = OBJ.getString("title");
                    this.title=title;
                    String price = OBJ.getString("price");
                    String startime = OBJ.getString("starttime");
                    String endtime = OBJ.getString("endtime");
                    String address = OBJ.getString("address");
                    telephone = OBJ.getString("telephone");
                    String describe = OBJ.getString("describe");
                    description = describe;
                    String click = OBJ.getString("click");
                    nickname = OBJ.getString("nickname");
                    String name = OBJ.getString("name");
                    phone = OBJ.getString("mobilephone");
                    header = OBJ.getString("header");
                    lv_title.setText(title);

                    JSONArray jsonArray = jsonObject.getJSONArray("picture");
                    // Appends each picture name to list1 rather than replacing its contents.
                    for (int i = 0; i < jsonArray.size(); i++) {
                        list1.add(jsonArray.getString(i));
                    }
                    // Counters start at "0/0" with no pictures, otherwise at "1/n", e.g. 4
                    // pictures gives "1/4".
                    if (list1.size()==1){
                        lv_lunchl.setText(1+"/"+1);
                        iv_posion.setText(1+"/"+1);
                    }else if (list1.size()==0){
                        lv_lunchl.setText(0+"/"+0);
                        iv_posion.setText(0+"/"+0);
                    }
                    else {
                        lv_lunchl.setText(1+"/"+list1.size());
                        iv_posion.setText(1+"/"+list1.size());

                    }

                    // Banner is built only here, after list1 holds the pictures.
                    init();
                    L.e("price" + price);


                    lv_time.setText("发布时间 " + startime);
                    end_time.setText(endtime);
                    lv_class.setText(name);
                    this.address.setText(address);
                    lv_liulan.setText("已有" + click + "人浏览");
                    // type "1" labels the poster as buyer (买家); any other value labels the poster
                    // as seller (卖家).
                    if ("1".equals(OBJ.getString("type"))) {
                        nikname.setText("买家（" + nickname + ")");
                    } else {
                        nikname.setText("卖家（" + nickname + ")");
                    }

                    lv_detail.setText(describe);
                    // Only the exact string "0.00" means a negotiable price (面议); otherwise e.g.
                    // "12.50" shows as "12.50万". Both branches write the same TextView.
                    if(price.equals("0.00")){
                        tvPrice.setText("面议");
                    }else {
                        tv_price.setText(price + "万");
                        tvPrice.setVisibility(View.VISIBLE);
                    }
                    end_time.setText(OBJ.getString("endtime"));



                } else if (mesg == 2) {
                    // mesg 2 means the post was deleted: the page closes and a toast says so.
                    finish();
                    ShowToast("帖子被删除了！");
                }
                break;
            case 3:
                // Only msg 1 with is_col 1 switches to the filled star; other replies keep the
                // star from the layout.
                if (jsonObject.getIntValue("msg") == 1) {
                    if (jsonObject.getIntValue("is_col") == 1) {
                        lm_star.setImageDrawable(getResources().getDrawable(R.mipmap.star2));
                    }
                }
                break;

        }

    }



    @Override
    public void onBackPressed() {
        // Back first closes the picture overlay with the fade-out, and leaves the page only when
        // the overlay is hidden.
        if (parent.getVisibility() == View.VISIBLE) {
            mBg.startAnimation(out);
            parent.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }



}
