/*
 * Shows one oil headline: it reads id, title, content and image path from the launching intent's
 * extras, loads the article page into a WebView and posts a click record for that id. Request
 * codes tie each network reply back to this screen. Getsuccess handles code 1 from the click post,
 * which can mark the star as collected. It handles code 2 from the collect post, which sets the
 * star image and shows a toast. The star is wired only for logged-in users, while the share and
 * back buttons are always wired.
 */
package com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament.Detail;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.auxiliary.Utils.T;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.NopersonbaseActivity;
import com.fenrebex.petroleumbridge.utils.ShareUtil;
import com.fenrebex.petroleumbridge.utils.UuidUtil;

/**
 * 油情资讯详情页
 */

public class OilHeadLineDetailActivity extends NopersonbaseActivity {

    private RelativeLayout ivBack;
    WebView mWebView;
    /**
     * Filled from the intent extras in onCreate and reused later for the share dialog.
     */
    String articleId, content, imageUrl, title;
    /**
     * Request code for the collect post; Getsuccess handles it as case 2.
     */
    int collectRequestCode = 2;
    ImageView lm_star;
    /**
     * The star click posts a collect request only while this is 0; otherwise it only resets the
     * star to the plain image.
     */
    int nice;
    int START = 2;
    /**
     * Request code for the click-count post, handled as case 1 in Getsuccess.
     */
    int clickRequestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_head_line_detail);
        // getExtras() is used directly, so the activity must be started with extras; the id feeds
        // the page URL, the share link and every request.
        articleId = getIntent().getExtras().getString("id");
        title = getIntent().getExtras().getString("title");
        content = getIntent().getExtras().getString("content");
        imageUrl = getIntent().getExtras().getString("imgurl");
        // A missing content extra becomes four blanks, so the share dialog always gets non-null
        // text.
        content = content == null?"    ":content;
        L.e("id",articleId+"");
        // The click-count reply comes back in Getsuccess under request code 1 (clickRequestCode),
        // where it can switch the star to the collected image.
        getDatae();
        initView();
        setListener();
    }

    //点击量
    public void getDatae(){
        RequestParams params = new RequestParams();
        // Sends the same type value, 1, as the collect request in onClick, together with the
        // article id and the current user's uuid.
        params.put("type",1);
        params.put("id",articleId);
        params.put("uid", APP.uuid);
        Post(Connector.click,params,clickRequestCode);
    }

    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        lm_star = getView(R.id.lm_star);
        getView(R.id.iv_share).setOnClickListener(this);
        // Logged-out users never see the star, so a collect request is only ever sent with a
        // logged-in uuid.
        if (UuidUtil.checkLoginState())
            lm_star.setOnClickListener(this);
        else
            lm_star.setVisibility(View.GONE);

        mWebView = getView(R.id.mWebView);
        // The article body is not rendered locally; the WebView loads the server page for this id.
        mWebView.loadUrl(Connector.Headlinesindex+"?id="+articleId);
    }

    private void setListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // The shared link points to the news page for the same id. The image path gets the
                // same Connector.lll prefix as list images; a headline without pictures shares none.
                ShareUtil.showShareDialog(this, title, content, Connector.BASEHTTPURL + "home/wap/news/id/" + articleId,imageUrl==null?null:Connector.lll+imageUrl);
                break;
            case R.id.lm_star://收藏
                // Only a 0 value leads to a network call; the server reply then decides which star
                // image is shown.
                if (nice == 0) {
                    RequestParams params = new RequestParams();
                    params.put("type", "1");
                    params.put("uid", APP.uuid);
                    params.put("id", articleId);
                    L.e("id", articleId + "");
                    Post(Connector.collection, params, collectRequestCode);
                } else {
                    // The plain star is set locally with no request, so nothing tells the server
                    // about this change.
                    lm_star.setImageDrawable(getResources().getDrawable(R.mipmap.star));
                }
                break;
        }
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case 1:
                // Only msg 1 together with is_col 1 changes the star; any other reply leaves the
                // default image in place.
                int msg1 = jsonObject.getIntValue("msg");
                if (msg1 == 1) {
                    int nice=   jsonObject.getIntValue("is_col");
                    if (nice==1){
                        lm_star.setImageDrawable(getResources().getDrawable(R.mipmap.star2));
                    }

                }
                break;
            case 2://收藏返回值
                // msg 1 means the item was collected and msg 3 means the collection was removed;
                // any other value only shows a retry toast and leaves the star unchanged.
                int msg = jsonObject.getIntValue("msg");
                if (msg == 1) {
                    T.showShort(mContext, "收藏成功");
                    lm_star.setImageDrawable(getResources().getDrawable(R.mipmap.star2));
                } else if (msg == 3) {
                    lm_star.setImageDrawable(getResources().getDrawable(R.mipmap.star));
                    T.showShort(mContext, "取消收藏成功！");
                } else {
                    T.showShort(mContext, "失败了再试试！");
                }
                break;
        }

    }


}
