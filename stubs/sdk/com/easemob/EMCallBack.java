// Stand-in for Easemob's chat SDK (2.x): the callback of its calls that end later.
package com.easemob;

/** How a login or a sent message ended; the stand-in answers on the caller's thread. */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
