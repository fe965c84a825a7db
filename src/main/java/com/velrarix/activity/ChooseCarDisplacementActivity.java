/*
 * Lists the car versions that belong to the parentId passed in the intent and adds the tapped one
 * to the user's cars. Pulling down or up reloads the whole list from the same request, with no
 * paging. A tap sends the add-car request and, without waiting for the reply, finishes every
 * activity in Constant.activitys, this one included. Because this screen appends itself to that
 * list without clearing it, earlier selection screens in the list close together with it.
 */
package com.velrarix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.velrarix.adapter.ChooseCarDisplacementAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.ChooseCarDisplacementInfo;
import com.velrarix.pullrefresh.PullToRefreshBase;
import com.velrarix.pullrefresh.PullToRefreshListView;
import com.velrarix.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择车型排量页面
 */

public class ChooseCarDisplacementActivity extends BaseActivity implements View.OnClickListener {

    private Button back; //返回按钮

    private PullToRefreshListView mPullListView; //下拉刷新视图
    private ListView list; //车型排量
    private ChooseCarDisplacementAdapter adapter;//适配器
    private VolleyHttpClient httpClient; //Volley请求客户端

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_car_displacement);
        initView();
        setData();
        setListener();
    }

    /**
     * 初始化页面控件
     */
    private void initView() {
        back = (Button) findViewById(R.id.iv_activity_car_displacement_selected_back);
        mPullListView = (PullToRefreshListView) findViewById(R.id.select_car_displacement_dlv);
        // Pull-up is enabled but scroll-triggered loading is off, so a reload only happens on an
        // explicit pull.
        mPullListView.setPullLoadEnabled(true);// 开启上拉刷新模式
        mPullListView.setScrollLoadEnabled(false);
        list = mPullListView.getRefreshableView();
        list.setDivider(null);
        adapter = new ChooseCarDisplacementAdapter(this);
        getlDialog().show();
    }

    /**
     * 设置控件数据
     */
    private void setData() {
        // Unlike the other screens, nothing is cleared here, so whatever is already in the list
        // stays and is finished together with this screen on a tap.
        Constant.activitys.add(this);
        list.setAdapter(adapter);
        getData();
    }

    /**
     * 控件监听数据
     */
    private void setListener() {
        back.setOnClickListener(this);
        // 下拉刷新监听器
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The refresh indicator is reset before getData, so it hides at once; the list is
                // refilled only when the reply arrives.
                mPullListView.setLastUpdatedLabel(setLastUpdateTime());
                mPullListView.onPullDownRefreshComplete();
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up reloads the same full list as a pull-down instead of fetching more
                // items.
                mPullListView.setLastUpdatedLabel(setLastUpdateTime());
                mPullListView.onPullUpRefreshComplete();
                getData();
            }
        });
        // 列表监听器
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getlDialog().show();
                String CarId = adapter.getData().get(position).getId();
                // addCar only sends the request; the loop below finishes all listed activities
                // right away, so its reply arrives after this screen has started closing.
                addCar(CarId);
                for (Activity activity : Constant.activitys) {
                    activity.finish();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.iv_activity_car_displacement_selected_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 加载车型排量
     */
    private void getData() {
        // Read again on every reload; when null or empty, no parentId parameter is sent at all.
        String parentId = getIntent().getStringExtra("parentId");
        httpClient = VolleyHttpClient.getInstance(this);
        Map<String, String> headers = new HashMap<>();
        if (Constant.userInfo != null) {
            headers.put("Token", Constant.userInfo.getToken());
        }
        Map<String, String> params = new HashMap<>();
        if (parentId != null && !"".equals(parentId)) {
            params.put("parentId", parentId);
        }
        // 请求连接服务器
        httpClient.get(Constant.GetCarVersion, params, headers, 0, new RequestListener() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                List<ChooseCarDisplacementInfo> carDisplacemenList = new Gson().fromJson(response.getData(),
                        new TypeToken<List<ChooseCarDisplacementInfo>>() {
                        }.getType());
                // The whole reply replaces the adapter's data, so repeated refreshes never append
                // duplicates.
                adapter.setData(carDisplacemenList);
                adapter.notifyDataSetChanged();
                getlDialog().cancel();
            }

            @Override
            public void onRequestFail(BaseResponse response) {
                String code = response.getCode(), msg = response.getInfo();
                // Unlike the other screens, failures other than an expired login show no message
                // here.
                if (msg != null && "登录已失效，请重新登陆!".equals(msg)) {
                    ToastUtils.showToast(ChooseCarDisplacementActivity.this, "登录已失效，请重新登录");
                    Constant.userInfo = null;
                    SharedPreferences preferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.clear();
                        editor.commit();
                    }
                    Intent intent = new Intent(ChooseCarDisplacementActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                // Both completion calls are made because either pull direction may have started
                // the request.
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                getlDialog().cancel();
            }

            @Override
            public void onRequestError(String code, String msg) {
                mPullListView.onPullDownRefreshComplete();
                mPullListView.onPullUpRefreshComplete();
                getlDialog().cancel();
            }

            @Override
            public void onPreRequest() {
            }
        });
    }

    /**
     * 为用户添加新车型
     *
     * @param CarId 车型id
     */
    private void addCar(String CarId) {
        httpClient = VolleyHttpClient.getInstance(this);
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        // Without a logged-in user, the request carries only CarId, with no UserId and no Token.
        if (Constant.userInfo != null) {
            String UserId = Constant.userInfo.getUserId();
            params.put("UserId", UserId);
            headers.put("Token", Constant.userInfo.getToken());
        }
        params.put("CarId", CarId);
        httpClient.post(Constant.AddUserCar, params, headers, 0, new RequestListener() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                ToastUtils.showToast(ChooseCarDisplacementActivity.this, "添加新车型成功");
                getlDialog().cancel();
            }

            @Override
            public void onRequestFail(BaseResponse response) {
                String code = response.getCode(), msg = response.getInfo();
                // The server's own failure text is shown as is; a null message shows nothing.
                if (msg != null) {
                    ToastUtils.showToast(ChooseCarDisplacementActivity.this, msg);
                }
                getlDialog().cancel();
            }

            @Override
            public void onRequestError(String code, String msg) {
                getlDialog().cancel();
            }

            @Override
            public void onPreRequest() {
                getlDialog().cancel();
            }
        });
    }
}
