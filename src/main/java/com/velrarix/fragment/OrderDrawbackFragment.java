/*
 * Shows one order state's orders for the signed-in user, page by page, in a pull-to-refresh list
 * fed from Constant.GetUserOrderList. onCreateView finds the list and the no-data layout, and
 * onViewCreated builds and binds an OrderAdapter and installs the pull listeners. onResume and
 * both pull directions then call getData. getData sends the order state, the page index and the
 * page size, and its success callback either replaces or extends the adapter's rows. currentPage
 * is the paging state that the pull listeners, onResume and the three request callbacks read and
 * change.
 */
package com.velrarix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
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

public class OrderDrawbackFragment extends BaseFragment {

    private PullToRefreshListView mPullListView;
    private LinearLayout layout;
    // 需要绑定的ListView
    private ListView list;
    private OrderAdapter adapter;

    /**
     * One-based index of the page last requested. onResume and pull-down reset it to 1, pull-up
     * raises it, and a failed request lowers it again. When it equals 1 the adapter's rows are
     * replaced rather than extended.
     */
    private int currentPage = 1;
    /**
     * Rows asked for per page, and also the test for whether more pages may exist: a response with
     * at least 10 rows keeps pull-up loading on, and a shorter one turns it off.
     */
    private static final String pageSize = "10";
    List<UserInfo> infos = new ArrayList<UserInfo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_order_child, null);

        mPullListView = (PullToRefreshListView) view
                .findViewById(R.id.ptrlv_fragment_my_order_child_list);
        layout = (LinearLayout)view.findViewById(R.id.my_order_no_data_gone);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView needs the views found in onCreateView, and it creates the adapter that setData
        // binds and the request callbacks later use, so these three calls must keep this order.
        super.onViewCreated(view, savedInstanceState);
        // 初始化视图
        initView();
        // 绑定Adapter
        setData();
        // 设置监听器
        setListener();

    }

    @Override
    public void onResume() {
        // Each time the fragment resumes, the list reloads from the first page and drops the rows
        // earlier pull-ups had added.
        currentPage = 1;
        getData();
        super.onResume();

    }

    private void initView() {
        // More rows load only on an explicit pull-up, never by scrolling to the end of the list.
        mPullListView.setPullLoadEnabled(true);
        mPullListView.setScrollLoadEnabled(false);

        list = mPullListView.getRefreshableView();
        adapter = new OrderAdapter(getActivity());
    }

    private void setData() {
        list.setDivider(null);
        list.setAdapter(adapter);
    }

    private void setListener() {
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                mPullListView.setLastUpdatedLabel(setLastUpdateTime());
                // The pull indicator closes at once, and the dialog shown in getData marks the
                // loading instead.
                mPullListView.onPullDownRefreshComplete();
                currentPage = 1;
                getData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载更多
                mPullListView.setLastUpdatedLabel(setLastUpdateTime());
                mPullListView.onPullUpRefreshComplete();
                // Raised before the request so that getData asks for the next page; the fail and
                // error callbacks step it back. Example: page 2 is shown, the user pulls up and
                // pageIndex "3" is sent.
                currentPage++;
                getData();
            }
        });
    }

    // 每页10条数据，当请求现在为下拉刷新是，清空原有数据。
    public void getData() {
        // Shown for every request and cancelled in each of the three result callbacks, so every
        // request ends with the dialog gone.
        getlDialog().show();
        VolleyHttpClient volleyClient;
        Map<String, String> headersMap;
        Map<String, String> paramsMap;
        volleyClient = VolleyHttpClient.getInstance(getActivity());

        headersMap = new HashMap<String, String>();
        // The Token header is added only when a user is stored with a non-empty token; otherwise
        // the request goes without it.
        if (Constant.userInfo != null && Constant.userInfo.getToken() != null
                && !"".equals(Constant.userInfo.getToken())) {
            headersMap.put("Token", Constant.userInfo.getToken());
        }
        paramsMap = new HashMap<String, String>();
        //退交易订单
        paramsMap.put("orderState", "5");
        // Example: after two pull-ups from a fresh resume, pageIndex is "3" and pageSize is "10".
        paramsMap.put("pageIndex", String.valueOf(currentPage));
        paramsMap.put("pageSize", String.valueOf(pageSize));
        // The request is made with Request.Method.POST, and the listener below is the only place
        // its results reach the adapter.
        volleyClient.get(Constant.GetUserOrderList, paramsMap, headersMap, Request.Method.POST, new RequestListener() {
            @Override
            public void onPreRequest() {

            }

            @Override
            public void onRequestSuccess(BaseResponse baseResponse) {
                Gson gson = new Gson();
                OrderListInfo orderListInfo = gson.fromJson(baseResponse.getData(), new TypeToken<OrderListInfo>() {}.getType());
                if (orderListInfo != null) {
                    // An empty later page leaves the adapter untouched, so pulling up past the last
                    // page keeps the rows already shown; an empty first page empties the list.
                    if (orderListInfo.getSource() != null
                            && (orderListInfo.getSource().size() >0 || currentPage == 1)) {

                        // Example: 10 rows keeps pull-up on; 4 rows turns it off as the last page,
                        // until a later first-page response returns 10 or more rows again.
                        if (orderListInfo.getSource() != null
                                && orderListInfo.getSource().size() >= Integer
                                .valueOf(pageSize)) {
                            mPullListView.setPullLoadEnabled(true);

                        } else {
                            mPullListView.setPullLoadEnabled(false);

                        }
                        if (currentPage == 1) {
                            adapter.setData(orderListInfo.getSource());
                        } else {
                            // The adapter's current list is extended in place with the new page
                            // and handed back, so the earlier pages stay above the new rows.
                            List<OrderListInfo.SourceBean> all = adapter.getData();
                            all.addAll(orderListInfo.getSource());
                            adapter.setData(all);
                        }
                        adapter.notifyDataSetChanged();

                    }
                }
                //处理空订单问题
                if(adapter.getData().size()==0){
                    // Decided from what the adapter holds, not from the response, so an empty
                    // later page still leaves this layout hidden while earlier rows remain.
                    layout.setVisibility(View.VISIBLE);
                }else{
                    layout.setVisibility(View.GONE);
                }
                // Both indicators are closed whichever pull started the request, because the
                // callback cannot tell which one it was.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                getlDialog().cancel();
            }

            @Override
            public void onRequestFail(BaseResponse baseResponse) {
                // Undoes the pull-up increment so that the next pull-up asks for the same page
                // again; page 1 is never lowered. Example: a request for page 3 fails and
                // currentPage goes back to 2.
                if (currentPage > 1) {
                    currentPage--;
                }

                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                getlDialog().cancel();

            }

            @Override
            public void onRequestError(String statusCode, String errorMsg) {
                // Same rollback as a failed response; the shown rows and the no-data layout stay
                // as they were.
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
