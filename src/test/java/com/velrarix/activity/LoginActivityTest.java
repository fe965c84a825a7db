/*
 * Drives the login screen under Robolectric against the StubServer that TestApp.start returns in
 * setUp. It covers phone-and-code login, a rejected code, a malformed number, QQ sign-in with its
 * phone-binding step, and an unreachable server. Each test builds the activity through open or
 * TestApp.logIn and acts on its views. It then waits on a condition, such as a toast text, a sent
 * code or the screen finishing, before asserting, because the replies arrive asynchronously.
 * Results are read from Constant.userInfo, the saved UserInfo preference and the server's record
 * of issued codes.
 */
package com.velrarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.velrarix.TestApp;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.server.StubServer;
import com.velrarix.util.PreferencesUtils;
import com.umeng.socialize.SignInActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Server from setUp, asked for the SMS code it issued to a number; it gives null when no code
     * was requested for that number.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestApp.start();
    }

    private static LoginActivity open() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // accept clicks.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void aNewUserGoesOnToTheCouponScreenAndLaterLogInsJustClose() {
        LoginActivity first = TestApp.logIn("13812345678");
        TestApp.follow(first, GetCouponActivity.class);
        assertEquals("13812345678", Constant.userInfo.getAccount());
        // isIsFirst is true only on a number's first login, which is why that login leads on to
        // the coupon screen; the saved preference must also hold the account.
        assertTrue(Constant.userInfo.isIsFirst());
        assertTrue(PreferencesUtils.getStringPreferences("UserInfo", "UserInfo", null).contains("13812345678"));

        // Clearing the shared user info makes the assertions below reflect only the second login.
        Constant.userInfo = null;
        LoginActivity again = TestApp.logIn("13812345678");
        // A returning user gets no next activity: the screen only closes.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals("13812345678", Constant.userInfo.getAccount());
        assertFalse(Constant.userInfo.isIsFirst());
        assertFalse(Constant.userInfo.getToken().isEmpty());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndSavesNothing() {
        LoginActivity login = open();
        type(login, R.id.et_activity_login_number, "13812345678");
        login.findViewById(R.id.tv_activity_login_get_identifying_code).performClick();
        // the code's reply shows its toast first, so that it can't come after the login's
        TestApp.await(() -> server.smsCode("13812345678") != null && ShadowToast.getTextOfLatestToast() != null);
        // Picks a code the server did not send: if it sent "11111" the test types "22222",
        // otherwise "11111", so the two never match.
        String wrong = server.smsCode("13812345678").equals("11111") ? "22222" : "11111";
        type(login, R.id.et_activity_login_identifying_code, wrong);
        login.findViewById(R.id.login_in).performClick();
        TestApp.await(() -> "验证码错误，请重新获取".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("验证码错误，请重新获取", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A rejected code writes no UserInfo preference and leaves the in-memory user without a
        // token.
        assertNull(PreferencesUtils.getStringPreferences("UserInfo", "UserInfo", null));
        assertNull(Constant.userInfo.getToken());
    }

    @Test
    public void aBadlyFormedPhoneNumberIsRefusedOnTheScreen() {
        LoginActivity login = open();
        type(login, R.id.et_activity_login_number, "1381234");
        login.findViewById(R.id.tv_activity_login_get_identifying_code).performClick();

        // The seven-digit number is refused on the screen, and no request reaches the server, so
        // no code is recorded for it.
        assertEquals("请填正确的号码", ShadowToast.getTextOfLatestToast());
        assertNull(server.smsCode("1381234"));
    }

    /** Taps the QQ icon and lets the QQ app answer, as it does through the screen's result. */
    private static void signInWithQq(LoginActivity login) {
        login.findViewById(R.id.acitivti_logo_qq_login).performClick();
        // The icon is disabled while the sign-in is under way, which keeps a second tap from
        // starting another one.
        assertFalse(login.findViewById(R.id.acitivti_logo_qq_login).isEnabled());
        TestApp.returnResult(login, TestApp.follow(login, SignInActivity.class));
    }

    @Test
    public void qqSignInCancelsWithNoAccountAndBindsAPhoneToANewOne() {
        LoginActivity login = open();
        signInWithQq(login);
        // With no QQ account set yet, the sign-in comes back cancelled and the icon is enabled
        // again.
        TestApp.await(() -> "第三方授权登录取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("第三方授权登录取消", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.acitivti_logo_qq_login).isEnabled());
        assertNull(Constant.userInfo.getToken());

        Map<String, String> account = new HashMap<String, String>();
        account.put("uid", "qq-uid-1");
        account.put("access_token", "qq-token");
        account.put("openid", "qq-open-1");
        account.put("screen_name", "车友");
        // Gives the QQ sign-in an account to return, so the next attempt gets as far as the
        // server.
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, account);
        signInWithQq(login);
        // This QQ account has no phone yet, so the login opens the quick-login screen to bind one,
        // and no token exists before binding.
        QuickLoginActivity bind = TestApp.follow(login, QuickLoginActivity.class);
        assertNull(Constant.userInfo.getToken());
        ((EditText) bind.findViewById(R.id.et_activity_quick_login_number)).setText("13812340000");
        bind.findViewById(R.id.tv_activity_quick_login_get_identifying_code).performClick();
        TestApp.await(() -> server.smsCode("13812340000") != null);
        ((EditText) bind.findViewById(R.id.et_activity_quick_login_identifying_code)).setText(server.smsCode("13812340000"));
        bind.findViewById(R.id.login_in).performClick();
        TestApp.await(bind::isFinishing);
        assertEquals("13812340000", Constant.userInfo.getAccount());

        Constant.userInfo = null;
        // Same QQ account on a fresh screen: it is now bound, so the login finishes directly with
        // the bound phone's account.
        LoginActivity again = open();
        signInWithQq(again);
        TestApp.await(again::isFinishing);
        assertEquals("13812340000", Constant.userInfo.getAccount());
    }

    @Test
    public void anUnreachableServerIsToldAndFreesTheScreen() {
        LoginActivity login = open();
        type(login, R.id.et_activity_login_number, "13812345678");
        type(login, R.id.et_activity_login_identifying_code, "12345");
        // Taken down after the fields are filled, so only the login request fails.
        TestApp.serverDown();
        login.findViewById(R.id.login_in).performClick();
        // Re-enabling of the login button is the sign that the failure was handled.
        TestApp.await(() -> login.findViewById(R.id.login_in).isEnabled());
        assertEquals("连接网络失败！请检查手机网络连接", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.login_in).isEnabled());
        assertFalse(login.getlDialog().isShowing());

        Map<String, String> account = new HashMap<String, String>();
        account.put("uid", "qq-uid-2");
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, account);
        // Clears the earlier failure toast, so the wait below can only match the toast from the QQ
        // attempt.
        ShadowToast.reset();
        signInWithQq(login);
        TestApp.await(() -> "连接网络失败！请检查手机网络连接".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("连接网络失败！请检查手机网络连接", ShadowToast.getTextOfLatestToast());
        // The progress dialog is also dismissed when the QQ path fails.
        assertFalse(login.getlDialog().isShowing());
    }
}
