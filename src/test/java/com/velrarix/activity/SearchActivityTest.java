/*
 * Checks shop search from the home tab: a word naming one shop, a blank field, and a word with no
 * match that falls back to recommending the city's shops. Every test starts from openSearch(),
 * which waits for the home tab to show 常州 before opening SearchActivity. searchShops() types,
 * submits and follows to SearchResultActivity. shops() reads shop names from the result list's
 * ServiceShopAdapter.
 */
package com.velrarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velrarix.TestApp;
import com.velrarix.adapter.ServiceShopAdapter;
import com.velrarix.application.R;
import com.velrarix.model.ServiceShopInfo;
import com.velrarix.pullrefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Set by openSearch() before each test and shared by the helpers and tests.
     */
    private SearchActivity search;

    /** Opens the search screen from the home tab, once the home tab knows the city. */
    @Before
    public void openSearch() {
        TestApp.start();
        MainActivity main = TestApp.openMain();
        // The search button is only tapped once the home tab has its city, which the results
        // depend on.
        TestApp.await(() -> "常州".equals(((TextView) main.findViewById(R.id.tv_fragment_home_page_city)).getText().toString()));
        main.findViewById(R.id.tv_fragment_home_page_search).performClick();
        search = TestApp.follow(main, SearchActivity.class);
    }

    private SearchResultActivity searchShops(String text) {
        ((EditText) search.findViewById(R.id.activity_search_edit)).setText(text);
        search.findViewById(R.id.activity_search_text_submit).performClick();
        // Follows to the result screen, which fails the test if the submit started nothing.
        return TestApp.follow(search, SearchResultActivity.class);
    }

    private static List<String> shops(SearchResultActivity result) {
        // Reads names through the pull-to-refresh widget's inner ListView adapter.
        ListView list = ((PullToRefreshListView) result.findViewById(R.id.ptrlv_fragment_result_child_list)).getRefreshableView();
        List<String> names = new ArrayList<String>();
        for (ServiceShopInfo.SourceBean shop : ((ServiceShopAdapter) TestApp.adapter(list)).getData()) {
            names.add(shop.getName());
        }
        return names;
    }

    @Test
    public void aWordNamingOneShopFindsThatShopAlone() {
        SearchResultActivity result = searchShops("车美汇");
        TestApp.await(() -> !shops(result).isEmpty());
        // A match leaves the recommendation block hidden (GONE) and lists only the one matching
        // shop.
        assertEquals(List.of("武进车美汇"), shops(result));
        assertEquals(View.GONE, result.findViewById(R.id.tui_jian_ll).getVisibility());
    }

    @Test
    public void anEmptyFieldAsksForTextAndSearchesNothing() {
        ((EditText) search.findViewById(R.id.activity_search_edit)).setText("  ");
        search.findViewById(R.id.activity_search_text_submit).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void aWordWithNoMatchSaysSoAndRecommendsTheCitysShops() {
        SearchResultActivity result = searchShops("加油站");
        // The recommendation text fills asynchronously, so the test waits for it to be non-empty
        // before checking it.
        TestApp.await(() -> ((TextView) result.findViewById(R.id.tui_jian_info)).getText().length() > 0);
        assertEquals(View.VISIBLE, result.findViewById(R.id.tui_jian_ll).getVisibility());
        // The no-match message quotes the searched word. The list below it is expected to include
        // a city shop that does not match the word.
        assertEquals("没有找到关于 加油站 的店铺", ((TextView) result.findViewById(R.id.tui_jian_info)).getText().toString());
        assertTrue(shops(result).contains("新北快修养护中心"));
    }
}
