/*
 * Shows one second-hand leasing listing. onCreate binds the views and sends two requests: a click
 * request, whose reply also tells whether the user has collected the item, and the detail fetch.
 * Getsuccess fills the page from their replies by request code. The picture list list1 feeds the
 * auto-turning ConvenientBanner and, after a banner tap, a full-screen ViewPager of zoomable
 * PhotoViews inside the parent overlay; back and backIcon close that overlay before the activity
 * is left. The detail reply also stores phone, header, nickname and telephone, which the chat,
 * profile and dial buttons read later, and a chat tap that throws logs in to the chat server again
 * and opens the chat on success.
 */
package com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment;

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
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.DemoHelper;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.bean.details;
import com.fenrebex.petroleumbridge.adapters.NetworkImageHolderView;
import com.fenrebex.petroleumbridge.toolclass.activity.ChatActivity;
import com.fenrebex.petroleumbridge.toolclass.activity.information;
import com.fenrebex.petroleumbridge.toolclass.utils.EaseCommonUtils;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.fenrebex.petroleumbridge.utils.ShareUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Goods_details_activity extends NoBarBaseActivity implements AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener, OnItemClickListener {

    TextView old_new, end_tiame, chooname;
    List<details> list = new ArrayList<>();
    TextView name, lv_title, lv_prcie, lv_time, lv_liulan, lv_class, lv_Goods_details;
    ViewPager img;
    RelativeLayout ld_photo;

    ImageView lm_star;
    TextView lt_address, lv_lunch;
    /**
     * Listing id from the launching intent's "id" extra; it keys every request, the share link and
     * the chat intent.
     */
    String goodsId;
    String nickname;
    RelativeLayout parent;
    LinearLayout oldNewLayout;
    ImageView backIcon;
    ConvenientBanner lv_conbaner;
    /**
     * Index of the banner picture last tapped; getviewpager opens the full-screen pager at it.
     */
    int current_posion;
    String title;
    String description;
    RelativeLayout iv_back;
    private ImageView mBg;

    /**
     * Request codes handed to Post/Postl; Getsuccess's cases 1, 2 and 3 match these values, so
     * changing one here means changing its case too.
     */
    int detailRequestCode = 1, collectRequestCode = 2, clickRequestCode = 3;
    /**
     * The collect star sends its request only while this is 0.
     */
    int nice;
    /**
     * Picture paths relative to Connector.lll, filled by the detail reply; the banner, the
     * full-screen pager, both counters and the share image all read it.
     */
    List<String> list1 = new ArrayList<>();
    /**
     * Poster's chat account from the detail reply; it stays empty until then, and chooname taps
     * are ignored while it is empty.
     */
    String phone = "";
    AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
    AlphaAnimation out = new AlphaAnimation(1.0f, 0.0f);
    /**
     * Cleared when the login dialog is cancelled, so late login callbacks return without acting.
     */
    private boolean progressShow;
    TextView lv_fenye;
    private String telephone;
    String header="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details_activity);
        // getExtras() is dereferenced directly, so the launching intent must carry extras, with
        // the listing id under "id".
        goodsId = getIntent().getExtras().getString("id");
        oldNewLayout = (LinearLayout) getView(R.id.klg);
        chooname = (TextView) getView(R.id.chooname);
        end_tiame = (TextView) getView(R.id.end_tiame);
        ld_photo = (RelativeLayout) getView(R.id.ld_photo);
        ld_photo.setOnClickListener(this);
        parent = (RelativeLayout) getView(R.id.parent);
        img = (ViewPager) getView(R.id.img);
        lv_lunch = (TextView) getView(R.id.lv_lunch);
        mBg = (ImageView) findViewById(R.id.bg);
        parent.setOnClickListener(this);
        chooname.setOnClickListener(this);
        backIcon = (ImageView) getView(R.id.backIcon);
        backIcon.bringToFront();
        backIcon.setOnClickListener(this);
        getView(R.id.iv_share).setOnClickListener(this);


        // Getsuccess writes to the text views that initdataeView binds, so those views must be
        // bound before any reply is handled.
        initbanerView();
        getDataeclick();
        getDatae();
        initdataeView();
        setIv_back();
    }

    public void setIv_back() {
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }

    private void initbanerView() {
        lv_conbaner = (ConvenientBanner) findViewById(R.id.lv_conbaner);
    }

    /**
     * Posts uid, type 3 and the listing id to Connector.click with clickRequestCode; Getsuccess
     * case 3 reads is_col from the reply to preset the collect star.
     */
    public void getDataeclick() {
        RequestParams params = new RequestParams();
        params.put("uid", APP.uuid);
        params.put("type", 3);
        params.put("id", goodsId);
        Postl(Connector.click, params, clickRequestCode);
    }

    /**
     * Requests the listing detail; when the activity was opened with feedback true, the noticeid
     * extra (default 0) is sent as noticeId too.
     */
    public void getDatae() {
        RequestParams params = new RequestParams();
        params.put("id", goodsId);
        params.put("uid", APP.uuid);
        if (getIntent().getBooleanExtra("feedback", false)) {
            params.put("noticeId", getIntent().getIntExtra("noticeid", 0));
        }
        Post(Connector.detailed, params, detailRequestCode);
    }


    /**
     * Installs a new adapter over list1 each time a banner picture is tapped, so the pager shows
     * the current list; each page is a zoom-enabled PhotoView loading Connector.lll plus the
     * stored path.
     */
    public void getviewpager() {
        img.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list1.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView p = new PhotoView(Goods_details_activity.this);
                p.enable();
                p.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Picasso.with(mContext).load(Connector.lll + list1.get(position)).placeholder(R.drawable.ic_placeholder).into(p);
                container.addView(p);
                return p;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Opens on the picture the user tapped in the banner.
        img.setCurrentItem(current_posion);
        img.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The counter is 1-based: with 3 pictures, position 1 shows "2/3".
                lv_lunch.setText((position + 1) + "/" + list1.size());
            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    public void initdataeView() {
        getView(R.id.ld_chat).setOnClickListener(this);
        lv_fenye = (TextView) findViewById(R.id.lv_fenye);
        // Shows "1/" plus the current picture count; the detail reply overwrites this once the
        // pictures arrive.
        lv_fenye.setText("1/" + list1.size());
        lv_Goods_details = (TextView) findViewById(R.id.lv_Goods_details);
        lm_star = (ImageView) getView(R.id.lm_star);
        lm_star.setOnClickListener(this);
        lv_title = (TextView) getView(R.id.lv_title);
        lv_prcie = (TextView) getView(R.id.lv_prcie);
        name = (TextView) getView(R.id.name);
        lv_time = (TextView) getView(R.id.lv_time);
        lv_liulan = (TextView) getView(R.id.lv_liulan);
        old_new = (TextView) getView(R.id.old_new);
        lv_class = (TextView) getView(R.id.lv_class);
        lt_address = (TextView) getView(R.id.lv_address);

    }

    /**
     * Binds the banner to list1 with NetworkImageHolderView pages; page changes reach
     * onPageSelected and taps reach onItemClick(int). Called from the detail reply once list1 is
     * filled.
     */
    private void init() {
        lv_conbaner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, list1).setOnPageChangeListener(this).setOnItemClickListener(this);
    }


    /**
     * Reads a static int field named variableName from class c by reflection; the object passed to
     * getInt is ignored for a static field. Any failure, such as an unknown name, prints the trace
     * and returns -1.
     */
    public static int getResId(String variableName, Class<?> c) {

        try {
            Field idField = c.getDeclaredField(variableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        if (lv_conbaner != null) {
            // Auto-turns the banner every 5000 ms while the activity is in the foreground; onPause
            // stops it.
            lv_conbaner.startTurning(5000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        if (lv_conbaner != null) {
            lv_conbaner.stopTurning();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Banner counter, 1-based like the full-screen one: index 0 of 4 shows "1/4".
        lv_fenye.setText((position + 1) + "/" + list1.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(int position) {
        // Banner tap: builds the full-screen pager at the tapped picture and raises the overlay
        // above the other views.
        current_posion = position;
        getviewpager();
        parent.setVisibility(View.VISIBLE);
        parent.bringToFront();
    }

    @Override
    public void onClick(View v) {
        // One handler for every view registered with this listener; it branches on the view id.
        switch (v.getId()) {
            case R.id.backIcon:
                // Fades the background out and hides the full-screen overlay, the same steps
                // onBackPressed takes.
                mBg.startAnimation(out);
                parent.setVisibility(View.GONE);
                break;
            case R.id.chooname:
                // Opens the poster's profile only after the detail reply has set phone.
                if (!"".equals(phone)) {
                    startActivity(new Intent(this, information.class)
                            .putExtra("username", phone));
                }
                break;
            case R.id.iv_back:
                Goods_details_activity.this.finish();
                break;
            case R.id.iv_share:
                // Shares the listing's web page built from goodsId; the image is the first
                // picture's full URL, or null when there are none.
                ShareUtil.showShareDialog(this, title, description, Connector.BASEHTTPURL + "home/wap/carousel/id/" + goodsId, list1 != null && list1.size() > 0 ? Connector.lll + list1.get(0) : null);
                break;
            case R.id.ld_chat:
                // Any exception thrown in this block shows a disconnected toast and runs login(),
                // which opens the chat itself once login succeeds.
                try {
                    EMChatManager.getInstance().getCurrentUser();
                    if (!NetUtil.isNetworkConnected(mContext)) {
                        Toast.makeText(mContext, "网络断开！", Toast.LENGTH_SHORT).show();
                        dismiss();
                    } else if (phone.equals(APP.username)){
                        com.fenrebex.auxiliary.Utils.T.showShort(mContext,"不能和自己聊哦！");
                    } else {
                        // The extras set here are repeated in login()'s onSuccess; keep both in
                        // step.
                        Intent intent = new Intent(this, ChatActivity.class);
                        String username = chooname.getText().toString();
                        intent.putExtra("name", chooname.getText().toString());
                        intent.putExtra("userId", phone);
                        intent.putExtra("type", "1");
                        intent.putExtra("id", goodsId);
                        intent.putExtra("header",header);
                        intent.putExtra("nickname",nickname);
                        Log.e("username", chooname.getText().toString());
                        Log.e("userId", username);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    ShowToast("聊天已断开");
                    login();
                    e.printStackTrace();
                }

                break;
            case R.id.ld_photo:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Dials the telephone value taken from the detail reply.
                Uri data = Uri.parse("tel:" + telephone);
                intent.setData(data);
                startActivity(intent);

                break;
            case R.id.lm_star:
                // The server decides whether this collects or un-collects the listing; Getsuccess
                // case 2 sets the icon from its msg.
                if (nice == 0) {
                    RequestParams params = new RequestParams();
                    params.put("type", "3");
                    params.put("uid", APP.uuid);
                    params.put("id", goodsId);
                    Post(Connector.collection, params, collectRequestCode);
                }

                break;
        }
    }

    /**
     * Shows a progress dialog and logs in to the chat server with APP.username and
     * APP.CHATPASSWORD. On success it stores the user, registers listeners, loads conversations
     * and opens the same chat as onClick's direct path.
     */
    public void login() {
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the login call so the callbacks act; onCancel clears it and makes onSuccess
        // and onError return early.
        progressShow = true;
        final ProgressDialog pd = new ProgressDialog(Goods_details_activity.this);
        pd.setCanceledOnTouchOutside(false);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                progressShow = false;
            }
        });
        pd.setMessage(getString(R.string.Is_landing));
        pd.show();
        final long start = System.currentTimeMillis();
        // 调用sdk登陆方法登陆聊天服务器
        EMChatManager.getInstance().login(APP.username, APP.CHATPASSWORD, new EMCallBack() {
            @Override
            public void onSuccess() {
                if (!progressShow) {
                    return;
                }
                // 登陆成功，保存用户名
                DemoHelper.getInstance().setCurrentUserName(APP.username);
                // 注册群组和联系人监听
                DemoHelper.getInstance().registerGroupAndContactListener();

                //加载所有会话到内存
                EMChatManager.getInstance().loadAllConversations();
                //获取用户个人信息
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();

                // Skips dismissing when the activity is finishing or the dialog is already closed.
                if (!Goods_details_activity.this.isFinishing() && pd.isShowing()) {
                    pd.dismiss();
                }
                if (!phone.equals(APP.username)) {
                    Intent intent = new Intent(Goods_details_activity.this, ChatActivity.class);
                    String username = chooname.getText().toString();
                    intent.putExtra("name", chooname.getText().toString());
                    intent.putExtra("userId", phone);
                    intent.putExtra("type", "1");
                    intent.putExtra("id", goodsId);
                    intent.putExtra("header",header);
                    intent.putExtra("nickname",nickname);
                    Log.e("username", chooname.getText().toString());
                    Log.e("userId", username);
                    startActivity(intent);
                } else {
                    // This callback runs on the chat SDK's thread; a toast needs the main one.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            com.fenrebex.auxiliary.Utils.T.showShort(mContext,"不能和自己聊哦！");
                        }
                    });
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, final String message) {
                if (!progressShow) {
                    return;
                }
                // Dismisses the dialog and shows the failure text with the server message
                // appended, on the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        pd.dismiss();
                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        // Dispatches replies by request code; within each, the reply's msg field picks the
        // outcome.
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case 1:
                // msg 1 fills the page; msg 2 means the listing was deleted, shows a toast and
                // closes the activity; any other value changes nothing.
                int mesg = jsonObject.getIntValue("msg");
                if (mesg == 1) {
                    JSONObject jsonArray = jsonObject.getJSONObject("carouselinfo");
                    JSONObject OBJ = jsonArray.getJSONObject("nameid");
                    String titl = jsonArray.getString("title");
                    title = titl;
                    String demand = jsonArray.getString("demand");
                    description = demand;
                    String price = jsonArray.getString("price");
                    String startime = jsonArray.getString("startime");
                    String endtime = jsonArray.getString("endtime");
                    String click = jsonArray.getString("click");
                    String oldnew = jsonArray.getString("oldnew");
                    String pid = OBJ.getString("pid");
                    telephone = jsonArray.getString("telephone");
                    String name = OBJ.getString("name");
                    String address = jsonArray.getString("address");
                    end_tiame.setText(endtime);
                    // phone, nickname and header are kept for the chat and profile buttons.
                    phone = jsonArray.getString("phone");
                    lv_title.setText(titl);
                    nickname = jsonArray.getString("userid");
                    header = jsonArray.getString("header");
                    JSONArray jsonArray1 = jsonArray.getJSONArray("pictrue");
                    List<String> newStr2 = JSONObject.parseArray(jsonArray1.toJSONString(), String.class);
                    // With 0, 1 or n pictures, both counters read "0/0", "1/1" or "1/n".
                    list1.addAll(newStr2);
                    if (list1.size() == 1) {
                        lv_lunch.setText("1/1");
                        lv_fenye.setText("1/1");
                    } else if (list1.size() == 0) {
                        lv_lunch.setText("0/0");
                        lv_fenye.setText("0/0");
                    }else {
                        lv_lunch.setText("1/" + list1.size());
                        lv_fenye.setText("1/" + list1.size());
                    }

                    // The banner is bound only once list1 holds the pictures.
                    init();
                    // A price string of exactly "0.00" shows 面议 (negotiable); any other amount is
                    // suffixed with 万, so "12.50" shows "12.50万".
                    if (!price.equals("0.00")) {
                        lv_prcie.setText(price + "万");
                    } else {
                        lv_prcie.setText("面议");
                    }
                    lv_time.setText("发布时间:" + startime + "    ");
                    lv_liulan.setText("已有" + click + "人浏览");
                    // An empty oldnew hides the condition row and labels the poster buyer;
                    // otherwise the condition is shown and the poster is labelled seller, both
                    // with the userid value.
                    if (oldnew.equals("")) {
                        oldNewLayout.setVisibility(View.GONE);
                        chooname.setText("买家（" + jsonArray.getString("userid") + "）");
                    } else {
                        old_new.setText(oldnew);
                        chooname.setText("卖家（" + jsonArray.getString("userid") + "）");
                    }
                    lv_class.setText(pid + "," + name);
                    lt_address.setText(address);
                    lv_Goods_details.setText(demand);

                } else if (mesg == 2) {
                    ShowToast("该商品已经被删除了！");
                    finish();
                }

                break;
            case 2:
                // msg 1 means collected (filled star), 2 failed, 3 un-collected (empty star);
                // other values do nothing.
                int msg = jsonObject.getIntValue("msg");
                if (msg == 1) {
                    L.e("mmmm", msg + "");
                    lm_star.setImageResource(R.mipmap.star2);
                    com.fenrebex.auxiliary.Utils.T.showShort(this, "收藏成功");
                } else if (msg == 2) {
                    com.fenrebex.auxiliary.Utils.T.showShort(this, "收藏失败");
                } else if (msg == 3) {
                    lm_star.setImageResource(R.mipmap.star);
                    com.fenrebex.auxiliary.Utils.T.showShort(this, "取消收藏成功！");
                }
                break;
            case 3:
                int msg1 = jsonObject.getIntValue("msg");
                if (msg1 == 1) {
                    // Only is_col 1 changes the star; otherwise the default icon stays.
                    int is_fav = jsonObject.getIntValue("is_col");
                    if (is_fav == 1) {
                        L.e("mmmm", is_fav + "");
                        lm_star.setImageResource(R.mipmap.star2);
                    }
                }
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the full-screen picture overlay and leaves the activity only when the
        // overlay is already hidden.
        if (parent.getVisibility() == View.VISIBLE) {
            mBg.startAnimation(out);
            parent.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }


}
