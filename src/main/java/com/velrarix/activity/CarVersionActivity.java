/*
 * Shows the versions of the car series picked on an earlier screen and lets the user choose one.
 * The picks so far arrive in the "carInfo" extra. onCreate binds the views, fills the header from
 * carInfo and starts a GET for the series' versions. A non-empty result fills the adapter, and a
 * tap forwards the updated carInfo to CarYearActivity. An empty result instead registers the car
 * at series level with a POST. Success or failure of that POST finishes every activity in the
 * shared Constant.activitys list, which this screen joins in initView.
 */
package com.velrarix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrarix.adapter.CarVersionAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.CarInfo;
import com.velrarix.model.CarVersionInfo;
import com.velrarix.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class CarVersionActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Carries the selections made so far; onItemClick writes the chosen version id and name into
	 * this same object before passing it on.
	 */
	private CarInfo carInfo;

	private TextView back;
	private ImageView Logo;
	private TextView carName;
	private ListView listView;

	private CarVersionAdapter carVersionAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_version);
		// initView must run first, since setData and setListener use the views, adapter and
		// carInfo it assigns.
		initView();
		setData();
		setListener();
	}

	private void initView() {
		// Joining the shared list is what lets addCar's callbacks close this screen together with
		// the rest of the selection chain.
		Constant.activitys.add(this);
		carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");
		back = (TextView) findViewById(R.id.activity_car_cersion_back);
		Logo = (ImageView) findViewById(R.id.activity_car_cersion_logo);
		carName = (TextView) findViewById(R.id.activity_car_cersion_car_name);
		listView = (ListView) findViewById(R.id.activity_car_cersion_list_view);
		carVersionAdapter = new CarVersionAdapter(this);
	}
	
	private void setData(){
		if (carInfo != null && !"".equals(carInfo)) {
			if(carInfo.getCarLogo() != null && !"".equals(carInfo.getCarLogo())){
				imageLoader.displayImage(carInfo.getCarLogo(),Logo,options);
			}
			// Brand type and car name are joined with no separator between them.
			carName.setText(carInfo.getBrandType() + carInfo.getCarName());
			getCarVersion(carInfo.getCarSeriesId());
		}
		// The adapter is attached whether or not carInfo arrived; the request callback later
		// replaces its data and notifies the list.
		listView.setAdapter(carVersionAdapter);
	}
	
	private void setListener(){
		back.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_car_cersion_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (carInfo != null && !"".equals(carInfo)) {
			// position indexes the adapter's current data, which is the list the success callback
			// handed to setData.
			carInfo.setCarVersionId(carVersionAdapter.getData().get(position).getId());
			carInfo.setCarVersionName(carVersionAdapter.getData().get(position).getName());
			Intent intent = new Intent(this, CarYearActivity.class);
			intent.putExtra("carInfo", carInfo);
			startActivity(intent);
		}
	}
	
	private void getCarVersion(String id){
		// The loading dialog is cancelled in the success, fail and error callbacks alike;
		// onPreRequest does nothing.
		getlDialog().show();
		VolleyHttpClient httpClient = VolleyHttpClient.getInstance(this);
		Map<String,String> param = new HashMap<String, String>();
		param.put("carSeryId",id);
		httpClient.get(Constant.GetCarVersion, param, null, 0, new RequestListener() {
			
			@Override
			public void onRequestSuccess(BaseResponse response) {
				CarVersionInfo carSeryInfo = new Gson().fromJson(response.getData(), new TypeToken<CarVersionInfo>() {}.getType());
				// A missing or empty version list means there is nothing to choose at this step,
				// so the car is saved with only its series known.
				if(carSeryInfo.getSource() != null && carSeryInfo.getSource().size() > 0){
					carVersionAdapter.setData(carSeryInfo.getSource());
					carVersionAdapter.notifyDataSetChanged();
				}else{
					addCar();
				}
				getlDialog().cancel();
			}
			
			@Override
			public void onRequestFail(BaseResponse response) {
					getlDialog().cancel();
			}
			
			@Override
			public void onRequestError(String code, String msg) {
					getlDialog().cancel();
			}
			
			@Override
			public void onPreRequest() {
				
			}
		});
	}
	
	private void addCar(){
		getlDialog().show();
		VolleyHttpClient httpClient = VolleyHttpClient.getInstance(this);
		Map<String,String> headers = new HashMap<String, String>();
		if(Constant.userInfo != null){
			// Without a logged-in user the POST is sent with no Token header.
			headers.put("Token", Constant.userInfo.getToken());
		}
		Map<String,String> param = new HashMap<String, String>();
		param.put("CarSeriesId",carInfo.getCarSeriesId());
		// Only the series is known here, so version, year and sale ids go as empty strings and the
		// city as "0".
		param.put("CarVersionId","");
		param.put("CarYearId","");
		param.put("CarYearSaleId","");
		param.put("CityId","0");
		httpClient.post(Constant.AddUserCar, param, headers, 0,new RequestListener() {
			
			@Override
			public void onRequestSuccess(BaseResponse response) {
				// Success and failure both finish every registered activity, this one included;
				// the list itself is not cleared here.
				for(Activity activity : Constant.activitys){
					activity.finish();
				}
				ToastUtils.showToast(CarVersionActivity.this, "添加车型成功");
				getlDialog().cancel();
			}
			
			@Override
			public void onRequestFail(BaseResponse response) {
				for(Activity activity : Constant.activitys){
					activity.finish();
				}
				// The server's message is shown only when it is non-null and non-empty.
				if(response.getInfo() != null && !"".equals(response.getInfo())){
					ToastUtils.showToast(CarVersionActivity.this, response.getInfo());
				}
				getlDialog().cancel();
				
			}
			
			@Override
			public void onRequestError(String code, String msg) {
				// On a transport error no activity is finished, so the user stays on this screen.
				getlDialog().cancel();
			}
			
			@Override
			public void onPreRequest() {
				
			}
		});
	}
}
