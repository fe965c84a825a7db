/*
 * Robolectric tests that drive the maintenance and wash flows from the main screen against the
 * StubServer that TestApp starts. Each test gets a reset server and a logged-in user. It then
 * seeds what the screens will ask for, such as a car in the garage, an earlier order or a device
 * location, before any screen opens. Each screen is reached by following the intent its
 * predecessor started. Lists are read through their adapters, not through rows on screen.
 */
package com.velrarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velrarix.TestApp;
import com.velrarix.adapter.CarMaintenanceAdapter;
import com.velrarix.adapter.PlanGoodsAdapter;
import com.velrarix.application.R;
import com.velrarix.model.ParamsInfo;
import com.velrarix.model.ProjectInfo;
import com.velrarix.model.StoreInfo;
import com.velrarix.pullrefresh.PullToRefreshListView;
import com.velrarix.util.DataCleanManager;
import com.velrarix.view.MyGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarMaintenanceActivityTest {

    /**
     * start resets the server and Constant's user, city and location fields, so it has to run
     * before logging in; loggedIn then empties the application's queue of started screens left by
     * the log-in.
     */
    @Before
    public void setUp() {
        TestApp.start();
        TestApp.loggedIn("13900000006");
    }

    /** The projects of the grid that show as chosen. */
    private static List<String> chosen(MyGridView grid) {
        // Each position is bound with getView before its ProjectInfo's flag is read, as drawing
        // the grid would do; names are gathered in adapter order, so the assertions compare
        // ordered lists.
        CarMaintenanceAdapter adapter = (CarMaintenanceAdapter) grid.getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.getView(i, null, grid);
            ProjectInfo project = adapter.getData().get(i);
            if (project.isSelect()) {
                names.add(project.getName());
            }
        }
        return names;
    }

    @Test
    public void theMileageMarksTheProjectsItMakesDue() {
        // addCar posts to the server with the user's token and waits for success, so the car
        // exists before the main screen asks for it.
        TestApp.addCar("11", "111", "1111");
        MainActivity main = TestApp.openMain();
        // A request the server has counted may not have had its reply handled yet, so settle gives
        // both replies a second before the tap.
        TestApp.await(() -> TestApp.server().requestCount("Car/UserMainCarInfo") > 0 && TestApp.server().requestCount("AppIndex/GetProject") > 0);
        TestApp.settle();
        main.findViewById(R.id.fragment_home_page_car_maintain_image).performClick();
        CarMaintenanceActivity maintenance = TestApp.follow(main, CarMaintenanceActivity.class);
        MyGridView upkeep = (MyGridView) maintenance.findViewById(R.id.select_car_big_gv1);
        MyGridView repair = (MyGridView) maintenance.findViewById(R.id.select_car_small_gv1);
        TestApp.await(() -> upkeep.getAdapter().getCount() == 4);

        EditText mileage = (EditText) maintenance.findViewById(R.id.car_mileage_number);
        mileage.setText("12000");
        // Sends the done action a keyboard would send; the test relies on it, not on setText, to
        // make the screen apply the mileage.
        mileage.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Only the upkeep grid is awaited; the repair grid is read right after with no wait of its
        // own.
        TestApp.await(() -> chosen(upkeep).size() == 2);
        assertEquals(List.of("更换机油", "更换机滤"), chosen(upkeep));
        assertEquals(List.of("轮胎换位"), chosen(repair));

        maintenance.findViewById(R.id.car_met_next_step_rl).performClick();
        PlanActivity plans = TestApp.follow(maintenance, PlanActivity.class);
        ListView list = ((PullToRefreshListView) plans.findViewById(R.id.activty_plan_ptrlv_plan_list)).getRefreshableView();
        // TestApp.adapter drops the header and footer wrapper, so the count is plan packages only.
        TestApp.await(() -> TestApp.adapter(list).getCount() == 2);
        assertEquals("小保养套餐", ((PlanGoodsAdapter) TestApp.adapter(list)).getData().get(0).getPackageName());
        assertEquals("轮胎换位套餐", ((PlanGoodsAdapter) TestApp.adapter(list)).getData().get(1).getPackageName());
    }

    @Test
    public void aUserWithNoCarIsSentToTheirCars() {
        // No addCar here, so the user's garage is empty and follow passes only if the tap opens
        // SelectCarActivity.
        MainActivity main = TestApp.openMain();
        TestApp.await(() -> TestApp.server().requestCount("Car/UserMainCarInfo") > 0 && TestApp.server().requestCount("AppIndex/GetProject") > 0);
        TestApp.settle();
        main.findViewById(R.id.fragment_home_page_car_maintain_image).performClick();
        TestApp.follow(main, SelectCarActivity.class);
    }

    @Test
    public void washProjectsPartsAndAStoreLeadToTheNewOrder() {
        // The network fix is stored before any screen opens, and the home screen's city label is
        // awaited below as proof that it was used.
        TestApp.locateIn("江苏省", "常州市", "武进区");
        TestApp.addCar("11", "111", "1111");
        // This earlier order is why the order params at the end must say it is not a first order.
        TestApp.book("1001");
        MainActivity main = TestApp.openMain();
        TestApp.await(() -> "常州".equals(((android.widget.TextView) main.findViewById(R.id.tv_fragment_home_page_city)).getText().toString()));
        // Opened straight with a null intent rather than from the home screen.
        CarWashActivity wash = TestApp.open(CarWashActivity.class, null);
        ListView projects = (ListView) wash.findViewById(R.id.car_wash_lv);
        // The user's car list is awaited too, so the chosen car is known before the project tap
        // and the next step.
        TestApp.await(() -> projects.getAdapter() != null && projects.getAdapter().getCount() == 2
                && TestApp.server().requestCount("Car/GetUserCarList") > 0);
        TestApp.settle();
        // Binds the second project's row directly from the adapter and clicks its inner layout,
        // which carries the row's click handler.
        projects.getAdapter().getView(1, null, projects).findViewById(R.id.lv_car_cos_rl).performClick();
        TestApp.settle();
        wash.findViewById(R.id.wash_car_next_step_rl).performClick();

        SelectCarPartsActivity parts = TestApp.follow(wash, SelectCarPartsActivity.class);
        ListView partList = (ListView) parts.findViewById(R.id.lv_select_car_part_list);
        TestApp.await(() -> partList.getAdapter() != null && partList.getAdapter().getCount() == 1);
        parts.findViewById(R.id.tv_select_car_part_next).performClick();

        SelectStoreActivity stores = TestApp.follow(parts, SelectStoreActivity.class);
        ListView storeList = ((PullToRefreshListView) stores.findViewById(R.id.ptrlv_activity_select_store_list)).getRefreshableView();
        // The first store's name is kept so the order screen's params can be checked against the
        // store that was tapped.
        TestApp.await(() -> storeList.getAdapter() != null && TestApp.adapter(storeList).getCount() == 3);
        StoreInfo first = (StoreInfo) TestApp.adapter(storeList).getItem(0);
        String firstStore = first.getShopName();
        View row = TestApp.adapter(storeList).getView(0, null, storeList);
        // the device knows where it is, so each store shows how far it is
        assertEquals(DataCleanManager.getDiatanceFormatSize(first.getDistance()),
                ((TextView) row.findViewById(R.id.tv_item_fragment_home_page_store_distance)).getText().toString());
        row.findViewById(R.id.ll_item_fragment_home_page_store).performClick();

        OrderDetialNewActivity order = TestApp.follow(stores, OrderDetialNewActivity.class);
        // The choices made along the way reach the order screen only through this serialized
        // extra.
        ParamsInfo params = (ParamsInfo) order.getIntent().getSerializableExtra("paramsInfo");
        assertEquals("精致洗车", params.getCarPartsInfos().get(0).getProjectName());
        assertEquals("g3021", params.getCarPartsInfos().get(0).getSelectGood().getGoodId());
        assertEquals(firstStore, params.getStoreInfo().getShopName());
        // the user has an order already: no first-order discount
        assertFalse(params.getIsFirst());
    }
}
