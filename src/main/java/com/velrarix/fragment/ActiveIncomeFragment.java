/*
 * Shows a paged list of the user's money records in a pull-to-refresh list, with an empty-state
 * layout when no rows exist. onViewCreated runs initView, setData and setListener in that order:
 * the adapter must exist before it is attached, and setData sends the first page request while the
 * loading dialog opened in initView is up. Pulling down resets currentPage to 1 and pulling up
 * advances it. getData sends that page with the token, and its success callback replaces or
 * appends rows. The fail and error callbacks stop the indicators and the dialog.
 */
package com.velrarix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velrarix.activity.LoginActivity;
import com.velrarix.adapter.BalanceAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.BalanceInfo;
import com.velrarix.model.UserInfo;
import com.velrarix.pullrefresh.PullToRefreshBase;
import com.velrarix.pullrefresh.PullToRefreshListView;
import com.velrarix.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActiveIncomeFragment extends BaseFragment {
    private PullToRefreshListView mPullListView; // 下拉刷新控件
    private ListView list;

    private BalanceAdapter adapter;

    private LinearLayout layout;//空数据

    /**
     * This is a 1-based page index sent as pageIndex; the pull handlers change it and
     * onRequestError steps it back.
     */
    private int currentPage = 1;
    /**
     * The page size is kept as text for the request and is also parsed to decide whether more
     * pages may exist.
     */
    private static final String pageSize = "10";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_commission_child,
                null);
        mPullListView = (PullToRefreshListView) view
                .findViewById(R.id.ptrlv_fragment_my_commission_child_list_list);
        layout=(LinearLayout) view.findViewById(R.id.first_my_commission_gone_ll_gone);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setData();
        setListener();
    }

    private void initView() {
        // The dialog stays up until a callback of the first request cancels it.
        getlDialog().show();
        // Pulling up loads the next page; loading on scroll to the end stays off.
        mPullListView.setPullLoadEnabled(true);

        mPullListView.setScrollLoadEnabled(false);
        list = mPullListView.getRefreshableView();

        adapter = new BalanceAdapter(getActivity());
    }


    private void setData() {
        list.setDivider(null);
        list.setAdapter(adapter);
        getData();
    }

    private void setListener() {
        mPullListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        mPullListView
                                .setLastUpdatedLabel(setLastUpdateTime());
                        // The indicator is marked complete at once while the request is still
                        // running; the callbacks mark it complete again.
                        mPullListView.onPullDownRefreshComplete();
                        currentPage = 1;
                        getData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        mPullListView
                                .setLastUpdatedLabel(setLastUpdateTime());
                        mPullListView.onPullUpRefreshComplete();
                        // The page is advanced before the request; onRequestError undoes this, but
                        // onRequestFail does not.
                        currentPage++;
                        getData();
                    }
                });
    }

    public void getData() {

        VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(getActivity());
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Token", Constant.userInfo.getToken());
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "2");
        params.put("pageIndex", currentPage + "");
        params.put("pageSize", pageSize + "");
        // The request carries type, page index and page size as parameters, with the token in a
        // header.
        volleyClient.get(Constant.GetUserMoneyRecord, params, headers, 1, new RequestListener() {

            @Override
            public void onRequestSuccess(BaseResponse response) {

                Gson gson = new Gson();
                List<BalanceInfo> balanceInfo = gson.fromJson(response.getData(), new TypeToken<List<BalanceInfo>>() {
                }.getType());
                // A full page, e.g. 10 rows for a pageSize of 10, means more rows may follow, so
                // pull-up stays on; a short or null page switches it off and ends paging.
                if (balanceInfo != null
                        && balanceInfo.size() >= Integer.valueOf(pageSize)) {
                    mPullListView.setPullLoadEnabled(true);
                } else {
                    mPullListView.setPullLoadEnabled(false);
                }
                // Page 1 replaces the rows, e.g. after a pull-down; later pages are appended to
                // the list the adapter already holds.
                if (currentPage == 1) {
                    adapter.setData(balanceInfo);
                } else {
                    List<BalanceInfo> data = adapter.getData();
                    data.addAll(balanceInfo);
                    adapter.setData(data);
                }

                adapter.notifyDataSetChanged();
                // The empty layout is shown only when the adapter holds no rows after the merge.
                if (adapter.getData().size() == 0) {
                    layout.setVisibility(View.VISIBLE);
                }else {
                    layout.setVisibility(View.GONE);
                }
                // Both indicators are completed because either pull may have started this request.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                getlDialog().cancel();
            }

            @Override
            public void onRequestFail(BaseResponse response) {
                String code = response.getCode(), msg = response.getInfo();
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                // Only a failure whose info matches this exact text logs the user out: the global
                // user is cleared, the saved UserInfo preferences are wiped with a synchronous
                // commit, and the login screen replaces this activity. Any other failure leaves
                // the rows and the page number as they are.
                if (msg != null && "登录已失效，请重新登陆!".equals(msg)) {
                    ToastUtils.showToast(getActivity(), "登录已失效，请重新登录");
                    Constant.userInfo = null;
                    SharedPreferences userInfo = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                    if (userInfo != null) {
                        SharedPreferences.Editor editor = userInfo.edit();
                        editor.clear();
                        editor.commit();
                    }
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
                getlDialog().cancel();
            }

            @Override
            public void onRequestError(String code, String msg) {
                // Errors keep the rows already shown, step a pulled-up page back so it is asked for
                // again, and stop the indicators and the dialog.
                if (currentPage > 1) {
                    currentPage--;
                }
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                getlDialog().cancel();
            }

            @Override
            public void onPreRequest() {
            }
        });
    }

    @Override
    public void onResume() {
        UserInfo userInfo = Constant.userInfo;
        super.onResume();
    }
}
