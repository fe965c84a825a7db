/*
 * Shows a paged coupon list, requested from Constant.GetCoupon, in a pull-to-refresh list backed
 * by UserCouponAdapter. onViewCreated builds the list and adapter, makes the first request and
 * then attaches the pull listeners. Pulling down resets currentPage to 1 and reloads; pulling up
 * increments it and fetches the next page. Each response either replaces or appends rows, decides
 * from the page length whether pull-up stays enabled, and toggles the no-data layout. currentPage
 * is the state shared by the listeners and the response callbacks.
 */
package com.velrarix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velrarix.adapter.UserCouponAdapter;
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
 * 会员折扣优惠劵
 */
public class LoseCouponFragment extends BaseFragment {

    private PullToRefreshListView mPullListView; // 消息下拉刷新控件
    /**
     * 1-based page sent as pageIndex. It is advanced before a pull-up request and stepped back
     * when that request fails.
     */
    private int currentPage = 1; // 当前信息列表页
    /**
     * Kept as a String for the request parameter. It is parsed with Integer.valueOf when a
     * response is compared against a full page.
     */
    private static final String pageSize = "10"; // 每一页信息条数
    private UserCouponAdapter adapter; // 信息适配器
    private ListView list;
    /**
     * Empty-state container and its image, shown only while the adapter holds no rows.
     */
    private LinearLayout layout;
    private ImageView imageView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menber_child, null);
        // The views are looked up here so they exist before onViewCreated runs initView, setData
        // and setListener.
        mPullListView = (PullToRefreshListView) view.findViewById(R.id.ptrlv_fragment_menber_child_list);
        layout = (LinearLayout) view.findViewById(R.id.menber_no_data_gone);
        imageView = (ImageView) view.findViewById(R.id.menber_no_data_image_gone);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView creates the list and adapter, setData attaches the adapter and
        // fires the first request, and only then does setListener start handling pulls.
        initView();
        setData();
        setListener();
    }

    /**
     * 获取控件
     */
    private void initView() {

        // Pull-up paging starts enabled and scroll-triggered loading off, so later pages load only
        // on an explicit pull-up until a response turns it off.
        mPullListView.setPullLoadEnabled(true);
        mPullListView.setScrollLoadEnabled(false);
        list = mPullListView.getRefreshableView();
        adapter = new UserCouponAdapter(getActivity());
    }

    /**
     * 添加数据
     */
    private void setData() {

        list.setDivider(null);
        list.setAdapter(adapter);
        // The first page is loaded once per view creation, not on each resume.
        getData();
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
                // The pull-down indicator is closed at once while the loading dialog from getData
                // shows progress; the callbacks call it again when the response arrives.
                mPullListView.onPullDownRefreshComplete();
                // Page 1 makes the response replace all rows instead of appending.
                currentPage = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                mPullListView.setLastUpdatedLabel(setLastUpdateTime());
                mPullListView.onPullUpRefreshComplete();
                // The page is advanced before requesting, and the error callbacks step it back if
                // the request fails.
                currentPage++;
                getData();
            }
        });
    }

    /**
     * 获取数据信息列表数据
     */
    public void getData() {
        // The dialog is cancelled in each of the three result callbacks but not in onPreRequest.
        this.getlDialog().show();
        VolleyHttpClient volleyHttpClient = VolleyHttpClient
                .getInstance(this.getActivity());
        Map<String, String> headers = new HashMap<>();
        // The Token header is added only when there is a user with a non-empty token; otherwise
        // the request is sent without it.
        if (Constant.userInfo != null &&
                Constant.userInfo.getToken() != null && !"".equals(Constant.userInfo.getToken())) {
            headers.put("Token", Constant.userInfo.getToken());
        }
        Map<String, String> params = new HashMap<>();
        // Fixed filter values for this list; only pageIndex changes between calls.
        params.put("shopId", "0");
        params.put("money", "0");
        params.put("type", "2");
        params.put("pageIndex", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));
        volleyHttpClient.get(Constant.GetCoupon, params, headers, 1, new RequestListener() {
            @Override
            public void onPreRequest() {

            }

            @Override
            public void onRequestSuccess(BaseResponse t) {
                Gson gson = new Gson();
                // The response data is parsed into UserCouponInfo, whose source list holds this
                // page's rows.
                UserCouponInfo menberInfo = gson.fromJson(t.getData(), new TypeToken<UserCouponInfo>() {
                }.getType());
                if (menberInfo != null && menberInfo.getSource() != null) {
                    if (menberInfo.getSource().size() >= 0) {
                        // A page shorter than pageSize means no more pages, so pull-up is turned
                        // off. For example, with pageSize 10 a page of 10 keeps it on, and a
                        // following page of 4 turns it off with 14 rows shown.
                        if (menberInfo.getSource().size() < Integer.valueOf(pageSize)) {
                            mPullListView.setPullLoadEnabled(false);
                        } else {
                            mPullListView.setPullLoadEnabled(true);
                        }
                        // Page 1 replaces the rows. Later pages are appended to the list returned
                        // by adapter.getData, which is then passed back through setData.
                        if (currentPage == 1) {
                            adapter.setData(menberInfo.getSource());
                        } else {
                            List<UserCouponInfo.SourceBean> list = adapter.getData();
                            list.addAll(menberInfo.getSource());
                            adapter.setData(list);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Reached when the parsed object or its source is missing; pull-up is turned
                    // off and the current rows are kept.
                    if (menberInfo == null || menberInfo.getSource() == null) {
                        mPullListView.setPullLoadEnabled(false);
                    } else {
                        mPullListView.setPullLoadEnabled(true);
                    }
                }
                // The empty state is judged on the adapter's rows after the update, so an empty
                // later page leaves earlier rows visible.
                if (adapter.getData().size() == 0) {
                    imageView.setBackgroundResource(R.drawable.ic_no_notice);
                    layout.setVisibility(View.VISIBLE);
                } else {
                    layout.setVisibility(View.GONE);
                }
                // Both indicators are closed because the callback does not know whether a
                // pull-down or a pull-up started the request.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                getlDialog().cancel();
            }

            @Override
            public void onRequestError(String code, String message) {
                // On error the refresh state and dialog are closed, rows stay as they are, and a
                // later page steps back so the next pull-up asks for it again.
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
