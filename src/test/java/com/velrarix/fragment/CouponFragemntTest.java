/*
 * Tests the headlines tab of the main screen, reached through the tab_activity_main_rb_3 button,
 * rather than anything named coupon. It pages through one column with pull-up loads until the
 * column runs out, uses the stub server's request count to show that an exhausted column asks for
 * nothing more, then picks another column from the horizontal strip and expects the list to hold
 * only that column's articles. titles reads the article titles straight out of the list adapter's
 * data.
 */
package com.velrarix.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.velrarix.TestApp;
import com.velrarix.activity.MainActivity;
import com.velrarix.adapter.HeadlineHorziAdapter;
import com.velrarix.adapter.HeadlineListAdapter;
import com.velrarix.application.R;
import com.velrarix.model.HeadlineInfo;
import com.velrarix.pullrefresh.PullToRefreshListView;
import com.velrarix.server.StubServer;
import com.velrarix.view.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CouponFragemntTest {

    /**
     * Collects titles from the adapter's data list rather than from row views, so rows that are
     * not on screen count too.
     */
    private static List<String> titles(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        List<String> titles = new ArrayList<String>();
        for (HeadlineInfo.SourceBean item : ((HeadlineListAdapter) TestApp.adapter(list)).getData()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    @Test
    public void theHeadlinesTabPagesThroughAColumnAndSwitchesColumns() {
        StubServer server = TestApp.start();
        MainActivity main = TestApp.openMain();
        main.findViewById(R.id.tab_activity_main_rb_3).performClick();
        PullToRefreshListView articles = (PullToRefreshListView) TestApp.onTab(main, R.id.ptrlv_fragment_home_page_list);
        // The first page holds ten articles.
        TestApp.await(() -> titles(articles).size() == 10);
        assertEquals("冬季用车保养指南", titles(articles).get(0));

        TestApp.pullUp(articles);
        // A pull-up appends the next page: 10 + 2 = 12 titles, so the last new title sits at index
        // 11.
        TestApp.await(() -> titles(articles).size() == 12);
        assertEquals("洗车的正确顺序", titles(articles).get(11));
        // The request count is taken after the short second page, so the next pull-up can be
        // checked against it.
        int requests = server.requestCount("Common/GetNewList");
        TestApp.pullUp(articles);
        TestApp.settle();
        // The second page brought fewer than ten, so a further pull-up must not send another
        // GetNewList request.
        assertEquals("an exhausted column loads no more", requests, server.requestCount("Common/GetNewList"));

        HorizontalListView columns = (HorizontalListView) TestApp.onTab(main, R.id.activity_headline_news_horizon_list);
        // Position 1 of the column strip is clicked with the adapter's own id for that position.
        columns.performItemClick(null, 1, ((HeadlineHorziAdapter) columns.getAdapter()).getItemId(1));
        TestApp.await(() -> titles(articles).contains("新款SUV上市速览"));
        // The list is replaced, not appended to: only the new column's two titles remain.
        assertEquals(List.of("新款SUV上市速览", "自驾出行前的检查清单"), titles(articles));
    }
}
