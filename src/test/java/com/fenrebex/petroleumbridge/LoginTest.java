/*
 * Robolectric tests of LoginActivity against the seeded user 13800000001. logIn starts the screen,
 * fills phone and password and taps login without waiting, so each test polls or asserts the
 * outcome itself. On success the screen finishes, MainActivity starts, and APP.uuid and
 * APP.username are set. UuidUtil.loadLoginInfo restores the uuid after it is cleared. A wrong or
 * empty password keeps the screen open with a toast and leaves the uuid empty in both APP and the
 * "login" preferences.
 */
package com.fenrebex.petroleumbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.fenrebex.petroleumbridge.activity.Login.LoginActivity;
import com.fenrebex.petroleumbridge.activity.Login.UserActivity;
import com.fenrebex.petroleumbridge.utils.UuidUtil;

import org.junit.Test;

public class LoginTest extends AppTest {

    private static LoginActivity logIn(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void seededUserLogsInAndTheLoginIsKept() {
        LoginActivity login = logIn("13800000001", "123456");
        waitFor(login::isFinishing);
        next(login, MainActivity.class);
        assertEquals("1", APP.uuid);
        assertEquals("13800000001", APP.username);

        // Clearing APP.uuid and reloading from the application context shows the login was stored,
        // not only held in the static field.
        APP.uuid = "";
        UuidUtil.loadLoginInfo(login.getApplicationContext());
        assertEquals("1", APP.uuid);
        assertTrue(UuidUtil.checkLoginState());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = logIn("13800000001", "000000");
        waitFor(() -> "手机号或密码错误".equals(latestToast()));
        assertTrue(!login.isFinishing());
        assertEquals("", APP.uuid);
        // Besides the toast, nothing may reach the "login" shared preferences after a refusal.
        assertEquals("", login.getSharedPreferences("login", Context.MODE_PRIVATE).getString("uuid", ""));
    }

    @Test
    public void emptyFieldIsRefusedWithAToast() {
        LoginActivity login = logIn("13800000001", "");
        // The toast is checked at once, with no waitFor, and the progress dialog must not be
        // showing.
        assertEquals("请输入手机号和密码", latestToast());
        assertTrue(!login.progressBar.isShowing());
    }

    @Test
    public void agreementOpensFromLogin() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.agreement).performClick();
        UserActivity agreement = next(login, UserActivity.class);
        String text = ((android.widget.TextView) agreement.findViewById(R.id.title)).getText().toString();
        assertTrue(text.contains("用户协议"));
    }
}
