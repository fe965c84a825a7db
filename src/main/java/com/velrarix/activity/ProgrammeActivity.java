/*
 * Shows the details of one released request that arrives in the intent as a serialized list item.
 * initView binds the views and reads that item, setData attaches the image grid adapter and, when
 * the item is present, getData fetches the detail by its id. The success callback fills in the
 * car, times, service type, score requirement, location, description, images and offered packages.
 * Every callback except onPreRequest closes the loading dialog opened before the request. The
 * order in onCreate matters because views and the intent item must exist before setData and
 * getData use them.
 */
package com.velrarix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrarix.adapter.GridImageAdapter;
import com.velrarix.adapter.ProgrameGoodAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.MyReleaseDetielsInfo;
import com.velrarix.model.MyReleaseInfo;
import com.velrarix.view.MyGridView;
import com.velrarix.view.MyListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 方案报价详情
 */
public class ProgrammeActivity extends BaseActivity implements View.OnClickListener {

	private TextView back;

	private TextView carYear;

	private ImageView carLogo;

	private TextView carName;

	private TextView carInfo;

	private TextView releaseTime;

	private TextView releaseType;

	private TextView releaseScore;

	private TextView programmeCount;

	private TextView releaseLocation;

	private TextView info;

	private MyGridView myGridView;

	private MyListView listView;

	private ProgrameGoodAdapter programeGoodAdapter;

	private GridImageAdapter gridImageAdapter;

	private View view;

	/**
	 * List item passed in by the previous screen; only its id is used here, as the key of the
	 * detail request.
	 */
	private MyReleaseInfo.SourceBean.DataListBean dataListBean;

	private TextView noImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_programme);
		initView();
		setData();
		setListener();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		Constant.activitys.add(this);
		// Null when the intent lacks the "myreleaseinfo" extra; setData then sends no request and
		// the screen keeps its layout defaults.
		dataListBean = (MyReleaseInfo.SourceBean.DataListBean) getIntent().getSerializableExtra("myreleaseinfo");

		back = (TextView) findViewById(R.id.activity_programme_back);

		carYear = (TextView) findViewById(R.id.activity_release_detials_car_rolade);
		carLogo = (ImageView) findViewById(R.id.activity_programme_car_logo);
		carName = (TextView) findViewById(R.id.activity_programme_car_name);
		carInfo = (TextView) findViewById(R.id.activity_programme_car_info);
		releaseTime = (TextView) findViewById(R.id.activity_programme_release_time);
		releaseType = (TextView) findViewById(R.id.activity_programme_release_type);
		releaseScore = (TextView) findViewById(R.id.activity_programme_release_score);
		releaseLocation = (TextView) findViewById(R.id.activity_programme_release_location);
		programmeCount = (TextView) findViewById(R.id.activity_programme_count_number);
		info = (TextView) findViewById(R.id.activity_programme_release_info);
		myGridView = (MyGridView) findViewById(R.id.activity_programme_release_image);
		view = findViewById(R.id.activity_programme_release_view);
		listView = (MyListView) findViewById(R.id.activity_programme_plan_listciew);
		noImage = (TextView) findViewById(R.id.no_picture);

		// The grid adapter is created once here, while the package list adapter is built in the
		// response because it needs the detail's status.
		gridImageAdapter = new GridImageAdapter(this);
	}

	/**
	 * 设置数据
	 */
	private void setData() {
		// The adapter is attached before any data arrives, so the response only has to hand it a
		// list and notify it.
		myGridView.setAdapter(gridImageAdapter);
		if (dataListBean != null && !"".equals(dataListBean)) {
			getData(dataListBean.getId());
		}

	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_programme_back:
			finish();
			break;

		default:
			break;
		}
	}

	public void getData(String appointmentId) {
		// Opened here and closed again in the success, fail and error callbacks.
		getlDialog().show();
		VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(this);
		Map<String, String> headers = new HashMap<String, String>();
		// The Token header is added only for a logged-in user with a non-empty token; otherwise
		// the request is sent without it.
		if (Constant.userInfo != null && Constant.userInfo.getToken() != null && !"".equals(Constant.userInfo.getToken())) {
			headers.put("Token", Constant.userInfo.getToken());
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("appointmentId", appointmentId);
		volleyClient.get(Constant.AppointmentDetail, params, headers, 1, new RequestListener() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				// The payload is parsed into MyReleaseDetielsInfo; if it parses to null or has no
				// source, no view changes and only the dialog is closed.
				MyReleaseDetielsInfo myReleaseDetielsInfo = new Gson().fromJson(response.getData(), new TypeToken<MyReleaseDetielsInfo>() {
				}.getType());
				if (myReleaseDetielsInfo != null) {
					if (myReleaseDetielsInfo.getSource() != null && !"".equals(myReleaseDetielsInfo.getSource())) {

						imageLoader.displayImage(myReleaseDetielsInfo.getSource().getLogo(), carLogo, options);
						// Appending "" turns a null name into the text "null" instead of passing
						// null to setText; the same holds for the offer count and detail below.
						carName.setText(myReleaseDetielsInfo.getSource().getCarName() + "");
						String buyDate = "";
						if (myReleaseDetielsInfo.getSource().getBuyDate() != null && !"".equals(myReleaseDetielsInfo.getSource().getBuyDate())) {
							buyDate = myReleaseDetielsInfo.getSource().getBuyDate();
							carInfo.setText("上路时间：" + buyDate);
						} else {
							carInfo.setText("暂未设置购买时间");
						}

						String roadLength = "";
						if (myReleaseDetielsInfo.getSource().getRoadLength() != null && !"".equals(myReleaseDetielsInfo.getSource().getRoadLength())) {
							roadLength = myReleaseDetielsInfo.getSource().getRoadLength();
							carYear.setText("/共行驶：" + roadLength);
						} else {
							carYear.setText("暂未设置行驶里程");
						}

						programmeCount.setText(myReleaseDetielsInfo.getSource().getOfferCount() + "");
						releaseTime.setText("发布时间：" + myReleaseDetielsInfo.getSource().getCreateDate());
						releaseType.setText("服务类型：" + myReleaseDetielsInfo.getSource().getProjectName());

						if (myReleaseDetielsInfo.getSource().getAvgScore() != null && !"".equals(myReleaseDetielsInfo.getSource().getAvgScore())) {
							// The score code is turned into a rating threshold: 0 means exactly
							// 5.0, 1 above 4.0, 2 above 3.0 and 3 no limit, so "1" shows 4.0分以上.
							// Any other number matches no case and leaves the text unchanged.
							switch (Integer.parseInt(myReleaseDetielsInfo.getSource().getAvgScore())) {
							case 0:
								releaseScore.setText("评分要求:  5.0分");
								break;
							case 1:
								releaseScore.setText("评分要求:  4.0分以上");
								break;
							case 2:
								releaseScore.setText("评分要求:  3.0分以上");
								break;
							case 3:
								releaseScore.setText("评分要求:  不限");
								break;

							}
						}
						info.setText(myReleaseDetielsInfo.getSource().getDetail() + "");
						releaseLocation.setText("所在位置：" + myReleaseDetielsInfo.getSource().getAddress());

						// With images, the grid gets the list and the no-picture label is hidden;
						// with an empty list, the label shows and the grid keeps whatever it held
						// before.
						if (myReleaseDetielsInfo.getSource().getImage().size() > 0) {
							gridImageAdapter.setData(myReleaseDetielsInfo.getSource().getImage());
							gridImageAdapter.notifyDataSetChanged();
							noImage.setVisibility(View.GONE);
						} else {
							noImage.setVisibility(View.VISIBLE);
						}

						if (myReleaseDetielsInfo.getSource().getPackageList().size() > 0) {

							// A new adapter carrying the detail's status is made for each
							// response. The package section is shown only when there is at least
							// one package.
							programeGoodAdapter = new ProgrameGoodAdapter(ProgrammeActivity.this, myReleaseDetielsInfo.getSource().getStatus());
							listView.setAdapter(programeGoodAdapter);
							programeGoodAdapter.setData(myReleaseDetielsInfo.getSource().getPackageList());
							programeGoodAdapter.notifyDataSetChanged();
							view.setVisibility(View.VISIBLE);
						} else {
							view.setVisibility(View.GONE);
						}

					}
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

}
