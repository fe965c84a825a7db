/*
 * Shows stores that can take the order built on earlier screens, fetched page by page from the
 * server. Each request carries the project and goods ids from the ParamsInfo extra, plus the city
 * and the current position when those are known. After each reply every loaded store gets a
 * distance from the current location, then the whole list is sorted and redrawn. Pull down reloads
 * page 1 and pull up asks for the next page; a failed request steps the page counter back so the
 * same page is asked for again.
 */
package com.velrarix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velrarix.adapter.SelectStoreAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.ParamsInfo;
import com.velrarix.model.StoreInfo;
import com.velrarix.pullrefresh.PullToRefreshBase;
import com.velrarix.pullrefresh.PullToRefreshListView;
import com.velrarix.util.BaiDuMap;
import com.velrarix.view.WattingDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectStoreActivity extends BaseActivity {

    private Button back;
    private ListView list;
    private WattingDialog wattingDialog;
    private PullToRefreshListView mPullListView;
    private SelectStoreAdapter adapter;
    private LinearLayout noData;
    /**
     * One-based page index sent to the server; 1 means the list is replaced rather than extended.
     */
    private int currentPage = 1;
    private int pageSize = 30;
    /**
     * Filled from the intent extra and read for type, project ids and goods ids on every page
     * request.
     */
    public ParamsInfo paramsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_store);
        initView();
        setData();
        setListener();
    }

    private void initView() {
        wattingDialog = new WattingDialog(this);
        paramsInfo = (ParamsInfo) getIntent().getSerializableExtra("paramsInfo");
        back = (Button) findViewById(R.id.iv_activity_select_store_back);
        noData = (LinearLayout) findViewById(R.id.selsect_store_ll_gone);
        mPullListView = (PullToRefreshListView) findViewById(R.id.ptrlv_activity_select_store_list);
        list = mPullListView.getRefreshableView();
        adapter = new SelectStoreAdapter(this);
    }

    private void setData() {
        Constant.activitys.add(this);
        // Loading more is driven by the pull-up gesture only, not by scrolling to the end.
        mPullListView.setPullLoadEnabled(true);
        mPullListView.setScrollLoadEnabled(false);
        list = mPullListView.getRefreshableView();
        list.setDivider(null);
        list.setAdapter(adapter);
        wattingDialog.show();
        // The argument is the loading message flag handed to the HTTP client, not a page number;
        // the page always comes from currentPage.
        getShopList(1);
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新操作
                mPullListView.setLastUpdatedLabel(setLastUpdateTime());
                // 下拉刷新结束后要调用该方法
                mPullListView.onPullDownRefreshComplete();
                // Resetting to 1 makes the reply replace the adapter data instead of appending to
                // it.
                currentPage = 1;
                getShopList(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载更多操作
                mPullListView.setLastUpdatedLabel(setLastUpdateTime());
                // 上拉刷新结束后要调用该方法
                mPullListView.onPullUpRefreshComplete();
                // Moves to the next page before the request; the failure callbacks undo this step.
                currentPage++;
                getShopList(1);
            }
        });
    }

    // 获取门店集合
    private void getShopList(int loadingMsg) {
        final VolleyHttpClient httpClient = VolleyHttpClient.getInstance(this);
        Map<String, String> headers = new HashMap<String, String>();
        if (Constant.userInfo != null) {
            headers.put("Token", Constant.userInfo.getToken());
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", Constant.userInfo.getUserId());
        params.put("type", paramsInfo.getType());
        params.put("proIds", paramsInfo.getProIds());
        params.put("goodIds", paramsInfo.getGoodIds());
        params.put("pageIndex", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        String url = null;
        if (Constant.cityInfo != null) {
            params.put("cityId", Constant.cityInfo.getId());
        }
        // Double.MIN_VALUE in either coordinate is treated as "no position", which switches to the
        // plain shop list URL without coordinates.
        if (Constant.location.getLatitude() != Double.MIN_VALUE && Constant.location.getLongitude() != Double.MIN_VALUE) {
            url = Constant.GetNearShop;
            params.put("latitude", String.valueOf(Constant.location.getLatitude()));
            params.put("longitude", String.valueOf(Constant.location.getLongitude()));
        } else {
            url = Constant.GetShopList;
        }
        httpClient.get(url, params, headers, loadingMsg, new RequestListener() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                List<StoreInfo> storeInfos = new Gson().fromJson(response.getData(), new TypeToken<List<StoreInfo>>() {
                }.getType());
                // A null page turns off pull-up loading; an empty but non-null page leaves it on.
                if (storeInfos == null) {
                    mPullListView.setPullLoadEnabled(false);
                } else {
                    mPullListView.setPullLoadEnabled(true);
                }
                // Page 1 replaces the data; later pages append to it, e.g. page 2 with 30 stores
                // brings the list to 60.
                if (currentPage == 1)
                    adapter.setData(storeInfos);
                else {
                    List<StoreInfo> data = adapter.getData();
                    if (storeInfos != null) {
                        data.addAll(storeInfos);
                    }
                    adapter.setData(data);
                }
                adapter.notifyDataSetChanged();
                Double distance = 0d;
                // Distances are recomputed for every loaded store, not just the new page, because
                // the whole list is sorted again afterwards.
                for (StoreInfo storeInfo : adapter.getData()) {
                    if (storeInfo.getRemark() != null && !"".equals(storeInfo.getRemark())) {
                        String point[] = storeInfo.getRemark().split(",");
                        // The remark is split on the comma; point[1] goes in the same argument
                        // position as the current longitude and point[0] in that of the latitude.
                        // A store with no remark gets distance 0.
                        distance = BaiDuMap.GetLongDistance(Constant.location.getLongitude(),Constant.location.getLatitude(),Double.valueOf(point[1]),Double.valueOf(point[0]));
                        storeInfo.setDistance(distance);
                    }else{
                        storeInfo.setDistance(0d);
                    }
                }
                // Sorts the adapter's list in place using StoreInfo's own Comparable order, after
                // all distances are set.
                Collections.sort(adapter.getData());
                adapter.notifyDataSetChanged();
                if (adapter.getData().size() == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }
                wattingDialog.dismiss();
            }

            @Override
            public void onRequestFail(BaseResponse response) {
                // Stepping back keeps the next pull-up on the page that failed; page 1 is never
                // stepped below.
                if (currentPage > 1) {
                    currentPage--;
                }
                String code = response.getCode(), msg = response.getInfo();
                if (msg != null) {
                    if ("登录已失效，请重新登陆!".equals(msg)) {
                        
                    }
                }
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                wattingDialog.dismiss();
            }

            @Override
            public void onRequestError(String code, String msg) {
                if (currentPage > 1) {
                    currentPage--;
                }
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                wattingDialog.dismiss();
            }

            @Override
            public void onPreRequest() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        wattingDialog.cancle();
        super.onDestroy();
    }

}
