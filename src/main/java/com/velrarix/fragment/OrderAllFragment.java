/*
 * Shows orders requested with orderState -1 from Constant.GetUserOrderList in a pull-to-refresh
 * list backed by OrderAdapter. onViewCreated sets up the list, adapter and pull listeners, and
 * onResume makes each load from page 1. Pull-down reloads page 1 and pull-up fetches the next
 * page. A successful response replaces or appends rows, sets pull-up paging from the page length
 * and shows the no-data layout when no rows remain. currentPage is the state shared by the
 * listeners, onResume and the callbacks.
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

public class OrderAllFragment extends BaseFragment {

    private PullToRefreshListView mPullListView; // 消息下拉刷新控件
    private ListView list; // 列表控件
    private OrderAdapter adapter; // 信息适配器
    /**
     * 1-based page sent as pageIndex. It is set to 1 on resume and pull-down, incremented before a
     * pull-up, and stepped back if that request fails.
     */
    private int currentPage = 1; // 当前信息列表页
    /**
     * Sent as a String parameter and parsed with Integer.valueOf for the full-page check.
     */
    private static final String pageSize = "10"; // 每一页信息条数
    /**
     * No-data layout, visible only while the adapter holds no rows.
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
        // initView must run first because setData and setListener use the list and adapter it
        // creates.
        initView();
        setData();
        setListener();
    }

    /**
     * The list is requested from page 1 on every resume, so the response replaces the rows. This
     * is also where the first load happens.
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

        // Pull-up starts enabled and scroll-triggered loading off; each accepted response then
        // sets pull-up from its page length.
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
        // Only the adapter is attached here, and no request is made.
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
                // The pull-down indicator closes at once while the loading dialog from getData
                // covers the request.
                mPullListView.onPullDownRefreshComplete();
                // Page 1 makes the response replace the rows instead of appending.
                currentPage = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                mPullListView.setLastUpdatedLabel(setLastUpdateTime());
                mPullListView.onPullUpRefreshComplete();
                // The page is advanced before the request; the error callbacks step it back if the
                // request fails.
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
        // Shown for each request and cancelled in each of the three result callbacks.
        this.getlDialog().show();
        VolleyHttpClient volleyHttpClient = VolleyHttpClient
                .getInstance(this.getActivity());
        Map<String, String> headers = new HashMap<>();
        // The Token header is sent only when there is a user with a non-empty token.
        if (Constant.userInfo != null &&
                Constant.userInfo.getToken() != null && !"".equals(Constant.userInfo.getToken())) {
            headers.put("Token", Constant.userInfo.getToken());
        }
        Map<String, String> params = new HashMap<>();
        // The order filter for this list. Paging comes only from pageIndex and pageSize.
        params.put("orderState", "-1");
        params.put("pageIndex", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        volleyHttpClient.get(Constant.GetUserOrderList, params, headers, 1, new RequestListener() {
            @Override
            public void onPreRequest() {

            }

            @Override
            public void onRequestSuccess(BaseResponse t) {
                Gson gson = new Gson();
                // The response data is parsed into OrderListInfo, whose source holds this page's
                // orders.
                OrderListInfo orderListInfo = gson.fromJson(t.getData(), new TypeToken<OrderListInfo>() {
                }.getType());
                // A missing or empty later page changes nothing, so the rows and the pull-up
                // setting from the last response remain; an empty first page empties the list.
                if (orderListInfo != null && orderListInfo.getSource() != null &&
                        (orderListInfo.getSource().size() > 0 || currentPage == 1)) {

                        // A full page keeps pull-up on and a shorter one turns it off. For
                        // example, a first page of 10 keeps it on, then a second page of 3 turns
                        // it off with 13 rows shown.
                        if (orderListInfo.getSource() != null && orderListInfo.getSource().size() >= Integer.valueOf(pageSize)) {
                            mPullListView.setPullLoadEnabled(true);
                        } else {
                            mPullListView.setPullLoadEnabled(false);
                        }
                        // Page 1 replaces the rows. Later pages are appended to the list returned
                        // by adapter.getData, which is passed back through setData.
                        if (currentPage == 1) {
                            adapter.setData(orderListInfo.getSource());
                        } else {
                            List<OrderListInfo.SourceBean> list = adapter.getData();
                            list.addAll(orderListInfo.getSource());
                            adapter.setData(list);
                        }

                    adapter.notifyDataSetChanged();
                }
                // Judged on the adapter's rows after any update, so a skipped later page keeps the
                // layout hidden while earlier rows remain.
                if (adapter.getData().size() == 0) {
                    layout.setVisibility(View.VISIBLE);
                } else {
                    layout.setVisibility(View.GONE);
                }
                // Both indicators are closed because the callback does not know which pull started
                // the request.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                getlDialog().cancel();
            }

            @Override
            public void onRequestError(String code, String message) {
                // Failures leave rows untouched, step currentPage back from a later page so a retry
                // asks for the same page, and end the loading state.
                if (currentPage > 1) {
                    currentPage--;
                }
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                getlDialog().cancel();
            }

            @Override
            public void onRequestFail(BaseResponse t) {
                // A failed response is handled the same way as a request error.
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
