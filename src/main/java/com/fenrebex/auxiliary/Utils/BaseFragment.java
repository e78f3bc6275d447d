package com.fenrebex.auxiliary.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;

/**
 * Base of the app's fragments: view lookup in the fragment's own view, and requests whose
 * replies come back to Getsuccess. Post and Get show progressBar while they run; Postl and Getl
 * send quietly.
 */
public class BaseFragment extends Fragment implements View.OnClickListener, NetUtil.Receiver {
    public ProgressDialog progressBar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        progressBar = new ProgressDialog(context);
        progressBar.setMessage("加载中...");
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) getView().findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    public void Post(String url, RequestParams params, int what) {
        send(true, url, params, what, progressBar);
    }

    public void Postl(String url, RequestParams params, int what) {
        send(true, url, params, what, null);
    }

    public void Get(String url, RequestParams params, int what) {
        send(false, url, params, what, progressBar);
    }

    public void Getl(String url, RequestParams params, int what) {
        send(false, url, params, what, null);
    }

    private void send(boolean post, String url, RequestParams params, int what, ProgressDialog progress) {
        NetUtil.send(getActivity(), post, url, params, what, progress, new NetUtil.Receiver() {
            @Override
            public void Getsuccess(JSONObject json, int what) {
                // A reply that comes after the fragment has left its screen has nowhere to go.
                if (isAdded()) {
                    BaseFragment.this.Getsuccess(json, what);
                }
            }
        });
    }

    @Override
    public void Getsuccess(JSONObject json, int what) {
    }

    public void ShowToast(String message) {
        T.showShort(getActivity(), message);
    }
}
