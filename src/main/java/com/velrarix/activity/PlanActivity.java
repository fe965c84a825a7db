/*
 * Shows a paginated list of service plans that the user narrows with four drop-down filter popups
 * (district, sort rule, a three-level service-type picker and shop type) and a search box. All
 * filter choices live in the shared searchInfo object. Every list request is built by
 * getPackageList from those fields, from currentPage and from global values in Constant. Each
 * filter change runs the same sequence: set one searchInfo field, reset currentPage to 1, empty
 * the goods adapter, request page 1 and dismiss the popup. Pull-down reloads page 1 and pull-up
 * asks for the next page, while separate requests fill the district, shop-label and service-type
 * popups.
 */
package com.velrarix.activity;

import android.annotation.TargetApi;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrarix.adapter.PlanCityAdapter;
import com.velrarix.adapter.PlanFirstAdapter;
import com.velrarix.adapter.PlanGoodsAdapter;
import com.velrarix.adapter.PlanSecondAdapter;
import com.velrarix.adapter.PlanThirdAdapter;
import com.velrarix.application.BaseApplication;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.HomepageProjectInfo;
import com.velrarix.model.PlanCityInfo;
import com.velrarix.model.PlanInfo;
import com.velrarix.model.PlanServiceTypeInfo;
import com.velrarix.model.SearchInfo;
import com.velrarix.pullrefresh.PullToRefreshBase;
import com.velrarix.pullrefresh.PullToRefreshListView;
import com.velrarix.util.NetWorkUtil;
import com.velrarix.util.ToastUtils;
import com.velrarix.view.HorizontalListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 服务方案界面
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class PlanActivity extends BaseActivity implements OnClickListener{
	/**
	 * Page length sent with every list request. It is a String because it goes straight into the
	 * request map, and it is parsed with Integer.valueOf when deciding whether another page may
	 * exist.
	 */
	private static final String pageSize = "10";
	private TextView back;
	private EditText search;
	private TextView city,sort,project,shopType;
	/**
	 * Arrow icons: drawableUp marks the filter label whose popup is open, and drawableDowm goes on
	 * the other three labels.
	 */
	private Drawable drawableUp,drawableDowm;
	private PullToRefreshListView mPullListView; 
	/**
	 * popupwindow lists districts, popupwindow1 shop types, popupwindow2 sort rules and
	 * popupwindow3 the service-type picker; each is built once from initView.
	 */
	private PopupWindow popupwindow,popupwindow1,popupwindow2,popupwindow3;
	private ListView list;
	private PlanGoodsAdapter planGoodsAdapter;
	private PlanCityAdapter planCityAdapter;
	/**
	 * A second PlanCityAdapter instance holds the shop-type labels, because that response is
	 * parsed into the same PlanCityInfo shape as the district list.
	 */
	private PlanCityAdapter planShopAdapter;
	private PlanFirstAdapter planFirstAdapter;
	private PlanSecondAdapter planSecondAdapter;
	private PlanThirdAdapter planThirdAdapter;
	/**
	 * Scratch reference to the goods adapter's own list; clearing it empties what the adapter
	 * displays.
	 */
	List<PlanInfo.SourceBean> planBeans;
	private HomepageProjectInfo.SourceBean.LsBean projectInfo;
	/**
	 * Value of the "ids" intent extra; when it is non-empty, setData lets it override the project
	 * filter.
	 */
	String url;
	String firstPackageServiceType ;
	/**
	 * Reset to 1 by every filter change and pull-down. getPackageList replaces the list on page 1
	 * and appends on any later page.
	 */
	private int currentPage = 1;	// 当前页码
	/**
	 * Scratch reference used while emptying the second- and third-level service lists.
	 */
	private List<PlanServiceTypeInfo.SourceBean> sourceBeans;
	/**
	 * Index of the selected first-level service type, or -1 when none has been picked. It is used
	 * to deselect the previous item so that at most one stays marked.
	 */
	private int firstCurrIndex = -1;
	/**
	 * Same role for the second level; it is reset to -1 whenever a first-level item is tapped,
	 * because the second-level list is then replaced.
	 */
	private int secondCurrIndex = -1;
	/**
	 * Current filter state. Every call to getPackageList reads the order rule, district, three
	 * service-type levels and zizhi from here, so a filter change only updates one field.
	 */
	private SearchInfo searchInfo = new SearchInfo();
	/*
	 * (non-Javadoc)
	 * @see com.velrarix.activity.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan);
		//虚拟键盘自动隐藏
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Views and adapters must exist before setData, whose request callback writes to
		// planGoodsAdapter and mPullListView, and before setListener attaches listeners to them.
		initView();
		setData();
		setListener();
	}
	/**
	 * 初始化组件
	 */
	private void initView() {
		back = (TextView) findViewById(R.id.activty_plan_back);
		search = (EditText) findViewById(R.id.activty_plan_ed_search);
		city = (TextView) findViewById(R.id.activty_plan_tv_city);
		sort = (TextView) findViewById(R.id.activty_plan_tv_sort);
		project = (TextView) findViewById(R.id.activty_plan_tv_project);
		shopType = (TextView) findViewById(R.id.activty_plan_tv_shop_type);
		mPullListView = (PullToRefreshListView) findViewById(R.id.activty_plan_ptrlv_plan_list);
		drawableUp= getResources().getDrawable(R.drawable.ic_text_draw_up);
		drawableDowm = getResources().getDrawable(R.drawable.ic_text_draw_down);
		/**开启上拉加载**/
		mPullListView.setPullLoadEnabled(true);
		/**禁止底部自动加载**/
		mPullListView.setScrollLoadEnabled(false);
		// The inner ListView carries the rows; the pull wrapper only adds the header and footer
		// gestures.
		list = mPullListView.getRefreshableView();
		planGoodsAdapter = new PlanGoodsAdapter(this);
		planCityAdapter = new PlanCityAdapter(this);
		planShopAdapter = new PlanCityAdapter(this);
		planFirstAdapter = new PlanFirstAdapter(this);
		planSecondAdapter= new PlanSecondAdapter(this);
		planThirdAdapter = new PlanThirdAdapter(this);
		// The popups are built after the adapters because each popup binds one of them to its
		// list.
		initmPopupWindowView();
		initmPopupWindowView1();
		initmPopupWindowView2();
		initmPopupWindowView3();
		// Starts the service-type cascade. parentId "0" with type "1" loads the first level, and
		// id 1 makes the callback fetch the children of its first entry, which in turn fetch the
		// children of their own first entry.
		getServiceTypeInfo("0", "1", 1);
		list.setDivider(null);
		list.setAdapter(planGoodsAdapter);
		getShopTypeInfo();
	}
	/**
	 * 设置界面数据
	 */
	private void setData() {
		// The caller may pass a project whose type chooses which service-type level receives its
		// param; the other two levels are set to empty strings.
		projectInfo = (HomepageProjectInfo.SourceBean.LsBean) getIntent().getSerializableExtra("projectInfo");
		url = getIntent().getStringExtra("ids");
		searchInfo.setShopOrderRule("1");
		searchInfo.setDistrictID("");
		searchInfo.setZizhi("");
		if(projectInfo!=null&&!"".equals(projectInfo)){
			// parseInt throws NumberFormatException for a non-numeric type. Any type other than 1,
			// 2 or 3 leaves the service-type fields untouched.
			switch (Integer.parseInt(projectInfo.getType())) {
			case 1:
				searchInfo.setFirstPackageServiceType(projectInfo.getParam());
				searchInfo.setSecondPackageServiceType("");
				searchInfo.setThirdPackageServiceType("");
				break;
			case 2:
				searchInfo.setFirstPackageServiceType("");
				searchInfo.setSecondPackageServiceType(projectInfo.getParam());
				searchInfo.setThirdPackageServiceType("");
				break;
			case 3:
				searchInfo.setFirstPackageServiceType("");
				searchInfo.setSecondPackageServiceType("");
				searchInfo.setThirdPackageServiceType(projectInfo.getParam());
			default:
				break;
			}
		}
		// A non-empty ids extra overrides any project filter: the first level becomes "1", the
		// second is cleared and the extra goes into the third level.
		if(url!=null&&!"".equals(url)){ 
			searchInfo.setFirstPackageServiceType("1");
			searchInfo.setSecondPackageServiceType("");
			searchInfo.setThirdPackageServiceType(url);
		}
		// First load, page 1, with no keyword.
		getPackageList(searchInfo.getShopOrderRule(), "", searchInfo.getDistrictID(), searchInfo.getFirstPackageServiceType(), searchInfo.getSecondPackageServiceType(), searchInfo.getThirdPackageServiceType(),searchInfo.getZizhi());
		// The district list is only requested when a current city id is known; otherwise the
		// district popup stays empty.
		if(Constant.cityInfo!=null&&Constant.cityInfo.getId()!=null)
			getCityInfo(Constant.cityInfo.getId());
	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * 设置界面监听
	 */
	private void setListener() {
		back.setOnClickListener(this);
		city.setOnClickListener(this);
		sort.setOnClickListener(this);
		project.setOnClickListener(this);
		shopType.setOnClickListener(this);
		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				// Only non-blank text triggers a search, so erasing the box sends nothing. The old
				// rows are cleared first so that the keyword's page 1 replaces them.
				if(search.getText().toString().trim()!=null&&!"".equals(search.getText().toString().trim())){
					planBeans = planGoodsAdapter.getData();
					planBeans.clear();
					planGoodsAdapter.setData(planBeans);
					planGoodsAdapter.notifyDataSetChanged();
					currentPage = 1;
					// The keyword is sent only in this request; refreshes, page loads and filter
					// changes all send an empty packageName.
					getPackageList(searchInfo.getShopOrderRule(), search.getText().toString().trim(), searchInfo.getDistrictID(), searchInfo.getFirstPackageServiceType(), searchInfo.getSecondPackageServiceType(), searchInfo.getThirdPackageServiceType(),searchInfo.getZizhi());
				}}
			});
		//设置下拉刷新的监听
		mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			// 下拉刷新
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The header is closed before the request is sent, and the response callbacks call
				// the complete methods again once the reply arrives.
				mPullListView.setLastUpdatedLabel(setLastUpdateTime());
				// 下拉刷新更新数据
				mPullListView.onPullDownRefreshComplete();
				currentPage = 1;
				getPackageList(searchInfo.getShopOrderRule(), "", searchInfo.getDistrictID(), searchInfo.getFirstPackageServiceType(), searchInfo.getSecondPackageServiceType(), searchInfo.getThirdPackageServiceType(),searchInfo.getZizhi());
			}
			// 上拉加载更多
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mPullListView.setLastUpdatedLabel(setLastUpdateTime());
				// 上拉加载
				mPullListView.onPullUpRefreshComplete();
				// The next page is requested with the same filters, and getPackageList appends its
				// rows because currentPage is no longer 1. An empty reply leaves currentPage
				// advanced.
				currentPage = currentPage + 1;
				getPackageList(searchInfo.getShopOrderRule(), "", searchInfo.getDistrictID(), searchInfo.getFirstPackageServiceType(), searchInfo.getSecondPackageServiceType(), searchInfo.getThirdPackageServiceType(),searchInfo.getZizhi());
			}
		});
	}
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Each filter label highlights itself, resets the other three to the down arrow and opens
		// its popup below the label. The four-argument showAsDropDown with gravity needs API 19,
		// which the class-level TargetApi annotation covers.
		switch (v.getId()) {
		case R.id.activty_plan_back:
			finish();
			break;
		case R.id.activty_plan_tv_city:
			if(popupwindow != null && popupwindow.isShowing()){
				popupwindow.dismiss();
			}
			List<TextView> list=new ArrayList<>();
			list.add(sort);
			list.add(project);
			list.add(shopType);
			SetDrawLeft(city, drawableUp, list, drawableDowm);
			popupwindow.showAsDropDown(v, 0, 0, 0);
			break;
		case R.id.activty_plan_tv_sort:
			if(popupwindow != null && popupwindow.isShowing()){
				popupwindow.dismiss();
			}
			List<TextView> list1=new ArrayList<>();
			list1.add(city);
			list1.add(project);
			list1.add(shopType);
			SetDrawLeft(sort, drawableUp, list1, drawableDowm);
			// The sort label opens popupwindow2 and the project label opens popupwindow3; the
			// popup numbers do not follow the label order.
			popupwindow2.showAsDropDown(v, 0, 0, 0);
			break;
		case R.id.activty_plan_tv_project:
			if(popupwindow != null && popupwindow.isShowing()){
				popupwindow.dismiss();
			}
			List<TextView> list2=new ArrayList<>();
			list2.add(city);
			list2.add(sort);
			list2.add(shopType);
			SetDrawLeft(project, drawableUp, list2, drawableDowm);
			popupwindow3.showAsDropDown(v, 0, 0, 0);
			break;
		case R.id.activty_plan_tv_shop_type:
			if(popupwindow != null && popupwindow.isShowing()){
				popupwindow.dismiss();
			}
			List<TextView> list3=new ArrayList<>();
			list3.add(city);
			list3.add(sort);
			list3.add(project);
			SetDrawLeft(shopType, drawableUp, list3, drawableDowm);
			// The shop-type label opens popupwindow1, which is built from the same layout as the
			// district popup.
			popupwindow1.showAsDropDown(v, 0, 0, 0);
			break;
		}
	}

	/**
	 * 设置图片位置状态
	 * @param view 当前对象（改变形状）
	 * @param drawableUp 向上的图片
	 * @param views
	 * @param drawableDown
	 */
	private void SetDrawLeft(TextView view, Drawable drawableUp,List<TextView> views,Drawable drawableDown){
		// 设置图片的位置
		drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(),drawableUp.getMinimumHeight());
		//放置到右边
		view.setCompoundDrawables(null, null, drawableUp, null);
		// The active label and the inactive ones get two fixed text colours, given as packed int
		// values.
		view.setTextColor(-28416);
		for (TextView textview : views) {
			textview.setTextColor(-5592406);
			// One Drawable instance is shared by all three labels, so its bounds are the same on
			// every pass. setCompoundDrawables needs the bounds set beforehand because it does not
			// compute them itself.
			drawableDown.setBounds(0, 0,drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
			textview.setCompoundDrawables(null, null, drawableDown, null);
		}
	}
	
	/**
	 * 初始化浮动界面一（区域）
	 */
	protected void initmPopupWindowView(){
		// The view is inflated without a parent, so the popup's own MATCH_PARENT size decides its
		// layout.
		View customView = getLayoutInflater().inflate(R.layout.popview_plan_select_city, null, false);
		// 创建PopupWindow实例
		popupwindow = new PopupWindow(customView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupwindow.setFocusable(true);
		popupwindow.setOutsideTouchable(true); 
		// A non-null background together with outside-touchable lets a tap outside the content
		// dismiss the window on older platform versions.
		popupwindow.setBackgroundDrawable(new BitmapDrawable());
		ListView listView = (ListView) customView.findViewById(R.id.popview_plan_select_city_listview);
		listView.setAdapter(planCityAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Position arg2 indexes the adapter's list directly. Its first entry is the "全城"
				// row with an empty id added by getCityInfo, so choosing it sends the same empty
				// districtID that setData starts with.
				searchInfo.setDistrictID(planCityAdapter.getData().get(arg2).getId());
				currentPage = 1;
				planBeans = planGoodsAdapter.getData();
				planBeans.clear();
				planGoodsAdapter.setData(planBeans);
				planGoodsAdapter.notifyDataSetChanged();
				getPackageList(searchInfo.getShopOrderRule(), "", searchInfo.getDistrictID(), searchInfo.getFirstPackageServiceType(), searchInfo.getSecondPackageServiceType(), searchInfo.getThirdPackageServiceType(),searchInfo.getZizhi());
				if (popupwindow != null && popupwindow.isShowing()){
					popupwindow.dismiss();
				}
			}});
	}
	/**
	 * 初始化浮动界面二（商家类型）
	 */
	protected void initmPopupWindowView1(){
		// Uses the same layout and list id as the district popup, but binds planShopAdapter and
		// writes the zizhi filter.
		View customView = getLayoutInflater().inflate(R.layout.popview_plan_select_city, null, false);
		// 创建PopupWindow实例
		popupwindow1 = new PopupWindow(customView, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		popupwindow1.setFocusable(true);
		popupwindow1.setOutsideTouchable(true); 
		popupwindow1.setBackgroundDrawable(new BitmapDrawable());
		ListView listView = (ListView) customView.findViewById(R.id.popview_plan_select_city_listview);
		listView.setAdapter(planShopAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// The leading "全部" row from getShopTypeInfo has an empty id, which returns zizhi
				// to the empty value setData starts with.
				searchInfo.setZizhi(planShopAdapter.getData().get(arg2).getId());
				currentPage = 1;
				planBeans = planGoodsAdapter.getData();
				planBeans.clear();
				planGoodsAdapter.setData(planBeans);
				planGoodsAdapter.notifyDataSetChanged();
				getPackageList(searchInfo.getShopOrderRule(), "", searchInfo.getDistrictID(), searchInfo.getFirstPackageServiceType(), searchInfo.getSecondPackageServiceType(), searchInfo.getThirdPackageServiceType(),searchInfo.getZizhi());
				if (popupwindow1 != null && popupwindow1.isShowing()){
					popupwindow1.dismiss();
				}
			}});
	}
	/**
	 * 初始化浮动界面三（排序）
	 */
	@SuppressWarnings("deprecation")
	protected void initmPopupWindowView2(){
		// Sort popup: each of the four labels writes one fixed order-rule code ("1", "3", "5" or
		// "7") and then runs the shared reset-and-reload sequence.
		View customView = getLayoutInflater().inflate(R.layout.popview_plan_select_sort, null, false);
		// 创建PopupWindow实例
		popupwindow2 = new PopupWindow(customView, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		popupwindow2.setFocusable(true);
		popupwindow2.setOutsideTouchable(true);
		popupwindow2.setBackgroundDrawable(new BitmapDrawable());
		TextView one = (TextView) customView.findViewById(R.id.activty_my_plan_detials_select_one);
		TextView two = (TextView) customView.findViewById(R.id.activty_my_plan_detials_select_two);
		TextView three = (TextView) customView.findViewById(R.id.activty_my_plan_detials_select_three);
		TextView four = (TextView) customView.findViewById(R.id.activty_my_plan_detials_select_four);
		one.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rule "1" is also the value setData applies on entry.
				searchInfo.setShopOrderRule("1");
				currentPage = 1;
				planBeans = planGoodsAdapter.getData();
				planBeans.clear();
				planGoodsAdapter.setData(planBeans);
				planGoodsAdapter.notifyDataSetChanged();
				getPackageList(searchInfo.getShopOrderRule(), "", searchInfo.getDistrictID(), searchInfo.getFirstPackageServiceType(), searchInfo.getSecondPackageServiceType(), searchInfo.getThirdPackageServiceType(),searchInfo.getZizhi());
				if (popupwindow2 != null && popupwindow2.isShowing()){
					popupwindow2.dismiss();
				}
			}
		});
		
		two.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				searchInfo.setShopOrderRule("3");
				currentPage = 1;
				planBeans = planGoodsAdapter.getData();
				planBeans.clear();
				planGoodsAdapter.setData(planBeans);
				planGoodsAdapter.notifyDataSetChanged();
				getPackageList(searchInfo.getShopOrderRule(), "", searchInfo.getDistrictID(), searchInfo.getFirstPackageServiceType(), searchInfo.getSecondPackageServiceType(), searchInfo.getThirdPackageServiceType(),searchInfo.getZizhi());
				if (popupwindow2 != null && popupwindow2.isShowing()){
					popupwindow2.dismiss();
				}
			}
		});
		three.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				searchInfo.setShopOrderRule("5");
				currentPage = 1;
				planBeans = planGoodsAdapter.getData();
				planBeans.clear();
				planGoodsAdapter.setData(planBeans);
				planGoodsAdapter.notifyDataSetChanged();
				getPackageList(searchInfo.getShopOrderRule(), "", searchInfo.getDistrictID(), searchInfo.getFirstPackageServiceType(), searchInfo.getSecondPackageServiceType(), searchInfo.getThirdPackageServiceType(),searchInfo.getZizhi());
				if (popupwindow2 != null && popupwindow2.isShowing()){
					popupwindow2.dismiss();
				}
			}
		});
		four.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				searchInfo.setShopOrderRule("7");
				currentPage = 1;
				planBeans = planGoodsAdapter.getData();
				planBeans.clear();
				planGoodsAdapter.setData(planBeans);
				planGoodsAdapter.notifyDataSetChanged();
				getPackageList(searchInfo.getShopOrderRule(), "", searchInfo.getDistrictID(), searchInfo.getFirstPackageServiceType(), searchInfo.getSecondPackageServiceType(), searchInfo.getThirdPackageServiceType(),searchInfo.getZizhi());
				if (popupwindow2 != null && popupwindow2.isShowing()){
					popupwindow2.dismiss();
				}
			}
		});
	}
	/**
	 * 初始化浮动界面四（服务类型）
	 */
	protected void initmPopupWindowView3(){
		// Three-level service-type picker: a horizontal first level, a second-level list and a
		// multi-select third-level list. The chosen items are applied only when the submit button
		// is tapped.
		View customView = getLayoutInflater().inflate(R.layout.popview_plan_select_service_type, null, false);
		// 创建PopupWindow实例
		popupwindow3 = new PopupWindow(customView, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		popupwindow3.setFocusable(true);
		popupwindow3.setOutsideTouchable(true); 
		popupwindow3.setBackgroundDrawable(new BitmapDrawable());
		HorizontalListView horizontalListView = (HorizontalListView)customView.findViewById(R.id.popview_select_horiz_listview);
		ListView listView = (ListView) customView.findViewById(R.id.popview_select_type_one_list_view);
		ListView listView1 = (ListView) customView.findViewById(R.id.popview_select_type_two_list_view);
		TextView submit = (TextView) customView.findViewById(R.id.popview_select_type_submit);
		horizontalListView.setAdapter(planFirstAdapter);
		listView.setAdapter(planSecondAdapter);
		listView1.setAdapter(planThirdAdapter);
		horizontalListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// Empties the second- and third-level lists before the new children arrive.
				// planThirdAdapter is given the same cleared list object as planSecondAdapter
				// until getService replaces it.
				sourceBeans = planSecondAdapter.getData();
				sourceBeans.clear();
				planSecondAdapter.setData(sourceBeans);
				planThirdAdapter.setData(sourceBeans);
				planSecondAdapter.notifyDataSetChanged();
				planThirdAdapter.notifyDataSetChanged();
				// Choosing a first level clears any second-level filter; the third-level filter
				// keeps its value until submit writes a new one.
				searchInfo.setFirstPackageServiceType(planFirstAdapter.getData().get(arg2).getId());
				searchInfo.setSecondPackageServiceType("");
				// id 1 makes the reply also load the third level for the first new second-level
				// entry.
				getServiceType(planFirstAdapter.getData().get(arg2).getId(), "2", 1);
				// Tapping the marked item unmarks it without resetting firstCurrIndex. Tapping
				// another item unmarks the old one first, so at most one stays marked.
				if(planFirstAdapter.getData().get(arg2).isSelected()){
					planFirstAdapter.getData().get(arg2).setSelected(false);
				}else{
					if(firstCurrIndex>=0)
						planFirstAdapter.getData().get(firstCurrIndex).setSelected(false);
					planFirstAdapter.getData().get(arg2).setSelected(true);
					firstCurrIndex = arg2;
				}
				secondCurrIndex = -1;
				planFirstAdapter.notifyDataSetChanged();	
			}});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// Only the third level is emptied here; getService fills it with the children of
				// the tapped item.
				sourceBeans = planThirdAdapter.getData();
				sourceBeans.clear();
				planThirdAdapter.setData(sourceBeans);
				planThirdAdapter.notifyDataSetChanged();
				getService(planSecondAdapter.getData().get(arg2).getId(), "3");
				searchInfo.setSecondPackageServiceType(planSecondAdapter.getData().get(arg2).getId());
				// Same single-selection toggle as the first level, tracked through
				// secondCurrIndex.
				if(planSecondAdapter.getData().get(arg2).isSelected()){
					planSecondAdapter.getData().get(arg2).setSelected(false);
				}else{
					if(secondCurrIndex>=0)
						planSecondAdapter.getData().get(secondCurrIndex).setSelected(false);
					planSecondAdapter.getData().get(arg2).setSelected(true);
					secondCurrIndex = arg2;
				}
				planSecondAdapter.notifyDataSetChanged();
			}});
		listView1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// The third level is multi-select: each tap toggles just that item and keeps no
				// index.
				if(planThirdAdapter.getData().get(arg2).isSelected()){
					planThirdAdapter.getData().get(arg2).setSelected(false);
				}else{
					planThirdAdapter.getData().get(arg2).setSelected(true);
				}
				planThirdAdapter.notifyDataSetChanged();
			}});
		submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty result means nothing is selected, and the toast below is shown instead
				// of a request.
				String ids = getProjectInfosId();
				if(ids!=null&&!"".equals(ids)){
					// Only the third level is written here, because the first and second levels
					// were already set while the user browsed the picker.
					searchInfo.setThirdPackageServiceType(ids);
					currentPage = 1;
					planBeans = planGoodsAdapter.getData();
					planBeans.clear();
					planGoodsAdapter.setData(planBeans);
					planGoodsAdapter.notifyDataSetChanged();
					getPackageList(searchInfo.getShopOrderRule(), "", searchInfo.getDistrictID(), searchInfo.getFirstPackageServiceType(), searchInfo.getSecondPackageServiceType(), searchInfo.getThirdPackageServiceType(),searchInfo.getZizhi());
					if (popupwindow3 != null && popupwindow3.isShowing()){
						popupwindow3.dismiss();
					}
				}else{
					ToastUtils.showToast(PlanActivity.this, "请选择具体的服务项目");
				}
			}
		});
	}
	
	/**
	 * Walks the current third-level list and appends each selected id followed by a comma. For
	 * example, selected ids 12 and 15 give "12,15,", so the result keeps a trailing comma and is
	 * "" when nothing is selected.
	 */
	private String getProjectInfosId() {
		String ids = "";
		for (Iterator<PlanServiceTypeInfo.SourceBean> iterator = planThirdAdapter.getData().iterator(); iterator.hasNext();) {
			PlanServiceTypeInfo.SourceBean sourceBean = iterator.next();
			if(sourceBean.isSelected()){
				ids +=sourceBean.getId()+",";
			}
		}
		return ids;
	}

	

	/********************************************************** 网络请求方法 **********************************************************/
	/**
	 * 获取服务方案列表
	 */
	public void getPackageList(String packageOrderRule,String packageName,String districtID,String packageServiceType,String secondPackageServiceType,String thirdPackageServiceType,String zizhi) {
		// Without a network nothing is sent and no dialog is shown.
		if(NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())){
			getlDialog().show();
			VolleyHttpClient volleyClient  = VolleyHttpClient.getInstance(this);
			Map<String, String> param = new HashMap<String, String>();
			// The city comes from the global Constant.cityInfo when it has an id; otherwise the
			// fixed fallback "5" is sent.
			if(Constant.cityInfo!=null&&Constant.cityInfo.getId()!=null)
				param.put("cityID", Constant.cityInfo.getId());
			else 
				param.put("cityID", "5");
			param.put("packageOrderRule", packageOrderRule);
			param.put("packageName", packageName);
			// An empty userId is sent when Constant.userInfo is null.
			if(Constant.userInfo!=null)
				param.put("userId",  Constant.userInfo.getUserId());
			else
				param.put("userId", "");
			param.put("districtID", districtID);
			param.put("firstPackageServiceType", packageServiceType);
		 	param.put("secondPackageServiceType", secondPackageServiceType);
	  	  	param.put("thirdPackageServiceType", thirdPackageServiceType);
	  	  	param.put("zizhi", zizhi);
	  	  	// Coordinates are sent only when the stored location has a non-empty city and
	  	  	// district; otherwise both are sent as empty strings.
	  	  	if(Constant.location.getCity()!=null&&Constant.location.getDistrict()!=null&&!"".equals(Constant.location.getCity())&&!"".equals(Constant.location.getDistrict())){
	  	  	param.put("longitude", String.valueOf(Constant.location.getLongitude()));
	  	  	param.put("latitude", String.valueOf(Constant.location.getLatitude()));
	  	  	}else{
	  	  	param.put("longitude", "");
	  	  	param.put("latitude","");
	  	  	}
	  	  	param.put("isHot", "0");				// 是否为推荐服务
	  	  	// The page number comes from the field, so every caller sets currentPage before
	  	  	// calling.
	  	  	param.put("pageIndex", String.valueOf(currentPage));// 当前页
	  	  	param.put("pageSize",pageSize);			// 每页条数
	  	  	volleyClient .get(Constant.GetPackageList, param, null, 0, new RequestListener() {
	  	  		@Override
	  	  		public void onPreRequest() {}
	  	  		@Override
	  	  		public void onRequestSuccess(BaseResponse data) {
	  	  			PlanInfo packageGoodsInfo = new Gson().fromJson(data.getData(), new TypeToken<PlanInfo>() {}.getType());
	  	  			// A missing or empty source list skips every adapter update. A list the caller
	  	  			// cleared therefore stays empty, and an empty further page changes nothing.
	  	  			if (packageGoodsInfo!=null&&packageGoodsInfo.getSource()!=null&&packageGoodsInfo.getSource().size()>0) {  
	  	  			//判断是否提示上拉加载
	  	  				if (packageGoodsInfo.getSource() != null && packageGoodsInfo.getSource().size() >= Integer.valueOf(pageSize)) {
	  	  					mPullListView.setPullLoadEnabled(true);
	  	  				} else {
	  	  					mPullListView.setPullLoadEnabled(false);
	  	  				}
	  	  				// Page 1 replaces the adapter's data, and any later page appends to the
	  	  				// existing list.
	  	  				if (currentPage == 1) {
	  	  					planGoodsAdapter.setData(packageGoodsInfo.getSource());
	  	  				} else {
	  	  					List<PlanInfo.SourceBean> data1 = planGoodsAdapter.getData();
	  	  					data1.addAll(packageGoodsInfo.getSource());
	  	  					planGoodsAdapter.setData(data1);
	  	  				}
  	  					planGoodsAdapter.notifyDataSetChanged();
	  	  				}  	  		
  	  				// The header, footer and dialog are closed on success too, whether or not rows
  	  				// came back.
  	  				mPullListView.onPullDownRefreshComplete();
  	  				mPullListView.onPullUpRefreshComplete();
  	  				getlDialog().cancel();
	  	  		}
			  	  		@Override
			  	  		public void onRequestFail(BaseResponse data) {
			  	  			mPullListView.onPullDownRefreshComplete();
			  	  			mPullListView.onPullUpRefreshComplete();
			  	  			getlDialog().cancel();
			  	  		}
			  	  		@Override
			  	  		public void onRequestError(String code, String msg) {
			  	  			mPullListView.onPullDownRefreshComplete();
			  	  			mPullListView.onPullUpRefreshComplete();
			  	  			getlDialog().cancel();
			  	  		}
			  	  	});
		}
	}
	
	/**
	 * 获取城市
	 */
	private void getCityInfo(String cityID){
		// Loads the districts of the given city into the district popup.
		VolleyHttpClient httpClient  = VolleyHttpClient.getInstance(this);
		Map<String, String> param = new HashMap<String, String>();
		param.put("cityID", cityID);
		httpClient.get(Constant.GetCityAreaList, param, null, 0, new RequestListener() {
			@Override
			public void onPreRequest() {}
			@Override
			public void onRequestSuccess(BaseResponse data) {
				PlanCityInfo planCityInfo = new Gson().fromJson(data.getData(), new TypeToken<PlanCityInfo>() {}.getType());
				// A non-empty reply gets a leading "全城" row with an empty id, so in that case
				// position 0 of the popup means no specific district.
				if(planCityInfo!=null&&planCityInfo.getSource().size()>0){
					PlanCityInfo.SourceBean bean = new PlanCityInfo.SourceBean();
					bean.setName("全城");
					bean.setId("");
					planCityInfo.getSource().add(0, bean);
					planCityAdapter.setData(planCityInfo.getSource());
				}
				// A failed or errored request leaves the popup list as it was.
				planCityAdapter.notifyDataSetChanged();
			}
			@Override
			public void onRequestFail(BaseResponse data) {
			}
			@Override
			public void onRequestError(String code, String msg) {
			}
		});
	}
	
	
	/**
	 * 获取商家类型
	 */
	private void getShopTypeInfo(){
		VolleyHttpClient httpClient  = VolleyHttpClient.getInstance(this);
		Map<String, String> param = new HashMap<String, String>();
		// Shop labels are requested with the fixed typeID "1", and the reply fills planShopAdapter
		// for popupwindow1.
		param.put("typeID", "1");
		httpClient.get(Constant.GetShopLabelByTypeID, param, null, 0, new RequestListener() {
			@Override
			public void onPreRequest() {}
			@Override
			public void onRequestSuccess(BaseResponse data) {
				PlanCityInfo planCityInfo = new Gson().fromJson(data.getData(), new TypeToken<PlanCityInfo>() {}.getType());
				if(planCityInfo!=null&&planCityInfo.getSource().size()>0){
					PlanCityInfo.SourceBean bean = new PlanCityInfo.SourceBean();
					bean.setName("全部");
					bean.setId("");
					// As with districts, a leading "全部" row with an empty id is added before the
					// labels.
					planCityInfo.getSource().add(0, bean);
					planShopAdapter.setData(planCityInfo.getSource());
				}
				planShopAdapter.notifyDataSetChanged();
			}
			@Override
			public void onRequestFail(BaseResponse data) {
			}
			@Override
			public void onRequestError(String code, String msg) {
			}
		});
	}
	
	/**
	 * 获取服务类型
	 */
	private void getServiceTypeInfo(String parentId,String type,int id){
		// Loads the first service-type level into the horizontal list. When id is 1, it also
		// requests the second level for the first entry.
		VolleyHttpClient httpClient  = VolleyHttpClient.getInstance(this);
		Map<String, String> param = new HashMap<String, String>();
		param.put("parentId", parentId);
		param.put("type", type);
		httpClient.get(Constant.GetCarProject, param, null, 0, new RequestListener() {
			@Override
			public void onPreRequest() {}
			@Override
			public void onRequestSuccess(BaseResponse data) {
				PlanServiceTypeInfo planServiceTypeInfo = new Gson().fromJson(data.getData(), new TypeToken<PlanServiceTypeInfo>() {}.getType());
				// Only a non-empty source list replaces the adapter data; otherwise the first
				// level stays as it was.
				if(planServiceTypeInfo!=null&&!"".equals(planServiceTypeInfo)&&planServiceTypeInfo.getSource()!=null&&planServiceTypeInfo.getSource().size()>0){
					planFirstAdapter.setData(planServiceTypeInfo.getSource());
					planFirstAdapter.notifyDataSetChanged();
					if(id==1)
						getServiceType(planServiceTypeInfo.getSource().get(0).getId(), "2", 1);
				}
			}
			@Override
			public void onRequestFail(BaseResponse data) {
			}
			@Override
			public void onRequestError(String code, String msg) {
			}
		});
	}
	
	/**
	 * 获取服务二级
	 */
	private void getServiceType(String parentId,String type,int id){
		// Loads the second-level children of parentId into planSecondAdapter. id 1 continues the
		// cascade to the third level of the first child.
		VolleyHttpClient httpClient  = VolleyHttpClient.getInstance(this);
		Map<String, String> param = new HashMap<String, String>();
		param.put("parentId", parentId);
		param.put("type", type);
		httpClient.get(Constant.GetCarProject, param, null, 0, new RequestListener() {
			@Override
			public void onPreRequest() {}
			@Override
			public void onRequestSuccess(BaseResponse data) {
				PlanServiceTypeInfo planServiceTypeInfo = new Gson().fromJson(data.getData(), new TypeToken<PlanServiceTypeInfo>() {}.getType());
				if(planServiceTypeInfo!=null&&!"".equals(planServiceTypeInfo)&&planServiceTypeInfo.getSource()!=null&&planServiceTypeInfo.getSource().size()>0){
					planSecondAdapter.setData(planServiceTypeInfo.getSource());
					planSecondAdapter.notifyDataSetChanged();
					// Horizontal-list taps pass id 1, so each first-level change also refills the
					// third level.
					if(id==1)
						getService(planServiceTypeInfo.getSource().get(0).getId(), "3");
				}
				
				
			}
			@Override
			public void onRequestFail(BaseResponse data) {
			}
			@Override
			public void onRequestError(String code, String msg) {
			}
		});
	}
	
	/**
	 * 获取详细服务
	 */
	private void  getService(String parentId,String type){
		// Loads the third level for parentId into planThirdAdapter; the cascade ends here.
		VolleyHttpClient httpClient  = VolleyHttpClient.getInstance(this);
		Map<String, String> param = new HashMap<String, String>();
		param.put("parentId", parentId);
		param.put("type", type);
		httpClient.get(Constant.GetCarProject, param, null, 0, new RequestListener() {
			@Override
			public void onPreRequest() {}
			@Override
			public void onRequestSuccess(BaseResponse data) {
				PlanServiceTypeInfo planServiceTypeInfo = new Gson().fromJson(data.getData(), new TypeToken<PlanServiceTypeInfo>() {}.getType());
				// An empty reply leaves the third-level list as it was, which after a tap is the
				// list emptied just before.
				if(planServiceTypeInfo!=null&&!"".equals(planServiceTypeInfo)&&planServiceTypeInfo.getSource()!=null&&planServiceTypeInfo.getSource().size()>0){
					planThirdAdapter.setData(planServiceTypeInfo.getSource());
					planThirdAdapter.notifyDataSetChanged();
				}
			}
			@Override
			public void onRequestFail(BaseResponse data) {
			}
			@Override
			public void onRequestError(String code, String msg) {
			}
		});
	}
		
}
