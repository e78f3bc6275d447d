/*
 * Shows a full-screen grid menu of six publishing entries that slides in after a short delay and
 * animates out before closing. onCreate lays out the screen, makes the status bar transparent,
 * wires the grid and the tap-to-close views, then schedules the entrance animation. Each grid tap
 * checks login state, then compares the current time in seconds with a per-feature value held in
 * APP. Below that value the menu animates out and the target screen opens; otherwise a dialog
 * leading to BoughtActivity appears. Every exit goes through showOutAnimation, whose end callback
 * finishes the activity.
 */
package com.fenrebex.petroleumbridge.activity.publish;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrebex.auxiliary.Utils.L;
import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.Login.LoginActivity;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Recruitment_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.BoughtActivity;
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipmentListActivity;
import com.fenrebex.petroleumbridge.activity.publish.adapter.NavigationAdapter;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.fenrebex.petroleumbridge.utils.UuidUtil;

public class NavigationActivity extends NoBarBaseActivity {

    /**
     * Exit animation pieces, built on the first exit and reused afterwards.
     */
    private AnimationSet setOut;
    private Animation slideOut;

    private Animation fadeOut;

    private GridView navigationGridView;

    private NavigationAdapter adapter;

    RelativeLayout rootView;
    /**
     * logoutDialog backs LoginDialog and logoutDialog1 backs LoginDialog2; each is recreated on
     * every call.
     */
    private AlertDialog logoutDialog;
    private AlertDialog logoutDialog1;

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        makeStatusBarTransparent();
        initViews();
        // 动画加载
        overridePendingTransition(R.anim.umeng_socialize_fade_in,
                R.anim.umeng_socialize_fade_out);

        // The entrance animation is posted on the grid to run at least 500 ms later rather than
        // inside onCreate; the grid becomes visible only when that animation starts.
        navigationGridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInAnimation();
            }
        }, 500);
    }


    /**
     * On API 21 and above, content is laid out behind a fully transparent status bar while the
     * navigation bar is painted black; on older versions the window is left unchanged.
     */
    public void makeStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // The translucent flags must be cleared, or the colors set below are not applied to
            // the bars.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            // This flag is required for setStatusBarColor and setNavigationBarColor to take
            // effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
        }
    }
    /**
     * requestFeature must be called before content is set, so this variant only works before
     * setContentView; it also lays out under the navigation bar and makes both bars transparent.
     */
    private void hideStatusBar() {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 显示控件动画
     */
    private void showInAnimation() {
        // Visibility is switched on in onAnimationStart so the grid does not appear in its final
        // place before the slide-in begins.
        Animation in = AnimationUtils.loadAnimation(mContext,
                R.anim.umeng_socialize_shareboard_animation_in);
        in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                navigationGridView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        navigationGridView.startAnimation(in);

    }

    /**
     * Binds the grid to NavigationAdapter and routes rootView and closeLayout clicks to onClick
     * below; getView and mContext come from NoBarBaseActivity.
     */
    private void initViews() {
        navigationGridView = (GridView) getView(R.id.navigationGridView);
        adapter = new NavigationAdapter(mContext);
        navigationGridView.setAdapter(adapter);
        navigationGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //获取系统当前时间戳
                Long tsLong = System.currentTimeMillis() / 1000;
                // Current time in whole seconds, e.g. 12,345 ms becomes 12; it is compared
                // directly with the APP values below.
                String ts = tsLong.toString();
                int now = Integer.parseInt(ts);
                // Each case applies the same gate: not logged in shows LoginDialog, now at or past
                // the feature's APP value shows LoginDialog2, otherwise the exit animation starts
                // and the target opens. Other positions do nothing.
                switch (position) {
                    case 0:
                        // 我要设备
                        if (!UuidUtil.checkLoginState()) {
                            LoginDialog();
                        } else {
                            L.e("cha1", "" + APP.rental1 + "");
                            // Equality counts as expired: with APP.rental1 = 100 and now = 100 the
                            // dialog shows; at now = 99 the screen opens.
                            if (now >= APP.rental1) {
                                LoginDialog2();
                            } else {
                                // showOutAnimation only starts the 200 ms exit, so startActivity
                                // runs before this activity finishes in the animation's end
                                // callback.
                                showOutAnimation();
                                Intent intent = new Intent(mContext, NeedEquipmentListActivity.class);
                                // NeedEquipmentListActivity receives the label text under the key
                                // "stye"; cases 0, 1, 3, 4 and 5 open this same screen with
                                // different labels.
                                intent.putExtra("stye", "我要设备");
                                startActivity(intent);
                            }
                        }
                        break;
                    case 1:
                        // 我有设备
                        if (!UuidUtil.checkLoginState()) {
                            LoginDialog();
                        } else {
                            L.e("cha1", "" + APP.rental1 + "");
                            if (now >= APP.rental1) {
                                LoginDialog2();
                            } else {
                                showOutAnimation();
                                Intent intent = new Intent(mContext, NeedEquipmentListActivity.class);
                                intent.putExtra("stye", "我有设备");
                                startActivity(intent);
                            }
                        }
                        break;
                    case 2:
                        // 求职
                        if (!UuidUtil.checkLoginState()) {
                            LoginDialog();
                        } else {
                            L.e("cha1", "" + APP.recruit1 + "");
                            // This case is gated by APP.recruit1 instead and opens
                            // Recruitment_activity with an int classid of 1.
                            if (now >= APP.recruit1) {
                                LoginDialog2();
                            } else {
                                showOutAnimation();
                                startActivity(new Intent(mContext, Recruitment_activity.class).putExtra("classid",1));
                            }
                        }
                        break;
                    case 3:
                        // 发项目
                        if (!UuidUtil.checkLoginState()) {
                            LoginDialog();
                        } else {
                            L.e("cha1", "" + APP.project1 + "");
                            if (now >= APP.project1) {
                                LoginDialog2();
                            } else {
                                showOutAnimation();
                                Intent intent = new Intent(mContext, NeedEquipmentListActivity.class);
                                intent.putExtra("stye", "发项目");
                                startActivity(intent);
                            }
                        }
                        break;
                    case 4:
                        // 专业服务
                        if (!UuidUtil.checkLoginState()) {
                            LoginDialog();
                        } else {
                            L.e("cha1", "" + APP.project1 + "");
                            // Same gate as case 3: APP.project1.
                            if (now >= APP.project1) {
                                LoginDialog2();
                            } else {
                                showOutAnimation();
                                Intent intent = new Intent(mContext, NeedEquipmentListActivity.class);
                                intent.putExtra("stye", "专业服务");
                                startActivity(intent);
                            }
                        }
                        break;
                    case 5:
                        // 发问题
                        if (!UuidUtil.checkLoginState()) {
                            LoginDialog();
                        } else {
                            L.e("cha1", "" + APP.consultation1 + "");
                            // Gated by APP.consultation1.
                            if (now >= APP.consultation1) {
                                LoginDialog2();
                            } else {
                                showOutAnimation();
                                Intent intent = new Intent(mContext, NeedEquipmentListActivity.class);
                                intent.putExtra("stye", "发问题");
                                startActivity(intent);
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
        });

        // Passing this works because onClick below overrides a View.OnClickListener method the
        // base activity provides.
        getView(R.id.rootView).setOnClickListener(this);
        getView(R.id.closeLayout).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Taps on the background or the close area both leave through the exit animation instead
        // of finishing at once.
        switch (v.getId()) {

            case R.id.rootView:
            case R.id.closeLayout:
                showOutAnimation();
                break;
            default:
                break;
        }

    }

    /**
     * Builds the fade and slide into one set on first use; setDuration(200) on the set applies to
     * both children, and the true argument makes them share one interpolator.
     */
    private void showOutAnimation() {

        if (fadeOut == null) {
            fadeOut = AnimationUtils.loadAnimation(mContext,
                    R.anim.umeng_socialize_fade_out);
        }
        if (slideOut == null) {
            slideOut = AnimationUtils.loadAnimation(mContext,
                    R.anim.umeng_socialize_slide_out_from_bottom);
        }
        if (setOut == null) {
            setOut = new AnimationSet(true);
            setOut.addAnimation(fadeOut);
            setOut.addAnimation(slideOut);
            setOut.setDuration(200);
        }
        // The listener is reassigned on each call, replacing the earlier one; only the end
        // callback acts.
        setOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The grid is hidden and the activity finished only after the exit has played,
                // with the same fade pair as onCreate for the closing transition.
                navigationGridView.setVisibility(View.GONE);
                finish();
                overridePendingTransition(R.anim.umeng_socialize_fade_in,
                        R.anim.umeng_socialize_fade_out);
            }
        });
        navigationGridView.startAnimation(setOut);
    }
    /**
     * Prompts a logged-out user; one view only closes the dialog, the other opens LoginActivity
     * and then closes it.
     */
    private void LoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        logoutDialog = builder.create();
        // show() runs before the window is sized and its content replaced, since AlertDialog
        // builds its window contents when first shown; setContentView at the end swaps in the
        // custom layout.
        logoutDialog.show();
        Window window = logoutDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        View v = View.inflate(this, R.layout.dialog_login, null);
        TextView logoutcancel = (TextView) v.findViewById(R.id.upload_from_local);
        TextView logoutconfirm = (TextView) v.findViewById(R.id.pic_cancel);
        logoutDialog.setCanceledOnTouchOutside(true);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // About 87% of the screen width: on a 1080 px display, 1080 * 2.7 / 3.1 = 940.6, cast to
        // 940.
        p.width = (int) (d.getWidth() * 2.7 / 3.1); // 宽度设置为屏幕的2.7/3.1
        window.setAttributes(p);
        logoutcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog.dismiss();

            }
        });
        logoutconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NavigationActivity.this, LoginActivity.class);
                startActivity(intent);
                logoutDialog.dismiss();
            }
        });
        window.setContentView(v);
    }
    /**
     * Same sizing and dismissal as LoginDialog but with the dialog_img layout, shown when the time
     * check in initViews fails.
     */
    private void LoginDialog2() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        logoutDialog1 = builder.create();
        logoutDialog1.show();
        Window window = logoutDialog1.getWindow();
        window.setGravity(Gravity.CENTER);
        View v = View.inflate(this, R.layout.dialog_img, null);
        TextView logoutcancel = (TextView) v.findViewById(R.id.upload_from_local);
        TextView logoutconfirm = (TextView) v.findViewById(R.id.pic_cancel);
        logoutDialog1.setCanceledOnTouchOutside(true);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (d.getWidth() * 2.7 / 3.1); // 宽度设置为屏幕的2.7/3.1
        window.setAttributes(p);
        logoutcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog1.dismiss();

            }
        });
        logoutconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming opens BoughtActivity without finishing this menu, which stays behind
                // it.
                Intent intent = new Intent(NavigationActivity.this, BoughtActivity.class);
                startActivity(intent);
                logoutDialog1.dismiss();
            }
        });
        window.setContentView(v);
    }
}
