/*
 * Tests the shops tab of the main screen and its two filter popups, one by area and one by service
 * type. openShops starts the app, switches to the tab and waits until the city's three shops are
 * listed. filter taps a filter button, takes the popup that Robolectric last recorded, and returns
 * that popup's list so a test can click an entry and check how the shop list narrows.
 */
package com.velrarix.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;

import com.velrarix.TestApp;
import com.velrarix.activity.MainActivity;
import com.velrarix.adapter.ServiceShopAdapter;
import com.velrarix.application.R;
import com.velrarix.model.PlanCityInfo;
import com.velrarix.model.ServiceShopInfo;
import com.velrarix.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceShopFragmentTest {

    private static List<String> shops(MainActivity main) {
        // The shop list is read out of the pull-to-refresh wrapper's inner ListView on the shops
        // tab.
        ListView list = ((PullToRefreshListView) TestApp.onTab(main, R.id.ptrlv_fragment_service_shop_list)).getRefreshableView();
        List<String> names = new ArrayList<String>();
        for (ServiceShopInfo.SourceBean shop : ((ServiceShopAdapter) TestApp.adapter(list)).getData()) {
            names.add(shop.getName());
        }
        return names;
    }

    /** The app, started on its shops tab once that lists the city's three shops. */
    private static MainActivity openShops() {
        TestApp.start();
        MainActivity main = TestApp.openMain();
        main.findViewById(R.id.tab_activity_main_rb_2).performClick();
        // Every test starts from the full list of three shops, so the filters are checked against
        // a known start.
        TestApp.await(() -> shops(main).size() == 3);
        return main;
    }

    /** Taps the filter of the shops tab and gives the list of the popup it opens. */
    private static ListView filter(MainActivity main, int id) {
        TestApp.onTab(main, id).performClick();
        // Robolectric records each popup window shown in the app; the latest one is the popup the
        // tap just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Both filters are expected to show their entries in a list with this same id.
        return (ListView) popup.getContentView().findViewById(R.id.popview_plan_select_city_listview);
    }

    @Test
    public void theTabListsTheCitysShopsAndAnAreaNarrowsThem() {
        MainActivity main = openShops();
        assertEquals(List.of("武进车美汇", "新北快修养护中心", "天宁上门洗车"), shops(main));

        ListView areaList = filter(main, R.id.fragment_service_shop_all_city);
        // The area list holds five entries; position 1 is expected to be an area with a single
        // shop.
        TestApp.await(() -> areaList.getAdapter().getCount() == 5);
        // Position and id are both 1, so the listener sees the same entry whichever of the two it
        // reads.
        areaList.performItemClick(null, 1, 1);
        TestApp.await(() -> shops(main).size() == 1);
        assertEquals(List.of("武进车美汇"), shops(main));
    }

    @Test
    public void aServiceTypeListsTheShopsThatOfferIt() {
        MainActivity main = openShops();
        ListView typeList = filter(main, R.id.fragment_service_shop_service_type);
        TestApp.await(() -> typeList.getAdapter().getCount() == 3);
        // Item 1 of the type list is the named service type, and choosing it keeps the two shops
        // that offer it.
        assertEquals("洗车美容", ((PlanCityInfo.SourceBean) typeList.getAdapter().getItem(1)).getName());
        typeList.performItemClick(null, 1, 1);
        TestApp.await(() -> shops(main).size() == 2);
        assertEquals(List.of("武进车美汇", "天宁上门洗车"), shops(main));
    }
}
