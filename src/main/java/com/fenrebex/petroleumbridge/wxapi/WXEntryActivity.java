/*
 * Inherits all WeChat callback handling unchanged from Umeng's WXCallbackActivity.
 */
package com.fenrebex.petroleumbridge.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
