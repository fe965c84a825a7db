/*
 * Shows a paged pull-to-refresh list of the user's level-1 members and reports their count to the
 * hosting activity. getData sends the token and the current page. The first source entry of the
 * response carries both the count, passed to the host through OnMenberFirstListener, and that
 * page's member list. currentPage is shared by the gesture handlers and the callbacks: pull-down
 * resets it, pull-up advances it, and a failed request steps it back. Data is loaded once, when
 * the view is created.
 */
package com.velrarix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velrarix.adapter.MenberAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.MenberInfo;
import com.velrarix.pullrefresh.PullToRefreshBase;
import com.velrarix.pullrefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirstClassMenberFragment extends BaseFragment {

    private PullToRefreshListView mPullListView;
    private ListView list;
    private MenberAdapter adapter;
    private LinearLayout layout;
    private ImageView imageView;

    private int currentPage = 1;
    /**
     * Page size as a string, parsed again after each response to detect a short last page.
     */
    private static final String pageSize="10";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menber_child, null);

        mPullListView = (PullToRefreshListView) view.findViewById(R.id.ptrlv_fragment_menber_child_list);
        layout= (LinearLayout) view.findViewById(R.id.menber_no_data_gone);
        imageView= (ImageView) view.findViewById(R.id.menber_no_data_image_gone);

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
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity becomes the count listener only if it implements
            // OnMenberFirstListener; otherwise the cast fails, the exception is ignored and
            // mCallback stays null, so the count is simply not reported.
            mCallback = (OnMenberFirstListener) activity;
        } catch (ClassCastException e) {}
    }


    private void initView() {
        //是滑到尾部是否自动更新
        mPullListView.setPullLoadEnabled(true);
        //是否自动加载更多
        mPullListView.setScrollLoadEnabled(false);
        list = mPullListView.getRefreshableView();
        adapter = new MenberAdapter(getActivity());
    }

    private void setData() {
        list.setDivider(null);
        list.setAdapter(adapter);
        // The first page is requested here, once per created view.
        getData();
    }

    private void setListener() {
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullListView.setLastUpdatedLabel(setLastUpdateTime());
                mPullListView.onPullDownRefreshComplete();
                // Restarting at page 1 makes the success callback replace the list instead of
                // appending to it.
                currentPage=1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPullListView.setLastUpdatedLabel(setLastUpdateTime());
                mPullListView.onPullUpRefreshComplete();
                // Advanced before the request; the fail and error callbacks step it back, so the
                // next pull retries the same page.
                currentPage++;
                getData();
            }

        });

    }

    /*
    * 获取粉丝信息
    * 请求头：Token
    * 参数：level 1
    * */
    public void getData(){
        getlDialog().show();
        VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(getActivity());
        Map<String, String> headers = new HashMap<>();
        if (Constant.userInfo != null
                && Constant.userInfo.getToken() != null
                && !"".equals(Constant.userInfo.getToken())) {
            headers.put("Token", Constant.userInfo.getToken());
        }
        Map<String,String> params = new HashMap<>();
        params.put("level","1");
        params.put("pageIndex",String.valueOf(currentPage));
        params.put("pageSize",String.valueOf(pageSize));
        volleyClient.get(Constant.GetChildren, params, headers, 1 , new RequestListener() {

            @Override
            public void onRequestSuccess(BaseResponse response) {
                Gson gson = new Gson();
                MenberInfo menberInfo = gson.fromJson(response.getData(),new TypeToken<MenberInfo>(){}.getType());
                if (menberInfo != null && menberInfo.getSource().size() > 0) {
                    // The count is forwarded only when a listener is attached and the count is
                    // neither null nor empty.
                    if (mCallback != null && !(menberInfo.getSource().get(0).getCount() == null || "".equals(menberInfo.getSource().get(0).getCount())))
                        mCallback.onMenberFirstListener(menberInfo.getSource().get(0).getCount());
                    if (menberInfo.getSource().get(0).getDataList() != null && menberInfo.getSource().get(0).getDataList().size() > 0) {
                        // A page of at least pageSize items (10) keeps pull-up on; a shorter page
                        // means the last page was reached, so pull-up is turned off.
                        if (menberInfo.getSource().get(0).getDataList() != null && menberInfo.getSource().get(0).getDataList().size() >= Integer.valueOf(pageSize)) {
                            mPullListView.setPullLoadEnabled(true);
                        } else {
                            mPullListView.setPullLoadEnabled(false);
                        }
                        // Page 1 replaces the adapter's data; a later page is appended to the
                        // existing list.
                        if (currentPage == 1) {
                            adapter.setData(menberInfo.getSource().get(0).getDataList());
                        } else {
                            List<MenberInfo.SourceBean.DataListBean> list = adapter.getData();
                            list.addAll(menberInfo.getSource().get(0).getDataList());
                            adapter.setData(list);
                        }
                        adapter.notifyDataSetChanged();
                    } else if (currentPage == 1) {
                        adapter.setData(new ArrayList<MenberInfo.SourceBean.DataListBean>());
                        adapter.notifyDataSetChanged();
                    }
                }
                //没有数据时统一处理
                if (adapter.getData().size()==0){
                    // Runs whatever the response held: if the adapter still has no items, the
                    // no-member image is set and the panel is shown; otherwise the panel is
                    // hidden.
                    imageView.setBackgroundResource(R.drawable.ic_no_menbre);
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
                // Page 1 is never decremented, so after a failed first load the index stays at 1.
                if (currentPage > 1) currentPage--;
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                getlDialog().cancel();
            }

            @Override
            public void onRequestError(String code, String msg) {
                if (currentPage > 1) currentPage--;
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                getlDialog().cancel();
            }
        });
    }

    /**
     * Set in onAttach; null when the host activity does not implement the interface.
     */
    private OnMenberFirstListener mCallback;

    // 页面之间传值
    public interface OnMenberFirstListener {
        /**
         * Receives the count string from the first source entry of each successful response that
         * carries a non-empty count.
         */
        void onMenberFirstListener(String num);
    }
}
