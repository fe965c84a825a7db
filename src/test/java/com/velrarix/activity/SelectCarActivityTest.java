/*
 * Covers the car list and the car detail screen. The list shows the user's cars and marks the
 * default, a car can be set as default, deleting a car removes it, and changing the default shows
 * only the new car's own details. The detail screen also saves a plate city and a picked date.
 * Each test logs in fresh; cars are added through TestApp.addCar or the API before a screen opens.
 * row() and count() read straight from the list's adapter, so a row can also be rebuilt with a
 * reused view. The server handle from start() is used for request counts.
 */
package com.velrarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velrarix.TestApp;
import com.velrarix.application.R;
import com.velrarix.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SelectCarActivityTest {
    /**
     * The StubServer returned by TestApp.start(), kept for the request count in the last test.
     */
    private StubServer server;

    @Before
    public void logIn() {
        server = TestApp.start();
        TestApp.loggedIn("13900000003");
    }

    private static View row(SelectCarActivity cars, int position) {
        ListView list = (ListView) cars.findViewById(R.id.activity_select_car_list_view);
        // Builds the row from the adapter with a null convertView, so each call makes a fresh view
        // reflecting the adapter's current data.
        return TestApp.adapter(list).getView(position, null, list);
    }

    private static int count(SelectCarActivity cars) {
        return TestApp.adapter((ListView) cars.findViewById(R.id.activity_select_car_list_view)).getCount();
    }

    @Test
    public void theListShowsTheCarsAndSetsTheDefaultAndDeletes() {
        // Two cars are added in this order, and the first one added is expected at row 0 as the
        // default.
        TestApp.addCar("11", "111", "1111");
        TestApp.addCar("21", "211", "2111");
        SelectCarActivity cars = TestApp.open(SelectCarActivity.class, null);
        TestApp.await(() -> count(cars) == 2);
        assertEquals("大众 速腾", ((TextView) row(cars, 0).findViewById(R.id.item_car_port_name)).getText().toString());
        assertEquals(View.VISIBLE, row(cars, 0).findViewById(R.id.item_car_port_moren).getVisibility());

        // Selecting the second car's row moves the default mark to it and hides it on the first.
        row(cars, 1).findViewById(R.id.item_car_port_select).performClick();
        TestApp.await(() -> row(cars, 1).findViewById(R.id.item_car_port_moren).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(cars, 0).findViewById(R.id.item_car_port_moren).getVisibility());

        row(cars, 0).findViewById(R.id.item_car_port_delete).performClick();
        TestApp.await(() -> "删除车型成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the delete toast, the open list is expected to hold one car, and a freshly opened
        // list confirms the server kept only the other car.
        assertEquals(1, count(cars));
        SelectCarActivity again = TestApp.open(SelectCarActivity.class, null);
        TestApp.await(() -> count(again) == 1);
        assertEquals("丰田 凯美瑞", ((TextView) row(again, 0).findViewById(R.id.item_car_port_name)).getText().toString());
    }

    @Test
    public void aCarShowsOnlyItsOwnDetails() {
        TestApp.addCar("11", "111", "1111");
        // Stores engine, frame and mileage for user car 1 through the API, so the car screen has
        // engine E123 to show before the switch.
        TestApp.call("Car/PerfectCarInfo?UserCarId=1&EngineNo=E123&CarFrameNo=F456&RoadLength=8000", null);
        TestApp.addCar("13", "131", "0");
        UserCarportActivity car = TestApp.open(UserCarportActivity.class, null);
        TextView engine = (TextView) car.findViewById(R.id.item_port_car_user_car_engine);
        TestApp.await(() -> "E123".equals(engine.getText().toString()));

        car.findViewById(R.id.activity_user_car_port_change_car).performClick();
        SelectCarActivity cars = TestApp.follow(car, SelectCarActivity.class);
        TestApp.await(() -> count(cars) == 2);
        View reused = row(cars, 0);
        ListView list = (ListView) cars.findViewById(R.id.activity_select_car_list_view);
        // Rebuilds row 1 into row 0's view, as ListView recycling does. The year must then read
        // empty rather than keep row 0's text.
        TestApp.adapter(list).getView(1, reused, list);
        assertEquals("", ((TextView) reused.findViewById(R.id.item_car_port_year)).getText().toString());

        // Sets the second car as default through the reused row's own button.
        reused.findViewById(R.id.item_car_port_select).performClick();
        TestApp.await(() -> row(cars, 1).findViewById(R.id.item_car_port_moren).getVisibility() == View.VISIBLE);
        // Brings the car screen back to the foreground. It is then expected to show the second
        // car's name with empty engine, frame and mileage fields, not the first car's E123.
        TestApp.resume(car);
        TestApp.await(() -> "大众 帕萨特 1.8T 尊荣版".equals(((TextView) car.findViewById(R.id.item_port_car_user_name)).getText().toString()));
        assertEquals("", engine.getText().toString());
        assertEquals("", ((TextView) car.findViewById(R.id.item_port_car_user_car_car_engine)).getText().toString());
        assertEquals("", ((TextView) car.findViewById(R.id.item_port_car_user_car_klim)).getText().toString());
    }

    @Test
    public void aPlateCityAndAPickedDateAreSavedForTheCar() {
        TestApp.addCar("11", "111", "1111");
        UserCarportActivity car = TestApp.open(UserCarportActivity.class, null);
        // A new car shows 城市暂未设置 until a plate city is picked, and shows its displacement and
        // production year from the car data.
        TestApp.await(() -> "城市暂未设置".equals(((TextView) car.findViewById(R.id.item_port_car_user_city)).getText().toString()));
        assertEquals("1.4T", ((TextView) car.findViewById(R.id.item_port_car_user_car_pai_liang)).getText().toString());
        assertEquals("2016", ((TextView) car.findViewById(R.id.item_port_car_user_car_sheng_year)).getText().toString());
        car.findViewById(R.id.item_port_car_user_car_city).performClick();
        TrafficProvinceActivity provinces = TestApp.follow(car, TrafficProvinceActivity.class);
        ListView provinceList = (ListView) provinces.findViewById(R.id.acitivti_choose_list_list);
        TestApp.await(() -> provinceList.getAdapter().getCount() > 0);
        // Picks the first province. Its city list is expected to hold three cities, and the first
        // of them gives 苏D 常州.
        provinceList.performItemClick(null, 0, 0);
        TrafficCityActivity cities = TestApp.follow(provinces, TrafficCityActivity.class);
        ListView cityList = (ListView) cities.findViewById(R.id.acitivti_choose_list_city_list);
        TestApp.await(() -> cityList.getAdapter().getCount() == 3);
        cityList.performItemClick(null, 0, 0);
        UserCarportActivity completed = TestApp.follow(cities, UserCarportActivity.class);
        // Picking a city returns to a new UserCarportActivity, which is expected to show the plate
        // prefix and city together.
        TestApp.await(() -> "苏D 常州".equals(((TextView) completed.findViewById(R.id.item_port_car_user_city)).getText().toString()));

        completed.findViewById(R.id.item_port_car_user_car_year_ll).performClick();
        TestApp.settle();
        // The date picker is a DialogFragment found by the tag "year_month_day" after settle() has
        // committed it.
        DialogFragment picker = (DialogFragment) completed.getSupportFragmentManager().findFragmentByTag("year_month_day");
        assertNotNull(picker);
        picker.getView().findViewById(R.id.tv_sure).performClick();
        // Sure is pressed without changing the picker, so the saved date is expected to be
        // today's, formatted yyyy-MM-dd.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        TestApp.settle();

        UserCarportActivity reopened = TestApp.open(UserCarportActivity.class, null);
        // A freshly opened car screen reads the saved date back from the server. Only its first
        // ten characters, the yyyy-MM-dd part, are compared.
        TestApp.await(() -> ((TextView) reopened.findViewById(R.id.item_port_car_user_car_car_year)).getText().toString().startsWith(today));
        assertEquals("苏D 常州", ((TextView) reopened.findViewById(R.id.item_port_car_user_city)).getText().toString());
        assertEquals(today, ((TextView) reopened.findViewById(R.id.item_port_car_user_car_car_year)).getText().toString().substring(0, 10));
    }

    @Test
    public void withNoCarCompletingDetailsAsksForACarFirst() {
        UserCarportActivity car = TestApp.open(UserCarportActivity.class, null);
        TestApp.settle();
        car.findViewById(R.id.item_port_car_user_car_year_ll).performClick();
        TestApp.settle();
        DialogFragment picker = (DialogFragment) car.getSupportFragmentManager().findFragmentByTag("year_month_day");
        picker.getView().findViewById(R.id.tv_sure).performClick();
        assertEquals("请先添加汽车，在更改汽车信息", ShadowToast.getTextOfLatestToast());
        // With no car on the account, confirming the date is refused by a toast, and no
        // Car/PerfectCarInfo request reaches the server.
        assertEquals(0, server.requestCount("Car/PerfectCarInfo"));
    }
}
