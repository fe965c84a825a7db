package com.velrarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.alipay.sdk.app.PayTask;
import com.velrarix.TestApp;
import com.velrarix.application.R;
import com.velrarix.model.OrderInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayRightActivityTest {

    private OrderInfo order;

    @Before
    public void setUp() {
        TestApp.start();
    }

    /** The pay screen for a new order of the 39.00 wash package, by balance or not. */
    private PayRightActivity pay(String phone, boolean byBalance) {
        TestApp.loggedIn(phone);
        order = TestApp.book("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayRightActivity.class);
        intent.putExtra("orderInfo", order);
        PayRightActivity pay = TestApp.open(PayRightActivity.class, intent);
        ((CheckBox) pay.findViewById(R.id.activity_pay_submit_use_balance)).setChecked(byBalance);
        ShadowToast.reset();
        pay.findViewById(R.id.activity_pay_submit_submit).performClick();
        return pay;
    }

    private String state() {
        return TestApp.call("Order/GetOrderInfo?orderId=" + order.getId(), null).getAsJsonObject()
                .getAsJsonObject("source").get("OrderState").getAsString();
    }

    private static String balance() {
        return TestApp.call("Member/GetUserInfo", null).getAsJsonObject().getAsJsonObject("source").get("Money").getAsString();
    }

    @Test
    public void aBalanceThatCoversTheOrderPaysIt() {
        PayRightActivity pay = pay("13900000017", true);
        TestApp.follow(pay, PaySuccessActivity.class);
        assertEquals("1", state());
        assertEquals("11.00", balance());
    }

    @Test
    public void aBalanceThatDoesNotCoverItIsRefused() {
        PayRightActivity pay = pay("13900000005", true);
        TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("余额不足，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("0", state());
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderStaysUnpaid() {
        PayRightActivity pay = pay("13900000005", false);
        TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("0", state());
    }

    @Test
    public void aPaidAlipayAnswerOpensTheSuccessScreen() {
        PayTask.setPaid(true);
        PayRightActivity pay = pay("13900000005", false);
        PaySuccessActivity success = TestApp.follow(pay, PaySuccessActivity.class);
        assertEquals(order.getOrderNo(), ((OrderInfo) success.getIntent().getSerializableExtra("orderInfo")).getOrderNo());
    }
}
