/*
 * Shows orders requested with orderState 3 from Constant.GetUserOrderList in a pull-to-refresh
 * list backed by OrderAdapter. onViewCreated prepares the list, adapter and pull listeners, and
 * each resume reloads from page 1. Pull-down reloads page 1 and pull-up requests the next page.
 * Accepted responses replace or append rows, enable pull-up only after a full page, and show the
 * no-data layout when the adapter is empty. currentPage is the state shared by onResume, the pull
 * listeners and the response callbacks.
 */
package com.velrarix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velrarix.adapter.OrderAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.OrderListInfo;
import com.velrarix.model.UserInfo;
import com.velrarix.pullrefresh.PullToRefreshBase;
import com.velrarix.pullrefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderCommentFragment extends BaseFragment { // 订单评价

    private PullToRefreshListView mPullListView; // 消息下拉刷新控件
    private ListView list; // 列表控件
    private OrderAdapter adapter; // 信息适配器
    /**
     * 1-based page sent as pageIndex. It is reset on resume and pull-down, incremented before a
     * pull-up, and decremented again if that request fails.
     */
    private int currentPage = 1; // 当前信息列表页
    /**
     * Sent as a String parameter and parsed with Integer.valueOf to compare response length
     * against a full page.
     */
    private static final String pageSize = "10"; // 每一页信息条数
    /**
     * No-data layout, shown only while the adapter is empty.
     */
    private LinearLayout layout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order_child, null);
        mPullListView = (PullToRefreshListView) view.findViewById(R.id.ptrlv_fragment_my_order_child_list);
        layout = (LinearLayout) view.findViewById(R.id.my_order_no_data_gone);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first because setData and setListener use the list and adapter it
        // creates; the request itself waits for onResume.
        initView();
        setData();
        setListener();
    }

    /**
     * Reloads from page 1 on every resume. The first request is made here, not in
     * setData.
     */
    @Override
    public void onResume() {
        currentPage = 1;
        getData();
        super.onResume();
    }

    /**
     * 获取控件
     */
    private void initView() {

        // Pull-up starts on and scroll-triggered loading off; each accepted response then sets
        // pull-up from its page length.
        mPullListView.setPullLoadEnabled(true);
        mPullListView.setScrollLoadEnabled(false);
        list = mPullListView.getRefreshableView();
        adapter = new OrderAdapter(getActivity());
    }

    /**
     * 添加数据
     */
    private void setData() {

        list.setDivider(null);
        // Attaches the adapter only; loading is left to onResume.
        list.setAdapter(adapter);
    }

    /**
     * 添加监听器
     */
    private void setListener() {
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                mPullListView.setLastUpdatedLabel(setLastUpdateTime());
                // The pull-down indicator closes immediately, and the loading dialog from getData
                // shows progress instead.
                mPullListView.onPullDownRefreshComplete();
                // Page 1 makes the response replace all rows.
                currentPage = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                mPullListView.setLastUpdatedLabel(setLastUpdateTime());
                mPullListView.onPullUpRefreshComplete();
                // The page moves forward before the request; the error callbacks move it back if
                // the request fails.
                currentPage++;
                getData();
            }
        });
    }

    List<UserInfo> infos = new ArrayList<>();

    /**
     * 获取数据信息列表数据
     */
    public void getData() {
        // Cancelled again in each of the three result callbacks.
        this.getlDialog().show();
        VolleyHttpClient volleyHttpClient = VolleyHttpClient
                .getInstance(this.getActivity());
        Map<String, String> headers = new HashMap<>();
        // The Token header is added only for a user with a non-empty token; otherwise it is left
        // out.
        if (Constant.userInfo != null &&
                Constant.userInfo.getToken() != null && !"".equals(Constant.userInfo.getToken())) {
            headers.put("Token", Constant.userInfo.getToken());
        }
        Map<String, String> params = new HashMap<>();
        // The order filter for this list; only pageIndex varies between requests.
        params.put("orderState", "3");
        params.put("pageIndex", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        volleyHttpClient.get(Constant.GetUserOrderList, params, headers, 1, new RequestListener() {
            @Override
            public void onPreRequest() {

            }

            @Override
            public void onRequestSuccess(BaseResponse t) {
                Gson gson = new Gson();
                // The response data is parsed into OrderListInfo, whose source carries this page's
                // orders.
                OrderListInfo orderListInfo = gson.fromJson(t.getData(), new TypeToken<OrderListInfo>() {
                }.getType());
                // Nothing is updated for a missing or empty later page. Rows and the pull-up
                // setting keep their previous state; an empty first page empties the list.
                if (orderListInfo != null && orderListInfo.getSource() != null &&
                        (orderListInfo.getSource().size() > 0 || currentPage == 1)) {
                    // Pull-up stays on only after a full page. For example, a page of 10 keeps it
                    // on, and a next page of 6 turns it off with 16 rows listed.
                    if (orderListInfo.getSource() != null && orderListInfo.getSource().size() >= Integer.valueOf(pageSize)) {
                        mPullListView.setPullLoadEnabled(true);
                    } else {
                        mPullListView.setPullLoadEnabled(false);
                    }
                    // Page 1 replaces the rows, while later pages are added to the list from
                    // adapter.getData and passed back through setData.
                    if (currentPage == 1) {
                        adapter.setData(orderListInfo.getSource());
                    } else {
                        List<OrderListInfo.SourceBean> list = adapter.getData();
                        list.addAll(orderListInfo.getSource());
                        adapter.setData(list);
                    }

                    adapter.notifyDataSetChanged();
                }
                // Uses the adapter's rows after any update, so a later page that was skipped keeps
                // earlier rows and hides the layout.
                if (adapter.getData().size() == 0) {
                    layout.setVisibility(View.VISIBLE);
                } else {
                    layout.setVisibility(View.GONE);
                }
                // Both indicators are closed, since either kind of pull may have started this
                // request.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                getlDialog().cancel();
            }

            @Override
            public void onRequestError(String code, String message) {
                // On error the list is left unchanged, a later page steps back so a retry asks
                // for it again, and the loading indicators are closed.
                if (currentPage > 1) {
                    currentPage--;
                }
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                getlDialog().cancel();
            }

            @Override
            public void onRequestFail(BaseResponse t) {
                // A failed response gets the same handling as a request error.
                if (currentPage > 1) {
                    currentPage--;
                }
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();

                getlDialog().cancel();
            }
        });
    }
}
