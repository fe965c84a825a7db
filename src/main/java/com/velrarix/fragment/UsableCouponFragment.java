/*
 * Shows the user's coupons as a paged list, loaded from the server. Pull-down reloads from page
 * one and pull-up appends the next page. onCreateView finds the views, then onViewCreated runs
 * initView, setData and setListener in that order. getData sends a GET through VolleyHttpClient
 * with currentPage and a page size of 10. The success callback replaces or appends the adapter's
 * data and decides whether pull-up loading stays on. The success, fail and error callbacks each
 * close both refresh indicators and the dialog that getData opened, and currentPage is the counter
 * the pull listeners move and the failure callbacks step back.
 */
package com.velrarix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velrarix.adapter.UserCanCouponAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.UserCouponInfo;
import com.velrarix.pullrefresh.PullToRefreshBase;
import com.velrarix.pullrefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可用优惠券
 */

public class UsableCouponFragment extends BaseFragment {
    private PullToRefreshListView mPullListView;
    private ListView list;
    private UserCanCouponAdapter adapter;
   private LinearLayout layout;
    private ImageView imageView;
    /**
     * Page 1 makes a successful response replace the list contents; any higher page makes it
     * append.
     */
    private int currentPage = 1;
    /**
     * Kept as a string because it is sent as the pageSize parameter; the success handler parses it
     * with Integer.valueOf to compare against the returned item count.
     */
    private final static String pageSize = "10";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menber_child, null);
        mPullListView = (PullToRefreshListView) view.findViewById(R.id.ptrlv_fragment_menber_child_list);
        // layout and imageView make up the empty-state panel, shown only when the adapter holds no
        // items after a successful response.
        layout = (LinearLayout) view.findViewById(R.id.menber_no_data_gone);
        imageView = (ImageView) view.findViewById(R.id.menber_no_data_image_gone);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because it creates list and adapter, which setData uses; setData
        // also sends the first request for page 1.
        initView();
        setData();
        setListener();
    }

    private void initView() {
        // Pull-up starts enabled; every successful response with a non-null source sets it again
        // from that page's size.
        mPullListView.setPullLoadEnabled(true);
        mPullListView.setScrollLoadEnabled(false);
        list = mPullListView.getRefreshableView();
        adapter = new UserCanCouponAdapter(getActivity());
    }

    private void setData() {
        list.setDivider(null);
        list.setAdapter(adapter);
        getData();
    }

    private void setListener() {
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullListView.setLastUpdatedLabel(setLastUpdateTime());
                // The pull indicator is closed before the request is sent; the dialog shown by
                // getData marks the load instead.
                mPullListView.onPullDownRefreshComplete();
                // Resetting to 1 makes the success handler replace the adapter data rather than
                // append to it.
                currentPage = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullListView.setLastUpdatedLabel(setLastUpdateTime());
                mPullListView.onPullUpRefreshComplete();
                // If this request fails, the fail or error callback steps the page back, so the
                // next pull-up asks for the same page again.
                currentPage += 1;
                getData();

            }
        });

    }

    /**
     * 获取用户优惠券
     */
    public void getData() {
        // The dialog shown here is cancelled in the success, fail and error callbacks.
        getlDialog().show();
        VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(getActivity());
        Map<String, String> headers = new HashMap<>();
        // The Token header is added only when user info exists and its token is non-null and
        // non-empty; otherwise the request goes without it.
        if (Constant.userInfo != null && Constant.userInfo.getToken() != null && !"".equals(Constant.userInfo.getToken())) {
            headers.put("Token", Constant.userInfo.getToken());
        }
        Map<String, String> params = new HashMap<>();
        params.put("shopId", "0");
        params.put("money", "0");
        params.put("type", "1");
        // For the second page this sends pageIndex=2 and pageSize=10 beside the fixed shopId,
        // money and type values; get appends all of them to the URL.
        params.put("pageIndex", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        volleyClient.get(Constant.GetCoupon, params, headers, 1, new RequestListener() {
            @Override
            public void onPreRequest() {

            }

            @Override
            public void onRequestSuccess(BaseResponse response) {
                UserCouponInfo menberInfo = new Gson().fromJson(response.getData(), new
                        TypeToken<UserCouponInfo>() {
                        }.getType());
                if (menberInfo != null && menberInfo.getSource() != null) {
                    if (menberInfo.getSource().size() >= 0) {
                        // A short page means there is nothing further to load. With pageSize 10, a
                        // page of 7 items turns pull-up off, while a full page of 10 keeps it on.
                        if (menberInfo.getSource().size() < Integer.valueOf(pageSize)) {
                            mPullListView.setPullLoadEnabled(false);
                        } else {
                            mPullListView.setPullLoadEnabled(true);
                        }
                        if (currentPage == 1) {
                            adapter.setData(menberInfo.getSource());
                        } else {
                            // Appending reuses the adapter's current list: the new page is added
                            // to it, and the list is then set back on the adapter.
                            List<UserCouponInfo.SourceBean> data = adapter.getData();
                            data.addAll(menberInfo.getSource());
                            adapter.setData(data);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else if (menberInfo == null || menberInfo.getSource() == null) {
                    // A response with no parsed object or no source list turns pull-up off and
                    // leaves the adapter data unchanged.
                    mPullListView.setPullLoadEnabled(false);
                } else {
                    mPullListView.setPullLoadEnabled(true);
                }
                // The panel depends on the adapter's total data, not only this page, so an empty
                // later page does not hide items already shown.
                if (adapter.getData().size() == 0) {
                    imageView.setBackgroundResource(R.drawable.ic_no_notice);
                    layout.setVisibility(View.VISIBLE);
                } else {
                    layout.setVisibility(View.GONE);
                }
                // Both completions are called because the same handler serves pull-down and
                // pull-up requests.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();

                getlDialog().cancel();
            }

            @Override
            public void onRequestFail(BaseResponse response) {
                // On failure the adapter data is left as it was and a following page is stepped back.
                if (currentPage > 1) {
                    currentPage -= 1;
                }
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                getlDialog().cancel();
            }

            @Override
            public void onRequestError(String statusCode, String errorMsg) {
                // Same step back as in onRequestFail: a failed page 3 returns the counter to 2,
                // while page 1 stays at 1.
                if (currentPage > 1) {
                    currentPage -= 1;
                }
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                getlDialog().cancel();
            }
        });
    }
}
