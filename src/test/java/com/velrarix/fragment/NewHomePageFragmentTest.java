/*
 * Tests the home tab of the main screen: the nearby shops and the recommended packages listed for
 * the current city, the recommended advert, and how both lists follow a city picked on the city
 * screen. shops and packages read names from the two adapters' data lists. chooseCity plays the
 * whole round trip: it catches the intent started by tapping the city, builds the city screen from
 * that intent, clicks the named city's row and hands the result back to the main activity.
 */
package com.velrarix.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.velrarix.TestApp;
import com.velrarix.activity.CitySelectedActivity;
import com.velrarix.activity.MainActivity;
import com.velrarix.activity.PlanDetialsActivity;
import com.velrarix.adapter.CitySelectedAdapter;
import com.velrarix.adapter.HomePageGoodsAdapter;
import com.velrarix.adapter.HomePageStoreAdapter;
import com.velrarix.application.R;
import com.velrarix.model.CityInfo;
import com.velrarix.model.PlanInfo;
import com.velrarix.model.ServiceShopInfo;
import com.velrarix.pullrefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewHomePageFragmentTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    /**
     * Reads the shop names from the adapter's data, so rows not yet drawn still count.
     */
    private static List<String> shops(MainActivity main) {
        HomePageStoreAdapter adapter = (HomePageStoreAdapter) TestApp.adapter(
                (ListView) main.findViewById(R.id.fragment_home_page_list_view));
        List<String> names = new ArrayList<String>();
        for (ServiceShopInfo.SourceBean shop : adapter.getData()) {
            names.add(shop.getName());
        }
        return names;
    }

    private static List<String> packages(MainActivity main) {
        // The package list is wrapped in a pull-to-refresh view, so its inner ListView comes from
        // getRefreshableView.
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.ptrlv_fragment_home_page_list)).getRefreshableView();
        List<String> names = new ArrayList<String>();
        for (PlanInfo.SourceBean plan : ((HomePageGoodsAdapter) TestApp.adapter(list)).getData()) {
            names.add(plan.getPackageName());
        }
        return names;
    }

    /** Taps the home tab's city and chooses the city of the name, as the city screen gives it back. */
    private static void chooseCity(MainActivity main, String name) {
        main.findViewById(R.id.tv_fragment_home_page_city).performClick();
        // The tap only records the intent under Robolectric; the test builds the city activity
        // from that intent itself.
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(CitySelectedActivity.class.getName(), request.getComponent().getClassName());
        CitySelectedActivity cities = Robolectric.buildActivity(CitySelectedActivity.class, request).setup().get();
        ListView cityList = (ListView) cities.findViewById(R.id.lv_activity_city_selected_list);
        CitySelectedAdapter adapter = (CitySelectedAdapter) TestApp.adapter(cityList);
        // The city list is filled after the screen starts, so the search waits for at least one
        // entry.
        TestApp.await(() -> adapter.getCount() > 0);
        int chosen = -1;
        // The scan keeps the last row whose name matches, and chosen stays -1 if no row matches.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(((CityInfo) adapter.getItem(i)).getName())) {
                chosen = i;
            }
        }
        adapter.getView(chosen, null, cityList).findViewById(R.id.ll_activity_city_selected).performClick();
        // The city screen must finish with result code 1 before its result is passed back to the
        // main activity.
        assertEquals(1, shadowOf(cities).getResultCode());
        TestApp.returnResult(main, cities);
    }

    @Test
    public void aNewCityListsTheShopsOfTheCheckedServiceAndNoneWhereItHasNone() {
        MainActivity main = TestApp.openMain();
        TestApp.await(() -> !shops(main).isEmpty());
        // Tapping the second service menu narrows the home shop list to the shops of that service,
        // two in the default city.
        TestApp.onTab(main, R.id.tab_fragment_home_page_rg_menu_2).performClick();
        TestApp.await(() -> shops(main).size() == 2);
        // The request count before the switch lets the next wait tell a fresh GetNearShop request
        // from the earlier ones.
        int asked = TestApp.server().requestCount("AppIndex/GetNearShop");
        chooseCity(main, "常州");
        // A request alone does not mean the reply has been applied, so the list is read only after
        // settle.
        TestApp.await(() -> TestApp.server().requestCount("AppIndex/GetNearShop") > asked);
        TestApp.settle();
        assertEquals(List.of("武进车美汇", "新北快修养护中心"), shops(main));

        chooseCity(main, "苏州");
        // A city with no shop for the checked service must give an empty list, not the previous
        // city's shops.
        TestApp.await(() -> shops(main).isEmpty());
        assertEquals(List.of(), shops(main));
    }

    @Test
    public void theRecommendedAdvertOpensItsPlan() {
        MainActivity main = TestApp.openMain();
        // The advert is tapped only after the GetProject request has gone out and the reply has
        // settled in.
        TestApp.await(() -> TestApp.server().requestCount("AppIndex/GetProject") > 0);
        TestApp.settle();
        TestApp.onTab(main, R.id.fragment_home_page_advertisement_image).performClick();
        PlanDetialsActivity plan = TestApp.follow(main, PlanDetialsActivity.class);
        TextView name = (TextView) plan.findViewById(R.id.activty_my_plan_detials_service_name);
        TestApp.await(() -> name.getText().length() > 0);
        assertEquals("上门打蜡", name.getText().toString());
    }

    @Test
    public void theHomeTabShowsTheCitysShopsAndPackagesAndFollowsAChosenCity() {
        MainActivity main = TestApp.openMain();
        TestApp.await(() -> !shops(main).isEmpty() && !packages(main).isEmpty());
        // The default city is the one in the assertion, with one shop and two packages.
        assertEquals("常州", ((TextView) main.findViewById(R.id.tv_fragment_home_page_city)).getText().toString());
        assertEquals(List.of("天宁上门洗车"), shops(main));
        assertEquals(List.of("精致洗车套餐", "小保养套餐"), packages(main));

        chooseCity(main, "无锡");
        // Both lists must show the new city's entries before the city label and the full contents
        // are compared.
        TestApp.await(() -> shops(main).contains("梁溪车护专家") && packages(main).contains("无锡快洗"));
        assertEquals("无锡", ((TextView) main.findViewById(R.id.tv_fragment_home_page_city)).getText().toString());
        assertEquals(List.of("梁溪车护专家"), shops(main));
        assertEquals(List.of("镀晶美容套餐", "无锡快洗"), packages(main));
    }
}
