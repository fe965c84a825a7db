/*
 * Robolectric tests of the brand picker reached from the user's car list. They cover the side
 * letter index, the search box, and the chain of brand, series, version and year that ends with a
 * car in the garage. The @Before leaves each test on ChooseCarActivity with its brand list loaded.
 * It keeps that screen, the car list it came from and the brand ListView in fields for the tests
 * and for group.
 */
package com.velrarix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.velrarix.TestApp;
import com.velrarix.adapter.CarSeryAdapter;
import com.velrarix.adapter.ChooseCarAdapter;
import com.velrarix.application.R;
import com.velrarix.model.CarBrandNameInfo;
import com.velrarix.model.CarSeryInfo;
import com.velrarix.view.SideBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChooseCarActivityTest {
    private SelectCarActivity myCars;
    private ChooseCarActivity choose;
    private ListView brands;

    /** A logged-in user opens their cars and taps add. */
    @Before
    public void openBrands() {
        TestApp.start();
        TestApp.loggedIn("13900000002");
        myCars = TestApp.open(SelectCarActivity.class, null);
        myCars.findViewById(R.id.activity_select_car_submit).performClick();
        choose = TestApp.follow(myCars, ChooseCarActivity.class);
        brands = (ListView) choose.findViewById(R.id.activity_choose_car_litview);
        // Tests start only once the brand groups have arrived from the server.
        TestApp.await(() -> TestApp.adapter(brands).getCount() > 0);
    }

    /** The group of brands for the letter, as the brand list holds it. */
    private int group(String letter) {
        // Each adapter item is one letter group; the search is linear and gives an adapter
        // position, so callers compare it with list positions minus the header views, and a
        // missing letter fails the test.
        ChooseCarAdapter adapter = (ChooseCarAdapter) TestApp.adapter(brands);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (letter.equals(((CarBrandNameInfo.SourceBean) adapter.getItem(i)).getBrandNo())) {
                return i;
            }
        }
        throw new AssertionError("no group " + letter);
    }

    @Test
    public void theSideIndexJumpsToTheLettersBrands() {
        SideBar sideBar = (SideBar) choose.findViewById(R.id.activity_choose_car_side_bar);
        // The bar is treated as 27 equal slots and the touch lands mid-slot of index 5: with a
        // height of 540 that is 540 × 5.5 / 27 = 110; the test expects that slot to be F.
        float y = sideBar.getHeight() * (5 + 0.5f) / 27;
        long time = SystemClock.uptimeMillis();
        // Only a down event is sent, at x = 5 near the bar's left edge; the test relies on the
        // touch alone to jump the list.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, y, 0));
        // Runs the main looper so the list's scroll takes effect before its first visible position
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(group("F"), brands.getFirstVisiblePosition() - brands.getHeaderViewsCount());
    }

    @Test
    public void aSearchShowsTheBrandsWhoseNameHoldsIt() {
        ((EditText) choose.findViewById(R.id.activity_choose_car_input)).setText("丰田");
        // Typing alone is expected to filter, with no submit; a single matching group is awaited.
        TestApp.await(() -> TestApp.adapter(brands).getCount() == 1);
        CarBrandNameInfo.SourceBean found = (CarBrandNameInfo.SourceBean) TestApp.adapter(brands).getItem(0);
        assertEquals("F", found.getBrandNo());
        assertEquals("丰田", found.getBrands().get(0).getName());
    }

    @Test
    public void choosingBrandSeriesVersionAndYearAddsTheCar() {
        // A group row holds its own list of brands; binding the D row gives that nested list,
        // whose first brand is tapped.
        View brandRow = TestApp.adapter(brands).getView(group("D"), null, brands);
        ListView dBrands = (ListView) brandRow.findViewById(R.id.activity_choose_car_item_list);
        dBrands.getAdapter().getView(0, null, dBrands).findViewById(R.id.activity_choose_car_item_rl).performClick();

        ListView series = (ListView) choose.findViewById(R.id.activity_choose_car_litview_draw);
        TestApp.await(() -> series.getAdapter().getCount() > 0);
        CarSeryAdapter seryAdapter = (CarSeryAdapter) series.getAdapter();
        assertEquals("一汽-大众", ((CarSeryInfo.SourceBean) seryAdapter.getItem(0)).getBrandNo());
        ListView suteng = (ListView) seryAdapter.getView(0, null, series).findViewById(R.id.activity_choose_car_draw_listview);
        // The first series row is bound and clicked as a view, not through performItemClick on the
        // list.
        suteng.getAdapter().getView(0, null, suteng).performClick();

        CarVersionActivity versions = TestApp.follow(choose, CarVersionActivity.class);
        ListView versionList = (ListView) versions.findViewById(R.id.activity_car_cersion_list_view);
        TestApp.await(() -> versionList.getAdapter().getCount() == 2);
        // performItemClick with no view calls the list's item click listener for position 0.
        versionList.performItemClick(null, 0, 0);
        CarYearActivity years = TestApp.follow(versions, CarYearActivity.class);
        ListView yearList = (ListView) years.findViewById(R.id.activity_car_year_list_view);
        TestApp.await(() -> yearList.getAdapter().getCount() == 2);
        yearList.performItemClick(null, 0, 0);
        CarTypeActivity types = TestApp.follow(years, CarTypeActivity.class);
        // CarTypeActivity finishing is the only sign awaited that the car was added.
        TestApp.await(types::isFinishing);

        // A new garage screen is opened so its list is loaded from the server after the add.
        SelectCarActivity garage = TestApp.open(SelectCarActivity.class, null);
        ListView cars = (ListView) garage.findViewById(R.id.activity_select_car_list_view);
        TestApp.await(() -> TestApp.adapter(cars).getCount() == 1);
        View car = TestApp.adapter(cars).getView(0, null, cars);
        assertEquals("大众 速腾", ((android.widget.TextView) car.findViewById(R.id.item_car_port_name)).getText().toString());
        assertEquals("2016年产", ((android.widget.TextView) car.findViewById(R.id.item_car_port_year)).getText().toString());
    }
}
