/*
 * Drives the order-detail screen in Robolectric through the coupon picker and on to the payment
 * screen, checking the amount due at each step. The order comes from a Gson-parsed ParamsInfo
 * passed as the "paramsInfo" extra. TestApp opens, follows and returns results between the
 * activities, so the coupon the picker hands back reaches the same order screen whose payable
 * TextView the test keeps reading.
 */
package com.velrarix.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velrarix.TestApp;
import com.velrarix.application.R;
import com.velrarix.model.OrderInfo;
import com.velrarix.model.ParamsInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The other version's new order: its coupon, booking and payment. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetialNewActivityTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    @Test
    public void aPickedCouponLowersTheOrderThatGoesToPay() {
        // 13900000019 holds the coupon 满100减20 of shop 101
        TestApp.loggedIn("13900000019");
        // The single part's selected good costs 320 and no coupon is applied yet, so the payable
        // is expected to read ¥320.00. The store Id is the shop the logged-in account's coupon
        // belongs to.
        ParamsInfo params = new Gson().fromJson("{\"type\":\"1\",\"proIds\":\"401\",\"isFirst\":false,"
                + "\"storeInfo\":{\"Id\":\"101\",\"ShopName\":\"武进车美汇\"},"
                + "\"carPartsInfos\":[{\"ProjectName\":\"更换机油\",\"SelectGood\":{\"GoodId\":\"g4011\",\"Name\":\"机油\",\"Price\":\"320\"}}]}", ParamsInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetialNewActivity.class);
        intent.putExtra("paramsInfo", params);
        OrderDetialNewActivity order = TestApp.open(OrderDetialNewActivity.class, intent);
        TextView payable = (TextView) order.findViewById(R.id.tv_activity_order_detail_show_money);
        assertEquals("¥320.00", payable.getText().toString());

        order.findViewById(R.id.foot_order_coupon).performClick();
        UseCouponActivity coupons = TestApp.follow(order, UseCouponActivity.class);
        ListView list = (ListView) coupons.findViewById(R.id.select_use_coupon_dlv);
        // The coupon list fills asynchronously, so the test waits until the adapter exists and
        // holds exactly one coupon before clicking position 0.
        TestApp.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        // Delivers the coupon screen's result back to the order screen. The same payable view is
        // then expected to read 320 less the coupon's 20, that is ¥300.00.
        TestApp.returnResult(order, coupons);
        assertEquals("¥300.00", payable.getText().toString());

        order.findViewById(R.id.tv_activity_order_detail_new_submit_immediate).performClick();
        PayRightActivity pay = TestApp.follow(order, PayRightActivity.class);
        // The OrderInfo handed to PayRightActivity carries the discounted price as the plain
        // string "300.00", without the ¥ sign the screen shows.
        assertEquals("300.00", ((OrderInfo) pay.getIntent().getSerializableExtra("orderInfo")).getPrice());
    }
}
