package com.fenrebex.petroleumbridge.activity.my.activity.Setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.fenrebex.petroleumbridge.APP;
import com.fenrebex.petroleumbridge.AppTest;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.Login.LoginActivity;
import com.fenrebex.petroleumbridge.utils.UuidUtil;

import org.junit.Test;

public class SetupTest extends AppTest {

    @Test
    public void logOutForgetsTheLoginAndOpensLogin() {
        APP.uuid = "1";
        APP.username = "13800000001";
        APP.nickname = "钻井老王";
        SetupActivity setup = start(SetupActivity.class);
        UuidUtil.saveLoginInfo(setup);
        setup.findViewById(R.id.logout).performClick();
        assertFalse(UuidUtil.checkLoginState());
        assertEquals("", APP.nickname);
        assertEquals("", setup.getSharedPreferences("login", Context.MODE_PRIVATE).getString("uuid", "x"));
        next(setup, LoginActivity.class);
    }
}
