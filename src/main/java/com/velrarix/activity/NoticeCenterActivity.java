/*
 * Shows a paged list of notices loaded from the server. Pull-down reloads page 1, pull-up loads
 * the next page, and tapping a row changes that row's status and reports it to the server.
 * onCreate sets up the views, adapter and listeners, and onResume starts the first fetch through
 * getData. getData's success callback replaces or appends the adapter's rows depending on
 * currentPage. currentPage is shared by the refresh listeners, onResume and the callbacks, and
 * failed requests step it back so the next pull-up asks for the same page again.
 */
package com.velrarix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velrarix.adapter.NoticeCenterAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.NoticeInfo;
import com.velrarix.pullrefresh.PullToRefreshBase;
import com.velrarix.pullrefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeCenterActivity extends BaseActivity implements View.OnClickListener{
    private TextView back;
    private PullToRefreshListView mPullListView;
    private ListView list;
    private NoticeCenterAdapter adapter;
    /**
     * The page index is 1-based and sent as pageIndex. It is reset to 1 on resume and pull-down,
     * raised by one on pull-up, and lowered by one after a failed request while above 1.
     */
    private int currentPage = 1;
    private LinearLayout noData;
    /**
     * It is held as a String because it is sent as a query value, and getData parses it with
     * Integer.valueOf to compare it with the number of rows returned.
     */
    private static final String pageSize = "10";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_center);
        initView();
        setData();
        setListener();
    }

    private void initView() {
        back = (TextView) findViewById(R.id.iv_activity_notice_center_back);
        noData = (LinearLayout) findViewById(R.id.wait_for_notice_center_no_data);
        mPullListView = (PullToRefreshListView) findViewById(R.id.ptrlv_notice_center_list);
        // Pull-up loading starts enabled, and getData switches it off once a page comes back
        // shorter than pageSize.
        mPullListView.setPullLoadEnabled(true);
        mPullListView.setScrollLoadEnabled(false);
        list = mPullListView.getRefreshableView();
        // The adapter is only created here and is attached in setData, which therefore has to run
        // after initView.
        adapter = new NoticeCenterAdapter(this);
    }

    @Override
    protected void onResume() {
        // Runs on every resume and reloads from page 1, which replaces the list; later pages
        // append to it.
        currentPage = 1;
        getData();
        super.onResume();
    }

    private void setData() {
        list.setDivider(null);
        list.setAdapter(adapter);
    }

    private void setListener() {
        back.setOnClickListener(this);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullListView.setLastUpdatedLabel(setLastUpdateTime());
                // The pull indicator is completed before the request is even sent, and the
                // response callbacks complete it again.
                mPullListView.onPullDownRefreshComplete();
                currentPage = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullListView.setLastUpdatedLabel(setLastUpdateTime());
                mPullListView.onPullUpRefreshComplete();
                // Example: if page 2 is showing, pull-up sends pageIndex 3, and if that request
                // fails the callbacks set currentPage back to 2.
                currentPage++;
                getData();
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 is used directly as the index into the adapter's rows. The status is set to
                // "1" locally and redrawn first, so the row changes before the server call
                // returns.
                adapter.getData().get(arg2).setStatue("1");
                adapter.notifyDataSetChanged();
                sendData(adapter.getData().get(arg2).getId());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_activity_notice_center_back:
                this.finish();
                break;
        }
    }

    public void getData() {
        getlDialog().show();
        VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(NoticeCenterActivity.this);
        Map<String, String> head = new HashMap<String, String>();
        // The Token header is added only when a user with a non-empty token exists; otherwise the
        // request goes out without it.
        if (Constant.userInfo != null && Constant.userInfo.getToken() != null && !"".equals(Constant.userInfo.getToken())) {
            head.put("Token",Constant.userInfo.getToken());
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageIndex",String.valueOf(currentPage));
        map.put("pageSize",String.valueOf(pageSize));
        volleyClient.get(Constant.GetMsg, map,head, 1, new RequestListener() {
            @Override
            public void onPreRequest() {

            }

            @Override
            public void onRequestSuccess(BaseResponse response) {
                Gson gson = new Gson();
                // Gson maps the response data onto NoticeInfo, whose getSource list holds the rows
                // for this page.
                NoticeInfo noticeInfo = gson.fromJson(response.getData(), new TypeToken<NoticeInfo>(){}.getType());
                // A null or empty source leaves the adapter untouched, except on page 1 where it
                // clears the list. The no-data view then reflects whatever rows remain.
                if(noticeInfo != null && noticeInfo.getSource() != null && noticeInfo.getSource().size() > 0) {
                    // 当返回是数据小于pageSize时,pullLoadEnabled置为false
                    if(noticeInfo.getSource() != null && noticeInfo.getSource().size() >= Integer.valueOf(pageSize)) {
                        // Example with pageSize 10: a page of 10 rows keeps pull-up on, while a
                        // page of 7 turns it off.
                        mPullListView.setPullLoadEnabled(true);
                    } else {
                        mPullListView.setPullLoadEnabled(false);
                    }
                    if(currentPage == 1) {
                        adapter.setData(noticeInfo.getSource());
                    } else {
                        // For later pages the new rows are appended in place to the adapter's
                        // current list, and that same list is passed back.
                        List<NoticeInfo.SourceBean> list = adapter.getData();
                        list.addAll(noticeInfo.getSource());
                        adapter.setData(list);
                    }

                    adapter.notifyDataSetChanged();
                } else if(currentPage == 1) {
                    adapter.setData(new ArrayList<NoticeInfo.SourceBean>());
                    adapter.notifyDataSetChanged();
                }
                if(adapter.getData().size() == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }
                // Both pull states are completed because this callback does not know which gesture
                // started the request.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                getlDialog().cancel();
            }

            @Override
            public void onRequestFail(BaseResponse response) {
                // On failure the rows on screen are left as they were, and the check stops the
                // page index from going below 1.
                if (currentPage > 1) {
                    currentPage--;
                }
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                getlDialog().cancel();
            }

            @Override
            public void onRequestError(String errorNo, String strMsg) {
                if (currentPage > 1) {
                    currentPage--;
                }
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                getlDialog().cancel();
            }
        });
    }

    /**
     * Sends one message id to UpdateMsgStatus with the same optional Token header. The callbacks
     * only close the dialog and never read the response, so the local status change stays even if
     * this request fails.
     */
    public void sendData(String id) {
        getlDialog().show();
        VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(NoticeCenterActivity.this);
        Map<String, String> head = new HashMap<String, String>();
        if (Constant.userInfo != null && Constant.userInfo.getToken() != null && !"".equals(Constant.userInfo.getToken())) {
            head.put("Token",Constant.userInfo.getToken());
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("messageId", id);
        volleyClient.get(Constant.UpdateMsgStatus, map,head, 1, new RequestListener() {
            @Override
            public void onPreRequest() {

            }

            @Override
            public void onRequestSuccess(BaseResponse response) {

                getlDialog().cancel();
            }

            @Override
            public void onRequestFail(BaseResponse response) {

                getlDialog().cancel();
            }

            @Override
            public void onRequestError(String errorNo, String strMsg) {

                getlDialog().cancel();
            }
        });
    }
}
