/*
 * Stand-in for the Baidu navigation SDK (a navigator, not rebuilt): init always succeeds (there is no key to check),
 * and a route plan reports to its listener: it goes on to the navigator when every point of the
 * route has a position, and fails when a point has none (0, 0), as the start has with no fix.
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class BaiduNaviManager {
    private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();
    private static boolean inited;
    /** The route last planned, start first; the guide shows it. */
    static List<BNRoutePlanNode> route;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    public static BaiduNaviManager getInstance() {
        return INSTANCE;
    }

    public static boolean isNaviInited() {
        return inited;
    }

    public void init(Activity activity, String sdcardPath, String appFolderName, NaviInitListener listener,
                     Object ttsCallback) {
        init(activity, sdcardPath, appFolderName, listener, ttsCallback, null, null);
    }

    public void init(Activity activity, String sdcardPath, String appFolderName, final NaviInitListener listener,
                     Object ttsCallback, Object ttsHandler, Object ttsStateListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.initStart();
                listener.onAuthResult(0, "");
                inited = true;
                listener.initSuccess();
            }
        });
    }

    public boolean launchNavigator(Activity activity, final List<BNRoutePlanNode> nodes, int preference, boolean realGps,
                                   final RoutePlanListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BNRoutePlanNode node : nodes) {
                    if (node.getLongitude() == 0 && node.getLatitude() == 0) {
                        listener.onRoutePlanFailed();
                        return;
                    }
                }
                route = nodes;
                listener.onJumpToNavigator();
            }
        });
        return true;
    }
}
