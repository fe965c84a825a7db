/*
 * Shows a horizontal strip of news columns above a paged pull-to-refresh list of the items in the
 * selected column. getData loads the columns once, selects the first one and calls getListInfo for
 * it. Tapping a column or pulling the list calls getListInfo again for the stored columnId.
 * currentPage and columnId are state shared by these handlers and the callbacks: pull-down and a
 * column tap reset the page to 1 and the list is replaced, pull-up advances it and items are
 * appended, and a failed request steps it back. Data is loaded when the view is created, not on
 * resume.
 */
package com.velrarix.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velrarix.adapter.HeadlineHorziAdapter;
import com.velrarix.adapter.HeadlineListAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.HeadlineInfo;
import com.velrarix.model.HeadlineTopInfo;
import com.velrarix.pullrefresh.PullToRefreshBase;
import com.velrarix.pullrefresh.PullToRefreshListView;
import com.velrarix.util.ScreenUtils;
import com.velrarix.view.HorizontalListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//优惠券

public class CouponFragemnt extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private PullToRefreshListView mPullListView;
    private ListView list;
    private Button back;
    private HorizontalListView horizontalListView;
    private HeadlineHorziAdapter headlineHorziAdapter;
    private HeadlineListAdapter headlineListAdapter;
    private LinearLayout layout;
    /**
     * Id of the selected column. It is null until the column request succeeds or a column is
     * tapped, and getListInfo sends it as it stands.
     */
    private String columnId;

    /**
     * One-based index of the last requested page of items.
     */
    private int currentPage = 1;
    /**
     * Items per page, kept as a string for the request and parsed back to an int to compare
     * against the length of each returned page.
     */
    private static final String pageSize="10";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_center, null);
        // From API 19 the root view is padded at the top by the status bar height, so the content
        // starts below the status bar area.
        if (Build.VERSION.SDK_INT >= 19) {
            view.setPadding(0, ScreenUtils.getStatusHeight(getActivity()), 0, 0);
        }
        back= (Button) view.findViewById(R.id.activity_car_type_back);
        horizontalListView= (HorizontalListView) view.findViewById(R.id.activity_headline_news_horizon_list);

        mPullListView = (PullToRefreshListView) view.findViewById(R.id.ptrlv_fragment_home_page_list);
        layout= (LinearLayout) view.findViewById(R.id.menber_no_data_gone);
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
        currentPage=1;
        //是滑到尾部是否自动更新
        mPullListView.setPullLoadEnabled(true);
        //是否自动加载更多
        mPullListView.setScrollLoadEnabled(false);
        list = mPullListView.getRefreshableView();
        list.setDivider(null);
        headlineHorziAdapter=new HeadlineHorziAdapter(getActivity());
        headlineListAdapter=new HeadlineListAdapter(getActivity());
    }

    private void setData() {
        horizontalListView.setAdapter(headlineHorziAdapter);
        list.setAdapter(headlineListAdapter);
        // The column request is made here, once per created view; the item list follows from its
        // success callback.
        getData();
    }

    private void setListener() {
        back.setOnClickListener(this);

        horizontalListView.setOnItemClickListener(this);

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullListView.setLastUpdatedLabel(setLastUpdateTime());
                mPullListView.onPullDownRefreshComplete();
                // Pull-down restarts at page 1, which makes the success callback replace the list
                // instead of appending to it.
                currentPage=1;
                getListInfo("2",columnId);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullListView.setLastUpdatedLabel(setLastUpdateTime());
                mPullListView.onPullUpRefreshComplete();
                // The page is advanced before the request; onRequestFail and onRequestError step
                // it back, so the next pull asks for the same page again.
                currentPage++;
                getListInfo("2",columnId);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 头部类别列表的点击事件
     * */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A new column starts again at page 1, and the current items are cleared at once, so the
        // old column's list is not shown while the new one loads.
        currentPage=1;
        columnId=headlineHorziAdapter.getData().get(position).getColumnId();
        List<HeadlineInfo.SourceBean> data=headlineListAdapter.getData();
        // Clears the adapter's own list in place and hands the same list back to it.
        data.clear();
        headlineListAdapter.setData(data);
        headlineListAdapter.notifyDataSetChanged();
        getListInfo("2",columnId);
    }

    /*
    * 获取新闻类别列表
    * */
    public void getData(){
        getlDialog().show();
        VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(getActivity());
        Map<String,String> params = new HashMap<>();
        // Columns are requested as a single page of up to 100, and no later page of columns is
        // fetched.
        params.put("pageIndex","1");
        params.put("pageSize","100");
        volleyClient.get(Constant.GetColumnList, params, null, 1 , new RequestListener() {

            @Override
            public void onRequestSuccess(BaseResponse response) {
                Gson gson = new Gson();
                HeadlineTopInfo headlineTopInfo = gson.fromJson(response.getData(),new TypeToken<HeadlineTopInfo>(){}.getType());
                if (headlineTopInfo != null && !"".equals(headlineTopInfo)) {
                    if (headlineTopInfo.getSource() != null && headlineTopInfo.getSource().size() > 0) {
                        headlineHorziAdapter.setData(headlineTopInfo.getSource());
                        headlineHorziAdapter.notifyDataSetChanged();
                        // The first column becomes the selected one and its items are loaded
                        // straight away; if the response has no columns, nothing more is requested
                        // and the strip keeps its previous data.
                        columnId=headlineTopInfo.getSource().get(0).getColumnId();
                        getListInfo("2",columnId);
                    }
                }
                getlDialog().cancel();
            }

            @Override
            public void onPreRequest() {

            }

            @Override
            public void onRequestFail(BaseResponse response) {
                getlDialog().cancel();
            }

            @Override
            public void onRequestError(String code, String msg) {
                getlDialog().cancel();
            }
        });
    }

    /*
    * 获取类别下的资讯列表
    * */
    public void getListInfo(String type,String columnId){
        getlDialog().show();
        VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(getActivity());
        Map<String,String> params = new HashMap<>();
        params.put("type",type);
        params.put("columnId",columnId);
        params.put("pageIndex",String.valueOf(currentPage));
        params.put("pageSize",String.valueOf(pageSize));
        volleyClient.get(Constant.GetNewList, params, null, 1 , new RequestListener() {

            @Override
            public void onRequestSuccess(BaseResponse response) {
                Gson gson = new Gson();
                HeadlineInfo headlineInfo = gson.fromJson(response.getData(),new TypeToken<HeadlineInfo>(){}.getType());
                if (headlineInfo != null && headlineInfo.getSource() != null && headlineInfo.getSource().size() > 0) {
                    // A full page means more may follow, so pull-up stays on; a short page ends
                    // paging. With pageSize 10, a page of 10 items keeps pull-up enabled and a
                    // page of 7 disables it.
                    if (headlineInfo.getSource() != null && headlineInfo.getSource().size() >= Integer.valueOf(pageSize)) {
                        mPullListView.setPullLoadEnabled(true);
                    } else {
                        mPullListView.setPullLoadEnabled(false);
                    }
                    // Page 1 replaces the list; any later page is appended to the adapter's
                    // existing list.
                    if (currentPage == 1) {
                        headlineListAdapter.setData(headlineInfo.getSource());
                    } else {
                        List<HeadlineInfo.SourceBean> list = headlineListAdapter.getData();
                        list.addAll(headlineInfo.getSource());
                        headlineListAdapter.setData(list);
                    }
                    headlineListAdapter.notifyDataSetChanged();
                } else {
                    // An empty page also turns pull-up off, so the user cannot keep requesting
                    // pages past the end.
                    mPullListView.setPullLoadEnabled(false);
                }
                // The empty panel follows the adapter's total item count, not this page's, so an
                // empty later page leaves the earlier items visible.
                if (headlineListAdapter.getData().size()==0){
                    layout.setVisibility(View.VISIBLE);
                }else{
                    layout.setVisibility(View.GONE);
                }
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                getlDialog().cancel();
            }

            @Override
            public void onPreRequest() {

            }

            @Override
            public void onRequestFail(BaseResponse response) {
                // Undoes the increment made by pull-up; page 1 is never decremented, so the index
                // stays at least 1.
                if (currentPage > 1) {
                    currentPage--;
                }
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                getlDialog().cancel();
            }

            @Override
            public void onRequestError(String code, String msg) {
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
