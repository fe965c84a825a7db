/*
 * Lets the user find maintenance items for the car's mileage and move to a plan screen with their
 * ids. On start, getMainInfo puts the user's main car name in the title, and getData fetches the
 * repair project catalog and splits it by content type into the grids. Entering a mileage and
 * pressing Done, or tapping the overlay view, calls postRoadData. postRoadData asks the server for
 * the projects that match that mileage and stores their ids in projectInfos. The next-step button
 * joins those ids into a comma-separated string for PlanActivity.
 */
package com.velrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.velrarix.adapter.CarMaintenanceAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.CarMaintenInfo;
import com.velrarix.model.CarMaintenanceInfo;
import com.velrarix.model.ProjectInfo;
import com.velrarix.model.UserMainCarInfo;
import com.velrarix.util.ToastUtils;
import com.velrarix.view.MyGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 汽车保养activity
 *
 *
 */
public class CarMaintenanceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView back;
	private TextView small;
	private TextView big;
	private TextView puls;
	private TextView next;
	/**
	 * Replaced by the source list of the last successful mileage query. The catalog grids are
	 * filled from local lists in getData, not from this field.
	 */
	public List<ProjectInfo> carServiceInfos = new ArrayList<ProjectInfo>();
	/**
	 * Holds only the ids returned by the mileage query. It is cleared on each successful query,
	 * and it is what the next-step button sends.
	 */
	public List<ProjectInfo> projectInfos = new ArrayList<ProjectInfo>();
	private MyGridView smallCarM;
	private EditText mileageNumber;
	private MyGridView bigCarM;
	private MyGridView middleCarM;
	private CarMaintenanceAdapter adapter;
	private CarMaintenanceAdapter adapter1;
	private CarMaintenanceAdapter adapter2;
	/***
	 * 显示键盘
	 */
	private View view;
	private TextView topTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintenancexml);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// This second call overrides the first one. It keeps the keyboard hidden on entry and adds
		// pan adjustment so the focused mileage field stays visible once the keyboard opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		initView();
		setData();
		setListener();
	}

	private void initView() {
		back = (TextView) findViewById(R.id.activity_top_title_back);
		topTitle = (TextView) findViewById(R.id.top_title);
		mileageNumber = (EditText) findViewById(R.id.car_mileage_number);
		bigCarM = (MyGridView) findViewById(R.id.select_car_big_gv1);
		middleCarM = (MyGridView) findViewById(R.id.select_car_add_service_gv);
		smallCarM = (MyGridView) findViewById(R.id.select_car_small_gv1);
		small = (TextView) findViewById(R.id.tv_car_small);
		big = (TextView) findViewById(R.id.tv_car_big);
		puls = (TextView) findViewById(R.id.tv_car_puls);
		next = (TextView) findViewById(R.id.car_met_next_step_rl);
		adapter = new CarMaintenanceAdapter(CarMaintenanceActivity.this);
		adapter1 = new CarMaintenanceAdapter(CarMaintenanceActivity.this);
		adapter2 = new CarMaintenanceAdapter(CarMaintenanceActivity.this);
		view = findViewById(R.id.view_show_car_main);
	}

	private void setData() {
		// Both requests show the shared progress dialog, and their success, fail and error
		// callbacks cancel it.
		getMainInfo();
		getData();
		// Registered so CarTypeActivity can finish this screen, along with the others in the list,
		// after a car is added.
		Constant.activitys.add(CarMaintenanceActivity.this);
		smallCarM.setAdapter(adapter);
		bigCarM.setAdapter(adapter1);
		middleCarM.setAdapter(adapter2);
		back.setOnClickListener(this);
		next.setOnClickListener(this);
		mileageNumber.setOnClickListener(this);
		mileageNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Pressing Done hides the keyboard and the overlay, then submits the mileage
				// exactly as tapping the overlay does. Any other action returns false and is left
				// to the default handling.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					view.setVisibility(View.GONE);
					postRoadData();
					handled = true;
				}
				return handled;
			}
		});
	}

	private void setListener() {
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.activity_top_title_back:
			finish();
			break;
		// Tapping the field gives it focus and shows the overlay as a click target, so a later tap
		// on the overlay closes the keyboard and submits.
		case R.id.car_mileage_number:
			mileageNumber.setFocusable(true);
			mileageNumber.setFocusableInTouchMode(true);
			mileageNumber.requestFocus();
			view.setVisibility(View.VISIBLE);
			view.setOnClickListener(this);
			break;
		case R.id.view_show_car_main:
			InputMethodManager imm = (InputMethodManager) getSystemService(
					INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			view.setVisibility(View.GONE);
			postRoadData();
			break;
		case R.id.car_met_next_step_rl:
			// Builds the ids with a trailing comma; for example, ids 3 and 7 give "3,7,". If no
			// mileage query has filled projectInfos, a toast asks the user to choose service items
			// and nothing starts.
			if (projectInfos != null && projectInfos.size() > 0) {
				String str = "";
				for (ProjectInfo p : projectInfos) {
					str += p.getId() + ",";
				}
				intent = new Intent(CarMaintenanceActivity.this, PlanActivity.class);
				intent.putExtra("ids", str);
			} else {
				ToastUtils.showToast(CarMaintenanceActivity.this, "请选择服务项目");
			}
			break;
		default:
			break;
		}
		// intent stays null in every case except a non-empty next step, so only that case starts
		// an activity.
		if (intent != null) {
			startActivity(intent);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	private void postRoadData() {
		// An empty field shows a toast asking for the mileage and sends no request.
		String mile = mileageNumber.getText().toString();
		if (mile == null || "".equals(mile)) {
			ToastUtils.showToast(CarMaintenanceActivity.this, "请出入公里数");
			return;
		}
		VolleyHttpClient volleyHttpClient = VolleyHttpClient
				.getInstance(CarMaintenanceActivity.this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("roadLength", mile);
		// Sends the mileage as the roadLength parameter, with no headers.
		volleyHttpClient.get(Constant.GetProjectByRoadLength, params, null, 0,
				new RequestListener() {

					@Override
					public void onRequestSuccess(BaseResponse response) {
						CarMaintenInfo carMaintenanceInfo = new Gson().fromJson(
								response.getData(), new TypeToken<CarMaintenInfo>() {
								}.getType());
						// The previous selection is cleared before the result is read, so a
						// response with no source leaves the selection empty.
						projectInfos.clear();
						if (carMaintenanceInfo != null && !"".equals(carMaintenanceInfo)
								&& carMaintenanceInfo.getSource() != null) {
							carServiceInfos = carMaintenanceInfo.getSource();
							for (ProjectInfo carServiceInfo : carMaintenanceInfo
									.getSource()) {
								// Only the id is copied into a fresh ProjectInfo; the other fields
								// of each returned item are dropped.
								ProjectInfo info = new ProjectInfo();
								info.setId(carServiceInfo.getId());
								projectInfos.add(info);
							}
						}
						// All three grids are refreshed, but their adapters still hold the catalog
						// lists set in getData.
						adapter.notifyDataSetChanged();
						adapter1.notifyDataSetChanged();
						adapter2.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(BaseResponse response) {
						if (response.getInfo() != null) {
							ToastUtils.showToast(CarMaintenanceActivity.this,
									response.getInfo());
						} else {
							ToastUtils.showToast(CarMaintenanceActivity.this,
									"网络连接超时，连接服务器失败！");
						}
						// Dismisses the dialog after showing the server message, or a timeout
						// message when the server gives none.
						getlDialog().cancel();
					}

					@Override
					public void onRequestError(String error, String msg) {

					}

					@Override
					public void onPreRequest() {
					}
				});
	}

	private void getData() {
		getlDialog().show();
		VolleyHttpClient volleyHttpClient = VolleyHttpClient
				.getInstance(CarMaintenanceActivity.this);
		volleyHttpClient.get(Constant.GetRepairProject, null, null, 0,
				new RequestListener() {
					@Override
					public void onRequestSuccess(BaseResponse response) {
						CarMaintenanceInfo carMaintenanceList = new Gson().fromJson(
								response.getData(), new TypeToken<CarMaintenanceInfo>() {
								}.getType());

						List<ProjectInfo> carServiceInfos = new ArrayList<ProjectInfo>();
						List<ProjectInfo> carUpkeepInfos = new ArrayList<ProjectInfo>();
						List<ProjectInfo> addServiceInfos = new ArrayList<ProjectInfo>();
						for (CarMaintenanceInfo.SourceBean caroutine : carMaintenanceList
								.getSource()) {
							// Groups with contentType "1" fill the big grid and its label, and
							// groups with "2" fill the small grid and its label. Other types are
							// skipped, so addServiceInfos, and with it the middle grid, stays
							// empty.
							if (caroutine.getContentType().equals("1")) {
								carUpkeepInfos.addAll(caroutine.getList());
								big.setText(caroutine.getName());
							} else if (caroutine.getContentType().equals("2")) {
								carServiceInfos.addAll(caroutine.getList());
								small.setText(caroutine.getName());
							} 
						}

						adapter.setData(carServiceInfos);
						adapter.notifyDataSetChanged();
						adapter1.setData(carUpkeepInfos);
						adapter1.notifyDataSetChanged();
						adapter2.setData(addServiceInfos);
						adapter2.notifyDataSetChanged();
						// Cancelled only after all three adapters are refreshed, so the dialog
						// stays up until the grids are filled.
						getlDialog().cancel();
					}

					@Override
					public void onRequestFail(BaseResponse response) {
						if (response.getInfo() != null) {
							ToastUtils.showToast(CarMaintenanceActivity.this,
									response.getInfo());
						} else {
							ToastUtils.showToast(CarMaintenanceActivity.this,
									"网络连接超时，连接服务器失败！");
						}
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

	public void getMainInfo() {
		getlDialog().show();
		VolleyHttpClient volleyClient = VolleyHttpClient
				.getInstance(CarMaintenanceActivity.this);
		Map<String, String> headers = new HashMap<String, String>();
		// The Token header is added only when a user is logged in; otherwise the request goes out
		// with no headers.
		if (Constant.userInfo != null) {
			headers.put("Token", Constant.userInfo.getToken());
		}
		volleyClient.get(Constant.UserMainCarInfo, null, headers, 0,
				new RequestListener() {
					@Override
					public void onRequestSuccess(BaseResponse response) {

						UserMainCarInfo userMainCarInfo = new Gson().fromJson(
								response.getData(), new TypeToken<UserMainCarInfo>() {
								}.getType());
						// The title keeps its layout text unless the response carries the main
						// car's source.
						if (userMainCarInfo != null && userMainCarInfo.getSource() != null) {
							topTitle.setText(userMainCarInfo.getSource().getName() + "");
						}
						getlDialog().cancel();
					}

					@Override
					public void onRequestFail(BaseResponse response) {
						getlDialog().cancel();
						if (response.getInfo() != null) {
							ToastUtils.showToast(CarMaintenanceActivity.this,
									response.getInfo());
						} else {
							ToastUtils.showToast(CarMaintenanceActivity.this,
									"网络连接超时，连接服务器失败！");
						}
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
