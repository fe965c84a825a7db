/*
 * Lists car-beauty service items loaded from the server and lets the user pick some before moving
 * on to SelectCarPartsActivity. setData makes this screen the only entry in Constant.activitys and
 * binds the adapter. When a user is logged in, it also starts fetching the user's cars alongside
 * the item list. The two requests run independently: getdata fills the adapter and closes the
 * loading dialog, while getUserMainCars stores the main car in portInfo. onClick reads the items
 * flagged selected from the adapter and packs them with portInfo and type "2" into a ParamsInfo
 * extra; if the car reply has not arrived yet, portInfo is sent as null.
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

public class CarCosmetologyActivity extends BaseActivity implements View.OnClickListener {
	
	private Button back;
	private TextView next;
	private ListView list;
	private CarCosmetologyAdapter adapter;
	private VolleyHttpClient httpClient;
	/**
	 * Written only by the success callback of getUserMainCars; stays null until then, or when no
	 * car is flagged main.
	 */
	private UserCarPortInfo portInfo; //主车信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_beauty);
		initView();
		setData();
		setListener();
	}

	private void initView() {
		// The dialog opened here is closed by the callbacks of getdata on success, failure or
		// error.
		getlDialog().show();
		back = (Button) findViewById(R.id.iv_activity_carbeatuy_selected_back);
		next = (TextView) findViewById(R.id.car_beauty_next_step_rl);
		list = (ListView) findViewById(R.id.ptrlv_car_beauty_list);
		adapter = new CarCosmetologyAdapter(this);
	}

	private void setData() {
		// Clearing first leaves this activity as the only member of the list.
		Constant.activitys.clear();
		Constant.activitys.add(this);
		list.setDivider(null);
		list.setAdapter(adapter);
		// getUserMainCars reads Constant.userInfo without checking it, so it is started only when
		// a user is present; getdata runs either way and sends no token when there is none.
		if (Constant.userInfo != null) {
			getUserMainCars();
		}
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
		case R.id.iv_activity_carbeatuy_selected_back:
			finish();
			break;
		case R.id.car_beauty_next_step_rl:
			List<ProjectInfo> data = getProjectInfos();
			// getProjectInfos returns an empty list rather than null when nothing is picked, so
			// the size test is what routes to the toast.
			if (data != null && data.size() > 0) {
				intent = new Intent(this,
						SelectCarPartsActivity.class);
				ParamsInfo paramsInfo = new ParamsInfo();
				paramsInfo.setProjectInfos(data);
				paramsInfo.setPortInfo(portInfo);
				// This screen sends type "2", where CarDecorationActivity sends "4".
				paramsInfo.setType("2");
				intent.putExtra("paramsInfo", paramsInfo);
			}else {
				ToastUtils.showToast(CarCosmetologyActivity.this, "请选择服务项目");
			}
			break;
		default:
			break;
		}
		// An intent exists only when next was pressed with items picked; the back branch finishes
		// and the toast branch leaves it null.
		if (intent != null) {
			startActivity(intent);
		}
	}

	private void getdata() {
		httpClient=VolleyHttpClient.getInstance(CarCosmetologyActivity.this);
		// 请求头参数
		Map<String, String> headers = new HashMap<String, String>();
		if(Constant.userInfo != null){
			// The token header is added only for a logged-in user; otherwise the request goes out
			// with empty headers.
			headers.put("Token", Constant.userInfo.getToken());
		}
		httpClient.get(Constant.getCarCosmetologyUrl, null,headers,0,new RequestListener() {

			@Override
			public void onRequestError(String code, String msg) {
				getlDialog().cancel();
			}

			/**
			 * 设置服务项目列表
			 */
			@Override
			public void onRequestSuccess(BaseResponse response) {
				List<ProjectInfo> carCosmetologyList = new Gson().fromJson(response.getData(),
						new TypeToken<List<ProjectInfo>>() {}.getType());
				// Replaces the adapter's items with the parsed list and passes the tag "美容", where
				// the decoration screen passes null.
				adapter.setData(carCosmetologyList, "美容");
				adapter.notifyDataSetChanged();
				getlDialog().cancel();
			}

			@Override
			public void onPreRequest() {
				getlDialog().show();
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				String code = response.getCode(), msg = response.getInfo();
				if (msg != null) {
					// Only this exact server message counts as an expired login. The user is then
					// cleared locally, the saved "UserInfo" preferences are wiped with a
					// synchronous commit, and the login screen opens while this one closes. Any
					// other message, or none at all, gets the connection-failure toast.
					if ("登录已失效，请重新登陆!".equals(msg)) {
						ToastUtils.showToast(CarCosmetologyActivity.this, "登录已失效，请重新登录");
						Constant.userInfo = null;
						SharedPreferences sharedPreferences = getSharedPreferences("UserInfo",
								Context.MODE_PRIVATE);
						if (sharedPreferences != null) {
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.clear();
							editor.commit();
						}
						Intent intent = new Intent(CarCosmetologyActivity.this,
								LoginActivity.class);
						startActivity(intent);
						finish();
					}else {
						ToastUtils.showToast(CarCosmetologyActivity.this, "网络连接超时，连接服务器失败！");
					}
				}else {
					ToastUtils.showToast(CarCosmetologyActivity.this, "网络连接超时，连接服务器失败！");
				}
				// Runs after every failure branch, including the one that calls finish(), so the
				// dialog is closed in each case.
				getlDialog().cancel();
			}
		});
	}

	private List<ProjectInfo> getProjectInfos() {
		List<ProjectInfo> ProjectInfos = new ArrayList<ProjectInfo>();
		List<ProjectInfo> data = adapter.getData();
		// Keeps the items in adapter order; an empty adapter gives an empty list.
		for (ProjectInfo projectInfo : data) {
			if (projectInfo.isSellected()) {
				ProjectInfos.add(projectInfo);
			}
		}
		return ProjectInfos;
	}
	
	// 获取主车信息
	public void getUserMainCars(){
		VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(this);
		Map<String,String>headers=new HashMap<String, String>();
		// Callers must ensure Constant.userInfo is non-null; setData checks it before calling.
		headers.put("Token", Constant.userInfo.getToken());
		Map<String,String>params=new HashMap<String, String>();
		params.put("userId", Constant.userInfo.getUserId());
		volleyClient.get(Constant.GetUserCarList, params, headers,0, new RequestListener() {
			@Override
			public void onRequestFail(BaseResponse response) {
				String code = response.getCode(), msg = response.getInfo();
				if (msg != null) {
					// Same expired-login handling as the failure callback in getdata, but no
					// dialog is closed here because this request never opened one.
					if ("登录已失效，请重新登陆!".equals(msg)) {
						ToastUtils.showToast(CarCosmetologyActivity.this, "登录已失效，请重新登录");
						Constant.userInfo = null;
						SharedPreferences sharedPreferences = getSharedPreferences("UserInfo",
								Context.MODE_PRIVATE);
						if (sharedPreferences != null) {
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.clear();
							editor.commit();
						}
						Intent intent = new Intent(CarCosmetologyActivity.this,
								LoginActivity.class);
						startActivity(intent);
						finish();
					}else {
						ToastUtils.showToast(CarCosmetologyActivity.this, "网络连接超时，连接服务器失败！");
					}
				}else {
					ToastUtils.showToast(CarCosmetologyActivity.this, "网络连接超时，连接服务器失败！");
				}
			}
			
			// Errors are ignored: no toast is shown, and portInfo keeps its value.
			@Override
			public void onRequestError(String code, String msg) {
				
			}
			
			@Override
			public void onRequestSuccess(BaseResponse response) {
				// Only a reply whose isSuccess is "true" is handled. Any other leaves portInfo
				// unchanged.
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
	
}
