/*
 * Shows the model years for the car version picked on the previous screen and lets the user choose
 * one. The picks so far arrive in the "carInfo" extra. onCreate binds the views, shows the brand,
 * name and version from carInfo, and GETs the years for the version id. A non-empty result fills
 * the adapter, and a tap writes the chosen year into carInfo and opens CarTypeActivity. An empty
 * result registers the car with series and version only, through a POST whose success or failure
 * finishes every activity in the shared Constant.activitys list.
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

import com.velrarix.adapter.CarYearAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.CarInfo;
import com.velrarix.model.CarYearInfo;
import com.velrarix.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class CarYearActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Shared selection state; the year chosen in onItemClick is stored into this object and the
	 * same object is sent on.
	 */
	private CarInfo carInfo;
	
	private TextView back;
	private ImageView Logo;
	private TextView carName;
	private ListView listView;
	private TextView carVersion;
	
	private CarYearAdapter carYearAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_year);
		initView();
		// Runs after initView because it reads the carInfo and views that initView assigns.
		setData();
		setListener();
	}

	private void initView() {
		// Registered so that the finish loops in addCar, here or on later screens, close this
		// screen as well.
		Constant.activitys.add(this);
		carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");
		back = (TextView) findViewById(R.id.activity_car_year_back);
		Logo = (ImageView) findViewById(R.id.activity_car_year_logo);
		carName = (TextView) findViewById(R.id.activity_car_year_car_name);
		listView = (ListView) findViewById(R.id.activity_car_year_list_view);
		carVersion = (TextView) findViewById(R.id.activity_car_year_car_version);
		carYearAdapter = new CarYearAdapter(this);
	}
	
	private void setData(){
		if (carInfo != null && !"".equals(carInfo)) {
			if(carInfo.getCarLogo() != null && !"".equals(carInfo.getCarLogo())){
				imageLoader.displayImage(carInfo.getCarLogo(),Logo,options);
			}
			carName.setText(carInfo.getBrandType() + carInfo.getCarName());
			// Appending "" turns a null version name into the text "null" rather than passing null
			// to setText.
			carVersion.setText(carInfo.getCarVersionName() + "");
			getCarYear(carInfo.getCarVersionId());
		}
		// The adapter is attached even when carInfo is null; the success callback fills it later.
		listView.setAdapter(carYearAdapter);
	}
	
	private void setListener(){
		back.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_car_year_back:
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
			// position indexes the adapter's data as last set in the success callback.
			carInfo.setCarYearId(carYearAdapter.getData().get(position).getId());
			carInfo.setCarYearName(carYearAdapter.getData().get(position).getYearName());
			Intent intent = new Intent(this, CarTypeActivity.class);
			intent.putExtra("carInfo", carInfo);
			startActivity(intent);
		}
	}
	
	public void getCarYear(String id){
		// Every callback except onPreRequest cancels this dialog.
		getlDialog().show();
		VolleyHttpClient httpClient = VolleyHttpClient.getInstance(this);
		Map<String,String> param = new HashMap<String, String>();
		param.put("carVersionId", id);
		httpClient.get(Constant.GetCarYear, param, null, 0, new RequestListener() {
			
			@Override
			public void onRequestSuccess(BaseResponse response) {
				CarYearInfo carYearInfo = new Gson().fromJson(response.getData(), new TypeToken<CarYearInfo>() {}.getType());
				// With no years to list, the car is saved at version level instead of showing an
				// empty list.
				if(carYearInfo.getSource() != null && carYearInfo.getSource().size() > 0){
					carYearAdapter.setData(carYearInfo.getSource());
					carYearAdapter.notifyDataSetChanged();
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
			// The Token header is added only when a user is logged in.
			headers.put("Token", Constant.userInfo.getToken());
		}
		Map<String,String> param = new HashMap<String, String>();
		// Series and version come from carInfo; year and sale ids are "0" here, unlike the empty
		// strings sent when no version exists.
		param.put("CarSeriesId",carInfo.getCarSeriesId());
		param.put("CarVersionId",carInfo.getCarVersionId());
		param.put("CarYearId","0");
		param.put("CarYearSaleId","0");
		param.put("CityId","0");
		httpClient.post(Constant.AddUserCar, param, headers, 0,new RequestListener() {
			
			@Override
			public void onRequestSuccess(BaseResponse response) {
				// Both outcomes of the POST finish all registered activities, ending the selection
				// flow.
				for(Activity activity : Constant.activitys){
					activity.finish();
				}
				ToastUtils.showToast(CarYearActivity.this, "添加车型成功");
				getlDialog().cancel();
			}
			
			@Override
			public void onRequestFail(BaseResponse response) {
				for(Activity activity : Constant.activitys){
					activity.finish();
				}
				// A failure message is shown only when the server sent a non-empty one.
				if(response.getInfo() != null && !"".equals(response.getInfo())){
					ToastUtils.showToast(CarYearActivity.this, response.getInfo());
				}
				getlDialog().cancel();
			}
			
			@Override
			public void onRequestError(String code, String msg) {
				// A transport error only closes the dialog; the user stays on this screen.
				getlDialog().cancel();
			}
			
			@Override
			public void onPreRequest() {
				
			}
		});
	}
}
