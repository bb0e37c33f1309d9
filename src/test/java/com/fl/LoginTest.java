/*
 * Checks log-in under Robolectric against the local backend, started from the mine tab of
 * MainActivity. Three tests cover it: a successful log-in through the license screen and a
 * verification code, the error toasts for an empty or wrong code and an unreachable backend, and a
 * stored log-in read back from preferences. For that last case, the static caches of TokenHelper
 * are cleared by reflection before a screen that needs the token is launched.
 */
package com.fl;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fl.activity.LicenseActivity;
import com.fl.activity.LoginActivity;
import com.fl.activity.MainActivity;
import com.fl.activity.WalletActivity;
import com.fl.helper.TokenHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {
    /**
     * The expected display name, "用户0009", ends with this number's last four digits.
     */
    private static final String PHONE = "13800000009";

    /** From the start: the mine tab's log-in button opens LoginActivity. */
    private LoginActivity openLogin(MainActivity main) {
        // The looper run lets the mine tab show its log-in button before it is tapped.
        main.findViewById(R.id.iv_mine).performClick();
        runLooperFor(50);
        main.findViewById(R.id.btn_login).performClick();
        return follow(main, LoginActivity.class);
    }

    private void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        runLooperFor(50);
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * After log-in, LoginActivity finishes itself with RESULT_OK, and the token, the cached user
     * and MainActivity's user panel all show the new account.
     */
    @Test
    public void logsInFromMineTab() throws Exception {
        MainActivity main = launch(MainActivity.class);
        final LoginActivity login = openLogin(main);

        tap(login, R.id.tv_user_license);
        LicenseActivity license = follow(login, LicenseActivity.class);
        assertEquals("用户协议", ((TextView) license.findViewById(R.id.tv_head_title)).getText().toString());
        assertEquals(license.getString(R.string.user_license),
                ((TextView) license.findViewById(R.id.tv_license)).getText().toString());

        type(login, R.id.et_user_name, PHONE);
        tap(login, R.id.btn_get_verify_code);
        waitForToast("发送验证码成功，请注意查收");
        type(login, R.id.et_verify_code, backend.lastCode(PHONE));
        tap(login, R.id.btn_login);
        waitUntil("log-in", login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertFalse(TokenHelper.getToken(app).isEmpty());
        assertEquals("用户0009", TokenHelper.getUserInfo(app).getName());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lly_user_means).getVisibility());
        assertEquals("用户0009", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void logInErrors() throws Exception {
        LoginActivity login = openLogin(launch(MainActivity.class));
        type(login, R.id.et_user_name, PHONE);

        tap(login, R.id.btn_login);
        // Read with no wait, so the empty-code check must raise its toast on the click itself,
        // before any request.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        tap(login, R.id.btn_get_verify_code);
        waitForToast("发送验证码成功，请注意查收");
        type(login, R.id.et_verify_code, "0000");
        tap(login, R.id.btn_login);
        waitForToast("验证码错误");

        // With the backend down, the log-in request fails and the error toast carries a code; the
        // screen stays open and the token stays empty.
        backend.stop();
        type(login, R.id.et_verify_code, "1234");
        tap(login, R.id.btn_login);
        waitForToast("获取验证码错误:-2");

        assertFalse(login.isFinishing());
        assertEquals("", TokenHelper.getToken(app));
    }

    @Test
    public void aStoredLogInHoldsAfterARestart() throws Exception {
        loginAs("13800000001");
        // A new process: the preferences keep the log-in, the cached token and user are gone.
        for (String name : new String[]{"token", "userEntity"}) {
            // The field names must match the static fields of TokenHelper, or getDeclaredField
            // throws and the test fails before it starts.
            Field cache = TokenHelper.class.getDeclaredField(name);
            cache.setAccessible(true);
            // token goes back to "" and userEntity to null, the values a logged-out helper
            // returns, as the empty token check in logInErrors shows.
            cache.set(null, name.equals("token") ? "" : null);
        }
        // The system brings back the screen that was on top, here the wallet.
        final WalletActivity wallet = launch(WalletActivity.class);
        // A balance of 20 coins shows the wallet reached the server with the token read back from
        // preferences.
        waitUntil("balance", () -> "20金币".equals(((TextView) wallet.findViewById(R.id.tv_vacancy)).getText().toString()));
    }
}
