/*
 * Lists car-decoration service items fetched from the server and sends the ones the user selected,
 * with the user's main car and type "4", to SelectCarPartsActivity. setData makes this screen the
 * only entry in Constant.activitys, binds the adapter, then fires two independent requests.
 * getUserMainCars returns at once when no user is logged in, and getdata fills the adapter.
 * portInfo is set only when the car reply arrives, so pressing next earlier, or having no main
 * car, passes null. An expired-login reply on either request logs the user out, wipes the saved
 * "UserInfo" preferences and opens the login screen.
 */
package com.velrarix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velrarix.adapter.CarCosmetologyAdapter;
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

public class CarDecorationActivity extends BaseActivity implements View.OnClickListener {
	
	private Button back;
	private TextView next;
	private ListView list;
	private CarCosmetologyAdapter adapter;
	private VolleyHttpClient httpClient;
	/**
	 * Set only in the success callback of getUserMainCars; stays null until a main car is found.
	 */
	private UserCarPortInfo portInfo;  //主车信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_decoration);
		initView();
		setData();
		setListener();
	}

	private void initView() {
		back = (Button) findViewById(R.id.iv_activity_cardecoration_selected_back);
		next = (TextView) findViewById(R.id.car_decoration_next_step_rl);
		list = (ListView) findViewById(R.id.ptrlv_car_decoration_list);
		adapter = new CarCosmetologyAdapter(this);
	}

	private void setData() {
		// Clearing first makes this activity the only member of the list.
		Constant.activitys.clear();
		Constant.activitys.add(this);
		list.setDivider(null);
		list.setAdapter(adapter);
		// Called unconditionally because getUserMainCars returns early when Constant.userInfo is
		// null.
		getUserMainCars();
		getdata();
	}

	private void setListener() {
		back.setOnClickListener(this);
		next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null; 
		switch (v.getId()) {
		case R.id.iv_activity_cardecoration_selected_back:
			finish();
			break;
		case R.id.car_decoration_next_step_rl:
			List<ProjectInfo> data = getProjectInfos();
			// getProjectInfos never returns null; an empty list means nothing was ticked and leads
			// to the toast.
			if (data != null && data.size() > 0) {
				intent = new Intent(this,
						SelectCarPartsActivity.class);
				ParamsInfo paramsInfo = new ParamsInfo();
				paramsInfo.setProjectInfos(data);
				paramsInfo.setPortInfo(portInfo);
				// This screen sends type "4", where CarCosmetologyActivity sends "2".
				paramsInfo.setType("4");
				intent.putExtra("paramsInfo", paramsInfo);
			}else {
				ToastUtils.showToast(CarDecorationActivity.this, "请选择服务项目");
			}
			break;
		default:
			break;
		}
		// Only the next branch with a non-empty selection sets intent; back finishes and the toast
		// branch leaves it null.
		if (intent != null) {
			startActivity(intent);
		}
	}

	private void getdata() {
		// Unlike the beauty screen, the dialog is opened here and onPreRequest is left empty; the
		// error, success and failure callbacks below each close it.
		getlDialog().show();
		httpClient=VolleyHttpClient.getInstance(CarDecorationActivity.this);
		// 请求头参数
		Map<String, String> headers = new HashMap<String, String>();
		if(Constant.userInfo != null){
			// The token header is added only for a logged-in user; otherwise the request carries
			// empty headers.
			headers.put("Token", Constant.userInfo.getToken());
		}
		httpClient.get(Constant.getCarDecorationUrl, null,headers,0,new RequestListener() {

			@Override
			public void onRequestError(String code, String msg) {
				getlDialog().cancel();
			}

			/**
			 * 设置服务项目列表
			 */
			@Override
			public void onRequestSuccess(BaseResponse response) {
				List<ProjectInfo> CarDecorationList = new Gson().fromJson(response.getData(),
						new TypeToken<List<ProjectInfo>>() {}.getType());
				// Passes null as the second argument, where the beauty screen passes "美容".
				adapter.setData(CarDecorationList, null);
				adapter.notifyDataSetChanged();
				getlDialog().cancel();
			}

			@Override
			public void onPreRequest() {
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				String code = response.getCode(), msg = response.getInfo();
				if (msg != null) {
					// Only this exact server message is treated as an expired login: the user is
					// cleared, the "UserInfo" preferences are wiped with a synchronous commit, the
					// login screen opens and this one finishes. Every other message, or none,
					// shows the connection-failure toast.
					if ("登录已失效，请重新登陆!".equals(msg)) {
						ToastUtils.showToast(CarDecorationActivity.this, "登录已失效，请重新登录");
						Constant.userInfo = null;
						SharedPreferences sharedPreferences = getSharedPreferences("UserInfo",
								Context.MODE_PRIVATE);
						if (sharedPreferences != null) {
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.clear();
							editor.commit();
						}
						Intent intent = new Intent(CarDecorationActivity.this,
								LoginActivity.class);
						startActivity(intent);
						finish();
					}else {
						ToastUtils.showToast(CarDecorationActivity.this, "网络连接超时，连接服务器失败！");
					}
				}else {
					ToastUtils.showToast(CarDecorationActivity.this, "网络连接超时，连接服务器失败！");
				}
				// Runs after every failure branch, so the dialog opened in getdata is closed in
				// each case.
				getlDialog().cancel();
			}
		});
	}
	
	// 获取主车信息
	public void getUserMainCars(){
		// Returns before the token or user id are read, so no request is made without a user.
		if (Constant.userInfo == null) {
			return;
		}
		VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(this);
		Map<String,String>headers=new HashMap<String, String>();
		headers.put("Token", Constant.userInfo.getToken());
		Map<String,String>params=new HashMap<String, String>();
		params.put("userId", Constant.userInfo.getUserId());
		volleyClient.get(Constant.GetUserCarList, params, headers,0, new RequestListener() {
			@Override
			public void onRequestFail(BaseResponse response) {
				String code = response.getCode(), msg = response.getInfo();
				if (msg != null) {
					// Same expired-login handling as in getdata, but no dialog is closed because
					// this request never opened one.
					if ("登录已失效，请重新登陆!".equals(msg)) {
						ToastUtils.showToast(CarDecorationActivity.this, "登录已失效，请重新登录");
						Constant.userInfo = null;
						SharedPreferences sharedPreferences = getSharedPreferences("UserInfo",
								Context.MODE_PRIVATE);
						if (sharedPreferences != null) {
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.clear();
							editor.commit();
						}
						Intent intent = new Intent(CarDecorationActivity.this,
								LoginActivity.class);
						startActivity(intent);
						finish();
					}else {
						ToastUtils.showToast(CarDecorationActivity.this, "网络连接超时，连接服务器失败！");
					}
				}else {
					ToastUtils.showToast(CarDecorationActivity.this, "网络连接超时，连接服务器失败！");
				}
			}
			
			// Errors are ignored: no toast is shown, and portInfo keeps its value.
			@Override
			public void onRequestError(String code, String msg) {
				
			}
			
			@Override
			public void onRequestSuccess(BaseResponse response) {
				// Replies whose isSuccess is not "true" are ignored, and portInfo keeps its value.
				if ("true".equals(response.getIsSuccess())) {
					List<UserCarPortInfo> userCarPortInfos = new Gson().fromJson(response.getData(),
							new TypeToken<List<UserCarPortInfo>>() {}.getType());
					if (userCarPortInfos != null) {
						for (UserCarPortInfo userCarPortInfo : userCarPortInfos) {
							// If several cars are flagged main, the last one in the list wins.
							if (userCarPortInfo.isIsmain()) {
								portInfo = userCarPortInfo;
							}
						}
					}
				}
			}
			
			@Override
			public void onPreRequest() {
				
			}
		});
	}
	
	private List<ProjectInfo> getProjectInfos() {
		List<ProjectInfo> ProjectInfos = new ArrayList<ProjectInfo>();
		List<ProjectInfo> data = adapter.getData();
		// Keeps the selected items in adapter order; an empty adapter yields an empty list.
		for (ProjectInfo projectInfo : data) {
			if (projectInfo.isSellected()) {
				ProjectInfos.add(projectInfo);
			}
		}
		return ProjectInfos;
	}

}
