/*
 * Shows a bottom-anchored, full-width dialog offering WeChat, WeChat Moments and QQ as share
 * targets through the Umeng social SDK. Each of the three buttons builds a ShareAction with the
 * same title, shortened text, target URL and optional image, starts it, then closes the dialog.
 * All results come back through one shared static listener, which shows a long toast. The
 * four-argument overload passes a null image URL.
 */
package com.fenrebex.petroleumbridge.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareUtil {
    /**
     * One static instance serves every dialog. It toasts through APP.applicationContext rather
     * than an activity, so it keeps no reference to any caller.
     */
    private static UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText( APP.applicationContext,"分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The throwable's message is appended by string concatenation, so a null message shows
            // as the text "null".
            Toast.makeText( APP.applicationContext,"分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText( APP.applicationContext,"分享取消", Toast.LENGTH_LONG).show();
        }
    };
    public static void showShareDialog( final Activity activity, final String title, final String text, final String url) {
        showShareDialog(activity, title, text, url, null);
    }
    public static void showShareDialog( final Activity activity, final String title, final String text, final String url, final String imgUrl) {
        AlertDialog dlgShowBack = new AlertDialog.Builder(activity).create();
        dlgShowBack.setCancelable(false);
        dlgShowBack.show();
        dlgShowBack.setTitle("分享到");
        Window window =  dlgShowBack.getWindow();

        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.white);
        View v = View.inflate(activity,R.layout.share_layout,null);
        dlgShowBack.setCanceledOnTouchOutside(true);


        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lParams = window.getAttributes();
        // Sets the width to the full default display width in pixels, so with bottom gravity the
        // dialog spans the screen edge to edge.
        lParams.width = display.getWidth();
        window.setAttributes(lParams);

        String textP = text;
        // A 150-character text becomes its first 100 characters plus "...", 103 in total. Text of
        // exactly 100 characters is kept as is. Null or empty text becomes three spaces, so
        // withText never receives null or an empty string.
        if (textP != null && textP.length() > 100) {
            textP = textP.substring(0 ,100) + "...";
        } else if (TextUtils.isEmpty(textP)) {
            textP = "   ";
        }
        // Copied into a final local because the anonymous click listeners below capture it.
        final String text1 = textP;

        // The three handlers are identical except for the SHARE_MEDIA platform they set.
        v.findViewById(R.id.WX).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAction shareAction = new ShareAction(activity)
                        .withText(text1)
                        .withTargetUrl(url)
                        .withTitle(title)
                        .setPlatform(SHARE_MEDIA.WEIXIN).
                        setCallback(shareListener);
                // An image is attached only when imgUrl is non-empty. Calls through the shorter
                // overload pass null, so those shares carry no media.
                if (!TextUtils.isEmpty(imgUrl)) {
                    UMImage image = new UMImage(activity, imgUrl);
                    shareAction.withMedia(image);
                }
                shareAction.share();
                // Dismissing right after share() starts means one tap triggers one share. The
                // outcome arrives later through shareListener.
                dlgShowBack.dismiss();
            }
        });
        v.findViewById(R.id.PY).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAction shareAction = new ShareAction(activity)
                        .withText(text1)
                        .withTargetUrl(url)
                        .withTitle(title)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).
                        setCallback(shareListener);
                if (!TextUtils.isEmpty(imgUrl)) {
                    UMImage image = new UMImage(activity, imgUrl);
                    shareAction.withMedia(image);
                }
                shareAction.share();
                dlgShowBack.dismiss();
            }
        });
        v.findViewById(R.id.QQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAction shareAction = new ShareAction(activity)
                        .withText(text1)
                        .withTargetUrl(url)
                        .withTitle(title)
                        .setPlatform(SHARE_MEDIA.QQ).
                        setCallback(shareListener);
                if (!TextUtils.isEmpty(imgUrl)) {
                    UMImage image = new UMImage(activity, imgUrl);
                    shareAction.withMedia(image);
                }
                shareAction.share();
                dlgShowBack.dismiss();
            }
        });
        // The inflated layout becomes the window's content only after all three listeners are
        // wired.
        window.setContentView(v);
    }


}
