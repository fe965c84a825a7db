/*
 * Drives the store detail screen end to end through TestApp: each test opens the screen for shop
 * 101 with openShop, waits on the condition it hands to TestApp.await, then clicks rows, buttons
 * or pager pages and checks the screens that follow. onPage reaches views that live inside the
 * detail pager's pages rather than in the activity layout. The tests cover the services, comments
 * and info pages, collecting the shop with and without a user, taking a coupon twice, and adding a
 * service to the cart.
 */
package com.velrarix.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velrarix.TestApp;
import com.velrarix.adapter.StoreDetialsCommentAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.blocklistview.PinnedHeaderListView;
import com.velrarix.model.ServiceShopInfo;
import com.velrarix.model.StoreServiceInfoInfo;
import com.velrarix.pullrefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreDetialsActivityTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    /**
     * Builds the intent that names the shop by its id in the "storeInfo" extra and opens the
     * activity through TestApp.open with it.
     */
    private static StoreDetialsActivity openShop(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetialsActivity.class);
        intent.putExtra("storeInfo", id);
        return TestApp.open(StoreDetialsActivity.class, intent);
    }

    /** The view with id on the detail page that shows now. */
    private static View onPage(StoreDetialsActivity shop, int id) {
        // The page views are children of this ViewPager, not of the activity layout, so the lookup
        // walks each attached page in turn.
        ViewPager pager = (ViewPager) shop.findViewById(R.id.vp_fragment_store_detials_list_fragment);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The first page whose subtree holds the id wins. ViewPager keeps only the current
            // page and its neighbours attached, so a view on a far page is not found until the
            // pager moves near it.
            View found = pager.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        // Null means no attached page holds the id; callers that page the pager first wait until
        // this turns non-null.
        return null;
    }

    @Test
    public void aShopShowsItsServicesCommentsAndInfo() {
        StoreDetialsActivity shop = openShop("101");
        // The store name in the activity header is the sign that the shop's details have loaded.
        TestApp.await(() -> "武进车美汇".equals(((TextView) shop.findViewById(R.id.activity_store_detials_store_name)).getText().toString()));

        PinnedHeaderListView services = (PinnedHeaderListView) onPage(shop, R.id.activity_store_detials_service_pinned_listview);
        // The service list is read only once its adapter is set and reports seven rows; item 5 is
        // the service whose row is clicked below.
        TestApp.await(() -> services.getAdapter() != null && services.getAdapter().getCount() == 7);
        assertEquals("标准洗车", ((StoreServiceInfoInfo) services.getAdapter().getItem(5)).getName());
        // The row is built by the adapter's getView rather than found on screen, and the click on
        // its inner layout must open the plan detail screen for that service.
        services.getAdapter().getView(5, null, services).findViewById(R.id.store_goods_info_rl).performClick();
        PlanDetialsActivity plan = TestApp.follow(shop, PlanDetialsActivity.class);
        // The price text starts out empty, so a non-empty price means the plan has loaded before
        // the name and price are compared.
        TestApp.await(() -> ((TextView) plan.findViewById(R.id.activty_my_plan_detials_total_price)).getText().length() > 0);
        assertEquals("标准洗车", ((TextView) plan.findViewById(R.id.activty_my_plan_detials_service_name)).getText().toString());
        assertEquals("¥30.00元", ((TextView) plan.findViewById(R.id.activty_my_plan_detials_total_price)).getText().toString());

        // The comment list sits inside a pull-to-refresh wrapper, so the inner ListView comes from
        // getRefreshableView.
        ListView comments = ((PullToRefreshListView) onPage(shop, R.id.ptrlv_fragment_store_detials_comment_child_list)).getRefreshableView();
        TestApp.await(() -> TestApp.adapter(comments).getCount() == 2);
        assertEquals("洗得很干净，服务热情。", ((StoreDetialsCommentAdapter) TestApp.adapter(comments)).getData().get(0).getDetail());

        ((ViewPager) shop.findViewById(R.id.vp_fragment_store_detials_list_fragment)).setCurrentItem(2);
        // Page 2 may not be attached yet right after setCurrentItem, so the condition checks for
        // the view itself before reading its text.
        TestApp.await(() -> onPage(shop, R.id.fragment_store_detials_adress) != null
                && ((TextView) onPage(shop, R.id.fragment_store_detials_adress)).getText().length() > 0);
        assertEquals("常州市武进区湖塘镇人民路88号", ((TextView) onPage(shop, R.id.fragment_store_detials_adress)).getText().toString());
    }

    @Test
    public void collectingTheShopListsItAmongTheUsersCollections() {
        // Collecting needs a user, so this test logs one in before opening the shop.
        TestApp.loggedIn("13900000004");
        StoreDetialsActivity shop = openShop("101");
        // The collect button is pressed only after the header name shows, that is, once the shop
        // has loaded.
        TestApp.await(() -> ((TextView) shop.findViewById(R.id.activity_store_detials_store_name)).getText().length() > 0);
        shop.findViewById(R.id.activity_store_detials_store_collection).performClick();
        TestApp.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh collections screen is opened, and the test expects it to hold exactly the one
        // shop just collected.
        MyCollectionActivity collections = TestApp.open(MyCollectionActivity.class, null);
        ListView list = ((PullToRefreshListView) collections.findViewById(R.id.ptrlv_fragment_my_collection_child_list)).getRefreshableView();
        TestApp.await(() -> list.getAdapter() != null && TestApp.adapter(list).getCount() == 1);
        assertEquals("武进车美汇", ((ServiceShopInfo.SourceBean) TestApp.adapter(list).getItem(0)).getName());
    }

    @Test
    public void aLoggedOutUserIsSentToLoginToCollect() {
        // With no user in Constant.userInfo, the collect button must lead to the login screen
        // instead of a toast.
        Constant.userInfo = null;
        StoreDetialsActivity shop = openShop("101");
        TestApp.await(() -> ((TextView) shop.findViewById(R.id.activity_store_detials_store_name)).getText().length() > 0);
        shop.findViewById(R.id.activity_store_detials_store_collection).performClick();
        TestApp.follow(shop, LoginActivity.class);
    }

    @Test
    public void aCouponIsReceivedOnce() {
        TestApp.loggedIn("13900000005");
        StoreDetialsActivity shop = openShop("101");
        PinnedHeaderListView services = (PinnedHeaderListView) onPage(shop, R.id.activity_store_detials_service_pinned_listview);
        TestApp.await(() -> services.getAdapter() != null && services.getAdapter().getCount() == 7);
        // Row 1 of the service list is the coupon row; its view is built once and clicked twice so
        // both clicks hit the same coupon.
        View coupon = services.getAdapter().getView(1, null, (ViewGroup) services);
        // Clearing the toasts first keeps an earlier toast from satisfying the wait below.
        ShadowToast.reset();
        coupon.findViewById(R.id.item_store_detials_right_coupon_get).performClick();
        TestApp.await(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        // The second click on the same coupon must be refused with the already-received message
        // instead of another success.
        coupon.findViewById(R.id.item_store_detials_right_coupon_get).performClick();
        TestApp.await(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("您已领取过该优惠券", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void servicesAddedToTheCartAreCountedAndTheirFlightLeavesNothingOverTheScreen() {
        StoreDetialsActivity shop = openShop("101");
        PinnedHeaderListView services = (PinnedHeaderListView) onPage(shop, R.id.activity_store_detials_service_pinned_listview);
        TestApp.await(() -> services.getAdapter() != null && services.getAdapter().getCount() == 7);
        // The number of layers in the window's decor view is recorded before the adds so it can be
        // compared once they are done.
        ViewGroup window = (ViewGroup) shop.getWindow().getDecorView();
        int layers = window.getChildCount();
        View service = services.getAdapter().getView(5, null, services);
        // Two clicks on the add button of service row 5 should put two items in the cart.
        service.findViewById(R.id.item_store_detials_right_service_add).performClick();
        service.findViewById(R.id.item_store_detials_right_service_add).performClick();
        TestApp.settle();
        assertEquals("2", ((TextView) onPage(shop, R.id.activity_store_detials_shop_car_buy_num)).getText().toString());
        // An equal count means any view the add animation put over the screen has been taken off
        // again.
        assertEquals(layers, window.getChildCount());
    }
}
