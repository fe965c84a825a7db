/*
 * Builds the shop search screen. It uses the same layout, view ids and flow as the package search
 * screen, but with shop-specific values. Keyword suggestions come from sources of type 1, and
 * history is stored in shared preferences file "searchInfo". Every launch of SearchResultActivity
 * sends extra "id" with "0" and the term as "context". History and suggestions are loaded only
 * from onResume, which calls setData to read the stored list, request keywords and rebind both
 * adapters. add dedupes and persists the history, and the delete icon wipes the stored history
 * together with the list in memory.
 */
package com.velrarix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrarix.activity.SearchResultActivity;
import com.velrarix.adapter.ListAdapter;
import com.velrarix.adapter.SearchKeyWordAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.KeyWordInfo;
import com.velrarix.util.ListViewHeightUtils;
import com.velrarix.util.ToastUtils;
import com.velrarix.view.MyGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SearchShopFragment  extends BaseFragment implements View.OnClickListener {


    private EditText input ;

    private TextView submit ;

    private MyGridView myGridView ;

    private ListView listView ;

    private ImageView delete ;

    private SearchKeyWordAdapter searchKeyWordAdapter ;

    private ListAdapter adapter ;

    /**
     * History as shown in the list. reader may replace this reference, so ListAdapter is built
     * from it only afterwards.
     */
    private List<String> searchHistory = new ArrayList<>() ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

       // Inflates the same layout as the package search screen. The hint set in initView is what
       // tells the two screens apart.
       View view =   inflater.inflate(R.layout.fragment_search_shop,null) ;

        input = (EditText) view.findViewById(R.id.activity_search_edit) ;

        submit = (TextView) view.findViewById(R.id.activity_search_text_submit) ;

        myGridView = (MyGridView) view.findViewById(R.id.activity_search_history_gird_view) ;

        listView = (ListView) view.findViewById(R.id.activity_search_history_listview) ;

        delete = (ImageView) view.findViewById(R.id.activity_search_history_delete) ;

        return view ;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView() ;

        // setData is not called here. onResume, which follows onViewCreated in the fragment
        // lifecycle, loads the data once.
        setListener() ;
    }

    private void initView(){

        // Keeps the soft keyboard from opening on its own when the window gets focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        input.setHint("请输入你想要搜索的店铺");

    }

    private void setData(){
        // Must come before the ListAdapter is built, because it may swap in a newly parsed list.
        reader() ;

        // Starts the keyword request. Its success handler fills searchKeyWordAdapter, which is
        // assigned a few lines below.
        getData();

        listView.setDivider(null);


        searchKeyWordAdapter = new SearchKeyWordAdapter(getActivity()) ;

        adapter = new ListAdapter(getActivity(),searchHistory) ;

        listView.setAdapter(adapter);

        myGridView.setAdapter(searchKeyWordAdapter);

        // Runs after setAdapter so the helper can measure the rows this adapter supplies.
        ListViewHeightUtils.setListViewHeightBasedOnChildren(listView) ;


    }

    @Override
    public void onResume() {

        // Reloads history and suggestions each time the screen comes back, so terms saved during
        // an earlier visit appear.
        setData();
        super.onResume();

    }

    private void setListener(){

        submit.setOnClickListener(this);

        delete.setOnClickListener(this);

        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Records the tapped suggestion in the history.
                add(searchKeyWordAdapter.getData().get(position).getName());

                // Also records whatever is in the text box. add ignores empty text, so with input
                // "  " only the suggestion is stored. With input "shoe" both terms are stored, in
                // that order.
                add(input.getText().toString().trim());

                Intent intent = new Intent(getActivity(), SearchResultActivity.class);

                intent.putExtra("id","0") ;

                intent.putExtra("context",searchKeyWordAdapter.getData().get(position).getName());

                startActivity(intent);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                Intent intent = new Intent(getActivity(), SearchResultActivity.class);

                intent.putExtra("id","0") ;

                // History taps do not call add, so the stored list and its order stay the same.
                intent.putExtra("context",adapter.getData().get(position));

                startActivity(intent);






            }
        });



    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_search_text_submit://提交按钮点击
                // Whitespace-only input counts as empty. For example "  " trims to "" and shows
                // the toast instead of searching.
                if(input.getText().toString().trim()!=null&&!"".equals(input.getText().toString().trim())){

                    add(input.getText().toString().trim());

                    Intent intent = new Intent(getActivity(), SearchResultActivity.class);

                    intent.putExtra("id","0") ;

                    intent.putExtra("context",input.getText().toString().trim());

                    startActivity(intent); ;

                }else{
                    ToastUtils.showToast(getActivity(),"请输入搜索内容") ;
                }

                break ;
            case R.id.activity_search_history_delete://删除搜索历史
                deleteInfo();
                break ;
        }

    }

    /**
     * 获取搜索关键词
     */
    public void getData(){

        // Each outcome callback below cancels this dialog. onPreRequest does nothing.
        getlDialog().show();

        final VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(getActivity()) ;

        RequestListener requestListener = new RequestListener() {
            @Override
            public void onRequestSuccess(BaseResponse response) {

                KeyWordInfo keyWordInfo = new Gson().fromJson(response.getData(), new TypeToken<KeyWordInfo>(){}.getType());

                List<KeyWordInfo.SourceBean.KeysBean> sourceBeans = new ArrayList<KeyWordInfo.SourceBean.KeysBean>();

                // Only the first source whose type is 1 supplies keys. If none matches, the grid
                // is given an empty list and clears.
                if(keyWordInfo!=null&&!"".equals(keyWordInfo)) {

                    if(keyWordInfo.getSource().size()>0){

                        for (KeyWordInfo.SourceBean info:keyWordInfo.getSource()){

                            if(info.getType()==1){

                                sourceBeans.addAll(info.getKeys()) ;

                                break ;
                            }
                        }

                    }


                    searchKeyWordAdapter.setData(sourceBeans);

                    searchKeyWordAdapter.notifyDataSetChanged();
                }

                // Cancelled on success whether or not the body parsed into an object.
                getlDialog().cancel();

            }

            @Override
            public void onRequestFail(BaseResponse response) {
                getlDialog().cancel();
            }

            @Override
            public void onRequestError(String error, String msg) {
                getlDialog().cancel();

            }

            @Override
            public void onPreRequest() {

            }
        };

        // Same endpoint as the package screen. The two screens differ only in which source type
        // they keep.
        volleyClient.get(Constant.GetKeyWord,null,null,1,requestListener);

    }

    /**
     * Appends str and then removes later copies, keeping the first occurrence. ["a","b"] plus "b"
     * becomes ["a","b","b"], and i=1, j=2 matches, leaving ["a","b"]. Null or empty str skips the
     * list change but still refreshes and rewrites the stored value.
     */
    private void add(String str){

        if (str != null && !str.equals("")) {

            searchHistory.add(str);

            for (int i = 0; i < searchHistory.size() - 1; i++) {

                // Walks j downward so remove(j) only shifts entries that have already been
                // compared.
                for (int j = searchHistory.size() - 1; j > i; j--) {

                    if (searchHistory.get(j).equals(searchHistory.get(i))) {

                        searchHistory.remove(j);
                    }
                }
            }
        }

        adapter.notifyDataSetChanged();

        // Stored under key "name" as a JSON array. This file is separate from the package
        // screen's, so the two histories do not mix.
        SharedPreferences  mySharedPreferences=getActivity().getSharedPreferences("searchInfo",Context.MODE_APPEND);

        SharedPreferences.Editor  editor = mySharedPreferences.edit() ;

        editor.putString("name",new Gson().toJson(searchHistory)) ;

        // commit writes synchronously, so a later reader call sees this list.
        editor.commit() ;

    }

    private List<String> reader(){

        SharedPreferences  mySharedPreferences=getActivity().getSharedPreferences("searchInfo",Context.MODE_APPEND);

        String s = mySharedPreferences.getString("name",null);

        // When nothing is stored, searchHistory keeps its current list.
        if(s!=null){
            searchHistory = new Gson().fromJson(s,new TypeToken<List<String>>(){}.getType()) ;
        }

        return searchHistory ;
    }

    private void deleteInfo(){

        SharedPreferences  mySharedPreferences=getActivity().getSharedPreferences("searchInfo",Context.MODE_APPEND);

        if(mySharedPreferences!=null){
            SharedPreferences.Editor  editor = mySharedPreferences.edit() ;
            // clear removes every key in "searchInfo", not only "name".
            editor.clear() ;
            editor.commit() ;
        }
        searchHistory.clear() ;
        // Clears the list object in place, which keeps the reference handed to ListAdapter in
        // setData.
        adapter.notifyDataSetChanged();
    }

}
