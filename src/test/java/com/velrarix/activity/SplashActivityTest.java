/*
 * Starts SplashActivity fresh in Robolectric and checks where it goes next: through the guide on a
 * first run, through a cached advert, or straight on with a default city when location fails.
 * start() builds and sets up a new splash each time. A stored "isopen" preference skips the guide,
 * and location comes from TestApp.locateIn or its absence. Constant.cityInfo1 is read to see which
 * city the splash settled on.
 */
package com.velrarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.RadioButton;

import com.velrarix.TestApp;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.util.ACache;
import com.velrarix.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        TestApp.start();
    }

    private static SplashActivity start() {
        // Runs the full create, start and resume sequence, so the splash begins its work at once.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void firstRunGoesThroughTheGuideToTheMainScreen() {
        TestApp.locateIn("江苏省", "无锡市", "滨湖区");
        GuideActivity guide = TestApp.follow(start(), GuideActivity.class);
        // With no isopen preference, the splash goes to the guide, and the located 无锡市 is stored
        // as the city name 无锡.
        assertEquals("无锡", Constant.cityInfo1.getName());

        TestApp.finishGuide(guide);

        MainActivity main = TestApp.follow(guide, MainActivity.class);
        assertTrue(((RadioButton) main.findViewById(R.id.tab_activity_main_rb_1)).isChecked());
    }

    @Test
    public void aCachedAdvertIsShownBeforeTheMainScreen() {
        PreferencesUtils.setStringPreferences("isopen", "key", "ok");
        SplashActivity first = start();
        ACache cache = ACache.get(first);
        // The first start fetches the advert and caches it under getAppImageAdver. The test waits
        // until that is cached and the splash is finishing.
        TestApp.await(() -> cache.getAsString("getAppImageAdver") != null && first.isFinishing());
        // Drains whatever the first splash started, so that only the second start's next activity
        // is followed.
        shadowOf(first).getNextStartedActivity();
        assertTrue(cache.getAsString("getAppImageAdver").contains("winter-wash.jpg"));

        // A second splash, finding the advert cached, goes to AdvertisementActivity, and from
        // there to the main screen.
        AdvertisementActivity advert = TestApp.follow(start(), AdvertisementActivity.class);
        TestApp.follow(advert, MainActivity.class);
    }

    @Test
    public void withNoLocationFixTheDefaultCityIsUsed() {
        PreferencesUtils.setStringPreferences("isopen", "key", "ok");
        SplashActivity splash = start();
        TestApp.await(() -> Constant.cityInfo1.getName() != null);
        assertEquals("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机",
                ShadowToast.getTextOfLatestToast());
        // Without a location fix, a toast gives the location failure reason and 常州 is used as the
        // city.
        assertEquals("常州", Constant.cityInfo1.getName());
        TestApp.await(() -> shadowOf(splash).getNextStartedActivity() != null || splash.isFinishing());
        // The splash is still expected to move on and finish after falling back to the default
        // city.
        assertTrue(splash.isFinishing());
    }
}
