/*
 * Shows a paged, pull-to-refresh list of members fetched from GetChildren with level "2" and ten
 * rows per page. Pulling down resets currentPage to 1 and replaces the rows, and pulling up raises
 * currentPage and appends the next page. currentPage is shared between the refresh listener and
 * the request callbacks, and failures step a raised page back. The count in the first returned
 * source is passed to the host activity through OnMenberListener. An empty-state layout appears
 * whenever the adapter holds no rows.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecondClassMenberFragment extends BaseFragment {

    private PullToRefreshListView mPullListView ;

    private ListView list ;


    private MenberAdapter adapter ;

    /**
     * Kept as a String because it goes straight into the request. Integer.valueOf turns it back
     * into 10 for the last-page check.
     */
    private static final String pageSize = "10" ;

    /**
     * 1-based page index. Page 1 means replace the rows, and any higher page means append.
     */
    private int currentPage = 1 ;

    /**
     * Stays null when the host activity does not implement OnMenberListener, because onAttach
     * ignores the failed cast.
     */
    private OnMenberListener onMenberListener ;

    private LinearLayout layout ;


    private ImageView imageView ;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_menber_child,null) ;


        mPullListView = (PullToRefreshListView)view. findViewById(R.id.ptrlv_fragment_menber_child_list) ;

        layout = (LinearLayout) view.findViewById(R.id.menber_no_data_gone);

        imageView = (ImageView) view.findViewById(R.id.menber_no_data_image_gone) ;

        return view ;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView() ;

        setData();

        setListener() ;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {

            onMenberListener = (OnMenberListener) activity ;

        }catch (ClassCastException e){

        }

    }

    private void initView(){

        // Pull-up loading starts enabled, and loading on scroll to the end is off. The success
        // handler toggles pull-up based on page size.
        mPullListView.setPullLoadEnabled(true);

        mPullListView.setScrollLoadEnabled(false);

        list = mPullListView.getRefreshableView() ;

        // Created here so setData can attach it and the callbacks can read its rows.
        adapter = new MenberAdapter(getActivity()) ;

    }

    private void setData(){

        list.setDivider(null) ;



        list.setAdapter(adapter);

        getData();
    }

    private void setListener(){

        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //设置刷新时间


                mPullListView.setLastUpdatedLabel(setLastUpdateTime());

                // Ends the indicator right away. The callbacks end it again when the response
                // arrives.
                mPullListView.onPullDownRefreshComplete();

                // Resets paging so the success handler replaces the adapter's rows.
                currentPage = 1 ;

                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                mPullListView.setLastUpdatedLabel(setLastUpdateTime());

                mPullListView.onPullUpRefreshComplete();

                // Advanced before the request. onRequestFail and onRequestError step it back if
                // the page cannot be loaded.
                currentPage ++ ;

                //更新数据；
                getData();
            }
        });
    }

    public void getData(){

        getlDialog().show();

        final VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(getActivity()) ;

        Map<String,String> headers = new HashMap<String, String>() ;

        // Sends a Token header only when a logged-in user with a non-empty token exists. Otherwise
        // the request goes out without headers.
        if(Constant.userInfo!=null&&Constant.userInfo.getToken()!=null&&!"".equals(Constant.userInfo.getToken())) {

            headers.put("Token", Constant.userInfo.getToken());

        }

        Map<String,String> params = new HashMap<String, String>() ;

        params.put("level","2");

        params.put("pageIndex",String.valueOf( currentPage)) ;

        params.put("pageSize",String.valueOf(pageSize)) ;


        RequestListener requestListener = new RequestListener() {
            @Override
            public void onRequestSuccess(BaseResponse response) {

                MenberInfo menberInfo = new Gson().fromJson(response.getData(),new TypeToken<MenberInfo>(){}.getType());

                // Only the first element of source is read, for both the count and the rows.
                if(menberInfo!=null&&menberInfo.getSource().size()>0){
                    if(menberInfo.getSource().get(0).getCount()!=null&&!"".equals(menberInfo.getSource().get(0).getCount())){

                        onMenberListener.onMenberListener(menberInfo.getSource().get(0).getCount());

                    }
                    // An empty page skips this whole block, so pull-up stays as it was and
                    // currentPage keeps its raised value.
                    if(menberInfo.getSource().get(0).getDataList()!=null&&menberInfo.getSource().get(0).getDataList().size()>0) {
                        // A short page is treated as the last one. For example 7 rows, which is
                        // fewer than 10, turns pull-up off, while exactly 10 rows keeps it on.
                        if(menberInfo.getSource().get(0).getDataList()==null||menberInfo.getSource().get(0).getDataList().size()<Integer.valueOf(pageSize)) {
                            //取消加载数据；
                            mPullListView.setPullLoadEnabled(false);
                        }else {
                            //还可以加载数据；
                            mPullListView.setPullLoadEnabled(true);
                        }

                        if(currentPage==1) {

                            adapter.setData(menberInfo.getSource().get(0).getDataList());

                        }else {

                           // Appends to the adapter's current list and hands it back, so earlier
                           // pages stay above the new rows.
                           List<MenberInfo.SourceBean.DataListBean> dataListBeanList =  adapter.getData() ;

                            dataListBeanList.addAll(menberInfo.getSource().get(0).getDataList());

                            adapter.setData( dataListBeanList);

                        }

                        adapter.notifyDataSetChanged();

                    }
                }

                // Runs even when the response had no source, so a first load with nothing returned
                // shows the empty-state image.
                if(adapter.getData().size()==0){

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
            public void onRequestFail(BaseResponse response) {


                // Failure and error close the indicators and the dialog and step a raised page
                // number back. The rows already shown stay.
                if(currentPage>1){
                    currentPage -- ;
                }

                mPullListView.onPullDownRefreshComplete();

                mPullListView.onPullUpRefreshComplete();

                getlDialog().cancel();
            }

            @Override
            public void onRequestError(String error, String msg) {

                if(currentPage>1){
                    currentPage -- ;
                }

                mPullListView.onPullDownRefreshComplete();

                mPullListView.onPullUpRefreshComplete();

                getlDialog().cancel();

            }

            @Override
            public void onPreRequest() {

            }
        };

        volleyClient.get(Constant.GetChildren,params,headers,1,requestListener);

    }

    //回调接口
    public interface OnMenberListener{

        /**
         * Receives the count string from the first source of each successful response that carries
         * one.
         */
        public  void  onMenberListener(String s) ;

    }




}
