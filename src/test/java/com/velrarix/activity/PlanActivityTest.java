/*
 * Exercises the wash-plan list reached from the home tab: listing, narrowing by a service type
 * picked in a popup, Chinese search, viewing a plan's detail, and booking it into an unpaid order.
 * Every test starts logged in with one car added, then goes through openPlans(), which waits for
 * the home tab's car and project requests before tapping the wash tile. plans() reads package
 * names straight from the list's PlanGoodsAdapter. openFirst() builds the detail screen's intent
 * from that adapter's first item instead of clicking a row.
 */
package com.velrarix.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrarix.TestApp;
import com.velrarix.adapter.OrderAdapter;
import com.velrarix.adapter.PlanGoodsAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.model.OrderInfo;
import com.velrarix.model.OrderListInfo;
import com.velrarix.model.PlanInfo;
import com.velrarix.model.PlanServiceTypeInfo;
import com.velrarix.pullrefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlanActivityTest {

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.loggedIn("13900000007");
        // Every test here starts with one car on the account, added before any screen opens.
        TestApp.addCar("11", "111", "1111");
    }

    /** The plans a user reaches from the home tab's wash tile. */
    private static PlanActivity openPlans() {
        MainActivity main = TestApp.openMain();
        // Waits until the home tab has requested both the user's main car and the project list,
        // then settles pending work, before tapping the wash tile.
        TestApp.await(() -> TestApp.server().requestCount("Car/UserMainCarInfo") > 0 && TestApp.server().requestCount("AppIndex/GetProject") > 0);
        TestApp.settle();
        main.findViewById(R.id.fragment_home_page_car_wash_image).performClick();
        return TestApp.follow(main, PlanActivity.class);
    }

    private static List<String> plans(PlanActivity plans) {
        // The pull-to-refresh widget wraps the ListView that holds the adapter, so the view is
        // taken from getRefreshableView().
        ListView list = ((PullToRefreshListView) plans.findViewById(R.id.activty_plan_ptrlv_plan_list)).getRefreshableView();
        List<String> names = new ArrayList<String>();
        for (PlanInfo.SourceBean plan : ((PlanGoodsAdapter) TestApp.adapter(list)).getData()) {
            names.add(plan.getPackageName());
        }
        return names;
    }

    /** Opens the plan's detail from the list, as tapping it does. */
    private static PlanDetialsActivity openFirst(PlanActivity plans) {
        ListView list = ((PullToRefreshListView) plans.findViewById(R.id.activty_plan_ptrlv_plan_list)).getRefreshableView();
        PlanGoodsAdapter adapter = (PlanGoodsAdapter) TestApp.adapter(list);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanDetialsActivity.class);
        // Passes the adapter's first SourceBean as the "packageGoodsInfo" extra; the detail screen
        // is opened directly with it rather than through a row click.
        intent.putExtra("packageGoodsInfo", adapter.getData().get(0));
        return TestApp.open(PlanDetialsActivity.class, intent);
    }

    @Test
    public void theCitysPlansAreListedAndATypeNarrowsThem() {
        PlanActivity plans = openPlans();
        TestApp.await(() -> plans(plans).size() == 2);
        // List.of equality checks both the two names and their order.
        assertEquals(List.of("精致洗车套餐", "上门打蜡"), plans(plans));

        plans.findViewById(R.id.activty_plan_tv_project).performClick();
        // The type picker is a PopupWindow, taken as the latest one Robolectric recorded after the
        // click; it holds a second-level list and a third-level list.
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView second = (ListView) types.getContentView().findViewById(R.id.popview_select_type_one_list_view);
        ListView third = (ListView) types.getContentView().findViewById(R.id.popview_select_type_two_list_view);
        TestApp.await(() -> second.getAdapter().getCount() == 2);
        // Picks the second-level entry at position 1, whose own third-level types then have to
        // load.
        second.performItemClick(null, 1, 1);
        // the third list holds the types of the first entry until the answer for this one arrives
        TestApp.await(() -> third.getAdapter().getCount() == 2
                && ((PlanServiceTypeInfo.SourceBean) third.getAdapter().getItem(0)).getId().startsWith("12"));
        third.performItemClick(null, 0, 0);
        // Confirming with one third-level type chosen reloads the plans, which are expected to
        // narrow from two to the waxing plan alone.
        types.getContentView().findViewById(R.id.popview_select_type_submit).performClick();
        TestApp.await(() -> plans(plans).size() == 1);
        assertEquals(List.of("上门打蜡"), plans(plans));
    }

    @Test
    public void aChineseSearchReachesTheServerAndListsItsPlans() {
        PlanActivity plans = openPlans();
        TestApp.await(() -> plans(plans).size() == 2);
        ((EditText) plans.findViewById(R.id.activty_plan_ed_search)).setText("打蜡");
        TestApp.await(() -> plans(plans).size() == 1);
        assertEquals(List.of("上门打蜡"), plans(plans));
    }

    @Test
    public void aPlanShowsItsPriceAndBookingItMakesAnUnpaidOrder() {
        PlanActivity plans = openPlans();
        TestApp.await(() -> plans(plans).size() == 2);
        PlanDetialsActivity detail = openFirst(plans);
        // The detail screen fills asynchronously, so the price is only read once the service name
        // matches the first plan.
        TestApp.await(() -> "精致洗车套餐".equals(((TextView) detail.findViewById(R.id.activty_my_plan_detials_service_name)).getText().toString()));
        assertEquals("¥39.00元", ((TextView) detail.findViewById(R.id.activty_my_plan_detials_total_price)).getText().toString());
        ListView goods = (ListView) detail.findViewById(R.id.activty_my_plan_detials_listview);
        // Builds the first goods row directly from the detail list's adapter to read its name and
        // price.
        View line = goods.getAdapter().getView(0, null, goods);
        assertEquals("外观清洗", ((TextView) line.findViewById(R.id.item_activty_my_plan_detials_goods_name)).getText().toString());
        assertEquals("\u00a5 25.00", ((TextView) line.findViewById(R.id.item_activty_my_plan_detials_goods_gong_shi)).getText().toString());

        detail.findViewById(R.id.activty_my_plan_detials_buy_right_now).performClick();
        SubmitPlanOrderActivity submit = TestApp.follow(detail, SubmitPlanOrderActivity.class);
        // Lets the submit screen finish its pending work before its submit button is clicked.
        TestApp.settle();
        submit.findViewById(R.id.activty_create_plan_order_submit).performClick();
        PayRightActivity pay = TestApp.follow(submit, PayRightActivity.class);
        // The order passed to payment carries the same 39.00 the detail screen showed, as a string
        // without ¥.
        assertEquals("39.00", ((OrderInfo) pay.getIntent().getSerializableExtra("orderInfo")).getPrice());

        Intent toPay = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class);
        // Opens the order list with orderType "1". The just-booked order is expected there as the
        // single entry, still in state "0" and with a total of 39.00.
        toPay.putExtra("orderType", "1");
        MyOrderActivity orders = TestApp.open(MyOrderActivity.class, toPay);
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.ptrlv_fragment_my_order_child_list)).getRefreshableView();
        TestApp.await(() -> list.getAdapter() != null && TestApp.adapter(list).getCount() == 1);
        OrderListInfo.SourceBean order = ((OrderAdapter) TestApp.adapter(list)).getData().get(0);
        assertEquals("0", order.getOrderState());
        assertEquals("39.00", order.getTotalMoney());
    }

    @Test
    public void bookingLoggedOutSendsTheUserToLogin() {
        PlanActivity plans = openPlans();
        TestApp.await(() -> plans(plans).size() == 2);
        PlanDetialsActivity detail = openFirst(plans);
        TestApp.await(() -> ((TextView) detail.findViewById(R.id.activty_my_plan_detials_service_name)).getText().length() > 0);
        // Clearing Constant.userInfo after the detail has loaded logs the user out for this
        // booking click only, which is expected to open LoginActivity instead of the submit
        // screen.
        Constant.userInfo = null;
        detail.findViewById(R.id.activty_my_plan_detials_buy_right_now).performClick();
        TestApp.follow(detail, LoginActivity.class);
    }
}
