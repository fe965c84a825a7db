/*
 * Pays a freshly booked order, or a balance top-up, through each payment route the pay screen
 * offers. Each route is checked against both the screen's response and the server's own records.
 * pay() logs in, books the order into the shared order field, opens PayRightActivity with it,
 * checks a payment button and submits. state() and balance() then query the server directly,
 * bypassing the UI. The SDK entry points PayTask, WXAPIFactory and UPPayAssistEx answer unpaid
 * unless setPaid(true) is called first. That is why each route is tested once unpaid and once
 * paid.
 */
package com.velrarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.velrarix.TestApp;
import com.velrarix.application.R;
import com.velrarix.application.wxapi.WXPayEntryActivity;
import com.velrarix.model.OrderInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayRightActivityTest {

    /**
     * Set by pay() to the order booked for the current test; state() and the success-screen checks
     * read it, so they only make sense after pay() has run.
     */
    private OrderInfo order;

    @Before
    public void setUp() {
        TestApp.start();
    }

    /** The pay screen for a new order of the 39.00 wash package, paid the way the button checked says. */
    private PayRightActivity pay(String phone, int way) {
        TestApp.loggedIn(phone);
        order = TestApp.book("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayRightActivity.class);
        intent.putExtra("orderInfo", order);
        PayRightActivity pay = TestApp.open(PayRightActivity.class, intent);
        ((CompoundButton) pay.findViewById(way)).setChecked(true);
        submit(pay);
        return pay;
    }

    private static void submit(PayRightActivity pay) {
        // Clears the latest toast so that a later await sees only a toast raised by this
        // submission, not one left by an earlier submit in the same test.
        ShadowToast.reset();
        pay.findViewById(R.id.activity_pay_submit_submit).performClick();
    }

    private void assertUnpaid(PayRightActivity pay) {
        TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        // Nothing was started from the pay screen, so an unpaid answer neither opens a success
        // screen nor goes anywhere else.
        assertNull(shadowOf(pay).getNextStartedActivity());
        // "0" is the state a freshly booked order is expected to keep when payment did not
        // complete; a successful balance payment moves it to "1".
        assertEquals("0", state());
    }

    private String state() {
        // Reads source.OrderState of the booked order from the server as a string; the order field
        // must already be set.
        return TestApp.call("Order/GetOrderInfo?orderId=" + order.getId(), null).getAsJsonObject()
                .getAsJsonObject("source").get("OrderState").getAsString();
    }

    private static String balance() {
        // Reads source.Money from the user-info call as a two-decimal string such as "11.00".
        return TestApp.call("Member/GetUserInfo", null).getAsJsonObject().getAsJsonObject("source").get("Money").getAsString();
    }

    @Test
    public void aBalanceThatCoversTheOrderPaysIt() {
        PayRightActivity pay = pay("13900000017", R.id.activity_pay_submit_use_balance);
        PaySuccessActivity success = TestApp.follow(pay, PaySuccessActivity.class);
        assertEquals(order.getShopName(), ((TextView) success.findViewById(R.id.activity_pay_success_shop_name)).getText().toString());
        // A successful payment is expected to report two red packets earned and to show the
        // pay_success_rl block.
        assertEquals("获得了2个红包", ((TextView) success.findViewById(R.id.give_hong_bao_count)).getText().toString());
        assertEquals(View.VISIBLE, success.findViewById(R.id.pay_success_rl).getVisibility());
        assertEquals("1", state());
        // After the 39.00 order is taken from the balance, the server is expected to report 11.00
        // left.
        assertEquals("11.00", balance());
    }

    @Test
    public void aBalanceThatDoesNotCoverItIsRefused() {
        // This account's balance is expected to fall short of 39.00, so the screen refuses with a
        // toast, starts nothing and leaves the order in state "0".
        PayRightActivity pay = pay("13900000005", R.id.activity_pay_submit_use_balance);
        TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("余额不足，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("0", state());
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderStaysUnpaid() {
        assertUnpaid(pay("13900000005", R.id.activity_pay_submit_alpay));
    }

    @Test
    public void aPaidAlipayAnswerOpensTheSuccessScreen() {
        // Makes the Alipay pay task answer paid; without this call the previous test shows the
        // answer is unpaid.
        PayTask.setPaid(true);
        PayRightActivity pay = pay("13900000005", R.id.activity_pay_submit_alpay);
        PaySuccessActivity success = TestApp.follow(pay, PaySuccessActivity.class);
        assertEquals(order.getOrderNo(), ((OrderInfo) success.getIntent().getSerializableExtra("orderInfo")).getOrderNo());
    }

    @Test
    public void weixinAnswersUnpaidUnlessItIsSetPaid() {
        // The Weixin route goes through WXPayEntryActivity, which must be followed before the
        // unpaid toast is checked. The second round on the same screen passes through it again and
        // then lands on the success screen.
        PayRightActivity pay = pay("13900000025", R.id.activity_pay_submit_wei);
        TestApp.follow(pay, WXPayEntryActivity.class);
        assertUnpaid(pay);

        WXAPIFactory.setPaid(true);
        // Submits again on the same pay screen for the same order; submit() clears the earlier
        // unpaid toast first.
        submit(pay);
        TestApp.follow(pay, WXPayEntryActivity.class);
        TestApp.follow(pay, PaySuccessActivity.class);
    }

    @Test
    public void unionPayAnswersUnpaidUnlessItIsSetPaid() {
        PayRightActivity pay = pay("13900000026", R.id.activity_pay_submit_unpay);
        // UnionPay answers through an activity result, so unionPay() both follows PayActivity and
        // feeds its result back before the unpaid toast is checked.
        unionPay(pay);
        assertUnpaid(pay);

        UPPayAssistEx.setPaid(true);
        submit(pay);
        unionPay(pay);
        TestApp.follow(pay, PaySuccessActivity.class);
    }

    /** UnionPay's screen answers, and its answer comes back to the pay screen. */
    private static void unionPay(PayRightActivity pay) {
        PayActivity unionPay = TestApp.follow(pay, PayActivity.class);
        TestApp.returnResult(pay, unionPay);
    }

    @Test
    public void aTopUpFromTheBalanceScreenIsPaidForTheAmountEntered() {
        TestApp.loggedIn("13900000027");
        // MoneyActivity is opened without an intent, and its recharge button reaches the pay
        // screen with no order, where an amount has to be typed in.
        MoneyActivity money = TestApp.open(MoneyActivity.class, null);
        money.findViewById(R.id.activity_money_recharge_tv).performClick();
        PayRightActivity pay = TestApp.follow(money, PayRightActivity.class);
        submit(pay);
        // Submitting with the amount field still empty is refused with this toast. The request
        // count asserted below shows that no Alipay parameters were requested for it.
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        ((EditText) pay.findViewById(R.id.activity_pay_submit_recharge_money)).setText("100");
        PayTask.setPaid(true);
        submit(pay);
        // On a paid top-up the pay screen finishes itself, and the test waits for that before
        // reading the toast.
        TestApp.await(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Exactly one request for Alipay parameters was made across the two submits: the empty one
        // made none.
        assertEquals(1, TestApp.server().requestCount("Pay/GetAliParams"));

        // The credit is checked only after TestApp.alipayNotice() returns true, both through a
        // freshly opened MoneyActivity and through the server's own balance.
        assertTrue(TestApp.alipayNotice());
        MoneyActivity credited = TestApp.open(MoneyActivity.class, null);
        TextView total = (TextView) credited.findViewById(R.id.activity_money_total_money_tv);
        // The total view fills asynchronously, so the wait accepts any text containing 100, and
        // the exact "100.00" is asserted afterwards.
        TestApp.await(() -> total.getText().toString().contains("100"));
        assertEquals("100.00", total.getText().toString());
        assertEquals("100.00", balance());
    }
}
