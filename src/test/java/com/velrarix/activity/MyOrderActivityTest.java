/*
 * Exercises the order tabs of a logged-in user by moving a booked order through its states.
 * TestApp.book creates the order, and the StubServer marks it paid or consumed. The orders helper
 * opens the orders screen on one tab and waits for the expected row count, and tapFirst clicks a
 * button on the first row. The same row button ids act differently by tab. The cancel id cancels
 * on the to-pay tab and opens a refund on the to-consume tab; the status id opens a comment or the
 * refund detail. Tests reopen a tab to confirm the order left it.
 */
package com.velrarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velrarix.TestApp;
import com.velrarix.adapter.OrderAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.model.OrderInfo;
import com.velrarix.pullrefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.loggedIn("13900000016");
    }

    /** The user's orders on a tab of the orders screen (1 to pay, 2 to consume, 3 to comment, 4 refunds), once listed. */
    private static ListView orders(String orderType, int count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class);
        intent.putExtra("orderType", orderType);
        MyOrderActivity screen = TestApp.open(MyOrderActivity.class, intent);
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.ptrlv_fragment_my_order_child_list)).getRefreshableView();
        // Both the adapter and the count must be ready; settle then lets pending work finish, and
        // the assertion checks the count again.
        TestApp.await(() -> list.getAdapter() != null && TestApp.adapter(list).getCount() == count);
        TestApp.settle();
        assertEquals(count, TestApp.adapter(list).getCount());
        return list;
    }

    /** Taps a button of the first order's row and gives the screen the list belongs to. */
    private static Activity tapFirst(ListView list, int button) {
        // Row views are built from the adapter rather than the laid-out list, so the row can be
        // tapped without scrolling it into view.
        View row = TestApp.adapter(list).getView(0, null, list);
        row.findViewById(button).performClick();
        return (Activity) list.getContext();
    }

    @Test
    public void theOrdersTabListsAnUnpaidOrderAwaitingPayment() {
        TestApp.book("1001");
        MainActivity main = TestApp.openMain();
        main.findViewById(R.id.tab_activity_main_rb_4).performClick();
        // The tab's list is read only once the fragment has asked for the order list.
        TestApp.await(() -> TestApp.server().requestCount("Order/GetUserOrderList") > 0);
        ListView awaiting = ((PullToRefreshListView) TestApp.onTab(main, R.id.ptrlv_fragment_order_child_list)).getRefreshableView();
        TestApp.await(() -> awaiting.getAdapter() != null && TestApp.adapter(awaiting).getCount() == 1);
        assertEquals("武进车美汇", ((OrderAdapter) TestApp.adapter(awaiting)).getData().get(0).getShopName());
    }

    @Test
    public void cancellingAnUnpaidOrderTakesItOffTheToPayList() {
        TestApp.book("1001");
        ListView toPay = orders("1", 1);
        // An unpaid order has state "0".
        assertEquals("0", ((OrderAdapter) TestApp.adapter(toPay)).getData().get(0).getOrderState());
        tapFirst(toPay, R.id.item_my_order_list_order_cancle);
        TestApp.await(() -> TestApp.adapter(toPay).getCount() == 0);
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        // A freshly opened to-pay tab is also empty, so the cancel reached the server and not only
        // the adapter.
        orders("1", 0);
    }

    @Test
    public void aConsumedOrderIsCommentedOnceAndTheShopShowsTheComment() throws Exception {
        OrderInfo order = TestApp.book("1001");
        // Paying and then consuming through the server, by order number and check code, moves the
        // order onto the comment tab.
        assertTrue(TestApp.server().paid(order.getOrderNo()));
        assertTrue(TestApp.server().consume(order.getCheckCode()));
        ListView toComment = orders("3", 1);
        CommentActivity comment = TestApp.follow(tapFirst(toComment, R.id.item_my_order_list_order_pay_statue), CommentActivity.class);
        ((RatingBar) comment.findViewById(R.id.activty_order_comment_shop_star)).setRating(4);
        ((EditText) comment.findViewById(R.id.activty_order_comment_edit_comment)).setText("打蜡很亮");
        comment.findViewById(R.id.activty_order_comment_submit_comment).performClick();
        TestApp.follow(comment, CommentSucessActivity.class);
        // Reads shop 101's comments directly over HTTP to confirm the rating of 4 and the text
        // were stored.
        String shopComments = new String(new URL(Constant.publicUrl + "Shop/GetShopComment?shopId=101&pageIndex=1&pageSize=10")
                .openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(shopComments, shopComments.contains("\"Detail\":\"打蜡很亮\",\"Grade\":4"));
        // After resuming the orders screen, the wait below requires the commented order to drop
        // out of its list.
        TestApp.resume((Activity) toComment.getContext());
        TestApp.await(() -> TestApp.adapter(toComment).getCount() == 0);
        assertEquals(0, TestApp.adapter(toComment).getCount());

        Intent again = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        // Opens a comment on the same order id again; the refusal toast must appear and no success
        // screen may follow.
        again.putExtra("mOrderinfoId", order.getId());
        CommentActivity second = TestApp.open(CommentActivity.class, again);
        ((EditText) second.findViewById(R.id.activty_order_comment_edit_comment)).setText("再评一次");
        second.findViewById(R.id.activty_order_comment_submit_comment).performClick();
        TestApp.await(() -> "该订单不能评价".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该订单不能评价", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void aRefundAskedForAPaidOrderShowsInRefundsWithItsReason() {
        OrderInfo order = TestApp.book("1001");
        TestApp.server().paid(order.getOrderNo());
        ListView toConsume = orders("2", 1);
        DrawBackActivity drawBack = TestApp.follow(tapFirst(toConsume, R.id.item_my_order_list_order_cancle), DrawBackActivity.class);
        TestApp.await(() -> ((TextView) drawBack.findViewById(R.id.activty_draw_back_order_num)).getText().length() > 0);
        // The refund screen must show the booked order's number.
        assertEquals(order.getOrderNo(), ((TextView) drawBack.findViewById(R.id.activty_draw_back_order_num)).getText().toString());
        ((EditText) drawBack.findViewById(R.id.activty_draw_back_et_input_reason)).setText("行程有变");
        drawBack.findViewById(R.id.activty_draw_back_submit).performClick();
        TestApp.await(drawBack::isFinishing);

        ListView refunds = orders("4", 1);
        DrawBackDetialsActivity progress = TestApp.follow(tapFirst(refunds, R.id.item_my_order_list_order_pay_statue), DrawBackDetialsActivity.class);
        TestApp.await(() -> ((TextView) progress.findViewById(R.id.activty_draw_back_detials_reason)).getText().length() > 0);
        assertEquals("行程有变", ((TextView) progress.findViewById(R.id.activty_draw_back_detials_reason)).getText().toString());
        // After the refund request, the order is gone from the to-consume tab.
        orders("2", 0);
    }
}
