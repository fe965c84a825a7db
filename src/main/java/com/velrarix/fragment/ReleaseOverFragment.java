/*
 * Loads appointment rows page by page from Constant.GetAppointmentList with type "2" into a
 * pull-to-refresh list, and opens ProgrammeActivity when a row is tapped. initView builds the
 * adapter and list, and setData attaches them and issues the first request, so onViewCreated keeps
 * that order before setListener. The two pull gestures adjust the shared currentPage field before
 * each call to getData. On success, page 1 replaces the rows and later pages append to them; on
 * fail or error, the page number is undone.
 */
package com.velrarix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velrarix.activity.ProgrammeActivity;
import com.velrarix.adapter.MyReleaseAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.MyReleaseInfo;
import com.velrarix.model.ReleaseInfo;
import com.velrarix.pullrefresh.PullToRefreshBase;
import com.velrarix.pullrefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseOverFragment extends BaseFragment {

    private ListView list;

    private PullToRefreshListView mPullListView;

    private MyReleaseAdapter adapter;

    /**
     * One-based page index sent as pageIndex, shared by both gestures and by the failure callbacks
     * that roll it back.
     */
    private int currentPage = 1;
    /**
     * A String because it is passed unchanged as a request param; Integer.valueOf turns it into 10
     * for the full-page check.
     */
    private static final String pageSize = "10";

    List<ReleaseInfo> releaseInfos = new ArrayList<>();

    private LinearLayout layout;

    private ImageView noData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menber_child, null);
        mPullListView = (PullToRefreshListView) view.findViewById(R.id.ptrlv_fragment_menber_child_list);
        layout=(LinearLayout)view.findViewById(R.id.menber_no_data_gone);
        noData=(ImageView)view.findViewById(R.id.menber_no_data_image_gone);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setData();
        setListener();
    }

    private void initView(){
        mPullListView.setPullLoadEnabled(true);
        // Loading on scroll is disabled, so more pages come through pull-up only while getData
        // leaves that gesture enabled.
        mPullListView.setScrollLoadEnabled(false);
        list = mPullListView.getRefreshableView();
        adapter = new MyReleaseAdapter(getActivity());
    }

    private void setData(){
        list.setDivider(null);
        list.setAdapter(adapter);
        getData();
    }

    private void setListener(){

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullListView.setLastUpdatedLabel(setLastUpdateTime());
                mPullListView.onPullDownRefreshComplete();
                // Setting the page to 1 makes the success handler replace all rows, which gives
                // pull-down its refresh behaviour.
                currentPage = 1;
                getData();
            }
            // 上拉加载更多;
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullListView.setLastUpdatedLabel(setLastUpdateTime());
                mPullListView.onPullUpRefreshComplete();
                // Incrementing first means getData asks for the next page; if page 3 fails after
                // page 2 loaded, currentPage drops back to 2.
                currentPage++;
                getData();
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent = new Intent(getActivity(), ProgrammeActivity.class);
                // The position arg2 indexes the adapter rows directly; the row is cast to
                // Serializable for the "myreleaseinfo" extra.
                intent.putExtra("myreleaseinfo", (Serializable) adapter.getData().get(arg2));
                startActivity(intent);
            }
        });
    }

    public void getData(){

        // Cancelled again in each of the success, fail and error callbacks below.
        getlDialog().show();

        VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(getActivity());

        Map<String, String> headers = new HashMap<String, String>();
        // The Token header is included only for a present Constant.userInfo whose token is
        // non-empty.
        if (Constant.userInfo != null && Constant.userInfo.getToken() != null&&!"".equals(Constant.userInfo.getToken())) {
            headers.put("Token", Constant.userInfo.getToken());
        }
        Map<String, String> params = new HashMap<String, String>();
        // Only this type value differs from the requests in ReleaseAllFragment ("0") and
        // ReleaseIngFragment ("1").
        params.put("type", "2");
        params.put("pageIndex", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(pageSize));

        volleyClient.get(Constant.GetAppointmentList, params, headers, 1, new RequestListener() {
            @Override
            public void onRequestSuccess(BaseResponse response) {

                MyReleaseInfo myReleaseInfo = new Gson().fromJson(response.getData(), new TypeToken<MyReleaseInfo>() {
                }.getType());

                // A null parse or a missing source leaves the adapter unchanged, but the
                // empty-state check and the cleanup still follow.
                if(myReleaseInfo!=null&&myReleaseInfo.getSource()!=null){

                    // Pull-up stays enabled only after a full page: 10 rows keep it on, while 4
                    // rows or a null list turn it off.
                    if(myReleaseInfo.getSource().getDataList()!=null&&myReleaseInfo.getSource().getDataList().size()>=Integer.valueOf(pageSize)){
                        mPullListView.setPullLoadEnabled(true);
                    }else{
                        mPullListView.setPullLoadEnabled(false);
                    }

                    // Page 1 resets the rows; any later page is appended to what the adapter
                    // already holds.
                    if(currentPage==1){
                        adapter.setData(myReleaseInfo.getSource().getDataList());
                    }else{
                        List<MyReleaseInfo.SourceBean.DataListBean>  data=adapter.getData();
                        if(myReleaseInfo.getSource().getDataList()!=null){
                            data.addAll(myReleaseInfo.getSource().getDataList());
                        }
                        adapter.setData(data);
                    }
                    adapter.notifyDataSetChanged();
                }

                // With no rows left in the adapter, the empty-state layout is shown with its
                // image; otherwise it is hidden.
                if(adapter.getData().size()==0){
                    layout.setVisibility(View.VISIBLE);
                    noData.setBackgroundResource(R.drawable.ic_no_release_data);
                }else{
                    layout.setVisibility(View.GONE);
                }

                // Both indicators are finished here because either gesture may have led to this
                // request.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();

                getlDialog().cancel();
            }

            @Override
            public void onRequestFail(BaseResponse response) {

                // Stepping back from a failed pull-up keeps currentPage at the last loaded page;
                // the guard keeps it from going below 1.
                if(currentPage>1){
                    currentPage--;
                }
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                getlDialog().cancel();
            }

            @Override
            public void onRequestError(String errorCode, String errorMessage) {

                if(currentPage>1){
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
}
