/*
 * Shows the user's collected service shops in a pull-to-refresh list, with a panel shown when
 * there are none. onCreateView finds the views. onViewCreated then runs initView, setData and
 * setListener in that order, because the later two use the list and adapter that initView creates.
 * getData fetches the whole collection in one call, sending the user's token and current location,
 * and the response replaces the adapter's contents; it runs on every onResume and on each pull
 * gesture.
 */
package com.velrarix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velrarix.adapter.MyCollectionStoreAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.ServiceShopInfo;
import com.velrarix.pullrefresh.PullToRefreshBase;
import com.velrarix.pullrefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class CollectionShopFragment extends BaseFragment {

    private PullToRefreshListView mPullListView;
    private ListView list;
    private MyCollectionStoreAdapter adapter;
    /**
     * Empty-state panel: shown when a response holds no shops, hidden when it holds some.
     */
    private LinearLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_collection_child, null);

        mPullListView = (PullToRefreshListView) view.findViewById(R.id.ptrlv_fragment_my_collection_child_list);
        layout= (LinearLayout) view.findViewById(R.id.my_collection_no_data_gone);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
        setData();
        setListener();

    }
    @Override
    public void onResume() {

            // Reloads on every resume, so coming back to this screen shows the current collection;
            // the first load also comes from here, since setData only attaches the adapter and
            // fetches nothing.
            getData();

        super.onResume();
    }


    private void initView() {
        //是滑到尾部是否自动更新
        mPullListView.setPullLoadEnabled(true);
        //是否自动加载更多
        mPullListView.setScrollLoadEnabled(false);
        list = mPullListView.getRefreshableView();
        adapter = new MyCollectionStoreAdapter(getActivity());
    }

    private void setData() {
        list.setDivider(null);
        list.setAdapter(adapter);

    }

    private void setListener() {
        // Both gestures refetch the same full list, because getData sends no page parameters, so
        // pull-up refreshes the list rather than appending to it.
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullListView.setLastUpdatedLabel(setLastUpdateTime());
                // The pull indicator is closed at once, before the request runs, and closed again
                // in every request callback; the dialog from getlDialog covers the wait instead.
                mPullListView.onPullDownRefreshComplete();
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullListView.setLastUpdatedLabel(setLastUpdateTime());
                mPullListView.onPullUpRefreshComplete();
                getData();
            }

        });

    }

    /**
     * 收藏服务店
     *
     * 请求头：Token
     * 参数：type 1服务店
     * */
    public void getData(){
        getlDialog().show();
        VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(getActivity());
        Map<String, String> headers = new HashMap<>();
        // The Token header is added only when a non-empty token exists; otherwise the request is
        // sent with an empty header map.
        if (Constant.userInfo != null
                && Constant.userInfo.getToken() != null
                && !"".equals(Constant.userInfo.getToken())) {
            headers.put("Token", Constant.userInfo.getToken());
        }
        Map<String,String> params = new HashMap<>();
        params.put("type","1");

        // Constant.location is read without a null check, so it must already be set when this
        // fragment resumes.
        params.put("lat",String.valueOf(Constant.location.getLatitude()));
        params.put("lon",String.valueOf(Constant.location.getLongitude()));

        volleyClient.get(Constant.GetCollecte, params, headers, 1, new RequestListener() {

            @Override
            public void onRequestSuccess(BaseResponse response) {
                Gson gson = new Gson();
                ServiceShopInfo storeInfo = gson.fromJson(response.getData(),new TypeToken<ServiceShopInfo>(){}.getType());
                // A null or empty result clears the adapter's current list in place, so shops
                // removed since the last load disappear, and the empty panel is shown.
                if (storeInfo == null || storeInfo.getSource().size() <= 0) {
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                    layout.setVisibility(View.VISIBLE);
                }else{
                    adapter.setData(storeInfo.getSource());
                    adapter.notifyDataSetChanged();
                    layout.setVisibility(View.GONE);
                }
                // Every outcome, whether success, fail or error, closes both pull indicators and
                // cancels the dialog shown at the start of getData.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                getlDialog().cancel();
            }

            @Override
            public void onPreRequest() {

            }

            @Override
            public void onRequestFail(BaseResponse response) {
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                getlDialog().cancel();
            }

            @Override
            public void onRequestError(String code, String msg) {
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                getlDialog().cancel();
            }
        });
    }
}
