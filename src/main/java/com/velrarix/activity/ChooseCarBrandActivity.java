/*
 * Lists car brands and lets a letter sidebar jump through them. Setup shows the loading dialog,
 * makes this activity the only entry in Constant.activitys and requests the brands. The reply is a
 * list of groups, and each group's BrandInfo list is appended into one flat list for the adapter.
 * A touched sidebar letter is turned into a list position by the adapter. A specific failure
 * message is handled as an expired login, exactly as on the other screens.
 */
package com.velrarix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.velrarix.adapter.ChooseCarBrandAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.BrandInfo;
import com.velrarix.model.ChooseCarBrandInfo;
import com.velrarix.util.ToastUtils;
import com.velrarix.view.SideBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择车辆品牌页面
 */
public class ChooseCarBrandActivity extends BaseActivity implements View.OnClickListener, SideBar.OnTouchingLetterChangedListener {

    private Button back; //返回
    private ChooseCarBrandAdapter adapter;//适配器
    private VolleyHttpClient httpClient; //Volley请求客户端
    private ListView list;//车辆品牌列表
    private SideBar sideBar;//侧边栏


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_car_brand);
        initView();
        setData();
        setListener();
    }

    /**
     * 初始化页面控件
     */
    private void initView() {
        back = (Button) findViewById(R.id.iv_activity_carbrand_selected_back);
        sideBar = (SideBar) this.findViewById(R.id.select_car_brand_sidrbar);
        list = (ListView) findViewById(R.id.select_car_brand_lv);
        adapter = new ChooseCarBrandAdapter(this);
        // Shown before the request starts; each of the three result callbacks cancels it.
        getlDialog().show();
    }

    /**
     * 设置控件数据
     */
    private void setData() {
        // Clearing makes this the first entry, so later screens that append to the list can finish
        // it together with themselves.
        Constant.activitys.clear();
        Constant.activitys.add(this);
        list.setAdapter(adapter);
        getData();
    }

    /**
     * 控件监听数据
     */
    private void setListener() {
        back.setOnClickListener(this);
        sideBar.setOnTouchingLetterChangedListener(this);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Only the first character of the letter is used; -1 means no brand falls under it, and
        // the list is left where it is.
        int position = adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            list.setSelection(position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.iv_activity_carbrand_selected_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 加载车辆品牌数据
     */
    private void getData() {
        httpClient = VolleyHttpClient.getInstance(this);
        Map<String, String> headers = new HashMap<>();
        if (Constant.userInfo != null) {
            headers.put("Token", Constant.userInfo.getToken());
        }
        // 请求连接服务器
        httpClient.get(Constant.GetCarBrand, null, headers, 0, new RequestListener() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                List<ChooseCarBrandInfo> carBrandList = new Gson().fromJson(response.getData(),
                        new TypeToken<List<ChooseCarBrandInfo>>() {
                        }.getType());
                // Groups are flattened in reply order, e.g. groups of 2 and 3 brands give a 5-item
                // list; a null reply leaves the adapter with an empty list.
                List<BrandInfo> data = new ArrayList<>();
                if (carBrandList != null) {
                    for (ChooseCarBrandInfo carBrandInfo : carBrandList) {
                        data.addAll(carBrandInfo.getBrandInfo());
                    }
                }
                adapter.setData(data);
                adapter.notifyDataSetChanged();
                getlDialog().cancel();
            }

            @Override
            public void onRequestFail(BaseResponse response) {
                String code = response.getCode(), msg = response.getInfo();
                if (msg != null && "登录已失效，请重新登陆!".equals(msg)) {
                    ToastUtils.showToast(ChooseCarBrandActivity.this, "登录已失效，请重新登录");
                    Constant.userInfo = null;
                    SharedPreferences preferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.clear();
                        editor.commit();
                    }
                    Intent intent = new Intent(ChooseCarBrandActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showToast(ChooseCarBrandActivity.this, "网络连接超时，连接服务器失败！");
                }
                // The dialog is cancelled after either branch, including when the login screen is
                // opened.
                getlDialog().cancel();
            }

            @Override
            public void onRequestError(String code, String msg) {
                // Errors only close the dialog; the list stays empty.
                getlDialog().cancel();
            }

            @Override
            public void onPreRequest() {
            }
        });
    }
}
