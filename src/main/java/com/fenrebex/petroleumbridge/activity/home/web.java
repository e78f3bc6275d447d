/*
 * Shows a news item in a WebView and offers a share dialog for it. onCreate reads the "url" extra
 * as an id, loads Connector.carousel with that id as the "id" query parameter, and wires the back
 * and share buttons. Getsuccess updates the star icon and shows toasts for responses tagged 1
 * (collect state) or 2 (collect toggle).
 */
package com.fenrebex.petroleumbridge.activity.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.fenrebex.auxiliary.Utils.T;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.fenrebex.petroleumbridge.utils.ShareUtil;

public class web extends NoBarBaseActivity {


    private RelativeLayout ivBack;
    ImageView ivShare;
    RelativeLayout rlShare;

    int collectQueryCode = 1;
    int collectToggleCode = 2;//收藏
    WebView mWebView;
    String newsId;
    String mm;
    int START = 2;
    int SATAR = 1;

    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetail);
        // getExtras() must not return null, so the launching intent has to carry a "url" extra;
        // its value is used as the news id, not as a full address.
        newsId = getIntent().getExtras().getString("url");
        initView();
        setListener();
    }

    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivShare = getView(R.id.iv_share);
        rlShare = getView(R.id.rl_share);


        mWebView = getView(R.id.mWebView);

        mWebView.loadUrl(Connector.carousel + "?id=" + newsId);


    }

    private void setListener() {
        ivBack.setOnClickListener(this);
        rlShare.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back://后退
                finish();

                break;
            case R.id.rl_share://分享

                // The shared link is built from BASEHTTPURL and the same id, not from the carousel
                // address loaded in the WebView.
                ShareUtil.showShareDialog(this, "石油桥新闻", "新闻详情", Connector.BASEHTTPURL + "home/wap/news/id/" + newsId);

                break;

        }

    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {


            // Case 1 equals collectQueryCode; only msg 1 together with is_col 1 sets the filled
            // star, and any other reply leaves the icon unchanged.
            case 1:
                int mm = jsonObject.getIntValue("msg");
                if (mm == 1) {
                    int is_clo = jsonObject.getIntValue("is_col");
                    if (is_clo == 1) {
                        ivShare.setImageDrawable(getResources().getDrawable(R.mipmap.star2));
                    }
                }


                break;

            // Case 2 equals collectToggleCode; msg 1 means collected and msg 3 means uncollected,
            // each swapping the star icon, while any other msg only shows a failure toast.
            case 2:
                int msg = jsonObject.getIntValue("msg");

                if (msg == 1) {

                    T.showShort(mContext, "收藏成功");
                    ivShare.setImageDrawable(getResources().getDrawable(R.mipmap.star2));
                } else if (msg == 3) {
                    ivShare.setImageDrawable(getResources().getDrawable(R.mipmap.star));
                    T.showShort(mContext, "取消收藏成功！");
                } else {
                    T.showShort(mContext, "失败了再试试！");

                }


                break;
        }


    }
}
