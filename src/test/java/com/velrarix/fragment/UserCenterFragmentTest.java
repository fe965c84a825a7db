/*
 * Tests the user centre tab of the main screen for a user who has logged in before: the masked
 * phone number and the unread message dot, the badges counting orders, changing the nickname, and
 * logging out. The @Before method logs in, opens the main screen and switches to the tab, and it
 * stores the activity in main, which each test and the shown helper read. The tests leave the tab
 * for other screens with TestApp.follow and come back to it with TestApp.backToMain.
 */
package com.velrarix.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velrarix.TestApp;
import com.velrarix.activity.LoginActivity;
import com.velrarix.activity.MainActivity;
import com.velrarix.activity.MyOrderActivity;
import com.velrarix.activity.NickNameActivity;
import com.velrarix.activity.NoticeCenterActivity;
import com.velrarix.activity.SettingActivity;
import com.velrarix.activity.UserInfoActivity;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.pullrefresh.PullToRefreshListView;
import com.velrarix.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
    private MainActivity main;

    /** A user who has logged in before opens the app and goes to the user centre tab. */
    @Before
    public void openUserCentre() {
        TestApp.start();
        TestApp.logIn("13900000001");
        main = TestApp.openMain();
        main.findViewById(R.id.tab_activity_main_rb_5).performClick();
    }

    private String shown(int id) {
        // Reads the text of a view found on the current tab through TestApp.onTab.
        return ((TextView) TestApp.onTab(main, id)).getText().toString();
    }

    @Test
    public void theTabShowsTheUserAndReadingTheMessageClearsItsDot() {
        // The nickname shows the phone number with its middle four digits masked: 13900000001
        // keeps 139 and 0001, giving 139****0001.
        TestApp.await(() -> "139****0001".equals(shown(R.id.fragment_user_center_user_nickname))
                && TestApp.onTab(main, R.id.fragment_user_center_user_user_notice_num).getVisibility() == View.VISIBLE);
        assertEquals("139****0001", shown(R.id.fragment_user_center_user_nickname));
        assertEquals(View.VISIBLE, TestApp.onTab(main, R.id.fragment_user_center_user_user_notice_num).getVisibility());

        TestApp.onTab(main, R.id.fragment_user_center_user_user_notice_rl).performClick();
        NoticeCenterActivity notices = TestApp.follow(main, NoticeCenterActivity.class);
        ListView list = ((PullToRefreshListView) notices.findViewById(R.id.ptrlv_notice_center_list)).getRefreshableView();
        TestApp.await(() -> list.getAdapter() != null && TestApp.adapter(list).getCount() == 1);
        // Clicking the only message in the notice list is what marks it read.
        list.performItemClick(null, 0, 0);
        TestApp.settle();

        TestApp.backToMain();
        // Back on the tab, the dot must go from VISIBLE to GONE once the message has been read.
        TestApp.await(() -> TestApp.onTab(main, R.id.fragment_user_center_user_user_notice_num).getVisibility() == View.GONE);
        assertEquals(View.GONE, TestApp.onTab(main, R.id.fragment_user_center_user_user_notice_num).getVisibility());
    }

    @Test
    public void theOrderBadgesCountTheOrdersOfEachTab() {
        for (int i = 0; i < 3; i++) {
            // Books service 1001 three times, leaving three orders waiting for payment.
            TestApp.book("1001");
        }
        // The badges are read after a trip through the order list and back to the tab.
        TestApp.onTab(main, R.id.fragment_user_center_user_user_order_all).performClick();
        TestApp.follow(main, MyOrderActivity.class);
        TestApp.backToMain();
        TestApp.await(() -> "3".equals(shown(R.id.fragment_user_center_user_user_order_wait_pay_num)));
        assertEquals("3", shown(R.id.fragment_user_center_user_user_order_wait_pay_num));
        // A badge with no orders is INVISIBLE rather than GONE, so its place in the layout is
        // kept.
        assertEquals(View.INVISIBLE, TestApp.onTab(main, R.id.fragment_user_center_user_user_order_procress_pay_num).getVisibility());
    }

    @Test
    public void aNewNicknameIsSavedAndAnEmptyOneIsRefused() {
        TestApp.onTab(main, R.id.fragment_user_center_head_img).performClick();
        UserInfoActivity info = TestApp.follow(main, UserInfoActivity.class);
        info.findViewById(R.id.activity_user_info_nick_name_ll).performClick();
        NickNameActivity nickName = TestApp.follow(info, NickNameActivity.class);

        ((EditText) nickName.findViewById(R.id.activity_nick_name)).setText("   ");
        nickName.findViewById(R.id.submit_nick_name).performClick();
        // Read at once, with no wait, so the refusal toast must appear during the click itself.
        assertEquals("请输入您的昵称", ShadowToast.getTextOfLatestToast());

        ((EditText) nickName.findViewById(R.id.activity_nick_name)).setText("老司机");
        nickName.findViewById(R.id.submit_nick_name).performClick();
        // A valid name brings up a confirmation dialog; the wait holds until it shows and holds
        // its confirm button.
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_layout_confirm_auth) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_layout_confirm_auth).performClick();
        // Confirming closes the nickname screen.
        assertEquals(true, nickName.isFinishing());
        // Resuming the user info screen is what lets it show the saved name.
        TestApp.resume(info);

        TestApp.await(() -> "老司机".equals(((TextView) info.findViewById(R.id.activity_user_info_nick_name)).getText().toString()));
        assertEquals("老司机", ((TextView) info.findViewById(R.id.activity_user_info_nick_name)).getText().toString());
    }

    @Test
    public void loggingOutClearsTheUserAndTheTabOffersLogin() {
        // the user's header, on its way since the tab opened, arrives before the logout
        TestApp.await(() -> "139****0001".equals(shown(R.id.fragment_user_center_user_nickname)));
        TestApp.onTab(main, R.id.fragment_user_center_user_user_my_setting).performClick();
        SettingActivity setting = TestApp.follow(main, SettingActivity.class);
        // Logging out goes through a confirmation dialog, and confirming leads to the login
        // screen.
        setting.findViewById(R.id.activity_setting_login_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_layout_confirm_auth).performClick();
        TestApp.follow(setting, LoginActivity.class);
        // Both the user held in memory and the user saved in preferences must be cleared.
        assertNull(Constant.userInfo);
        assertNull(PreferencesUtils.getStringPreferences("UserInfo", "UserInfo", null));

        TestApp.backToMain();
        // Back on the tab, the logged-out texts replace the user's details.
        assertEquals("请先登录您的账户", shown(R.id.fragment_user_center_user_nickname));
        assertEquals("我要分享", shown(R.id.fragment_user_center_user_user_my_share));
        // With no user, tapping the avatar leads to the login screen instead of the user info
        // screen.
        TestApp.onTab(main, R.id.fragment_user_center_head_img).performClick();
        TestApp.follow(main, LoginActivity.class);
    }
}
