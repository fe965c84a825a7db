/*
 * Collects items from their detail pages and checks the collections screen. setUp logs in one
 * number before each test. The collect helper clears the toasts, taps the collect button and waits
 * for the expected toast. One test collects a plan and reads it under the second tab; the other
 * collects and then uncollects a shop and finds the default tab empty.
 */
package com.velrarix.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velrarix.TestApp;
import com.velrarix.adapter.MyCollectionGoodsAdapter;
import com.velrarix.application.R;
import com.velrarix.model.PlanInfo;
import com.velrarix.pullrefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.loggedIn("13900000024");
    }

    private static MyCollectionActivity collections() {
        return TestApp.open(MyCollectionActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class));
    }

    private static ListView list(MyCollectionActivity collections) {
        return ((PullToRefreshListView) collections.findViewById(R.id.ptrlv_fragment_my_collection_child_list)).getRefreshableView();
    }

    /** Taps the collect button of the screen once its page has loaded, and waits for the answer. */
    private static void collect(View button, String toast) {
        // Without the reset, an earlier identical toast would satisfy the wait at once, before
        // this tap's reply.
        ShadowToast.reset();
        button.performClick();
        TestApp.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCollectedPlanShowsUnderThePlansTab() {
        // The plan comes from the server's package list, deserialized with Gson into the bean the
        // detail screen receives, so its name can be compared later.
        PlanInfo.SourceBean plan = new Gson().fromJson(TestApp.call("Package/GetPackageList?cityID=5&pageIndex=1&pageSize=10", null)
                .getAsJsonObject().getAsJsonArray("source").get(0), PlanInfo.SourceBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlanDetialsActivity.class);
        intent.putExtra("packageGoodsInfo", plan);
        PlanDetialsActivity detail = TestApp.open(PlanDetialsActivity.class, intent);
        // Waits for the service name, so the page has loaded before collecting.
        TestApp.await(() -> ((TextView) detail.findViewById(R.id.activty_my_plan_detials_service_name)).getText().length() > 0);
        collect(detail.findViewById(R.id.activty_my_plan_detials_collect_plan), "收藏成功");

        MyCollectionActivity collections = collections();
        ((RadioGroup) collections.findViewById(R.id.tab_fragment_my_collection_rg_menu)).check(R.id.tab_fragment_my_collection_rg_menu_two);
        // The list is wrapped by a header adapter; the check requires that wrapper, the plans
        // tab's goods adapter beneath it, and one row, so a list still showing the first tab is
        // not read.
        TestApp.await(() -> list(collections).getAdapter() instanceof android.widget.HeaderViewListAdapter
                && TestApp.adapter(list(collections)) instanceof MyCollectionGoodsAdapter && TestApp.adapter(list(collections)).getCount() == 1);
        assertEquals(plan.getPackageName(), ((MyCollectionGoodsAdapter) TestApp.adapter(list(collections))).getData().get(0).getPackageName());
    }

    @Test
    public void unCollectingTheShopLeavesTheEmptyPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetialsActivity.class);
        intent.putExtra("storeInfo", "101");
        StoreDetialsActivity shop = TestApp.open(StoreDetialsActivity.class, intent);
        TestApp.await(() -> ((TextView) shop.findViewById(R.id.activity_store_detials_store_name)).getText().length() > 0);
        collect(shop.findViewById(R.id.activity_store_detials_store_collection), "收藏成功");
        // A second tap on the same button removes the collection.
        collect(shop.findViewById(R.id.activity_store_detials_store_collection), "收藏已取消");

        MyCollectionActivity collections = collections();
        // The first tab loads shop collections; waiting on that request and settling lets its
        // empty reply reach the list.
        TestApp.await(() -> TestApp.server().requestCount("Shop/GetCollecte") == 1);
        TestApp.settle();
        assertEquals(0, TestApp.adapter(list(collections)).getCount());
        assertEquals(View.VISIBLE, collections.findViewById(R.id.my_collection_no_data_gone).getVisibility());
    }
}
