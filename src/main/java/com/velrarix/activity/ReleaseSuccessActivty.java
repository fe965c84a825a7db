/*
 * Confirms a successful release and shows a short list of hot plan packages for the current city.
 * The screen adds itself to the shared Constant.activitys list. Each exit (back, view releases, or
 * picking a package) finishes every activity in that list, closing the whole release flow in one
 * step. The package list is fetched once on creation, and the adapter is filled only when the
 * response contains at least one item.
 */
package com.velrarix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velrarix.adapter.ReleaseSuccessGoodsAdapter;
import com.velrarix.application.BaseApplication;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.PlanInfo;
import com.velrarix.util.NetWorkUtil;
import com.velrarix.view.MyListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ReleaseSuccessActivty extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView back;
	private TextView submit;
	private MyListView listView;
	ReleaseSuccessGoodsAdapter successGoodsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_success);

		initView();
		setData();
		setListener();
	}

	private void initView() {
		// Registering here means this screen is finished along with the rest of the release flow
		// in the loops below.
		Constant.activitys.add(this);
		back = (TextView) findViewById(R.id.activity_relsease_success_back);
		submit = (TextView) findViewById(R.id.activity_relsease_success_success);
		listView = (MyListView) findViewById(R.id.activity_relsease_success_listview);
		successGoodsAdapter = new ReleaseSuccessGoodsAdapter(this);
	}

	private void setData() {
		getPackageList();
		listView.setAdapter(successGoodsAdapter);
	}

	private void setListener() {
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.activity_relsease_success_back:
			// Back finishes every registered activity, this one included, rather than just this
			// screen.
			for (Activity activity : Constant.activitys) {
				activity.finish();
			}
			break;
		case R.id.activity_relsease_success_success:

			intent = new Intent(this, MyReleaseActivity.class);
			// The checkId "1" extra is passed to MyReleaseActivity, and the activity starts after
			// the loop below has finished the flow.
			intent.putExtra("checkId", "1");

			for (Activity activity : Constant.activitys) {
				activity.finish();
			}
			break;

		default:
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, PlanDetialsActivity.class);
		// The package at the clicked position is passed whole as a Serializable extra before the
		// flow is closed.
		intent.putExtra("packageGoodsInfo",
				(Serializable) (successGoodsAdapter.getData().get(position)));
		startActivity(intent);
		for (Activity activity : Constant.activitys) {
			activity.finish();
		}
	}

	public void getPackageList() {
		// Nothing is requested without a network connection or a selected city, and the list then
		// stays empty.
		if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())
				&& Constant.cityInfo != null) {

			VolleyHttpClient volleyClient = VolleyHttpClient
					.getInstance(ReleaseSuccessActivty.this);

			Map<String, String> param = new HashMap<String, String>();
			if (Constant.userInfo != null) {
				// An anonymous user sends an empty userId instead of omitting the key.
				param.put("userId", Constant.userInfo.getUserId());
			} else {
				param.put("userId", "");
			}
			param.put("cityID", Constant.cityInfo.getId());
			param.put("packageOrderRule", "1");
			param.put("packageName", "");

			param.put("districtID", "");
			param.put("firstPackageServiceType", "");
			param.put("secondPackageServiceType", "");
			param.put("thirdPackageServiceType", "");

			param.put("zizhi", "");
			// Coordinates are sent only when the located city and district are both non-empty;
			// otherwise both are sent as empty strings.
			if (Constant.location.getCity() != null
					&& Constant.location.getDistrict() != null
					&& !"".equals(Constant.location.getCity())
					&& !"".equals(Constant.location.getDistrict())) {
				param.put("longitude", String.valueOf(Constant.location
						.getLongitude()));
				param.put("latitude", String.valueOf(Constant.location
						.getLatitude()));
			} else {
				param.put("longitude", "");
				param.put("latitude", "");
			}
			param.put("isHot", "1");
			// Asks for the first page of three hot packages, ordered by rule "1", with the search
			// and category filters left empty.
			param.put("pageIndex", "1");
			param.put("pageSize", "3");

			volleyClient.get(Constant.GetPackageList, param, null, 0,
					new RequestListener() {

						@Override
						public void onPreRequest() {

						}

						@Override
						public void onRequestSuccess(BaseResponse response) {
							PlanInfo packageGoodsInfo = new Gson()
									.fromJson(
											response.getData(),
											new TypeToken<PlanInfo>() {
											}.getType());
							// An empty source leaves the adapter untouched, and every outcome
							// cancels the loading dialog.
							if (packageGoodsInfo != null
									&& packageGoodsInfo.getSource().size() > 0) {
								successGoodsAdapter.setData(packageGoodsInfo
										.getSource());
								successGoodsAdapter.notifyDataSetChanged();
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
					});

		}

	}

}
