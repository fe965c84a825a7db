/*
 * Shows a city picker. One request loads cities grouped in sections: the 热门城市 sections fill a
 * hot-city grid in the list header, and all other cities form the indexed main list. The search
 * box filters those same cities locally, hiding the main list and its header and showing a
 * separate result list while text is present. The citySearch field is shared: the request callback
 * replaces it, and the watcher reads it. The side letter bar scrolls the main list to a section.
 */
package com.velrarix.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velrarix.adapter.CitySelectedAdapter;
import com.velrarix.adapter.HotCityAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.CityIn;
import com.velrarix.model.CityInfo;
import com.velrarix.model.CityRes;
import com.velrarix.view.MyGridView;
import com.velrarix.view.SideBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CitySelectedActivity extends BaseActivity implements
		View.OnClickListener, SideBar.OnTouchingLetterChangedListener {
	private ListView list, searchList;
	private TextView back, locationText;
	private SideBar sideBar;
	private CitySelectedAdapter citySelectedAdapter,
			citySelectedSearchAdapter;
	private View handerView;
	private HotCityAdapter hotCityAdapter;
	private MyGridView gridView;
	private EditText search;
	/**
	 * Flattened non-hot cities from the last successful load. It stays null until then, and while
	 * it is null any search shows an empty result.
	 */
	private ArrayList<CityInfo> citySearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_selected);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // 软键盘默认影藏
		initView();
		setData();
		setListener();
	}

	private void initView() {
		list = (ListView) this
				.findViewById(R.id.lv_activity_city_selected_list);
		back = (TextView) this
				.findViewById(R.id.iv_activity_city_selected_back);
		sideBar = (SideBar) this.findViewById(R.id.select_city_info_sidrbar);
		searchList = (ListView) this
				.findViewById(R.id.lv_activity_city_search_list);
		search = (EditText) this
				.findViewById(R.id.city_select_edittext_value);
		handerView = getLayoutInflater().inflate(
				R.layout.headview_city_selected, null);
		locationText = (TextView) handerView.findViewById(R.id.city_select_tv_bai_du_location);
		gridView = (MyGridView) handerView.findViewById(R.id.city_gridview_set_hot_city);
		citySelectedAdapter = new CitySelectedAdapter(this);
		hotCityAdapter = new HotCityAdapter(this);
		citySelectedSearchAdapter = new CitySelectedAdapter(this);
		// watcher is a field initialiser, so it already exists by the time it is registered here.
		search.addTextChangedListener(watcher);
	}
	
	private void setData() {
		list.addHeaderView(handerView);
		list.setAdapter(citySelectedAdapter);
		searchList.setAdapter(citySelectedSearchAdapter);
		gridView.setAdapter(hotCityAdapter);
		// Shows the located city if Constant.location has one, otherwise a fixed default city
		// label.
		if (Constant.location.getCity() != null) {
			locationText.setText(Constant.location.getCity() + " GPS定位");
		} else {
			locationText.setText("常州  GPS定位");
		}
		getCityInfo();
	}

	private void setListener() {
		back.setOnClickListener(this);
		sideBar.setOnTouchingLetterChangedListener(this);
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// -1 means no city starts with that letter; otherwise the header count is added, e.g. a
		// section starting at adapter position 12 selects list row 13.
		int position = citySelectedAdapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			list.setSelection(position + list.getHeaderViewsCount());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_activity_city_selected_back:
			finish();
			break;
		}
	}

	public void getCityInfo() {
		getlDialog().show();
		VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(this);
		volleyClient.get(Constant.GetCityInfo, null, null, 0,
				new RequestListener() {
					@Override
					public void onRequestSuccess(BaseResponse response) {
						CityRes cityres = new Gson()
								.fromJson(
										response.getData(),
										new TypeToken<CityRes>() {
										}.getType());
						List<CityInfo> hotCity = new ArrayList<>();
						citySearch = new ArrayList<>();
						// All hot sections are merged into the grid and all other sections into
						// citySearch. A null parse leaves both empty, which clears the grid and
						// the list.
						if (cityres != null && cityres.getSource().size() > 0) {
							for (CityIn in : cityres.getSource()) {
								if ("热门城市".equals(in.getInfo())) {
									hotCity.addAll(in.getLs());
								}
							}
							for (CityIn in : cityres.getSource()) {
								if (!"热门城市".equals(in.getInfo())) {
									citySearch.addAll(in.getLs());
								}
							}
						}
						hotCityAdapter.setData(hotCity);
						hotCityAdapter.notifyDataSetChanged();
						// citySearch backs both the main list and the search filter, so searches
						// always run against the latest load.
						citySelectedAdapter.setData(citySearch);
						citySelectedAdapter.notifyDataSetChanged();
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

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The text is trimmed, so a box holding only spaces counts as empty and brings back
			// the main view.
			String text = search.getText().toString().trim();
			if (text != null && !"".equals(text)) {
				// While searching, the header and main list are hidden and only searchList is
				// shown.
				handerView.setVisibility(View.GONE);
				list.setVisibility(View.GONE);
				searchList.setVisibility(View.VISIBLE);
				ArrayList<CityInfo> searchCity = new ArrayList<>();
				if(citySearch != null && citySearch.size() > 0){
					for (CityInfo city : citySearch) {
						// A city matches when the text equals its FName ignoring case, or when its
						// name contains the text case-sensitively. So part of a name is enough to
						// match, but FName must match in full.
						if (text.equalsIgnoreCase(city.getFName())
								|| city.getName().contains(text)) {
							searchCity.add(city);
						}
					}
				}
				citySelectedSearchAdapter.setData(searchCity);
				citySelectedSearchAdapter.notifyDataSetChanged();
			} else {
				handerView.setVisibility(View.VISIBLE);
				list.setVisibility(View.VISIBLE);
				searchList.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};
}
