/*
 * Gives the screens a shared dialog, a context field and four request helpers that all pass this
 * activity to NetUtil.send as receiver. A subclass overrides Getsuccess to act on replies and
 * onClick to act on clicks.
 */
package com.fenrebex.petroleumbridge.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.fenrebex.auxiliary.Utils.NetUtil;
import com.fenrebex.auxiliary.Utils.T;
import com.loopj.android.http.RequestParams;

/**
 * Base of the screens without a title bar: view lookup, toasts, and requests whose replies come
 * back to Getsuccess on the main thread. Post and Get show progressBar while they run; Postl and
 * Getl send quietly.
 */
public class NoBarBaseActivity extends AppCompatActivity implements View.OnClickListener, NetUtil.Receiver {
    public Activity mContext;
    public ProgressDialog progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Made here, so Post, Get, showLoading and dismiss need onCreate to have run first; before
        // it, progressBar is null.
        progressBar = new ProgressDialog(this);
        progressBar.setMessage("加载中...");
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    public void Post(String url, RequestParams params, int what) {
        // Post and Get differ only in the boolean passed to send; the quiet variants pass null
        // where the dialog goes.
        NetUtil.send(this, true, url, params, what, progressBar, this);
    }

    public void Postl(String url, RequestParams params, int what) {
        NetUtil.send(this, true, url, params, what, null, this);
    }

    public void Get(String url, RequestParams params, int what) {
        NetUtil.send(this, false, url, params, what, progressBar, this);
    }

    public void Getl(String url, RequestParams params, int what) {
        NetUtil.send(this, false, url, params, what, null, this);
    }

    @Override
    public void Getsuccess(JSONObject json, int what) {
    }

    public void ShowToast(String message) {
        T.showShort(this, message);
    }

    public void showLoading() {
        progressBar.show();
    }

    public void dismiss() {
        // Checked so that dismiss can be called when nothing is showing, as onDestroy does.
        if (progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy so the dialog does not outlive its window.
        dismiss();
        super.onDestroy();
    }
}
