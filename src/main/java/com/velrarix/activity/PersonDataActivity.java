/*
 * Lets the user view and change their nickname against a server, keeping the shared
 * Constant.userInfo and the "UserInfo" preferences entry in step with it. getData fetches the user
 * record by userId and Token, fills the field, saves the name and cancels the loading dialog; it
 * runs at creation and on every resume. A tap on submit checks the nickname and opens a
 * confirmation dialog, whose confirm button calls postData; after a successful upload postData
 * saves the name locally, re-fetches the record and closes the screen. An expired-session reply
 * sends the user to LoginActivity.
 */
package com.velrarix.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.UserInfo;
import com.velrarix.util.PreferencesUtils;
import com.velrarix.util.ToastUtils;
import com.velrarix.view.LayoutDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonDataActivity extends BaseActivity implements View.OnClickListener {
    private Button back;//返回上一个界面
    private TextView submit;//提交按钮
    /**
     * Client for the profile read in getData; httpClient1 is the one used for the update in
     * postData.
     */
    private VolleyHttpClient httpClient;//实例化网络框架
    private VolleyHttpClient httpClient1;
    private EditText alterName;
    DecimalFormat df = new DecimalFormat("0.00");// 对double四舍五入小数点后两位
    /**
     * Confirmation dialog; only its confirm button leads to the upload.
     */
    private LayoutDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_data);
        // Keeps the keyboard hidden when the screen opens, even though it holds an editable field.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Views must be looked up before setData and setListener use them, and the loading dialog
        // shown in initView is cancelled by the getData callbacks.
        initView();
        setData();
        setListener();

    }

    // 初始化界面
    private void initView() {
        getlDialog().show();
        back = (Button) findViewById(R.id.person_data_back);
        alterName = ((EditText) findViewById(R.id.person_data_alter_nickname));
        submit = ((TextView) findViewById(R.id.submit_person_data_xiu_gai));
        dialog = new LayoutDialog(this,"","是否确定提交申请");
    }

    // 设置数据
    private void setData() {
        getData();
    }

    // 设置监听
    private void setListener() {
        this.back.setOnClickListener(this);
        this.alterName.setOnClickListener(this);
        this.submit.setOnClickListener(this);
        // The upload starts only from this confirm callback; the cancel callback below does
        // nothing and leaves the typed text in place.
        dialog.setOnClickListener(new LayoutDialog.onClickListener() {
            @Override
            public void onClick() {
                //上传用户信息到后台
                postData();
            }
        });
        dialog.setOnClickListenerCancle(new LayoutDialog.onClickListener() {
            @Override
            public void onClick() {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.person_data_back:
                finish();
                break;
            case R.id.submit_person_data_xiu_gai://修改了昵称提交后上传后台
                // The check runs on trimmed text, so an entry of only spaces is refused, as is the
                // hint text itself.
                String userName = alterName.getText().toString().trim();
                if (userName==null||"".equals(userName)||"请输入昵称".equals(userName)){
                    ToastUtils.showToast(this,"请输入昵称");
                    return;
                }
                // No request is sent yet; postData runs only when the user confirms.
                dialog.show();
                break;
            default:
                break;
        }

    }

    private void postData() {
        getlDialog().show();
        httpClient1 = VolleyHttpClient.getInstance(this);
        Map<String, String> mapHeader = new HashMap<String, String>();
        mapHeader.put("Token", Constant.userInfo.getToken());
        Map<String, String> params = new HashMap<String, String>();
        // The name is sent untrimmed, so leading or trailing spaces that passed the check above
        // reach the server.
        params.put("name", alterName.getText().toString());
        params.put("userId", Constant.userInfo.getUserId());
        httpClient1.post(Constant.ModdifyUserInfo, params, mapHeader, 0, new RequestListener() {
            @Override
            public void onPreRequest() {

            }

            @Override
            public void onRequestSuccess( BaseResponse baseResponse) {
                // The local copy is updated and saved before the re-fetch, so the saved name is
                // already current even if that request fails.
                Constant.userInfo.setName(alterName.getText().toString());//先将姓名赋值回去
                //当用户修改成功时从新请求数据  获取新数据存入本地数据库
                PreferencesUtils.setStringPreferences("UserInfo", "UserInfo", new Gson().toJson(Constant.userInfo));
                // The screen is finished right after the re-fetch is started.
                getData();
                ToastUtils.showToast(PersonDataActivity.this,"修改昵称成功");
                getlDialog().cancel();
                finish();
            }

            @Override
            public void onRequestFail(BaseResponse response) {
                String resultCode = response.getCode(), msg = response.getInfo();
                ToastUtils.showToast(PersonDataActivity.this,"上传用户信息失败");
                getlDialog().cancel();
            }

            @Override
            public void onRequestError(String statusCode, String msg) {
                getlDialog().cancel();
            }
        });
    }


    // 网络获取数据
    private void getData() {
        httpClient = VolleyHttpClient.getInstance(this);
        Map<String, String> mapHeader = new HashMap<String, String>();
        mapHeader.put("Token", Constant.userInfo.getToken());
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("userId", Constant.userInfo.getUserId());
        httpClient.get(Constant.GetUserInfo, mapParams, mapHeader, 0, new RequestListener() {
            @Override
            public void onPreRequest() {

            }

            @Override
            public void onRequestSuccess(BaseResponse baseResponse) {
                // The data is parsed as a list of users, and only its first entry is read, so the
                // reply must hold at least one user.
                List<UserInfo> userInfos = new Gson().fromJson(baseResponse.getData(), new TypeToken<List<UserInfo>>() {
                }.getType());
                //更新用户信息到本地数据库
                Constant.userInfo.setName(userInfos.get(0).getName());
                PreferencesUtils.setStringPreferences("UserInfo", "UserInfo", new Gson().toJson(Constant.userInfo));
                alterName.setText(userInfos.get(0).getName());
                getlDialog().cancel();
            }

            @Override
            public void onRequestFail(BaseResponse response) {
                String resultCode = response.getCode(), msg = response.getInfo();
                // Session expiry is recognised only by this exact server message; any other
                // failure just cancels the loading dialog.
                if ("登录已失效，请重新登陆!".equals(msg)) {
                    ToastUtils.showToast(PersonDataActivity.this, "登录已失效，请重新登录");
                    //清空已经保存的用户信息
                    Constant.userInfo = null;
                    //清空本地数据库
                    SharedPreferences sharedPreferences = getSharedPreferences("UserInfo",
                            MODE_PRIVATE);
                    if (sharedPreferences != null) {
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        edit.clear();
                        edit.commit();
                    }
                    //跳转到登录界面重新登录
                    Intent intent = new Intent(PersonDataActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                // Runs for every failure, including after the login redirect.
                getlDialog().cancel();
            }

            @Override
            public void onRequestError(String statusCode, String msg) {
                // A network error shows the error text only when one is given; the loading dialog
                // is cancelled either way.
                if (msg!=null){
                    ToastUtils.showToast(PersonDataActivity.this,msg);
                }
                getlDialog().cancel();
            }

        });
    }


    @Override
    protected void onResume() {
        // Refreshes the name each time the screen returns to the foreground, and also right after
        // onCreate, which has already called getData.
        getData();
        super.onResume();
    }
}
