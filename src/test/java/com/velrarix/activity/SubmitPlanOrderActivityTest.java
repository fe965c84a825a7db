/*
 * Walks one purchase from a plan's detail screen to order submission and checks that choosing a
 * coupon lowers the order total. The plan detail screen for plan 1002 opens for a logged-in user,
 * its buy button leads to the submit screen, the coupon row there leads to the coupon list, and
 * the chosen coupon is handed back to the submit screen through TestApp.returnResult.
 */
package com.velrarix.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.velrarix.TestApp;
import com.velrarix.application.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubmitPlanOrderActivityTest {

    @Test
    public void aCouponChosenLowersThePlanOrdersTotal() {
        TestApp.start();
        TestApp.loggedIn("13900000019");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanDetialsActivity.class);
        intent.putExtra("planInfoId", "1002");
        PlanDetialsActivity plan = TestApp.open(PlanDetialsActivity.class, intent);
        // The buy button is pressed only once the service name shows, that is, after the plan has
        // loaded.
        TestApp.await(() -> ((TextView) plan.findViewById(R.id.activty_my_plan_detials_service_name)).getText().length() > 0);
        plan.findViewById(R.id.activty_my_plan_detials_buy_right_now).performClick();
        SubmitPlanOrderActivity submit = TestApp.follow(plan, SubmitPlanOrderActivity.class);
        TestApp.settle();

        submit.findViewById(R.id.activty_create_plan_order_coupon_ll).performClick();
        CouponActivity coupons = TestApp.follow(submit, CouponActivity.class);
        ListView list = (ListView) coupons.findViewById(R.id.activity_coupon_list);
        // The user is expected to hold exactly one usable coupon for this order.
        TestApp.await(() -> list.getAdapter().getCount() == 1);
        // Clicking position 0 picks that coupon; the coupon screen is expected to set its result
        // from the click.
        list.performItemClick(null, 0, 0);
        // Delivers the coupon screen's result to the submit screen, whose total must change before
        // the assertion reads it.
        TestApp.returnResult(submit, coupons);
        assertEquals("¥279.00元", ((TextView) submit.findViewById(R.id.activty_create_plan_order_total_money)).getText().toString());
    }
}
