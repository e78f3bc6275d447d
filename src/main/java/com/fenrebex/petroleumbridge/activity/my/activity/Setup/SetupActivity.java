/*
 * Settings screen whose one handled click is on the logout view. That click blanks the login
 * strings and counters in APP and stores them through UuidUtil.saveLoginInfo. It then logs out
 * through DemoHelper, opens LoginActivity and closes itself.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.DemoHelper;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.Login.LoginActivity;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.UuidUtil;

/**
 * Settings: log out, which forgets the login (in APP and in preferences), leaves the chat and
 * opens the login screen.
 */
public class SetupActivity extends BarBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);
        setTitleString("设置");
        // The activity is the listener itself, so onClick has to filter by view id.
        getView(R.id.logout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.logout) {
            APP.uuid = "";
            APP.username = "";
            APP.nickname = "";
            APP.header = "";
            APP.saying = "";
            // The counters go back to 0 along with the strings, so nothing of the previous user
            // stays in APP.
            APP.rental1 = 0;
            APP.recruit1 = 0;
            APP.project1 = 0;
            APP.consultation1 = 0;
            // This runs after the fields are blanked, so the stored login is the emptied one.
            // Calling it earlier would store the old user's values.
            UuidUtil.saveLoginInfo(this);
            DemoHelper.getInstance().logout(false, null);
            ShowToast("已退出登录");
            startActivity(new Intent(this, LoginActivity.class));
            // Finishing takes settings off the back stack, so pressing Back on the login screen
            // does not return here.
            finish();
        }
    }
}
