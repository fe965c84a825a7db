/*
 * Covers a logged-in user's coupon list and member-card list, and buying a card. The coupons
 * helper reads names from the CouponAdapter behind the pull-to-refresh list. The cards helper
 * opens a fresh card screen on each call and waits for its one GetUserCard request before reading
 * the list. Purchases go through payForCard, paid either from the balance or through Alipay's
 * PayTask, and the test then reopens the card list to find the new card. Each test logs in its own
 * number, so counts are per user.
 */
package com.velrarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.velrarix.TestApp;
import com.velrarix.adapter.CouponAdapter;
import com.velrarix.application.R;
import com.velrarix.model.StoreServiceInfoInfo;
import com.velrarix.model.UserCouponInfo;
import com.velrarix.pullrefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A user's coupons and member cards, from the user centre. */
@RunWith(RobolectricTestRunner.class)
public class MenberCardActivityTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    private static ListView cards() {
        MenberCardActivity screen = TestApp.open(MenberCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), MenberCardActivity.class));
        // Waiting for exactly one GetUserCard request and then settling means the list was filled
        // from that reply before it is read.
        TestApp.await(() -> TestApp.server().requestCount("Member/GetUserCard") == 1);
        TestApp.settle();
        return (ListView) screen.findViewById(R.id.activity_menber_card_child_list);
    }

    private static List<String> coupons(MyCouponActivity screen) {
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.ptrlv_fragment_menber_child_list)).getRefreshableView();
        List<String> names = new ArrayList<String>();
        for (UserCouponInfo.SourceBean coupon : ((CouponAdapter) TestApp.adapter(list)).getData()) {
            names.add(coupon.getName());
        }
        return names;
    }

    @Test
    public void aUsableAndAnExpiredCouponShowUnderTheirOwnTabs() {
        TestApp.loggedIn("13900000019");
        MyCouponActivity screen = TestApp.open(MyCouponActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCouponActivity.class));
        TestApp.await(() -> coupons(screen).size() == 1);
        assertEquals(List.of("满100减20"), coupons(screen));
        ((RadioGroup) screen.findViewById(R.id.tab_fragment_my_coupon_rg_menu)).check(R.id.tab_fragment_my_coupon_rg_menu_two);
        // The count reaches 2 when the second tab makes its own request after the first tab's
        // initial one, so the list is read only after that reply.
        TestApp.await(() -> TestApp.server().requestCount("Member/GetCoupon") == 2);
        TestApp.await(() -> coupons(screen).equals(List.of("满50减5")));
        assertEquals(List.of("满50减5"), coupons(screen));
    }

    @Test
    public void aCardShowsInTheListAndItsDetailGivesNumberAndRemainingTimes() {
        TestApp.loggedIn("13900000019");
        ListView cards = cards();
        assertEquals(1, cards.getAdapter().getCount());
        // Builds the first row through the adapter, so its click area can be tapped without laying
        // out the list.
        View row = cards.getAdapter().getView(0, null, cards);
        row.findViewById(R.id.item_menber_card_rl).performClick();
        MenberCardDetialsActivity detail = TestApp.follow((MenberCardActivity) cards.getContext(), MenberCardDetialsActivity.class);
        TextView number = (TextView) detail.findViewById(R.id.activity_menber_card_detials_card_number);
        TestApp.await(() -> number.getText().length() > 0);
        // Fetches the card number straight from the server; the detail screen must show it with a
        // "No." prefix.
        String cardNo = TestApp.call("Member/GetUserCard", null).getAsJsonObject().getAsJsonArray("source").get(0).getAsJsonObject().get("CardNo").getAsString();
        assertEquals("No." + cardNo, number.getText().toString());
        assertEquals("10次", ((TextView) detail.findViewById(R.id.activity_menber_card_detials_remind_time)).getText().toString());
    }

    /** The pay screen for the shop's 199.00 wash card, as buying it opens it. */
    private static PayRightActivity payForCard() {
        StoreServiceInfoInfo card = new StoreServiceInfoInfo();
        card.setId(6001);
        card.setPrice("199");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayRightActivity.class);
        intent.putExtra("myCard", card);
        return TestApp.open(PayRightActivity.class, intent);
    }

    @Test
    public void aCardBoughtFromTheBalanceJoinsTheList() {
        TestApp.loggedIn("13900000020");
        PayRightActivity pay = payForCard();
        ((CheckBox) pay.findViewById(R.id.activity_pay_submit_use_balance)).setChecked(true);
        pay.findViewById(R.id.activity_pay_submit_submit).performClick();
        TestApp.await(pay::isFinishing);
        assertEquals(1, cards().getAdapter().getCount());
        // Paying 199.00 from the balance leaves 101.00, so this account must hold 300.00 before
        // the purchase.
        assertEquals("101.00", TestApp.call("Member/GetUserInfo", null).getAsJsonObject().getAsJsonObject("source").get("Money").getAsString());
    }

    @Test
    public void aCardPaidThroughAlipayJoinsTheListWhenThePlatformSaysSo() {
        TestApp.loggedIn("13900000005");
        PayRightActivity pay = payForCard();
        // Makes the pay task report success; the test then requires alipayNotice to be true before
        // it checks that the card is listed.
        PayTask.setPaid(true);
        pay.findViewById(R.id.activity_pay_submit_submit).performClick();
        TestApp.await(pay::isFinishing);
        assertTrue(TestApp.alipayNotice());
        assertEquals(1, cards().getAdapter().getCount());
    }

    @Test
    public void aUserWithNoCardsSeesTheEmptyPage() {
        TestApp.loggedIn("13900000005");
        ListView cards = cards();
        assertEquals(0, cards.getAdapter().getCount());
        // With no cards, the no-data view is shown instead.
        assertTrue(((MenberCardActivity) cards.getContext()).findViewById(R.id.activity_menber_card_no_data).getVisibility() == View.VISIBLE);
    }
}
