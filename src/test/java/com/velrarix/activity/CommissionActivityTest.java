/*
 * Robolectric tests of moving commission to the balance and of withdrawing it, for user
 * 13900000018. The assertions imply that this user starts with 30.00 commission (ShareMoney) and
 * no balance (Money). Screens are driven through their inputs and buttons. Results are read from
 * the server through TestApp.call and from the record lists the app shows.
 */
package com.velrarix.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velrarix.TestApp;
import com.velrarix.adapter.CommissionAdapter;
import com.velrarix.application.R;
import com.velrarix.model.BalanceInfo;
import com.velrarix.model.MoneyInfo;
import com.velrarix.pullrefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommissionActivityTest {

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.loggedIn("13900000018");
    }

    private static String account(String name) {
        // A GET with the user's token; the value is taken from data.source, and a field missing
        // there ends in an exception.
        return TestApp.call("Member/GetUserInfo", null).getAsJsonObject().getAsJsonObject("source").get(name).getAsString();
    }

    /** The commission screen's records, once it lists count of them. */
    private static List<MoneyInfo.SourceBean> records(int count) {
        // Opens a new commission screen on each call. await gives up after ten seconds without
        // failing, so a wrong count only shows up in the caller's assertions.
        CommissionActivity commission = TestApp.open(CommissionActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommissionActivity.class));
        ListView list = ((PullToRefreshListView) commission.findViewById(R.id.activity_commission_list_view)).getRefreshableView();
        TestApp.await(() -> list.getAdapter() != null && TestApp.adapter(list).getCount() == count);
        return ((CommissionAdapter) TestApp.adapter(list)).getData();
    }

    private static ChangeCashActivity change(String amount) {
        CommissionActivity commission = TestApp.open(CommissionActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommissionActivity.class));
        commission.findViewById(R.id.activity_commission_change).performClick();
        ChangeCashActivity change = TestApp.follow(commission, ChangeCashActivity.class);
        // The amount is typed only once the screen shows the commission it loaded.
        TestApp.await(() -> ((TextView) change.findViewById(R.id.activity_change_cash_tv_money)).getText().length() > 0);
        ((EditText) change.findViewById(R.id.activity_change_cash_tv_input_miney)).setText(amount);
        // Clears earlier toasts so a toast read after this submit comes from it alone.
        ShadowToast.reset();
        change.findViewById(R.id.activity_change_cash_submit).performClick();
        // Returns without waiting for any request; callers wait as they need.
        return change;
    }

    @Test
    public void movingCommissionToTheBalanceChangesBothAndIsRecorded() {
        change("10");
        // Exactly one request is awaited: a second submit would also fail this count.
        TestApp.await(() -> TestApp.server().requestCount("Member/ChangeBalance") == 1);
        TestApp.settle();
        // 30.00 − 10 leaves 20.00 commission, and the 10 lands in a balance that started empty.
        assertEquals("20.00", account("ShareMoney"));
        assertEquals("10.00", account("Money"));
        MoneyInfo.SourceBean record = records(1).get(0);
        assertEquals("转入余额", record.getOperateType());
        assertEquals("-10.00", record.getChangeMoney());

        // The withdrawal screen shows the commission left after the move.
        GetCashActivity cash = TestApp.open(GetCashActivity.class, new Intent(RuntimeEnvironment.getApplication(), GetCashActivity.class));
        TextView left = (TextView) cash.findViewById(R.id.activity_get_cash_total_money);
        TestApp.await(() -> left.getText().length() > 0);
        assertEquals("20.00", left.getText().toString());
    }

    @Test
    public void theOtherVersionMovesCommissionAndItsBalancePageListsIt() {
        CommissionToBalanceActivity change = TestApp.open(CommissionToBalanceActivity.class, new Intent(RuntimeEnvironment.getApplication(), CommissionToBalanceActivity.class));
        TestApp.await(() -> ((TextView) change.findViewById(R.id.tv_money_share_num)).getText().length() > 0);
        ((EditText) change.findViewById(R.id.comm_to_banl_shu_ru)).setText("10");
        change.findViewById(R.id.comm_to_balan_step_tv_input).performClick();
        // This version asks for confirmation in a dialog, whose confirm button has to be tapped
        // before anything is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_layout_confirm_auth).performClick();
        TestApp.await(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10.00", account("Money"));

        BalanceActivity balance = TestApp.open(BalanceActivity.class, new Intent(RuntimeEnvironment.getApplication(), BalanceActivity.class));
        ((ViewPager) balance.findViewById(R.id.vp_fragment_balcance_list_fragment)).setCurrentItem(1, false);
        TestApp.await(() -> TestApp.server().requestCount("Member/GetUserMoneyRecord") == 2);
        TestApp.settle();
        ViewPager pages = (ViewPager) balance.findViewById(R.id.vp_fragment_balcance_list_fragment);
        // getChildAt(1) is taken as the second page, assuming the pager's children are in page
        // order.
        ListView moved = ((PullToRefreshListView) pages.getChildAt(1).findViewById(R.id.ptrlv_fragment_balance_child_list)).getRefreshableView();
        assertEquals("+10.00", ((BalanceInfo) TestApp.adapter(moved).getItem(0)).getChangeMoney());
    }

    @Test
    public void movingMoreThanTheCommissionOrNoNumberIsRefused() {
        // 40 and 30.5 both exceed the 30.00 commission, and "." holds no number; each call opens a
        // new change screen.
        change("40");
        assertEquals("转换金额大于账户佣金余额", ShadowToast.getTextOfLatestToast());
        change("30.5");
        assertEquals("转换金额大于账户佣金余额", ShadowToast.getTextOfLatestToast());
        change(".");
        assertEquals("请填写转入金额", ShadowToast.getTextOfLatestToast());
        TestApp.settle();
        // The refusals happen before any request, so the count stays 0 and the commission stays
        // whole.
        assertEquals(0, TestApp.server().requestCount("Member/ChangeBalance"));
        assertEquals("30.00", account("ShareMoney"));
    }

    @Test
    public void aWithdrawalIsRecordedAndHeldBackFromTheCommission() {
        // The card number's last four digits, 1234, are expected in the record's operation text
        // along with the bank name.
        GetCashActivity cash = TestApp.open(GetCashActivity.class, new Intent(RuntimeEnvironment.getApplication(), GetCashActivity.class));
        ((EditText) cash.findViewById(R.id.activity_get_cash_money)).setText("12");
        ((EditText) cash.findViewById(R.id.activity_get_cash_people)).setText("张三");
        ((EditText) cash.findViewById(R.id.activity_get_cash_bank_name)).setText("工商银行");
        ((EditText) cash.findViewById(R.id.activity_get_cash_bank_card)).setText("6222020000001234");
        ((EditText) cash.findViewById(R.id.activity_get_cash_phone)).setText("13900000018");
        cash.findViewById(R.id.activity_get_cash_submit).performClick();
        TestApp.await(cash::isFinishing);
        // 30.00 − 12 leaves 18.00: a withdrawal request is held back from the commission at once.
        assertEquals("18.00", account("ShareMoney"));
        MoneyInfo.SourceBean record = records(1).get(0);
        assertEquals("提现申请（工商银行尾号1234）", record.getOperateType());
        assertEquals("-12.00", record.getChangeMoney());
    }
}
