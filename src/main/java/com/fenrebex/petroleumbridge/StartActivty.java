/*
 * Splash screen that shows a countdown over an optional server-supplied launch image, then opens
 * either a guide screen or the main screen. onCreate sets up the views, requests the launch image
 * and starts a three-second timer. The server reply arrives in Getsuccess, which loads the image
 * with Glide. The timer's onFinish does the navigation, whether time runs out or the skip label is
 * tapped, and it clears the image request and finishes this activity.
 */
package com.fenrebex.petroleumbridge;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.utils.Connector;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.umeng.analytics.MobclickAgent;

public class StartActivty extends NoBarBaseActivity{
    TextView codeFetch;
    ImageView img;
    private CountDownTimer timer;
    int START=1;
    int JKAGJA=2;
    private String route;
    private AlertDialog logoutDialog1;
    RelativeLayout skipLayer;
    int hasLaunchImage=0;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_activty);
        makeBarsTransparent();
        codeFetch= getView(R.id.codeFetch);
        codeFetch.setOnClickListener(this);
        skipLayer= getView(R.id.kl);
        // Keeps the skip layer drawn above the launch image so the countdown stays visible and
        // tappable.
        skipLayer.bringToFront();
        codeFetch.setClickable(true);
        img= getView(R.id.img);
        getLaunchImage();
        startCountdown();
    }
    //渐变透明色
    public void makeBarsTransparent() {
        // Bar colours can only be set from Lollipop on, so older devices keep their default bars.
        if (Build .VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // These layout flags let the content draw under the status bar, which is then painted
            // transparent so the launch image shows through.
            window.getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);

        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        //极光统计
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }
    public void startCountdown() {
        // Runs three seconds in total with a tick each second, and the label shows the whole
        // seconds left.
        timer = new CountDownTimer(3000, 1000) {      //启动页倒计时
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so for example 2400 ms left shows "2".
                codeFetch.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                // An empty APP.is_guide opens the guide screen, and any other value opens the main
                // screen.
                if("".equals(APP.is_guide)){
                        Intent intent=new Intent(StartActivty.this,WelcomeGuideActivity.class);
                        startActivity(intent);
                        Glide.clear(img);
                        finish();




                }else{
                    Intent intent=new Intent(StartActivty.this,MainActivity.class);
                    // Passes on the view_intent extra this activity was started with. When that
                    // extra is absent, null is put.
                    intent.putExtra("view_intent",(Parcelable) getIntent().getParcelableExtra("view_intent"));
                    startActivity(intent);
                    Glide.clear(img);
                    finish();
                }
            }
        }.start();
    }
    public void getLaunchImage(){
        RequestParams params=new RequestParams();
        // The reply is tagged with START, whose value 1 is the case that Getsuccess handles.
        Postl(Connector.launch,params,START);
    }
    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what){
            case 1:
                // The image is only loaded when msg is 1. Otherwise the layout default stays and
                // the countdown runs unchanged.
                if(jsonObject.getIntValue("msg")==1){   //获取启动图
                    // Marks that a launch image exists.
                    hasLaunchImage=1;   // 如果成功认可广告位存在
                    JSONObject j=jsonObject.getJSONObject("launch");
                    String url=j.getString("url");
                    // Resets the label, though the next tick overwrites it with the remaining
                    // seconds.
                    codeFetch.setText("3");

                    // The returned url is appended to Connector.lll. The application context keeps
                    // the load from being tied to this activity's lifecycle.
                    Glide.with(getApplicationContext()).load(Connector.lll+url).centerCrop().into(img);
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.codeFetch:
                // Skip leaves the countdown and goes where its end would: the guide on a first
                // start, else the main screen with view_intent.
                timer.cancel();
                timer.onFinish();
                break;

        }
    }
    @Override
    protected void onDestroy() {
        // Cancelling here stops a pending onFinish from opening another screen after this one is
        // gone.
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        // Releases the image request so Glide does not load into a destroyed view.
        Glide.clear(img);
        super.onDestroy();

    }
}
