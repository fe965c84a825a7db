/*
 * Shows the cities of one province, chosen on the previous screen and passed in the "province"
 * extra, as a list the user picks from. onCreate binds views, requests the city list over HTTP and
 * then sets listeners. A successful reply fills the adapter, which the list redraws. Picking a
 * city starts UserCarportActivity with that city's entry and then finishes every activity
 * registered in Constant.activitys, this one included, closing the whole selection flow.
 */
package com.velrarix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrarix.adapter.TrafficCityAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.model.TrafficCityResponse;
import com.velrarix.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

public class TrafficCityActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private TrafficCityAdapter adapter;
	private ListView listView;
	private TextView back;
	private String province;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic_city);
		initView();
		setData();
		setListener();
	}

	private void initView() {
		// Registers this screen in the shared activity list so that a city pick can close it
		// together with the province screen before it.
		Constant.activitys.add(this);
		province = getIntent().getStringExtra("province");
		back = (TextView) findViewById(R.id.acitivti_choose_privence_city_back);
		listView = (ListView) findViewById(R.id.acitivti_choose_list_city_list);
		adapter = new TrafficCityAdapter(this);
	}

	private void setData() {
		// With a missing or empty province extra no request is made and the list stays empty.
		if (province != null && !"".equals(province)) {
			getProvinceInfo(province);
		}
		listView.setAdapter(adapter);
	}

	private void setListener() {
		back.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.acitivti_choose_privence_city_back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(this, UserCarportActivity.class);
		// The adapter entry at the tapped position is cast to Serializable so it can travel in the
		// intent.
		intent.putExtra("trafficCityInfo", (Serializable) adapter.getData().get(position));
		startActivity(intent);
		// The loop runs after startActivity, so the carport screen is already launched when the
		// province and city screens are finished.
		for(Activity activity : Constant.activitys){
			activity.finish();
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	public void getProvinceInfo(String province) {
		getlDialog().show();
		AsyncHttpClient client = new AsyncHttpClient();
		// The province is appended to the query string as it is, without URL encoding.
		String url = Constant.GetCitys + "?province=" + province;
		if(Constant.userInfo!=null){
			client.addHeader("Token", Constant.userInfo.getToken());
		}
		client.get(this, url, null, "application/json",
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							if (statusCode == 200) {
								String content = null;
								TrafficCityResponse cityResponse = null;
								;
								try {
									content = new String(responseBody, "utf-8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								;
								cityResponse = new Gson().fromJson(content,
										TrafficCityResponse.class);
								// The adapter is replaced only when the reply reports success with
								// code 200 and a non-empty source list; any other reply leaves the
								// current list untouched.
								if(cityResponse != null && cityResponse.isIsSuccess()&&cityResponse.getCode()==200&&cityResponse.getResult() != null && !"".equals(cityResponse.getResult()) && cityResponse.getResult().getSource() != null && cityResponse.getResult().getSource().size() >0){
									adapter.setData(cityResponse.getResult().getSource());
									adapter.notifyDataSetChanged();
								}
								
							} else {
								ToastUtils.showToast(
										TrafficCityActivity.this, "连接服务器失败");
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
						// Reached after the 200 branch, the non-200 toast and a JSON parse error
						// alike, so the dialog closes in each of those cases.
						getlDialog().cancel();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						ToastUtils.showToast(TrafficCityActivity.this,
								"服务器连接失败，请检查网络设置");
						getlDialog().cancel();
					}
				});

	}
}
