/*
 * Shows one expert's profile: a banner built from the expert's header image, the adopted and
 * answered counts, a brief, and a paged list of answered questions, plus buttons to dial or chat
 * with the expert. onCreate binds the views and starts the detail request for the expert id passed
 * in the intent. Getsuccess fills the shared lists, sets telephone and MaxPage, and on page 1
 * builds the banner. Scrolling to the bottom requests the next page while thisPage is below
 * MaxPage, and tapping a banner image opens a full-screen zoomable pager overlay.
 */
package com.fenrebex.petroleumbridge.activity.consulting;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.NetUtil;
import com.fenrebex.auxiliary.Utils.T;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.DemoHelper;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.View.BottomScrollView;
import com.fenrebex.petroleumbridge.activity.consulting.Question.problem_area_activity;
import com.fenrebex.petroleumbridge.activity.consulting.bean.AnsweredQuestion;
import com.fenrebex.petroleumbridge.adapters.NetworkImageHolderView;
import com.fenrebex.petroleumbridge.toolclass.activity.ChatActivity;
import com.fenrebex.petroleumbridge.toolclass.utils.EaseCommonUtils;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Experts_details_activity extends NoBarBaseActivity implements AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener,OnItemClickListener {
    /**
     * Request code sent with both the first POST and the later paged GETs; Getsuccess does not
     * look at the code, so every response is parsed the same way.
     */
    int detailRequestCode = 1;
    /**
     * Expert id from the intent extra "id"; it is sent with each request and compared with
     * APP.uuid to stop a user chatting with themselves.
     */
    String id = "";
    RelativeLayout back;
    ImageView backIcon;
    /**
     * Full-screen overlay holding the photo pager; onItemClick(int) shows it and the backIcon
     * click hides it.
     */
    RelativeLayout parent;
    RelativeLayout ld_photo;
    LinearLayout klg;
    ViewPager img;
    /**
     * Image counter for the overlay, written as position+1 over the image count.
     */
    TextView lv_lunch;
    private ImageView mBg;
    /**
     * Last tapped banner position, stored by onItemClick(int) and read by getviewpager for
     * setCurrentItem.
     */
    int current_posion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experts_details_activity);
        // The intent must carry extras; getExtras() is used directly here and for "title", which
        // fills the header and the chat screen's name.
        id = getIntent().getExtras().getString("id");
        lv_adopt = (TextView) getView(R.id.lv_adopt);
        backIcon = (ImageView) getView(R.id.backIcon);
        // Raised above its siblings so it receives taps; its click hides the photo overlay.
        backIcon.bringToFront();
        backIcon.setOnClickListener(this);
        lv_scrollview = (BottomScrollView) getView(R.id.lv_scrollview);
        lv_huida = (TextView) getView(R.id.lv_huida);
        parent = (RelativeLayout) getView(R.id.parent);
        img = (ViewPager) getView(R.id.img);
        lv_lunch = (TextView) getView(R.id.lv_lunch);
        mBg = (ImageView) findViewById(R.id.bg);
        parent.setOnClickListener(this);
        getView(R.id.back).setOnClickListener(this);
        titleView = (TextView) getView(R.id.title);
        titleView.setText(getIntent().getExtras().getString("title"));
        getView(R.id.ld_photo).setOnClickListener(this);
        // getDatae only starts the request; Getsuccess writes to lt_jieshao, lv_conbaner (through
        // init) and Experts_details_adapter, which the next two calls bind, so the reply must
        // arrive after onCreate finishes.
        getDatae();
        initbanerView();
        exper_det_listView();
    }

    /**
     * Loads page 1 by POST with only the expert id and no "list" page number, unlike fetchData.
     */
    public void getDatae() {
        RequestParams params = new RequestParams();
        params.put("id", id);
        Post(Connector.expertsis, params, detailRequestCode);
    }

    Experts_details_adapter Experts_details_adapter;
    String caina, huida;
    TextView titleView, name, chooname;

    /**
     * 采纳
     */
    TextView lv_adopt;
    /**
     * 回答
     */
    TextView lv_huida;

    ConvenientBanner lv_conbaner;
    /**
     * Only binds views; the banner gets its pages in init() once the first response supplies the
     * header image.
     */
    private void initbanerView() {
       lv_conbaner = (ConvenientBanner)findViewById(R.id.lv_conbaner);
        lt_jieshao = (TextView) getView(R.id.lt_jieshao);

    }

    BottomScrollView lv_scrollview;
    /**
     * Binds the answers list to list2 through Experts_details_adapter, so Getsuccess only has to
     * append to list2 and notify the adapter.
     */
    public void exper_det_listView() {
        name = (TextView) getView(R.id.name);
        getView(R.id.ld_chat).setOnClickListener(this);
        exper_det_list = (ListView) getView(R.id.exper_det_list);
        Experts_details_adapter = new Experts_details_adapter(this, list2);
        exper_det_list.setAdapter(Experts_details_adapter);
        // Posted so it runs after the list's pending layout, then returns the outer scroll view to
        // the top.
        exper_det_list.post(new Runnable() {
            @Override
            public void run() {
                lv_scrollview.scrollTo(0, 0);
            }
        });
        exper_det_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Opens the question screen for the tapped answer, passing its id as a string and
                // type 2.
                Intent i = new Intent(mContext, problem_area_activity.class);
                i.putExtra("id", "" + list2.get(position).getId());
                i.putExtra("type", 2);
                startActivity(i);
            }
        });
        lv_scrollview.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean scrollStatus) {
                Log.e("SCROLLVIEW",scrollStatus+"MaxPage"+MaxPage+"thipage"+thisPage);
                // Advances only while pages remain and progressBar is not showing, so repeated
                // bottom events while it shows do not raise thisPage; e.g. thisPage 1 and MaxPage
                // 3 fetch page 2.
                if (thisPage < MaxPage && !progressBar.isShowing()) {
                    thisPage++;
                    fetchData();
                }
            }

        });
    }

    String title;
    ListView exper_det_list;

    /**
     * Requests page thisPage by GET; because thisPage is above 1, Getsuccess appends these answers
     * instead of clearing list2.
     */
    public void fetchData() {
        RequestParams params = new RequestParams();
        params.put("list", thisPage);
        params.put("id", id);
        Get(Connector.expertsis, params, detailRequestCode);
    }

    @Override
    public void onClick(View q) {
        switch (q.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.backIcon:
                // Closes only the photo overlay; the activity stays open.
                parent.setVisibility(View.GONE);
                break;
            case R.id.ld_chat:
                // Without a phone there is no chat account to open, as with the call button.
                if (TextUtils.isEmpty(telephone)) break;
                // Any exception in this block, including from the current-user lookup, is treated
                // as a lost chat session and handled by logging in again through login().
                try {
                    EMChatManager.getInstance().getCurrentUser();
                    if (!NetUtil.isNetworkConnected(mContext)) {
                        Toast.makeText(mContext, "网络断开！", Toast.LENGTH_SHORT).show();
                        dismiss();
                        return;
                    }
                    if (id.equals(APP.uuid)) {
                        T.showShort(mContext, "不能和自己聊哦！");
                    } else {
                        // The chat peer is addressed by the expert's telephone, not by id; the
                        // title extra supplies both name and nickname.
                        Intent intent = new Intent(this, ChatActivity.class);
                        String username = getIntent().getExtras().getString("title");
                        intent.putExtra("name", getIntent()
                                .getExtras().getString("title"));
                        intent.putExtra("userId", telephone);
                        intent.putExtra("type", "3");
                        intent.putExtra("id", id);
                        intent.putExtra("mai", "1");
                        intent.putExtra("nickname", getIntent()
                                .getExtras().getString("title"));// 传一个昵称值跳转
                        Log.e("username", getIntent()
                                .getExtras().getString("title"));
                        Log.e("userId", username);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    ShowToast("聊天已断开！");
                    login();
                }
                break;
            case R.id.ld_photo:
                if (!TextUtils.isEmpty(telephone)) {
                    // ACTION_DIAL only fills the dialer with the number; the user still places the
                    // call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + telephone);
                    intent.setData(data);
                    startActivity(intent);
                }
                break;
            default:
                break;


        }
    }


    /**
     * Cleared when the login dialog is cancelled, so the login callbacks that arrive later do
     * nothing.
     */
    private boolean progressShow;

    /**
     * Logs into the chat server with APP.username and APP.CHATPASSWORD behind a progress dialog
     * and, on success, opens the same chat screen as the ld_chat click.
     */
    public void login() {
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }
        progressShow = true;
        final ProgressDialog pd = new ProgressDialog(this);
        // Back can still cancel the dialog and clear progressShow; only touches outside it are
        // ignored.
        pd.setCanceledOnTouchOutside(false);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                progressShow = false;
            }
        });
        pd.setMessage(getString(R.string.Is_landing));
        pd.show();

        System.currentTimeMillis();
        // 调用sdk登陆方法登陆聊天服务器
        EMChatManager.getInstance().login(APP.username, APP.CHATPASSWORD, new EMCallBack() {

            @Override
            public void onSuccess() {
                // The user cancelled the dialog, so no session setup or chat screen follows.
                if (!progressShow) {
                    return;
                }
                // 登陆成功，保存用户名
                DemoHelper.getInstance().setCurrentUserName(APP.username);
                // 注册群组和联系人监听
                DemoHelper.getInstance().registerGroupAndContactListener();
                EMChatManager.getInstance().loadAllConversations();
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                // Dismissed only while the activity is alive and the dialog is visible.
                if (!Experts_details_activity.this.isFinishing() && pd.isShowing()) {
                    pd.dismiss();
                }
                // Same self-chat check and chat extras as the ld_chat branch of onClick; a change
                // to one must be made in both.
                if (!id.equals(APP.uuid)) {
                    Intent intent = new Intent(Experts_details_activity.this, ChatActivity.class);
                    String username = getIntent().getExtras().getString("title");
                    intent.putExtra("name", getIntent()
                            .getExtras().getString("title"));
                    intent.putExtra("userId", telephone);
                    intent.putExtra("type", "3");
                    intent.putExtra("id", id);
                    intent.putExtra("mai", "1");
                    intent.putExtra("nickname", getIntent()
                            .getExtras().getString("title"));// 传一个昵称值跳转
                    Log.e("username", getIntent()
                            .getExtras().getString("title"));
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

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(final int code, final String message) {
                if (!progressShow) {
                    return;
                }
                // Dismissal and toast run on the main thread; the text is the login-failed string
                // followed by the SDK's message.
                Experts_details_activity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        pd.dismiss();
                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 简介
     */
    TextView lt_jieshao;


    private void init() {
        // Pages are the image paths in list, each shown by a NetworkImageHolderView; clicks go to
        // onItemClick(int) and page changes to the empty ViewPager callbacks below.
        lv_conbaner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, list)
                //设置两个点图片作为翻页指示器
                .setPageIndicator(new int[]{R.mipmap.selsede_we, R.mipmap.selsede_rad})
                        //设置指示器的方向
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                        .setOnPageChangeListener(this)//监听翻页事件
        .setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(int position) {
        // Rebuilds the overlay pager over list on each tap, then shows the overlay and raises it
        // above the scroll content.
        getviewpager();
        current_posion = position;
        parent.setVisibility(View.VISIBLE);
        parent.bringToFront();
    }

    public void getviewpager() {
        // Each page is a zoomable PhotoView loading Connector.lll plus the image path; destroyItem
        // removes pages so the pager holds only the views it keeps alive.
        img.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                final PhotoView p = new PhotoView(Experts_details_activity.this);
                p.enable(); // 启用图片缩放功能
                p.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(mContext)
                        .load(Connector.lll + list.get(position))
                        .into(p);
                container.addView(p);
                return p;

            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        img.setCurrentItem(current_posion);
        img.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Updated while scrolling, e.g. position 1 of 3 images shows "2/3".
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

    /**
     * Page count the server sends in "page"; it bounds the bottom-scroll paging.
     */
    private int MaxPage;

    @Override
    public void Getsuccess(JSONObject s, int return_code) {
        super.Getsuccess(s, return_code);
        // Only msg == 1 is handled; any other value leaves the screen unchanged.
        int msg = s.getIntValue("msg");
        if (msg == 1) {
            // Page 1 replaces everything, so a reload does not duplicate the header image or the
            // answers.
            if (thisPage == 1) {
                list.clear();
                list2.clear();
            }
            JSONObject expert = s.getJSONObject("expert");
            // The banner holds only the header image, added once per page-1 load; init() then
            // builds the banner from it.
            if (thisPage == 1) list.add(expert.getString("header"));
            String brief = expert.getString("brief");
            // Setting telephone enables the dial and chat buttons, which do nothing while it is
            // empty.
            telephone = expert.getString("mobilephone");
            lv_adopt.setText(s.getString("caina_num") + "采纳");
            lv_huida.setText(s.getString("answer_num") + "个回答");
            lt_jieshao.setText(brief);
            if (thisPage == 1) init();
            JSONArray jsarray = s.getJSONArray("answer");
            // Read on every page, so the page limit follows the latest response.
            MaxPage=s.getIntValue("page");
            if (jsarray != null) {
                // Answers are parsed into AnsweredQuestion and appended; without an "answer" array
                // list2 stays as it was.
                List<AnsweredQuestion> newStr = JSONObject.parseArray(jsarray.toJSONString(), AnsweredQuestion.class);
                list2.addAll(newStr);
                Experts_details_adapter.notifyDataSetChanged();
                // On page 1 only, the view returns to the top after the list fills.
                if (thisPage == 1) exper_det_list.post(new Runnable() {
                    @Override
                    public void run() {
                        lv_scrollview.scrollTo(0, 0);
                    }
                });

            }
        }
    }

    /**
     * Current page, starting at 1; the bottom-scroll listener raises it before fetchData.
     */
    private int thisPage = 1;
    /**
     * Image paths for the banner and the overlay pager.
     */
    List<String> list = new ArrayList<>();
    /**
     * Answered questions shown in the list, shared with Experts_details_adapter.
     */
    List<AnsweredQuestion> list2 = new ArrayList<>();

    private String telephone = "";


    /**
     * Reads a static int field by name from class c through reflection; returns -1 if the field is
     * missing or cannot be read as an int.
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

    /**
     * Banner page callbacks required by the listener interface; they do nothing.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The interface's list-click method does nothing; the answers list uses its own anonymous
     * listener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResume() {
        // Banner auto-turns every 5000 ms while the screen is in front; onPause stops it.
        super.onResume();
        //开始自动翻页
        if (lv_conbaner != null)
            lv_conbaner.startTurning(5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        if (lv_conbaner != null)
            lv_conbaner.stopTurning();
    }

}
