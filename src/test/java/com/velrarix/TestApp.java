package com.velrarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.baidu.location.BDLocation;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.velrarix.activity.AdvertisementActivity;
import com.velrarix.activity.GuideActivity;
import com.velrarix.activity.LoginActivity;
import com.velrarix.activity.MainActivity;
import com.velrarix.activity.SplashActivity;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.application.Constant;
import com.velrarix.model.CityInfo;
import com.velrarix.model.UserInfo;
import com.velrarix.pullrefresh.PullToRefreshListView;
import com.velrarix.server.StubServer;
import com.velrarix.util.PreferencesUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velrarix.model.OrderInfo;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the app's screens against the stand-in server: one server per test sandbox, started before
 * Constant loads so that its addresses point at it.
 */
public final class TestApp {
    private static StubServer server;
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
    private static MainActivity main;
    private static boolean down;

    private TestApp() {
    }

    /**
     * The server, started once, and the app's process-wide state as a new process has it: tests
     * share one sandbox, and with it the static fields of Constant.
     */
    public static synchronized StubServer start() {
        if (server != null) {
            // answers still on their way belong to the test before, and are let arrive first
            settle();
        }
        try {
            server().reset();
            if (down) {
                server.start(java.net.URI.create(System.getProperty("publicUrl")).getPort());
                down = false;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        controllers.clear();
        Constant.time = Constant.MAXTIME;
        PayTask.setPaid(false);
        WXAPIFactory.setPaid(false);
        UPPayAssistEx.setPaid(false);
        UMShareAPI.setAccount(SHARE_MEDIA.QQ, null);
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, null);
        Constant.location = new BDLocation();
        Constant.userInfo = new UserInfo();
        Constant.cityInfo = new CityInfo();
        Constant.cityInfo1 = new CityInfo();
        return server;
    }

    /** The phone keeps its network, but the server can't be reached until the next test starts. */
    public static void serverDown() {
        server.stop();
        down = true;
    }

    public static StubServer server() {
        if (server == null) {
            try {
                server = new StubServer();
                System.setProperty("publicUrl", server.start(0));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Lets the main looper, its clock and the network run until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the screen that from opens next, checks that it is expected, and opens it. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(from.getClass().getSimpleName() + " opened no screen", next[0]);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return open(expected, next[0]);
    }

    /** Opens the screen with the intent, as the system does when it is started. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Gives from the result that the screen it opened for one has set, as closing that screen does. */
    public static void returnResult(Activity from, Activity opened) {
        shadowOf(from).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    /** Brings the screen back to the front, as closing the screen it opened does. */
    public static void resume(Activity screen) {
        controllers.get(screen).pause().stop().restart().start().resume();
    }

    /** Goes to the guide's last page and taps its button, as a user ending the guide does. */
    public static void finishGuide(GuideActivity guide) {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_activity_guide_viewpager);
        pager.setCurrentItem(2);
        await(() -> pager.getChildCount() == 3);
        View experience = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.tv_immediate_experience);
            if (button.getVisibility() == View.VISIBLE) {
                experience = button;
            }
        }
        assertNotNull("the last guide page has no button", experience);
        experience.performClick();
    }

    /**
     * Logs phone in on the log-in screen, as a user does: asks for the code, types the code the
     * server texted, agrees and taps log in. Gives the screen, finished or moving on.
     */
    public static LoginActivity logIn(String phone) {
        return logIn(phone, "");
    }

    /** Logs in with the invitation code of the member who invited the user. */
    public static LoginActivity logIn(String phone, String invitationCode) {
        // the code button waits until the countdown of the last login has ended
        await(() -> Constant.time >= 60);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_activity_login_number)).setText(phone);
        ((EditText) login.findViewById(R.id.et_activity_login_invite_code)).setText(invitationCode);
        login.findViewById(R.id.tv_activity_login_get_identifying_code).performClick();
        await(() -> server.smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_activity_login_identifying_code)).setText(server.smsCode(phone));
        login.findViewById(R.id.login_in).performClick();
        await(login::isFinishing);
        return login;
    }

    /** Starts the app as a returning user does and follows it to the main screen. */
    public static MainActivity openMain() {
        PreferencesUtils.setStringPreferences("isopen", "key", "ok");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        Activity from = screen;
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (next[0].getComponent().getClassName().equals(AdvertisementActivity.class.getName())) {
            Activity advert = Robolectric.buildActivity(AdvertisementActivity.class, next[0]).setup().get();
            await(() -> (next[0] = shadowOf(advert).getNextStartedActivity()) != null);
        }
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        main = open(MainActivity.class, next[0]);
        return main;
    }

    /** Brings the main screen back to the front, as leaving the screen it opened does. */
    public static void backToMain() {
        resume(main);
    }

    /** Scrolls the list to its end, drags it up and lets go, as a user loading the next page does. */
    public static void pullUp(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.scrollListBy(list.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        float x = view.getWidth() / 2f;
        float y = view.getHeight() - 10;
        float step = 30 * view.getResources().getDisplayMetrics().density;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, y - i * step, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x, y - 5 * step, 0));
    }

    /** Lets the app and the network run for a second, where nothing is awaited. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
    }

    /** The view with id on the main screen's tab that shows now (hidden tabs hold the same ids). */
    public static View onTab(MainActivity main, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_fragment_table_mian);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i).getVisibility() == View.VISIBLE && tabs.getChildAt(i).findViewById(id) != null) {
                return tabs.getChildAt(i).findViewById(id);
            }
        }
        throw new AssertionError("no view on the shown tab");
    }

    /** The list's own adapter, without the wrapper that its header and footer views add. */
    public static ListAdapter adapter(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** A user who logged in earlier with phone, on no screen yet. */
    public static void loggedIn(String phone) {
        logIn(phone);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Adds a car of the seeded catalogue to the user's garage, as the car model screens do. */
    public static void addCar(String seriesId, String versionId, String yearId) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Token", Constant.userInfo.getToken());
        Map<String, String> params = new HashMap<String, String>();
        params.put("CarSeriesId", seriesId);
        params.put("CarVersionId", versionId);
        params.put("CarYearId", yearId);
        boolean[] done = new boolean[1];
        VolleyHttpClient.getInstance(RuntimeEnvironment.getApplication()).post(Constant.AddUserCar, params, headers, 0, new RequestListener() {
            public void onPreRequest() {
            }

            public void onRequestSuccess(BaseResponse response) {
                done[0] = true;
            }

            public void onRequestFail(BaseResponse response) {
            }

            public void onRequestError(String statusCode, String errorMsg) {
            }
        });
        TestApp.await(() -> done[0]);
    }

    /** Asks the server for path as the logged-in user (a GET, or a POST of the JSON body) and gives the reply's data. */
    public static JsonElement call(String path, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(Constant.publicUrl + path).openConnection();
            connection.setRequestProperty("Token", Constant.userInfo.getToken());
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(reply).getAsJsonObject().get("data");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Books one of a good for the user, as the order screens do, and gives the unpaid order. */
    public static OrderInfo book(String goodId) {
        JsonElement order = call("Order/AddOrder", "{\"Ls\":[{\"GoodId\":\"" + goodId + "\",\"Count\":\"1\"}]}");
        return new Gson().fromJson(order.getAsJsonObject().getAsJsonArray("source").get(0), OrderInfo.class);
    }

    /** The pay platform's notice to the server that the last payment made through Alipay was paid. */
    public static boolean alipayNotice() {
        return server.paid(PayTask.lastOrder().replaceAll(".*out_trade_no=([^&]*).*", "$1"));
    }

    /** The device knows where it is: a network fix, with the address Baidu would name for it. */
    public static void locateIn(String province, String city, String district) {
        Context app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.49);
        fix.setLongitude(120.31);
        Bundle address = new Bundle();
        address.putString("province", province);
        address.putString("city", city);
        address.putString("district", district);
        fix.setExtras(address);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }
}
