package com.fenrebex.auxiliary.Utils;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.InterruptedIOException;

import cz.msebera.android.httpclient.Header;

/**
 * Network state, and the one path every screen's Post/Postl/Get/Getl sends through: the reply is
 * parsed as JSON and handed to the screen's Getsuccess on the main thread.
 */
public class NetUtil {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    static {
        // A request handed a pooled connection that was shut down meanwhile is tried again.
        AsyncHttpClient.allowRetryExceptionClass(InterruptedIOException.class);
    }

    /** Who takes a parsed reply. */
    public interface Receiver {
        void Getsuccess(JSONObject json, int what);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Sends a request; progress, when given, shows until the reply or the failure arrives.
     * params may be null.
     */
    public static void send(final Context context, boolean post, String url, RequestParams params, final int what,
                            final Dialog progress, final Receiver receiver) {
        if (progress != null && !progress.isShowing()) {
            progress.show();
        }
        TextHttpResponseHandler handler = new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                JSONObject json;
                try {
                    json = JSON.parseObject(body);
                } catch (RuntimeException e) {
                    json = null;
                }
                if (json == null) {
                    onFailure(statusCode, headers, body, null);
                    return;
                }
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                receiver.Getsuccess(json, what);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                L.e("NetUtil", statusCode + " " + body + " " + error);
                T.showShort(context, "网络连接失败");
            }
        };
        if (post) {
            client.post(url, params, handler);
        } else {
            client.get(url, params, handler);
        }
    }
}
