/*
 * Shows the car wash services, lets the user tick some, and hands the ticked services plus the
 * user's main car to SelectCarPartsActivity. onCreate builds the views and makes this activity the
 * only entry in the shared Constant.activitys list. It then sends two independent requests:
 * getUserMainCars fills portInfo, and getdata fills the adapter. The next-step button reads the
 * adapter items flagged isSellected and starts the next screen only if at least one is selected.
 * Both failure handlers treat one exact server message as an expired login: they drop
 * Constant.userInfo, clear the "UserInfo" preferences and open LoginActivity.
 */
package com.velrarix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velrarix.adapter.CarCosmetologyNewAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.ParamsInfo;
import com.velrarix.model.ProjectInfo;
import com.velrarix.model.UserCarPortInfo;
import com.velrarix.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 洗车页面
 */
public class CarWashActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Button back; //返回
    private TextView jumpNext;//下一步
    private ListView list;//美容项目列表
    private CarCosmetologyNewAdapter adapter;//适配器
    private VolleyHttpClient httpClient; //Volley请求客户端
    /**
     * Set only by getUserMainCars' success callback, so it stays null until a reply naming a main
     * car has arrived.
     */
    private UserCarPortInfo portInfo; //保存车辆信息实体类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_wash);
        initView();
        // setData needs list and adapter from initView, so the order of these three calls matters;
        // listeners are attached last.
        setData();
        setListener();
    }

    /**
     * 初始化页面控件
     */
    private void initView() {
        back = (Button) findViewById(R.id.iv_wash_car_back);
        jumpNext = (TextView) findViewById(R.id.wash_car_next_step_rl);
        list = (ListView) findViewById(R.id.car_wash_lv);
        adapter = new CarCosmetologyNewAdapter(this);
    }

    /**
     * 设置控件数据
     */
    private void setData() {
        // Clearing before adding leaves this activity as the only entry in the shared list that
        // ChooseCarDisplacementActivity later finishes in one loop.
        Constant.activitys.clear();
        Constant.activitys.add(this);
        list.setDivider(null);//取除ListView间隔横线
        list.setAdapter(adapter);
        // The two requests are not chained, so their replies may come back in either order.
        getUserMainCars();
        getdata();
    }

    /**
     * 控件监听数据
     */
    private void setListener() {
        back.setOnClickListener(this);
        jumpNext.setOnClickListener(this);
        list.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Remains null for the back button and for an empty selection, so the check at the end
        // starts nothing in those cases.
        Intent intent = null;
        switch (v.getId()) {
            // 返回
            case R.id.iv_wash_car_back:
                finish();
                break;
            // 跳转到下一步
            case R.id.wash_car_next_step_rl:
                // getProjectInfos returns an empty list rather than null, so with nothing ticked
                // the toast branch runs.
                List<ProjectInfo> data = getProjectInfos();
                if (data != null && data.size() > 0) {
                    intent = new Intent(this, SelectCarPartsActivity.class);
                    ParamsInfo paramsInfo = new ParamsInfo();
                    paramsInfo.setProjectInfos(data);
                    // portInfo is passed as it stands, which is null if the car list request has
                    // not returned a main car by the time the button is pressed.
                    paramsInfo.setPortInfo(portInfo);
                    paramsInfo.setType("3");
                    // All the data travels as a single extra under the key "paramsInfo", so
                    // ParamsInfo must be a type an Intent can carry (Serializable or Parcelable).
                    intent.putExtra("paramsInfo", paramsInfo);
                } else {
                    ToastUtils.showToast(this, "请选择服务项目");
                }
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Taps are not handled here; the selection is read later from the adapter items' isSellected
     * flags.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }

    /**
     * 加载服务项目
     */
    private void getdata() {
        // The dialog shown here is cancelled in the success, fail and error callbacks alike;
        // onPreRequest leaves it alone.
        getlDialog().show();
        httpClient = VolleyHttpClient.getInstance(this);
        Map<String, String> headers = new HashMap<>();
        // Without a logged-in user the request is sent with no Token header at all.
        if (Constant.userInfo != null) {
            headers.put("Token", Constant.userInfo.getToken());
        }
        // 请求连接服务器
        httpClient.get(Constant.getCarWashUrl, null, headers, 0, new RequestListener() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                List<ProjectInfo> carwashList = new Gson().fromJson(response.getData(), new TypeToken<List<ProjectInfo>>() {
                }.getType());
                adapter.setData(carwashList, "洗车");
                adapter.notifyDataSetChanged();
                getlDialog().cancel();
            }

            @Override
            public void onRequestFail(BaseResponse response) {
                String code = response.getCode(), msg = response.getInfo();
                // Only this exact message is treated as an expired login; any other failure
                // message gets the generic timeout toast.
                if (msg != null && "登录已失效，请重新登陆!".equals(msg)) {
                    ToastUtils.showToast(CarWashActivity.this, "登录已失效，请重新登录");
                    Constant.userInfo = null;
                    SharedPreferences preferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.clear();
                        // commit writes the cleared preferences synchronously, so they are already
                        // empty when LoginActivity is started below.
                        editor.commit();
                    }
                    Intent intent = new Intent(CarWashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showToast(CarWashActivity.this, "网络连接超时，连接服务器失败！");
                }
                getlDialog().cancel();
            }

            // Errors only dismiss the dialog and show the user nothing.
            @Override
            public void onRequestError(String code, String msg) {
                getlDialog().cancel();
            }

            @Override
            public void onPreRequest() {
            }
        });
    }

    /**
     * 获取选中的服务项目
     */
    private List<ProjectInfo> getProjectInfos() {
        List<ProjectInfo> ProjectInfos = new ArrayList<>();
        List<ProjectInfo> data = adapter.getData();
        // Keeps adapter order, e.g. three items with the first and third selected yield a two-item
        // list of those two.
        for (ProjectInfo projectInfo : data) {
            if (projectInfo.isSellected()) {
                ProjectInfos.add(projectInfo);
            }
        }
        return ProjectInfos;
    }

    /**
     * 获取主要车辆信息
     */
    public void getUserMainCars() {

        // Constant.userInfo must be set before this call, because its token and user id are read
        // without a null check.
        VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(this);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Token", Constant.userInfo.getToken());
        Map<String, String> params = new HashMap<>();
        params.put("userId", Constant.userInfo.getUserId());
        volleyClient.get(Constant.GetUserCarList, params, headers, 0, new RequestListener() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                // Only a reply whose isSuccess is "true" is read. Any other leaves portInfo
                // unchanged.
                if ("true".equals(response.getIsSuccess())) {
                    List<UserCarPortInfo> userCarPortInfos = new Gson().fromJson(response.getData(), new TypeToken<List<UserCarPortInfo>>() {
                    }.getType());
                    if (userCarPortInfos != null) {
                        // If several cars are marked main, the last one in the reply wins; if none
                        // is, portInfo keeps its earlier value.
                        for (UserCarPortInfo portInfo : userCarPortInfos) {
                            if (portInfo.isIsmain()) {
                                CarWashActivity.this.portInfo = portInfo;
                            }
                        }
                    }
                }
            }

            // Same expired-login handling as getdata, but no dialog is involved because this
            // request never shows one.
            @Override
            public void onRequestFail(BaseResponse response) {
                String code = response.getCode(), msg = response.getInfo();
                if (msg != null && "登录已失效，请重新登陆!".equals(msg)) {
                    ToastUtils.showToast(CarWashActivity.this, "登录已失效，请重新登录");
                    Constant.userInfo = null;
                    SharedPreferences preferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
                    if (preferences != null) {
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.clear();
                        editor.commit();
                    }
                    Intent intent = new Intent(CarWashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showToast(CarWashActivity.this, "网络连接超时，连接服务器失败！");
                }
            }

            @Override
            public void onRequestError(String code, String msg) {
            }

            @Override
            public void onPreRequest() {
            }
        });
    }
}
