/*
 * Checks that tapping logout on the settings screen clears the login everywhere it is kept and
 * then starts the login screen.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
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
        // saveLoginInfo writes the login preferences, so logout has a stored uuid to clear.
        UuidUtil.saveLoginInfo(setup);
        // A chat login with empty callbacks gives logout a chat session to end.
        EMChatManager.getInstance().login("13800000001", "123", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        setup.findViewById(R.id.logout).performClick();
        assertFalse(UuidUtil.checkLoginState());
        assertEquals("", APP.nickname);
        assertEquals("", setup.getSharedPreferences("login", Context.MODE_PRIVATE).getString("uuid", "x"));
        // getCurrentUser throwing a RuntimeException shows that the chat library no longer has a
        // logged-in user.
        assertThrows(RuntimeException.class, () -> EMChatManager.getInstance().getCurrentUser());
        next(setup, LoginActivity.class);
    }
}
