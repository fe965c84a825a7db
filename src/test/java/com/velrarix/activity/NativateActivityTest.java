/*
 * Tests the shop map and the route to the shop. openMap passes a shop with fixed coordinates the
 * way the shop's page does. askForTheRoute taps the shop's marker and then the shop in the popup
 * card it opens. When the user's position is set, the route leads to the guide screen, which names
 * those coordinates. When no position is set, the route fails with a toast.
 */
package com.velrarix.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.velrarix.TestApp;
import com.velrarix.application.R;
import com.velrarix.model.LocationShopInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativateActivityTest {

    @Before
    public void setUp() {
        TestApp.start();
        // the navigator keeps its files on the device's storage card
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The map of the seeded shop 101, opened as the shop's info page opens it. */
    private static NativateActivity openMap() {
        LocationShopInfo shop = new LocationShopInfo();
        shop.setShopName("武进车美汇");
        shop.setShopAddress("常州市武进区湖塘镇人民路88号");
        shop.setLatitude("31.709");
        shop.setLongitude("119.958");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NativateActivity.class);
        intent.putExtra("locationShopInfo", shop);
        return TestApp.open(NativateActivity.class, intent);
    }

    /** Taps the shop's marker and then the shop in the card it opens. */
    private static void askForTheRoute(NativateActivity map) {
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.b_map_view)).getMap();
        List<Marker> markers = baiduMap.getMarkers();
        // Takes the last marker added; the name check on the card below confirms it belongs to the
        // shop.
        Marker shop = markers.get(markers.size() - 1);
        baiduMap.performMarkerClick(shop);
        // The marker's popup is read back as the application's latest popup window.
        PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("武进车美汇", ((TextView) card.getContentView().findViewById(R.id.popn_location_shop_name)).getText().toString());
        card.getContentView().findViewById(R.id.popn_location_shop_img_rl).performClick();
    }

    @Test
    public void theShopsMarkerStandsAtItsCoordinatesAndTheRouteIsGuided() {
        // Sets the user's position first, so route planning has a start point; the second test
        // leaves it unset.
        TestApp.locateIn("江苏省", "常州市", "武进区");
        TestApp.openMain();
        NativateActivity map = openMap();
        Marker shop = ((MapView) map.findViewById(R.id.b_map_view)).getMap().getMarkers().get(0);
        // The marker must match openMap's latitude and longitude strings to within 1e-9.
        assertEquals(31.709, shop.getPosition().latitude, 1e-9);
        assertEquals(119.958, shop.getPosition().longitude, 1e-9);

        askForTheRoute(map);
        NavigationGuideActivity guide = TestApp.follow(map, NavigationGuideActivity.class);
        TextView route = (TextView) ((android.view.ViewGroup) guide.findViewById(R.id.activity_navigation_guide_info)).getChildAt(0);
        // The guide's first line names the destination by those same coordinates.
        assertEquals("导航至终点（31.709,119.958）", route.getText().toString());
    }

    @Test
    public void withNoPositionTheRouteFailsWithTheCodesMessage() {
        NativateActivity map = openMap();
        askForTheRoute(map);
        TestApp.await(() -> "算路失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("算路失败", ShadowToast.getTextOfLatestToast());
    }
}
