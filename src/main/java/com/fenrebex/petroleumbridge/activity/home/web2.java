/*
 * Shows the level rules in a WebView titled 等级规则, loading the server page Connector.grade once
 * when the activity is created.
 */
package com.fenrebex.petroleumbridge.activity.home;

import android.os.Bundle;
import android.webkit.WebView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.Connector;

/**
 * The level rules page, a web page of the server (Connector.grade).
 */
public class web2 extends BarBaseActivity {
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web2);
        setTitleString("等级规则");
        // The view can only be found after setContentView has inflated the layout.
        mWebView = getView(R.id.mWebView);
        mWebView.loadUrl(Connector.grade);
    }
}
