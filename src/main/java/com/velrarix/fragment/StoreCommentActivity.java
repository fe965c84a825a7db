/*
 * Shows a store's rating summary and a paged list of its comments, taking the store id and any
 * store data already loaded from the host activity. Attaching starts two GET requests: one
 * refreshes the average and per-aspect scores, and the other fetches one page of comments into the
 * list adapter. Pull-down resets to page 1 and reloads both requests. Pull-up moves to the next
 * page and reloads both, and the comment callback then either replaces or appends list data
 * depending on currentPage. The request callbacks write into the views looked up in onCreateView.
 */
package com.velrarix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarix.activity.StoreDetialsActivity;
import com.velrarix.adapter.StoreDetialsCommentAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.CommentInfo;
import com.velrarix.model.StoreDetialsInfo;
import com.velrarix.pullrefresh.PullToRefreshBase;
import com.velrarix.pullrefresh.PullToRefreshListView;
import com.velrarix.view.ChenJianSmallRatingBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des:门店详情评论页面碎片
 */
public class StoreCommentActivity extends BaseFragment implements View.OnClickListener{
    private PullToRefreshListView mPullListView;
    private ListView list;
    private StoreDetialsCommentAdapter adapter;
    /**
     * 1-based page index sent as pageIndex. Pull-down resets it to 1, pull-up raises it, and the
     * failure callbacks lower it again, never below 1.
     */
    private int currentPage = 1;
    /**
     * Sent as pageSize and also parsed back to an int to decide whether more pages may exist.
     */
    private static final String pageSize = "10";
    private RelativeLayout relativeLayout;
    private StoreDetialsInfo storeDetialsInfo;
    private String id;
    private ChenJianSmallRatingBar chenJianSmallRatingBar;
    private TextView score, commnetNumber, attitudeScore, technologyScore,shopScore;
    private LinearLayout layout;//无评论数据时显示

    /**
     * Formats scores with exactly two decimals, e.g. 4.5 becomes "4.50" and 3 becomes "3.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_detials_comment, null);
        layout = (LinearLayout) view.findViewById(R.id.store_detials_comment_no_data_gone);
        mPullListView = (PullToRefreshListView) view.findViewById(R.id.ptrlv_fragment_store_detials_comment_child_list);
        relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_comment);
        score = (TextView) view.findViewById(R.id.activity_store_detials_comment_score);
        chenJianSmallRatingBar = (ChenJianSmallRatingBar) view.findViewById(R.id.activity_store_detials_comment_ratingbar);
        commnetNumber = (TextView) view.findViewById(R.id.activity_store_detials_comment_num);
        attitudeScore = (TextView) view.findViewById(R.id.activity_store_detials_comment_attitude);
        technologyScore = (TextView) view.findViewById(R.id.activity_store_detials_comment_technology);
        shopScore = (TextView) view.findViewById(R.id.activity_store_detials_comment_shop);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, since setData binds the list and adapter it creates and
        // setListener needs the configured pull view.
        initView();
        setData();
        setListener();
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be a StoreDetialsActivity or this cast throws. Requests are sent only when
        // the id is non-null and non-empty.
        storeDetialsInfo = ((StoreDetialsActivity)activity).setInfo();
        id = ((StoreDetialsActivity)activity).getId();
        if(id!=null&&!"".equals(id)){
            getShopInfo(id);
            getCommentInfo(id);
        }
        super.onAttach(activity);
    }

    private void initView() {
        // Hides rl_comment; nothing in this class makes it visible again.
        relativeLayout.setVisibility(View.GONE);
        // Pull-up loading starts enabled and is then switched by each comment response according
        // to page size; loading on scroll to the bottom stays off.
        mPullListView.setPullLoadEnabled(true);
        mPullListView.setScrollLoadEnabled(false);
        list = mPullListView.getRefreshableView();
        adapter = new StoreDetialsCommentAdapter(getActivity());
        if(storeDetialsInfo!=null){
            score.setText(storeDetialsInfo.getSource().getAvgScore());
            // The cached star value is truncated, not rounded, e.g. "3.7" gives 3 stars; the
            // network response below rounds instead.
            float score = Float.valueOf(storeDetialsInfo.getSource().getStars());
            chenJianSmallRatingBar.setCountSelected((int) score);
            commnetNumber.setText("累计评价："+storeDetialsInfo.getSource().getCommentCount());
            attitudeScore.setText(storeDetialsInfo.getSource().getScore1());
            technologyScore.setText(storeDetialsInfo.getSource().getScore2());
            shopScore.setText(storeDetialsInfo.getSource().getScore3()+"");
        }
    }

    private void setData(){
        list.setDivider(null);
        list.setAdapter(adapter);
    }

    private void setListener() {
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both completion calls happen at once, so the pull indicator closes before the
                // requests finish.
                mPullListView.setLastUpdatedLabel(setLastUpdateTime());
                mPullListView.onPullDownRefreshComplete();
                // Page 1 makes the comment callback replace the list instead of appending to it.
                currentPage = 1;
                if(id!=null&&!"".equals(id)){
                    getShopInfo(id);
                    getCommentInfo(id);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullListView.setLastUpdatedLabel(setLastUpdateTime());
                mPullListView.onPullUpRefreshComplete();
                // The page is raised before the request. If the request fails, the page is
                // lowered again so that page is asked for next time.
                currentPage++;
                if(id!=null&&!"".equals(id)){
                    getShopInfo(id);
                    getCommentInfo(id);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 获取门店详情信息
     */
    private void getShopInfo(String Id) {
        // Sends the logged-in user's token in the token header, or an empty token when there is no
        // user or token.
        VolleyHttpClient httpClient = VolleyHttpClient.getInstance(getActivity());
        Map<String, String> header = new HashMap<>();
        if (Constant.userInfo != null && Constant.userInfo.getToken() != null) {
            header.put("token", Constant.userInfo.getToken());
        } else {
            header.put("token", "");
        }

        Map<String, String> param = new HashMap<>();
        param.put("shopId",Id);
        httpClient.get(Constant.GetShopInfo, param, header, 0, new RequestListener() {
            @Override
            public void onPreRequest() {

            }

            @Override
            public void onRequestSuccess(BaseResponse response) {
                // Replaces the store data taken in onAttach; the screen is left unchanged when the
                // parsed object or its source is null.
                storeDetialsInfo = new Gson().fromJson(response.getData(),
                        new TypeToken<StoreDetialsInfo>() {}.getType());
                if (storeDetialsInfo != null && storeDetialsInfo.getSource() != null) {
                    score.setText(df.format(Double.valueOf(storeDetialsInfo.getSource().getAvgScore())));
                    // E.g. average "4.5" shows "4.50" and Math.round gives 5 stars, while "4.49"
                    // gives 4. Double.valueOf throws on a non-numeric score.
                    int Score = (int) Math.round(Double.valueOf(storeDetialsInfo.getSource().getAvgScore()));//四舍五入
                    chenJianSmallRatingBar.setCountSelected(Score);
                    commnetNumber.setText("累计评价："+storeDetialsInfo.getSource().getCommentCount());
                    attitudeScore.setText(df.format(Double.valueOf(storeDetialsInfo.getSource().getScore1()))+" 分");
                    technologyScore.setText(df.format(Double.valueOf(storeDetialsInfo.getSource().getScore2()))+" 分");
                    shopScore.setText(df.format(Double.valueOf(storeDetialsInfo.getSource().getScore3()))+" 分");
                }
            }

            @Override
            public void onRequestFail(BaseResponse response) {

            }

            @Override
            public void onRequestError(String code, String msg) {

            }
        });
    }

    /**
     * 获取门店评论信息
     */
    private void getCommentInfo(String Id) {
        VolleyHttpClient httpClient = VolleyHttpClient.getInstance(getActivity());
        Map<String, String> header = new HashMap<>();
        if (Constant.userInfo != null && Constant.userInfo.getToken() != null) {
            header.put("token", Constant.userInfo.getToken());
        } else {
            header.put("token", "");
        }
        Map<String, String> param = new HashMap<>();
        param.put("shopId",Id);
        // Read at request time, after pull-up has already raised currentPage.
        param.put("pageIndex",String.valueOf(currentPage));
        param.put("pageSize",pageSize);
        httpClient.get(Constant.GetShopComment, param, header, 0, new RequestListener() {
            @Override
            public void onPreRequest() {

            }

            @Override
            public void onRequestSuccess(BaseResponse response) {
                CommentInfo commentInfo = new Gson().fromJson(response.getData(),
                        new TypeToken<CommentInfo>() {
                        }.getType());//创建CommentInfo对象
                if (commentInfo != null && commentInfo.getSource() != null) {
                    // A full page of 10 or more keeps pull-up on because more may exist; e.g. 7
                    // items means the last page was reached, so pull-up turns off.
                    if (commentInfo.getSource() != null && commentInfo.getSource().size()>= Integer.valueOf(pageSize)) {
                        mPullListView.setPullLoadEnabled(true);
                    }else {
                        mPullListView.setPullLoadEnabled(false);
                    }
                    if (currentPage == 1) {
                        adapter.setData(commentInfo.getSource());
                    } else {
                        // Adds the new page after the rows already held, so earlier pages stay in
                        // order ahead of it.
                        List<CommentInfo.SourceBean> data = adapter.getData();

                        data.addAll(commentInfo.getSource());
                        adapter.setData(data);
                    }
                    adapter.notifyDataSetChanged();//使修改后的数据在ListVies中显示出来
                }
                // Runs even when the response had no source, so the no-data layout follows
                // whatever the adapter holds, e.g. it is shown after an empty first page.
                if(adapter.getData().size()==0){
                    layout.setVisibility(View.VISIBLE);
                }else {
                    layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRequestFail(BaseResponse response) {
                // The floor of 1 keeps a failed first-page load from moving the index to 0.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onRequestError(String code, String msg) {
                // Same rollback as onRequestFail, for the error callback.
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        });
    }
}
