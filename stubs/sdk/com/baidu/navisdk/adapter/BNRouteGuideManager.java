/*
 * Stand-in for the Baidu navigation SDK (a navigator, not rebuilt): the turn-by-turn guide of the
 * route last planned, shown as a line of text naming its end and where that lies.
 */
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class BNRouteGuideManager {
    private static final BNRouteGuideManager INSTANCE = new BNRouteGuideManager();

    public static BNRouteGuideManager getInstance() {
        return INSTANCE;
    }

    /** The guide view for the planned route. */
    public View onCreate(Activity activity, Object navigationListener) {
        TextView guide = new TextView(activity);
        List<BNRoutePlanNode> route = BaiduNaviManager.route;
        if (route != null && !route.isEmpty()) {
            BNRoutePlanNode end = route.get(route.size() - 1);
            guide.setText("导航至" + end.getName() + "（" + end.getLatitude() + "," + end.getLongitude() + "）");
        }
        return guide;
    }
}
