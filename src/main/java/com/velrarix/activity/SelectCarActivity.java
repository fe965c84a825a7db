/*
 * Lists the signed-in user's saved cars and opens ChooseCarActivity from the submit button.
 * getCarInfo fetches the whole list on every onResume and again on each pull-down or pull-up.
 * setMainCar and deleteCar are public entry points that take a userCarId, and only setMainCar
 * reloads the list after success. Each request sends the user's token as a header when one exists,
 * shows the loading dialog, and cancels it in every reply callback.
 */
package com.velrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrarix.Sideslip.view.SlideslipListView;
import com.velrarix.adapter.SelectCarAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.UserCarPortInfo;
import com.velrarix.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class SelectCarActivity extends BaseActivity implements View.OnClickListener {
	private SlideslipListView listview;
	private TextView back;
	private SelectCarAdapter adapter;
	private TextView submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_car);
		initView();
		setData();
		setListener();

	}

	private void initView() {
		back = (TextView) findViewById(R.id.activity_select_car_back);
		listview = (SlideslipListView) findViewById(R.id.activity_select_car_list_view);
		submit = (TextView) findViewById(R.id.activity_select_car_submit);

		adapter = new SelectCarAdapter(this);

		listview.setPullLoadEnable(true);
		listview.setDivider(null);

	}

	private void setData() {
		listview.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		// Fetching in onResume rather than onCreate reloads the list each time the screen comes
		// back to the front, for example after ChooseCarActivity finishes.
		getCarInfo();
		super.onResume();
	}

	private void setListener() {
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
		// Both gestures refetch the whole list because no paging parameters are sent; the
		// indicators are stopped right after the request starts, not when it replies.
		listview.setXListViewListener(new SlideslipListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				getCarInfo();
				listview.stopRefresh();
			}

			@Override
			public void onLoadMore() {
				getCarInfo();
				listview.stopLoadMore();
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Stays null for the back button, so only the submit button starts another activity.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.activity_select_car_back:
			finish();
			break;
		case R.id.activity_select_car_submit:
			intent = new Intent(SelectCarActivity.this, ChooseCarActivity.class);
			break;
		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	private void getCarInfo() {
		getlDialog().show();
		VolleyHttpClient volleyHttpClient = VolleyHttpClient
				.getInstance(this);
		Map<String, String> header = new HashMap<>();
		// Without a token, the request goes out with an empty header map.
		if (Constant.userInfo != null && Constant.userInfo.getToken() != null) {
			header.put("token", Constant.userInfo.getToken());
		}
		// No query parameters are sent; the user is identified only through the token header.
		volleyHttpClient.get(Constant.GetUserCarList, null, header, 0, new RequestListener() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				UserCarPortInfo userCarInfo = new Gson().fromJson(response.getData(),
						new TypeToken<UserCarPortInfo>() {
						}.getType());
				// When the reply has no cars, the adapter keeps showing whatever it held before.
				if (userCarInfo != null && !"".equals(userCarInfo) && userCarInfo.getSource() != null && userCarInfo.getSource().size() > 0) {
					adapter.setData(userCarInfo.getSource());
					adapter.notifyDataSetChanged();
				}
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

		});
	}

	/**
	 * Marks the car with userCarId as the user's default, then calls getCarInfo so the list
	 * reflects the change.
	 */
	public void setMainCar(String userCarId) {
		getlDialog().show();
		VolleyHttpClient volleyHttpClient = VolleyHttpClient
				.getInstance(this);
		Map<String, String> header = new HashMap<>();
		if (Constant.userInfo != null && Constant.userInfo.getToken() != null) {
			header.put("token", Constant.userInfo.getToken());
		}
		Map<String, String> prarm = new HashMap<>();
		prarm.put("userCarId", userCarId);
		volleyHttpClient.get(Constant.SetMainCar, prarm, header, 0,
				new RequestListener() {

					@Override
					public void onRequestSuccess(BaseResponse response) {
						ToastUtils.showToast(SelectCarActivity.this, "设置默认车型成功");
						getCarInfo();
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

				});
	}

	/**
	 * Removes the car with userCarId. On success it only shows a toast; the list is refreshed on
	 * the next onResume or pull.
	 */
	public void deleteCar(String userCarId) {
		getlDialog().show();
		VolleyHttpClient volleyHttpClient = VolleyHttpClient
				.getInstance(this);
		Map<String, String> header = new HashMap<>();
		if (Constant.userInfo != null && Constant.userInfo.getToken() != null) {
			header.put("token", Constant.userInfo.getToken());
		}
		Map<String, String> prarm = new HashMap<>();
		prarm.put("userCarId", userCarId);
		volleyHttpClient.get(Constant.DeleteUserCar, prarm, header, 0,
				new RequestListener() {

					@Override
					public void onRequestSuccess(BaseResponse response) {
						ToastUtils.showToast(SelectCarActivity.this, "删除车型成功");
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

				});
	}

}
