/*
 * Shows the user's collection entries of type "2" in a pull-to-refresh list and reloads the whole
 * set from Constant.GetCollecte on every fetch. onCreateView finds the list and the no-data
 * layout, and onViewCreated creates and binds a MyCollectionGoodsAdapter and installs the pull
 * listeners. onResume and both pull directions call getData. There is no page counter: a non-empty
 * response replaces all rows, and an empty or unparsed one clears them and shows the no-data
 * layout.
 */
package com.velrarix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Request;
import com.velrarix.adapter.MyCollectionGoodsAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.PlanInfo;
import com.velrarix.pullrefresh.PullToRefreshBase;
import com.velrarix.pullrefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的方案
 */
public class PlanFragment extends BaseFragment {

    private PullToRefreshListView mPullListView;
    // 需要绑定的ListView
    private ListView list;
    private LinearLayout layout;

    private MyCollectionGoodsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_collection_child,
                null);

        mPullListView = (PullToRefreshListView) view
                .findViewById(R.id.ptrlv_fragment_my_collection_child_list);
        layout = (LinearLayout)view.findViewById(R.id.my_collection_no_data_gone);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView needs the views found in onCreateView and creates the adapter that setData
        // binds and the callbacks read, so this order is required.
        super.onViewCreated(view, savedInstanceState);
        // 初始化视图
        initView();
        // 绑定Adapter
        setData();
        // 设置监听器
        setListener();
    }

    private void initView() {
        // Pull-up stays enabled and is never switched off here, because every pull reloads the
        // full set instead of a further page.
        mPullListView.setPullLoadEnabled(true);
        mPullListView.setScrollLoadEnabled(false);

        list = mPullListView.getRefreshableView();
        adapter = new MyCollectionGoodsAdapter(getActivity());
    }

    @Override
    public void onResume() {
        // Every return to the fragment fetches the full list again.
        getData();
        super.onResume();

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
                // A pull-down just reruns the full fetch; the indicator is closed before the
                // request rather than when it finishes.
                mPullListView.onPullDownRefreshComplete();
                getData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载更多
                mPullListView.setLastUpdatedLabel(setLastUpdateTime());
                // A pull-up sends the same request as a pull-down, since the request carries no
                // paging parameters.
                mPullListView.onPullUpRefreshComplete();
                getData();

            }
        });
    }

    /**
     * No progress dialog is shown for this request, unlike the order lists.
     */
    public void getData() {
        VolleyHttpClient volleyClient;
        Map<String, String> headersMap;
        Map<String, String> paramsMap;
        volleyClient = VolleyHttpClient.getInstance(getActivity());
        headersMap = new HashMap<String, String>();
        // The Token header is added only when a user is stored with a non-empty token.
        if (Constant.userInfo != null && Constant.userInfo.getToken() != null
                && !"".equals(Constant.userInfo.getToken())) {
            headersMap.put("Token", Constant.userInfo.getToken());
        }
        paramsMap = new HashMap<String, String>();
        //方案收藏2
        paramsMap.put("type", "2");
        // Latitude and longitude are read straight from Constant.location, so a location must be
        // stored before getData runs.
        paramsMap.put("lat",String.valueOf(Constant.location.getLatitude()));
        paramsMap.put("lon",String.valueOf(Constant.location.getLongitude()));
        volleyClient.get(Constant.GetCollecte, paramsMap, headersMap,
                Request.Method.POST, new RequestListener() {
                    @Override
                    public void onPreRequest() {

                    }

                    @Override
                    public void onRequestSuccess(BaseResponse baseResponse) {
                        Gson gson = new Gson();
                        PlanInfo packageGoodsInfo = gson.fromJson(
                                baseResponse.getData(),
                                new TypeToken<PlanInfo>() {
                                }
                                        .getType());
                        // A null or empty result shows the no-data layout and empties the list.
                        if (packageGoodsInfo != null && packageGoodsInfo.getSource().size() > 0) {

                            // A non-empty response replaces the adapter's whole list.
                            adapter.setData(packageGoodsInfo.getSource());
                            adapter.notifyDataSetChanged();
                            layout.setVisibility(View.GONE);
                        }else{
                            // The adapter's current list is emptied in place, so the list shows no
                            // rows behind the no-data layout.
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                            layout.setVisibility(View.VISIBLE);

                        }

                        // Both indicators are closed, whichever pull direction started the
                        // request.
                        mPullListView.onPullDownRefreshComplete();
                        mPullListView.onPullUpRefreshComplete();
                    }

                    @Override
                    public void onRequestFail(BaseResponse baseResponse) {

                        // A failed request leaves the earlier rows and the no-data layout as they
                        // were and only ends the pull indicators.
                        mPullListView.onPullDownRefreshComplete();
                        mPullListView.onPullUpRefreshComplete();

                    }

                    @Override
                    public void onRequestError(String statusCode,
                                               String errorMsg) {
                        mPullListView.onPullDownRefreshComplete();
                        mPullListView.onPullUpRefreshComplete();

                    }
                });
    }

}
