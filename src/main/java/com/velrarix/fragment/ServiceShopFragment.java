/*
 * Shows a paged list of shops that can be filtered by district, sort order, service type and
 * zizhi, with pull-to-refresh and pull-up paging. onCreateView finds the views, then onViewCreated
 * runs initView, setData and setListener in that order to build the filter state, adapters and
 * popups, start the first page load and wire the taps. Every filter popup writes into the shared
 * searchinfo, resets currentPage to 1, empties the shop list and requests page "1". getData's
 * success callback reads currentPage to choose between replacing and appending, and turns pull-up
 * loading on or off by whether a full page came back. District options load only when the city tab
 * is tapped, while shop type and service type options load once at start.
 */
package com.velrarix.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrarix.activity.LocationShopActivity;
import com.velrarix.activity.SearchActivity;
import com.velrarix.adapter.PlanCityAdapter;
import com.velrarix.adapter.ServiceShopAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.PlanCityInfo;
import com.velrarix.model.SearchInfo;
import com.velrarix.model.ServiceShopInfo;
import com.velrarix.pullrefresh.PullToRefreshBase;
import com.velrarix.pullrefresh.PullToRefreshListView;
import com.velrarix.util.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 门店fragment
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class ServiceShopFragment extends BaseFragment implements View.OnClickListener{
	/**
	 * Kept as a string because it is sent as the pageSize request parameter; getData also parses
	 * it, so a page of fewer than 10 results turns pull-up loading off.
	 */
	private static final String pageSize = "10";
	/**
	 * One-based page index shared by the pull listeners, the filter popups and the getData
	 * callbacks, which read it on success and roll it back on failure.
	 */
	private int                         currentPage       = 1;
	private PullToRefreshListView       mPullListView;
	private ListView                    list;
	private TextView location,city,sort,project,shopType;
	/**
	 * popupwindow lists districts, popupwindow1 sets zizhi, popupwindow2 holds the four sort
	 * options and popupwindow3 sets the service type; each is built once in initView and reused on
	 * every tap.
	 */
	private PopupWindow popupwindow,popupwindow1,popupwindow2,popupwindow3;
	/**
	 * Filled by getCityInfo, getShopTypeInfo and getServiceTypeInfo respectively, each with an
	 * added first entry whose id is "".
	 */
	private PlanCityAdapter planCityAdapter,planShopAdapter,planTypeAdapter;
	/**
	 * Current filter values; every getData call reads its district, order rule, service type and
	 * zizhi from here.
	 */
	private SearchInfo searchinfo;
 	private ServiceShopAdapter     serviceShopAdapter;
 	private ImageView search;
 	private Drawable drawableUp,drawableDowm;
	/**
	 * Points at the shop adapter's own list so the popups can clear that list in place.
	 */
	private List<ServiceShopInfo.SourceBean>  sourceBeans;
	/**
	 * Inflates with a null parent, so the root layout's own layout params are not applied against
	 * the container.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView( LayoutInflater inflater,
			 ViewGroup container, Bundle savedInstanceState) {
		// 当前的布局
		View currentView = inflater.inflate(R.layout.fragment_service_shop, null);
		// On KitKat and later the root is padded by the status bar height so the content starts
		// below the status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			currentView
					.setPadding(0, ScreenUtils.getStatusHeight(getActivity()), 0, 0);
		}
		// These views are used by initView and setListener, which only run later in onViewCreated.
		mPullListView = (PullToRefreshListView) currentView.findViewById(R.id.ptrlv_fragment_service_shop_list);
		location=(TextView) currentView.findViewById(R.id.fragment_service_shop_location);
		search=(ImageView) currentView.findViewById(R.id.fragment_service_shop_search);
		city=(TextView) currentView.findViewById(R.id.fragment_service_shop_all_city);
		sort=(TextView) currentView.findViewById(R.id.fragment_service_shop_sort);
		project=(TextView) currentView.findViewById(R.id.fragment_service_shop_service_type);
		shopType=(TextView) currentView.findViewById(R.id.fragment_service_shop_shop_type);
		return currentView;
	}
	
	@Override
	public void onViewCreated( View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView must come first because setData uses list, serviceShopAdapter and searchinfo
		// that it creates.
		initView();
		setData();
		setListener();
	}

	/**
	 * view相关方法
	 */
	private void initView(){
		// Empty district, service type and zizhi match the id "" of the added "全城" and "全部" option
		// entries, so choosing those entries returns to this starting state; order rule "1" is the
		// first sort option.
		currentPage=1;
		searchinfo=new SearchInfo();
		searchinfo.setDistrictID("");
		searchinfo.setShopOrderRule("1");
		searchinfo.setShopServiceType("");
		searchinfo.setZizhi("");
		// The adapters must exist before the popups are built, since each popup's list is bound to
		// one of them.
		planCityAdapter=new PlanCityAdapter(getActivity());
		planShopAdapter=new PlanCityAdapter(getActivity());
		planTypeAdapter=new PlanCityAdapter(getActivity());
		initmPopupWindowView();
		initmPopupWindowView1();
		initmPopupWindowView2();
		initmPopupWindowView3();
		drawableUp=getResources().getDrawable(R.drawable.ic_text_draw_up);
		drawableDowm=getResources().getDrawable(R.drawable.ic_text_draw_down);
		// Pull-up loading starts on; getData turns it off after a short or empty page.
		mPullListView.setPullLoadEnabled(true);
		mPullListView.setScrollLoadEnabled(false);
		list = mPullListView.getRefreshableView();
		list.setDivider(null);
		// Created here but only attached to the list in setData.
		serviceShopAdapter=new ServiceShopAdapter(getActivity());
	}

	/**
	 * 设置数据
	 */
	private void setData(){
		list.setAdapter(serviceShopAdapter);
		// Uses the set city id when there is one, otherwise the fallback city id "5"; currentPage
		// is 1 here after initView.
		if(Constant.cityInfo!=null&&Constant.cityInfo.getId()!=null){
			getData(Constant.cityInfo.getId(),searchinfo.getDistrictID(),searchinfo.getShopOrderRule(),searchinfo.getShopServiceType(),searchinfo.getZizhi(),String.valueOf(currentPage));
		}else {
			getData("5",searchinfo.getDistrictID(),searchinfo.getShopOrderRule(),searchinfo.getShopServiceType(),searchinfo.getZizhi(),String.valueOf(currentPage));
		}
		// Both option requests run once here; the district options are fetched instead on each tap
		// of the city tab.
		getShopTypeInfo();
		getServiceTypeInfo();
	}

	private void setListener() {
		location.setOnClickListener(this);
		search.setOnClickListener(this);
		city.setOnClickListener(this);
		sort.setOnClickListener(this);
		project.setOnClickListener(this);
		shopType.setOnClickListener(this);
		mPullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						mPullListView.setLastUpdatedLabel(setLastUpdateTime());
						// The refresh indicator is closed right away, before the request;
						// getData's callbacks close it again when the response comes.
						mPullListView.onPullDownRefreshComplete();
						// Back to page 1 so the success callback replaces the list rather than
						// appending to it.
						currentPage = 1;
						// Pull-down refresh uses the set city, and like the first load in
						// setData it falls back to city id "5" when none is set.
						getData(Constant.cityInfo!=null ? Constant.cityInfo.getId() : "5",searchinfo.getDistrictID(),searchinfo.getShopOrderRule(),searchinfo.getShopServiceType(),searchinfo.getZizhi(),String.valueOf(currentPage));
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						mPullListView.setLastUpdatedLabel(setLastUpdateTime());
						mPullListView.onPullUpRefreshComplete();
						// The page number goes up before the request. It is rolled back when the
						// request fails, but not when it returns nothing.
						currentPage=currentPage+1;
						getData(Constant.cityInfo!=null ? Constant.cityInfo.getId() : "5",searchinfo.getDistrictID(),searchinfo.getShopOrderRule(),searchinfo.getShopServiceType(),searchinfo.getZizhi(),String.valueOf(currentPage));
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Stays null for the four filter tabs, so only the location and search taps start an
		// activity.
		Intent intent=null;
		switch (v.getId()) {
		case R.id.fragment_service_shop_location:
			// Without a set city the location tap does nothing.
			if (Constant.cityInfo!=null) {
				intent=new Intent(getActivity(), LocationShopActivity.class);
			}
			break;
		case R.id.fragment_service_shop_search:
			intent=new Intent(getActivity(), SearchActivity.class);
			break;
		case R.id.fragment_service_shop_all_city:
			// Districts are requested again on every tap and the popup opens at once, so its list
			// may fill in while it is already showing.
			if (Constant.cityInfo!=null&&Constant.cityInfo.getId()!=null) {
				getCityInfo(Constant.cityInfo.getId());
			}else {
				getCityInfo("5");
			}
			// The other three tabs are reset to grey with the down arrow.
			List<TextView> list2=new ArrayList<>();
			list2.add(sort);
			list2.add(project);
			list2.add(shopType);
			SetDrawLeft(city, drawableUp,
					list2, drawableDowm);
			// The four-argument showAsDropDown with gravity exists only from API 19, which matches
			// the KitKat target on the class.
			popupwindow.showAsDropDown(v, 0, 0,0);
			break;
		case R.id.fragment_service_shop_sort:
			List<TextView> list21=new ArrayList<>();
			list21.add(city);
			list21.add(project);
			list21.add(shopType);
			SetDrawLeft(sort, drawableUp,
					list21, drawableDowm);
			popupwindow2.showAsDropDown(v, 0, 0,0);
			break;
		case R.id.fragment_service_shop_service_type:
			List<TextView> list22=new ArrayList<>();
			list22.add(city);
			list22.add(sort);
			list22.add(shopType);
			SetDrawLeft(project, drawableUp,
					list22, drawableDowm);
			popupwindow3.showAsDropDown(v, 0, 0,0);
			break;
		case R.id.fragment_service_shop_shop_type:
			List<TextView> list23=new ArrayList<>();
			list23.add(city);
			list23.add(sort);
			list23.add(project);
			SetDrawLeft(shopType, drawableUp,
					list23, drawableDowm);
			popupwindow1.showAsDropDown(v, 0, 0,0);
			break;
		default:
			break;
		}
		if (intent!=null) {
			startActivity(intent);
		}
	}

	/**
	 * Adds nothing to the base lifecycle; the list is not reloaded when the fragment resumes.
	 */
	@Override
	public void onResume() {
		super.onResume();

	}
	/**
	 * 添加上按钮
	 * 
	 * @param view
	 *            当前的布局
	 * @param views
	 *            另外的布局
	 */
	private void SetDrawLeft(TextView view, Drawable drawableUp,
			List<TextView> views, Drawable drawableDowm) {
		// setCompoundDrawables uses the drawable's own bounds, so the bounds must be set first or
		// the arrow would not show; the arrow goes in the right-hand slot.
		drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(),
				drawableUp.getMinimumHeight());
		view.setCompoundDrawables(null, null, drawableUp, null);
		// The tapped tab turns orange (255, 145, 0) and every other tab passed in turns grey (170,
		// 170, 170).
		view.setTextColor(Color.rgb(255, 145, 0));
		for (TextView textview : views) {
			textview.setTextColor(Color.rgb(170, 170, 170));
			// One drawableDowm instance is shared by all three grey tabs, so setting the same
			// bounds on each pass leaves them identical.
			drawableDowm.setBounds(0, 0, drawableDowm.getMinimumWidth(),
					drawableDowm.getMinimumHeight());
			textview.setCompoundDrawables(null, null, drawableDowm, null);
		}

	}

	/**
	 * Builds the full-screen district popup; focusable, outside-touchable and a non-null
	 * background together let a tap outside or the back key close it.
	 */
	protected void initmPopupWindowView() {
		// 获取自定义布局文件的视图
		View customView = getActivity().getLayoutInflater().inflate(
				R.layout.popview_plan_select_city, null, false);
		// 创建PopupWindow实例,宽高均为MATCH_PARENT
		popupwindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupwindow.setFocusable(true);
		popupwindow.setOutsideTouchable(true);
		popupwindow.setBackgroundDrawable(new BitmapDrawable());
		ListView  listView=(ListView) customView.findViewById(R.id.popview_plan_select_city_listview);
		listView.setAdapter(planCityAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				// arg2 is the tapped position in planCityAdapter's data, where position 0 is the
				// "全城" entry with id "" that clears the district filter.
				searchinfo.setDistrictID(planCityAdapter.getData().get(arg2).getId());
				currentPage=1;
				// Clearing the adapter's own list and notifying removes the old results from view
				// before the new request returns.
				sourceBeans=serviceShopAdapter.getData();
				sourceBeans.clear();
				serviceShopAdapter.setData(sourceBeans);
				serviceShopAdapter.notifyDataSetChanged();
				// Page "1" agrees with currentPage set to 1 just above, so the success callback
				// replaces the list.
				getData(Constant.cityInfo!=null?Constant.cityInfo.getId():"5",searchinfo.getDistrictID(),searchinfo.getShopOrderRule(),searchinfo.getShopServiceType(),searchinfo.getZizhi(),"1");
				if (popupwindow!=null&&popupwindow.isShowing()) {
					popupwindow.dismiss();
				}
			}
		});

	}
	/**
	 * Uses the same list layout as the district popup but is bound to planShopAdapter, and a tap
	 * sets zizhi instead.
	 */
	protected void initmPopupWindowView1() {
		// 获取自定义布局文件的视图
		View customView = getActivity().getLayoutInflater().inflate(
				R.layout.popview_plan_select_city, null, false);
		// 创建PopupWindow实例,宽高均为MATCH_PARENT
		popupwindow1 = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupwindow1.setFocusable(true);
		popupwindow1.setOutsideTouchable(true);
		popupwindow1.setBackgroundDrawable(new BitmapDrawable());
		ListView  listView=(ListView) customView.findViewById(R.id.popview_plan_select_city_listview);
		listView.setAdapter(planShopAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				// Position 0 is the "全部" entry added by getShopTypeInfo, whose id "" returns zizhi
				// to its starting value.
				searchinfo.setZizhi(planShopAdapter.getData().get(arg2).getId());
				currentPage=1;
				sourceBeans=serviceShopAdapter.getData();
				sourceBeans.clear();
				serviceShopAdapter.setData(sourceBeans);
				serviceShopAdapter.notifyDataSetChanged();
				getData(Constant.cityInfo!=null?Constant.cityInfo.getId():"5",searchinfo.getDistrictID(),searchinfo.getShopOrderRule(),searchinfo.getShopServiceType(),searchinfo.getZizhi(),"1");
				if (popupwindow1!=null&&popupwindow1.isShowing()) {
					popupwindow1.dismiss();
				}
			}
		});

	}
	
	/**
	 * Builds the sort popup from four fixed text views that set order rule "1", "3", "5" and "7";
	 * apart from that value the four handlers are the same.
	 */
	protected void initmPopupWindowView2() {
		// 获取自定义布局文件的视图
		View customView = getActivity().getLayoutInflater().inflate(
				R.layout.popview_plan_select_sort, null, false);
		// 创建PopupWindow实例,宽高均为MATCH_PARENT
		popupwindow2 = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupwindow2.setFocusable(true);
		popupwindow2.setOutsideTouchable(true);
		popupwindow2.setBackgroundDrawable(new BitmapDrawable());
		TextView one=(TextView) customView.findViewById(R.id.activty_my_plan_detials_select_one);
		TextView two=(TextView) customView.findViewById(R.id.activty_my_plan_detials_select_two);
		TextView three=(TextView) customView.findViewById(R.id.activty_my_plan_detials_select_three);
		TextView four=(TextView) customView.findViewById(R.id.activty_my_plan_detials_select_four);
		one.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// "1" is also the rule initView starts with, so this option restores the
				// first-load order.
				searchinfo.setShopOrderRule("1");
				currentPage=1;
				sourceBeans=serviceShopAdapter.getData();
				sourceBeans.clear();
				serviceShopAdapter.setData(sourceBeans);
				serviceShopAdapter.notifyDataSetChanged();
				getData(Constant.cityInfo!=null?Constant.cityInfo.getId():"5",searchinfo.getDistrictID(),searchinfo.getShopOrderRule(),searchinfo.getShopServiceType(),searchinfo.getZizhi(),"1");
				if (popupwindow2!=null&&popupwindow2.isShowing()) {
					popupwindow2.dismiss();
				}
			}
		});
		two.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Same reset and reload as the first option, with order rule "3".
				searchinfo.setShopOrderRule("3");
				currentPage=1;
				sourceBeans=serviceShopAdapter.getData();
				sourceBeans.clear();
				serviceShopAdapter.setData(sourceBeans);
				serviceShopAdapter.notifyDataSetChanged();
				getData(Constant.cityInfo!=null?Constant.cityInfo.getId():"5",searchinfo.getDistrictID(),searchinfo.getShopOrderRule(),searchinfo.getShopServiceType(),searchinfo.getZizhi(),"1");
				if (popupwindow2!=null&&popupwindow2.isShowing()) {
					popupwindow2.dismiss();
				}
			}
		});
		three.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Same reset and reload, with order rule "5".
				searchinfo.setShopOrderRule("5");
				currentPage=1;
				sourceBeans=serviceShopAdapter.getData();
				sourceBeans.clear();
				serviceShopAdapter.setData(sourceBeans);
				serviceShopAdapter.notifyDataSetChanged();
				getData(Constant.cityInfo!=null?Constant.cityInfo.getId():"5",searchinfo.getDistrictID(),searchinfo.getShopOrderRule(),searchinfo.getShopServiceType(),searchinfo.getZizhi(),"1");
				if (popupwindow2!=null&&popupwindow2.isShowing()) {
					popupwindow2.dismiss();
				}
			}
		});
		four.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Same reset and reload, with order rule "7".
				searchinfo.setShopOrderRule("7");
				currentPage=1;
				sourceBeans=serviceShopAdapter.getData();
				sourceBeans.clear();
				serviceShopAdapter.setData(sourceBeans);
				serviceShopAdapter.notifyDataSetChanged();
				getData(Constant.cityInfo!=null?Constant.cityInfo.getId():"5",searchinfo.getDistrictID(),searchinfo.getShopOrderRule(),searchinfo.getShopServiceType(),searchinfo.getZizhi(),"1");
				if (popupwindow2!=null&&popupwindow2.isShowing()) {
					popupwindow2.dismiss();
				}
			}
		});

	}
	/**
	 * Same list layout again, bound to planTypeAdapter; a tap sets the service type filter.
	 */
	protected void initmPopupWindowView3() {
		// 获取自定义布局文件的视图
		View customView = getActivity().getLayoutInflater().inflate(
				R.layout.popview_plan_select_city, null, false);
		// 创建PopupWindow实例,宽高均为MATCH_PARENT
		popupwindow3 = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupwindow3.setFocusable(true);
		popupwindow3.setOutsideTouchable(true);
		popupwindow3.setBackgroundDrawable(new BitmapDrawable());
		ListView  listView=(ListView) customView.findViewById(R.id.popview_plan_select_city_listview);
		listView.setAdapter(planTypeAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				// Position 0 is the "全部" entry with id "" added by getServiceTypeInfo.
				searchinfo.setShopServiceType(planTypeAdapter.getData().get(arg2).getId());
				currentPage=1;
				sourceBeans=serviceShopAdapter.getData();
				sourceBeans.clear();
				serviceShopAdapter.setData(sourceBeans);
				serviceShopAdapter.notifyDataSetChanged();
				getData(Constant.cityInfo!=null?Constant.cityInfo.getId():"5",searchinfo.getDistrictID(),searchinfo.getShopOrderRule(),searchinfo.getShopServiceType(),searchinfo.getZizhi(),"1");
				if (popupwindow3!=null&&popupwindow3.isShowing()) {
					popupwindow3.dismiss();
				}
			}
		});

	}
	/**
	 * 
	 * 获得门店数据
	 */
	private void getData( String cityID,String districtID,String shopOrderRule,String shopServiceType,String zizhi,String index) {
		// The loading dialog opened here is cancelled in each of the three result callbacks;
		// onPreRequest does nothing.
		getlDialog().show();
		VolleyHttpClient volleyHttpClient = VolleyHttpClient
				.getInstance(getActivity());
		Map<String, String> param = new HashMap<String, String>();
		param.put("cityID",cityID);
		param.put("districtID",districtID);
		param.put("shopOrderRule",shopOrderRule);
		param.put("shopServiceType",shopServiceType);
		param.put("zizhi",zizhi);
		// Coordinates are sent only when the stored location has a non-empty city and district;
		// otherwise both are sent as empty strings, so the request always carries the same keys.
		if (Constant.location.getCity()!=null&&Constant.location.getDistrict()!=null&&!"".equals(Constant.location.getCity())&&!"".equals(Constant.location.getDistrict())) {
			param.put("longitude", String.valueOf(Constant.location.getLongitude()));
			param.put("latitude", String.valueOf(Constant.location.getLatitude()));
		}else {
			param.put("longitude", "");
			param.put("latitude", "");
		}
		// index is the page number as a string; callers pass currentPage or the literal "1".
		param.put("pageIndex", index);
		param.put("pageSize", pageSize);
		volleyHttpClient.get(Constant.GetShopList,  param, null, 0,
				new RequestListener() {

					@Override
					public void onRequestSuccess(BaseResponse response) {
						Gson gson = new Gson();
						ServiceShopInfo storeInfo = gson.fromJson(
								response.getData(),
								new TypeToken<ServiceShopInfo>() {
								}.getType());
						// With pageSize 10, a page of 7 shops turns pull-up loading off, a page of
						// 10 keeps it on, and an empty page falls to the else branch, which also
						// turns it off.
						if (storeInfo != null
								&& storeInfo.getSource().size() > 0) {
                            if(storeInfo.getSource().size()<Integer.valueOf(pageSize)){
                                mPullListView.setPullLoadEnabled(false);
                            }else {
                                mPullListView.setPullLoadEnabled(true);
                            }
							// currentPage decides between replacing the list and appending to it.
							// The filter popups send index "1" and reset this field to 1, and
							// they also clear the adapter list before their request.
							if (currentPage == 1) {
								serviceShopAdapter
										.setData(storeInfo.getSource());
							} else {
								// Appending adds to the adapter's existing list and sets the same
								// list back.
								List<ServiceShopInfo.SourceBean> bean = serviceShopAdapter.getData();
								bean.addAll(storeInfo.getSource());
								serviceShopAdapter.setData(bean);
							}

							serviceShopAdapter.notifyDataSetChanged();
						} else {
							mPullListView.setPullLoadEnabled(false);
						}
						// Both refresh states are closed because either gesture may have started
						// this request.
						mPullListView.onPullDownRefreshComplete();
						mPullListView.onPullUpRefreshComplete();
						getlDialog().cancel();
					}

					@Override
					public void onRequestFail(BaseResponse response) {
						// Undoes the increment from pull-up: after a pull from page 2 to 3 that
						// fails, currentPage returns to 2 so the next pull asks for page 3 again;
						// the check keeps it from going below 1.
						if (currentPage>1) {
							currentPage=currentPage-1;
						}
						mPullListView.onPullDownRefreshComplete();
						mPullListView.onPullUpRefreshComplete();
						getlDialog().cancel();
					}

					@Override
					public void onRequestError(String code, String msg) {
						// Same rollback as in onRequestFail, for requests that end in an error
						// code.
						if (currentPage>1) {
							currentPage=currentPage-1;
						}
						mPullListView.onPullDownRefreshComplete();
						mPullListView.onPullUpRefreshComplete();
						getlDialog().cancel();
					}

					@Override
					public void onPreRequest() {

					}
				});
	}
	/**
	 *
	 * 获得城市区域数据
	 */
	private void getCityInfo(String cityID) {
		// Loads the districts of the given city into planCityAdapter; failures and errors are
		// ignored, so the popup keeps whatever it showed before.
		VolleyHttpClient volleyHttpClient = VolleyHttpClient
				.getInstance(getActivity());
		Map<String, String> param = new HashMap<String, String>();
		param.put("cityID",cityID);
		volleyHttpClient.get(Constant.GetCityAreaList,  param, null, 0,
				new RequestListener() {

					@Override
					public void onRequestSuccess(BaseResponse response) {
						Gson gson = new Gson();
						PlanCityInfo planCityInfo = gson.fromJson(
								response.getData(),
								new TypeToken<PlanCityInfo>() {
								}.getType());
						if (planCityInfo != null
								&& planCityInfo.getSource().size() > 0) {
							// Adds a "全城" entry with id "" in front, matching the empty district
							// that initView starts with.
							PlanCityInfo.SourceBean sourceBean=new PlanCityInfo.SourceBean();
							sourceBean.setName("全城");
							sourceBean.setId("");
							planCityInfo.getSource().add(0, sourceBean);
							planCityAdapter.setData(planCityInfo.getSource());
						}
						// Runs even when no data arrived, in which case the adapter keeps its
						// previous list.
						planCityAdapter.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(BaseResponse response) {

					}

					@Override
					public void onRequestError(String code, String msg) {

					}

					@Override
					public void onPreRequest() {

					}
				});
	}
	/**
	 *
	 * 获得门店类型数据
	 */
	private void getShopTypeInfo() {
		// Loads the options for the zizhi filter with typeID "1", adds a leading "全部" entry with
		// id "" and ignores failures.
		VolleyHttpClient volleyHttpClient = VolleyHttpClient
				.getInstance(getActivity());
		Map<String, String> param = new HashMap<String, String>();
		param.put("typeID","1");
		volleyHttpClient.get(Constant.GetShopLabelByTypeID,  param, null, 0,
				new RequestListener() {

					@Override
					public void onRequestSuccess(BaseResponse response) {
						Gson gson = new Gson();
						PlanCityInfo planCityInfo = gson.fromJson(
								response.getData(),
								new TypeToken<PlanCityInfo>() {
								}.getType());
						if (planCityInfo != null
								&& planCityInfo.getSource().size() > 0) {
							PlanCityInfo.SourceBean sourceBean=new PlanCityInfo.SourceBean();
							sourceBean.setName("全部");
							sourceBean.setId("");
							planCityInfo.getSource().add(0, sourceBean);
							planShopAdapter.setData(planCityInfo.getSource());
						}
						planShopAdapter.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(BaseResponse response) {

					}

					@Override
					public void onRequestError(String code, String msg) {

					}

					@Override
					public void onPreRequest() {

					}
				});
	}
	/**
	 *
	 * 获得服务项目数据
	 */
	private void getServiceTypeInfo() {
		// Loads the service type options with projectTypeID "0"; it is the same pattern as
		// getShopTypeInfo, but the results fill planTypeAdapter.
		VolleyHttpClient volleyHttpClient = VolleyHttpClient
				.getInstance(getActivity());
		Map<String, String> param = new HashMap<String, String>();
		param.put("projectTypeID","0");
		volleyHttpClient.get(Constant.GetShopService,  param, null, 0,
				new RequestListener() {

					@Override
					public void onRequestSuccess(BaseResponse response) {
						Gson gson = new Gson();
						PlanCityInfo planCityInfo = gson.fromJson(
								response.getData(),
								new TypeToken<PlanCityInfo>() {
								}.getType());
						if (planCityInfo != null
								&& planCityInfo.getSource().size() > 0) {
							PlanCityInfo.SourceBean sourceBean=new PlanCityInfo.SourceBean();
							sourceBean.setName("全部");
							sourceBean.setId("");
							planCityInfo.getSource().add(0, sourceBean);
							planTypeAdapter.setData(planCityInfo.getSource());
						}
						planTypeAdapter.notifyDataSetChanged();
					}

					@Override
					public void onRequestFail(BaseResponse response) {

					}

					@Override
					public void onRequestError(String code, String msg) {

					}

					@Override
					public void onPreRequest() {

					}
				});
	}

	/**
	 * Only passes the result to the base class; no request code is handled here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
