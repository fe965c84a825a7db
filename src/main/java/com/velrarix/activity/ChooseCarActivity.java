/*
 * Lets the user pick a car. It loads brands from the server into an indexed list, with a hot-brand
 * grid in the list header. Picking a brand fetches its series into a right-side drawer, and
 * picking a series fetches that series' versions. It then either opens CarVersionActivity or
 * registers the series directly as the user's car. The carInfo field is filled in stages: the logo
 * in getCarSery and the series fields in getCarVersion, so getCarSery must run before
 * getCarVersion for the forwarded object to carry a logo. Each request shows the loading dialog
 * and cancels it in its callbacks.
 */
package com.velrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velrarix.adapter.CarSeryAdapter;
import com.velrarix.adapter.ChooseCarAdapter;
import com.velrarix.adapter.HotCarBrandAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.CarBrandNameInfo;
import com.velrarix.model.CarInfo;
import com.velrarix.model.CarSeryInfo;
import com.velrarix.model.CarVersionInfo;
import com.velrarix.util.ScreenUtils;
import com.velrarix.util.ToastUtils;
import com.velrarix.view.MyGridView;
import com.velrarix.view.SideBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseCarActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView back;
	private EditText search;
	private ListView listView, drawlListView;
	private View headerView;
	private ChooseCarAdapter adapter;
	private CarSeryAdapter carSeryAdapter;
	private HotCarBrandAdapter hotCarBrandAdapter;
	private DrawerLayout mDrawerLayout;
	private MyGridView gridView;
	private SideBar sideBar;
	/**
	 * Screen density, which setHigth uses to turn 60 dp into pixels.
	 */
	private float dp;
	private int ScreenWidth;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_car);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // 软键盘默认影藏
		initView();
		setData();
		setListener();
	}

	private void initView() {
		// The shared activity list is reset so that it holds only this screen; addCar clears it
		// again before finishing.
		Constant.activitys.clear();
		Constant.activitys.add(this);
		dp = this.getResources().getDisplayMetrics().density;
		ScreenWidth = ScreenUtils.getScreenWidth(this);
		headerView = getLayoutInflater().inflate(R.layout.header_view_car_type,
				null);
		gridView = (MyGridView) headerView
				.findViewById(R.id.activity_choose_car_header_girdview);
		back = (TextView) this.findViewById(R.id.activity_choose_car_back);
		search = (EditText) this.findViewById(R.id.activity_choose_car_input);
		listView = (ListView) this
				.findViewById(R.id.activity_choose_car_litview);
		drawlListView = (ListView) this
				.findViewById(R.id.activity_choose_car_litview_draw);
		sideBar = (SideBar) this.findViewById(R.id.activity_choose_car_side_bar);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.item_traffic_drawer_layout);
		adapter = new ChooseCarAdapter(this);
		hotCarBrandAdapter = new HotCarBrandAdapter(this);
		carSeryAdapter = new CarSeryAdapter(this);
	}

	private void setData() {
		// While locked closed, the drawer can't be swiped open by the user, but code can still
		// open it, as getCarSery does once a brand's series arrive.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		setHigth(drawlListView);
		// The header takes ListView position 0, so every adapter position is one lower than its
		// list position.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		drawlListView.setAdapter(carSeryAdapter);
		gridView.setAdapter(hotCarBrandAdapter);
		// An empty name loads the full brand list. The success check compares it with the search
		// box, which is still empty at this point, so the result is kept.
		getData("");
	}

	private void setListener() {
		back.setOnClickListener(this);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// getPositionForSection returns -1 when no brand starts with that letter;
				// otherwise the header count is added, e.g. adapter position 5 becomes list
				// position 6.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					listView.setSelection(position + listView.getHeaderViewsCount());
				}
			}
		});

		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Only non-empty text sends a request, so clearing the box keeps the last results
				// on screen instead of reloading the full list.
				if (search.getText().toString() != null
						&& !"".equals(search.getText().toString())) {
					getData(search.getText().toString());
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_choose_car_back:
			finish();
			break;
		}
	}

	/**
	 * Sets the drawer list to two-thirds of the screen width when the screen is wider than 60 dp.
	 * E.g. 1080 px at density 3 gives a 180 px threshold, and the width becomes (1080 / 3) * 2 =
	 * 720 px, with the integer division done first.
	 */
	private void setHigth(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (ScreenWidth > 60 * dp) {
			lp.width = ((ScreenWidth / 3) * 2);
			view.setLayoutParams(lp);
		}
	}

	/**
	 * Collects the user's choice across getCarSery and getCarVersion and is handed to
	 * CarVersionActivity as the carInfo extra.
	 */
	private CarInfo carInfo = new CarInfo();
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean f;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
				mDrawerLayout.closeDrawer(Gravity.RIGHT);
				f = true;
			} else {
				f = super.dispatchKeyEvent(event);
			}
		} else {
			f = super.dispatchKeyEvent(event);
		}
		return f;
	}

	/** The brands whose name holds name; an empty name asks for the whole brand list. */
	private void getData(final String name) {
		getlDialog().show();
		VolleyHttpClient httpClient = VolleyHttpClient.getInstance(this);
		Map<String, String> param = new HashMap<String, String>();
		param.put("name", name);
		httpClient.get(Constant.GetCarBrand, param, null, 0,
				new RequestListener() {
					@Override
					public void onRequestSuccess(BaseResponse response) {
						// A response for text that is no longer in the box is dropped.
						if (!name.equals(search.getText().toString())) {
							getlDialog().cancel();
							return;
						}
						Gson gson = new Gson();
						CarBrandNameInfo carBrand = gson.fromJson(
								response.getData(),
								new TypeToken<CarBrandNameInfo>() {
								}.getType());
						List<CarBrandNameInfo.SourceBean.BrandsBean> list = new ArrayList<>();
						List<CarBrandNameInfo.SourceBean> list1 = new ArrayList<>();
						if (carBrand != null && !"".equals(carBrand)) {
							for (CarBrandNameInfo.SourceBean bean : carBrand.getSource()) {
								// Only the first hot-brand section fills the grid. If the response
								// has none, the grid keeps whatever data it showed before.
								if ("热门品牌".equals(bean.getBrandNo())) {
									list.addAll(bean.getBrands());
									hotCarBrandAdapter.setData(list);
									hotCarBrandAdapter.notifyDataSetChanged();
									break;
								}
							}

							// Every other section goes to the main list. A null parse leaves list1
							// empty, so the main list is cleared.
							for (CarBrandNameInfo.SourceBean bean : carBrand.getSource()) {
								if (!"热门品牌".equals(bean.getBrandNo())) {
									list1.add(bean);
								}
							}
						}
						
						adapter.setData(list1);
						adapter.notifyDataSetChanged();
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

	public void getCarSery(String id, String url) {
		getlDialog().show();
		VolleyHttpClient httpClient = VolleyHttpClient.getInstance(this);
		Map<String, String> param = new HashMap<String, String>();
		param.put("carBrandId", id);
		// The logo url is stored before the request is sent, so carInfo keeps it whether or not
		// the series load succeeds.
		carInfo.setCarLogo(url);
		httpClient.get(Constant.GetCarSery, param, null, 0,
				new RequestListener() {
					@Override
					public void onRequestSuccess(BaseResponse response) {
						Gson gson = new Gson();
						CarSeryInfo carSeryInfo = gson.fromJson(
								response.getData(),
								new TypeToken<CarSeryInfo>() {
								}.getType());
						// The drawer opens only when at least one series arrives; an empty or
						// missing result leaves it closed with its old data.
						if (carSeryInfo != null && carSeryInfo.getSource() != null
								&& carSeryInfo.getSource().size() > 0) {
							carSeryAdapter.setData(carSeryInfo.getSource());
							carSeryAdapter.notifyDataSetChanged();
							mDrawerLayout.openDrawer(Gravity.RIGHT);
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

	public void getCarVersion(final String id, String name, String Type) {
		getlDialog().show();
		VolleyHttpClient httpClient = VolleyHttpClient.getInstance(this);
		Map<String, String> param = new HashMap<String, String>();
		param.put("carSeryId", id);
		// The series type, id and name are recorded before the request, so carInfo carries them to
		// CarVersionActivity or stays filled if addCar is taken.
		carInfo.setBrandType(Type);
		carInfo.setCarSeriesId(id);
		carInfo.setCarName(name);
		httpClient.get(Constant.GetCarVersion, param, null, 0,
				new RequestListener() {
					@Override
					public void onRequestSuccess(BaseResponse response) {
						Gson gson = new Gson();
						CarVersionInfo carSeryInfo = gson.fromJson(
								response.getData(),
								new TypeToken<CarVersionInfo>() {
								}.getType());
						if (carSeryInfo == null) {
							getlDialog().cancel();
							return;
						}
						// If the series has versions, the user continues in CarVersionActivity; if
						// it has none, the series itself is added through addCar.
						if (carSeryInfo.getSource() != null
								&& carSeryInfo.getSource().size() > 0) {
							Intent intent = new Intent(ChooseCarActivity.this,
									CarVersionActivity.class);
							intent.putExtra("carInfo", carInfo);
							startActivity(intent);
						} else {
							addCar(id);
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

	public void addCar(String id) {
		getlDialog().show();
		VolleyHttpClient httpClient = VolleyHttpClient.getInstance(this);
		Map<String, String> headers = new HashMap<String, String>();
		// The Token header is sent only when Constant.userInfo is set; otherwise the post goes out
		// with an empty header map.
		if(Constant.userInfo != null){
			headers.put("Token", Constant.userInfo.getToken());
		}
		Map<String, String> param = new HashMap<String, String>();
		param.put("CarSeriesId", id);
		// This adds a series-only car: the version, year, sale-year and city ids are all sent as
		// 0.
		param.put("CarVersionId", "0");
		param.put("CarYearId", "0");
		param.put("CarYearSaleId", "0");
		param.put("CityId", "0");
		httpClient.post(Constant.AddUserCar, param, headers, 0,
				new RequestListener() {
					@Override
					public void onRequestSuccess(BaseResponse response) {
						ToastUtils.showToast(ChooseCarActivity.this, "添加车型成功");
						// Both success and server failure clear the shared activity list and close
						// this screen; a request error only hides the dialog and leaves the user
						// here.
						Constant.activitys.clear();
						finish();
						getlDialog().cancel();
					}

					@Override
					public void onRequestFail(BaseResponse response) {
						// The server's info text is shown only when it is non-empty.
						if(response.getInfo() != null && !"".equals(response.getInfo())){
							ToastUtils.showToast(ChooseCarActivity.this, response.getInfo());
						}
						Constant.activitys.clear();
						finish();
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
