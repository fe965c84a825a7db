/*
 * Shows the sale versions for a car year picked on earlier screens and adds the user's car once
 * one is chosen. It reads a CarInfo from the Intent, shows its logo, names and year, and requests
 * the sale list for that year. If that list comes back empty, the car is added at once with sale
 * id "0". Picking a row adds the car with that row's id. Whether the add succeeds or fails, every
 * activity recorded in Constant.activitys is then finished.
 */
package com.velrarix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrarix.adapter.CarTypeAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.CarInfo;
import com.velrarix.model.CarYearSaleInfo;
import com.velrarix.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/****
 * 车型Activity
 *
 *
 */
public class CarTypeActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ImageView Logo;
	private TextView carName;
	private TextView carVersion;
	private TextView carYear;
	private ListView listView;
	private CarTypeAdapter carTypeAdapter;

	private CarInfo carInfo;
	private TextView topTitle;
	private TextView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_type);
		initView();
		setData();
		setListener();
	}



	private void initView() {
		// Registered so that a completed add call closes this screen together with the earlier
		// selection screens.
		Constant.activitys.add(CarTypeActivity.this);
		topTitle = (TextView) findViewById(R.id.top_title);
		carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");
		back = (TextView) findViewById(R.id.activity_top_title_back);
		Logo = (ImageView) findViewById(R.id.activity_car_type_logo);
		carName = (TextView) findViewById(R.id.activity_car_type_car_name);
		listView = (ListView) findViewById(R.id.activity_car_type_list_view);
		carVersion = (TextView) findViewById(R.id.activity_car_type_car_version);
		carYear = (TextView) findViewById(R.id.activity_car_type_car_year);
		carTypeAdapter = new CarTypeAdapter(this);

	}

	private void setData() {
		topTitle.setText("选择车型");
		if (carInfo != null && !"".equals(carInfo)) {
			if (carInfo.getCarLogo() != null && !"".equals(carInfo.getCarLogo())) {
				// The logo is loaded only when a non-empty URL is present; the texts below are set
				// either way.
				imageLoader.displayImage(carInfo.getCarLogo(), Logo, options);
			}
			// Brand type and car name are joined with no separator between them.
			carName.setText(carInfo.getBrandType() + "" + carInfo.getCarName());
			carVersion.setText(carInfo.getCarVersionName() + "");
			carYear.setText(carInfo.getCarYearName() + "");
			// The sale list is requested only when a CarInfo was received; without one, the list
			// stays empty.
			getCarType(carInfo.getCarYearId());
		}
		listView.setAdapter(carTypeAdapter);
	}

	private void setListener() {
		back.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_top_title_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (carInfo != null && !"".equals(carInfo)) {
			// The row position indexes straight into the adapter's data, so it relies on the list
			// that getCarType set.
			CarYearSaleInfo.SourceBean carYearSaleInfo = carTypeAdapter
					.getData().get(position);
			addCar(carYearSaleInfo.getId());
		}
	}

	/***
	 * 设置车型数据
	 */
	private void getCarType(String id) {
		getlDialog().show();
		VolleyHttpClient volleyClient = VolleyHttpClient
				.getInstance(CarTypeActivity.this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("carYearId", id);
		volleyClient.get(Constant.GetCarYearSale, params, null, 0,
				new RequestListener() {
					@Override
					public void onRequestSuccess(BaseResponse response) {
						CarYearSaleInfo carYearSaleInfo = new Gson().fromJson(
								response.getData(), new TypeToken<CarYearSaleInfo>() {
								}.getType());

						// A year with no sale versions skips the list and adds the car right away
						// with sale id "0".
						if (carYearSaleInfo.getSource() != null
								&& carYearSaleInfo.getSource().size() > 0) {
							carTypeAdapter.setData(carYearSaleInfo.getSource());
							carTypeAdapter.notifyDataSetChanged();
						} else {
							addCar(0 + "");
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
	 * 添加车辆
	 */
	private void addCar(String id) {
		getlDialog().show();
		VolleyHttpClient volleyClient = VolleyHttpClient
				.getInstance(CarTypeActivity.this);
		// The Token header is sent only when a user is logged in.
		Map<String, String> headers = new HashMap<String, String>();
		if (Constant.userInfo != null) {
			headers.put("Token", Constant.userInfo.getToken());
		}
		Map<String, String> params = new HashMap<String, String>();
		// The series, version and year ids come from the received CarInfo, and CityId is always
		// sent as "0".
		params.put("CarSeriesId", carInfo.getCarSeriesId());
		params.put("CarVersionId", carInfo.getCarVersionId());
		params.put("CarYearId", carInfo.getCarYearId());
		params.put("CarYearSaleId", id);
		params.put("CityId", "0");
		volleyClient.post(Constant.AddUserCar, params, headers, 0,
				new RequestListener() {
					@Override
					public void onRequestSuccess(BaseResponse response) {
						// Finishes every registered activity, including this one, which registered
						// itself in initView, so the user leaves the whole selection flow.
						for (Activity a : Constant.activitys) {
							a.finish();
						}
						ToastUtils.showToast(CarTypeActivity.this, "添加车型成功");
						getlDialog().cancel();

					}

					@Override
					public void onRequestFail(BaseResponse response) {
						// A failed add also closes the flow. The server message is shown only when
						// it is non-empty.
						for (Activity a : Constant.activitys) {
							a.finish();
						}
						if (response.getInfo() != null && !"".equals(response.getInfo())) {
							ToastUtils.showToast(CarTypeActivity.this, response.getInfo());
						}
						getlDialog().cancel();
					}

					@Override
					public void onRequestError(String error, String msg) {
						// An error only dismisses the dialog and leaves the user on this screen.
						getlDialog().cancel();
					}

					@Override
					public void onPreRequest() {
					}
				});
	}

}
