/*
 * Shows and edits the signed-in user's main car. On each resume it fetches the car from the
 * server, fills the form, and sends single-field updates back. Edits reach sendMainInfo in three
 * ways: the keyboard Done action, a tap on the overlay view, or a 2-second pause in typing that
 * mHandler runs as delayRunnable. The static modle value records which of the four inputs is being
 * edited. sendMainInfo needs userMainCarInfo to have been loaded by getMainInfo first, and plate
 * or city updates trigger a reload through its id flag.
 */
package com.velrarix.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.velrarix.adapter.ShortCityAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.TrafficCityResponse;
import com.velrarix.model.UserMainCarInfo;
import com.velrarix.util.ImageLoaderUtils;
import com.velrarix.util.ScreenUtils;
import com.velrarix.util.SystemBarTintManager;
import com.velrarix.util.ToastUtils;
import com.velrarix.view.LoadingDialog;
import com.chen.timepicker.OnDateSetListener;
import com.chen.timepicker.TimePickerDialog;
import com.chen.timepicker.Type;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Silences the lint warning raised because sf is built without an explicit Locale.
 */
@SuppressLint("SimpleDateFormat")
public class UserCarportActivity extends FragmentActivity implements OnClickListener, OnDateSetListener
{
	private TextView back;
	
	private TextView add;
	
	private ImageView logo;

	private TextView carName;

	private TextView city;

	private TextView carNumber;

	private TextView time;

	private EditText mileage;

	private TextView displacement;

	private ImageView info;

	private ImageView info1;

	private TextView year;

	private EditText carEngine;

	private EditText carVehicle;
	
	private TextView selectCity;
	
	private TextView noCar;
	
	private RelativeLayout haveCar;
	
	private TextView cityInfo;
	
	private EditText carNumberInput;
	
	private LinearLayout timeLL;
	
	private ImageView maintainRecord;
	
	private View view;
	
	private LoadingDialog lDialog;
	
	private ImageLoader imageLoader;

	private DisplayImageOptions options;
	
	/**
	 * Display density in pixels per dp, read in initView before initmPopupWindowView1 uses it to
	 * size grid columns.
	 */
	private float dp;
	
	/**
	 * The 31 one-character plate prefixes offered in the prefix grid; the entry the user picks
	 * becomes cityInfo's text, which is the first character of any plate sent.
	 */
	private String [] provinces = {"京","津","冀","晋","蒙","辽","吉","黑","沪","苏","浙","皖","闽","赣","鲁","豫","鄂","湘","粤","桂","琼","渝","川","贵","云","藏","陕","甘","青","宁","新",};
	
	/**
	 * Replaced in initView by a view over provinces; this initial ArrayList is only used until
	 * then.
	 */
	private List<String> list = new ArrayList<String>();
	
	private PopupWindow popupwindow;
	
	private PopupWindow popupwindow1;
	
	private UserMainCarInfo userMainCarInfo;
	
	/**
	 * City choice passed in through the "trafficCityInfo" intent extra; when it is present,
	 * onResume has getMainInfo send its id as CityId.
	 */
	private TrafficCityResponse.ResultBean.SourceBean sourceBean;
	
	/**
	 * Screen width in pixels, divided into prefix-grid columns.
	 */
	private int ScreenWidth;
	
	/**
	 * Formats picked dates for BuyDate; onDateSet relies on the first ten characters being the
	 * yyyy-MM-dd part.
	 */
	SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	private TimePickerDialog timePickerDialog;
	
	/**
	 * Built on the UI thread at field initialisation and carries no messages of its own; it only
	 * posts and cancels delayRunnable.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler  = new Handler(){


		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 指定使用的XML文件
		setContentView(R.layout.activity_user_car_port);
		// Keeps the soft keyboard closed when the screen opens, even though the form holds several
		// EditTexts.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Status bar tinting needs API 19, the level setTranslucentStatus targets.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.top_title);
		}
		// initView must run first: it finds the views and builds the popups that setListener
		// attaches listeners to, which would otherwise still be null.
		initView();
		setData();
		setListener();
	}
	@Override
	protected void onResume() {
		// sourceBean is already read by initView, because onCreate runs before onResume. Every
		// resume reloads the car, so the form is refreshed when the user comes back to this
		// screen. Mode 1 additionally sends the passed-in city.
		if(sourceBean!=null&&!"".equals(sourceBean))
		{
			
			getMainInfo(1);
		}else {
			
			getMainInfo(0);
		}
		super.onResume();
	}

	private void initView()
	{
		// Leaves this activity as the only entry in the shared Constant.activitys list.
		Constant.activitys.clear();
		Constant.activitys.add(this);
		// The field is null on every new instance, so the global loader is initialised with this
		// context's configuration each time onCreate runs.
		if (imageLoader == null)
		{
			imageLoader = ImageLoader.getInstance();
			imageLoader.init(ImageLoaderUtils.imageLoaderConfiguration(this));
		}
		if (options == null)
		{
			options = ImageLoaderUtils.getListOptions();
		}
		if(lDialog==null)
			lDialog = new LoadingDialog(this);
		
		 // 将数组转换为字符串列表
        list = Arrays.asList(provinces);
        
        // ScreenWidth and dp (below) must be set before initmPopupWindowView1 is called, because
        // it computes the grid's column count from both.
        ScreenWidth = ScreenUtils.getScreenWidth(this);
        
        // Null when the screen is opened without a city choice.
        sourceBean = (TrafficCityResponse.ResultBean.SourceBean) getIntent().getSerializableExtra("trafficCityInfo");
        
        dp = getResources().getDisplayMetrics().density;
        
		back = (TextView) findViewById(R.id.activity_user_car_port_back);
		
		add = (TextView) findViewById(R.id.activity_user_car_port_change_car);
		
		logo = (ImageView) findViewById(R.id.item_port_car_user_logo);

		carName = (TextView) findViewById(R.id.item_port_car_user_name);

		city = (TextView) findViewById(R.id.item_port_car_user_city);

		carNumber = (TextView) findViewById(R.id.item_port_car_user_car_number);

		time = (TextView) findViewById(R.id.item_port_car_user_car_car_year);
		
		timeLL = (LinearLayout) findViewById(R.id.item_port_car_user_car_year_ll);

		mileage = (EditText) findViewById(R.id.item_port_car_user_car_klim);

		displacement = (TextView) findViewById(R.id.item_port_car_user_car_pai_liang);

		info = (ImageView) findViewById(R.id.item_port_car_user_car_engine_info);
		
		info1 = (ImageView) findViewById(R.id.item_port_car_user_car_car_engine_info);
		
		year = (TextView) findViewById(R.id.item_port_car_user_car_sheng_year);
		
		carEngine = (EditText) findViewById(R.id.item_port_car_user_car_engine);
		
		carVehicle = (EditText) findViewById(R.id.item_port_car_user_car_car_engine);
		
		selectCity = (TextView) findViewById(R.id.item_port_car_user_car_city);
		
		noCar = (TextView) findViewById(R.id.fragment_home_page_no_car);
		
		haveCar = (RelativeLayout) findViewById(R.id.rl_car_inpout);
		
		cityInfo = (TextView) findViewById(R.id.item_port_car_user_car_city_select);
		
		carNumberInput = (EditText) findViewById(R.id.item_port_car_user_car_num_ber_input);
		
		maintainRecord = (ImageView) findViewById(R.id.item_port_car_user_car_bao_yang);
		// Overlay shown while a field is being edited; tapping it commits that field through the
		// view_show_car_main case in onClick.
		view =findViewById(R.id.view_show_car_main);
		 
		 // Both popups are built once here and reused for every show.
		 initmPopupWindowView();
		 initmPopupWindowView1();
		 
		 
		 // Year-month-day picker whose result arrives in onDateSet on this activity.
		 timePickerDialog = new TimePickerDialog.Builder()
	                .setType(Type.YEAR_MONTH_DAY)
	                .setThemeColor(getResources().getColor(R.color.colorPrimary))
	                .setCallBack(this)
	                .build();
	}

	private void setData()
	{


	}

	private void setListener()
	{
		back.setOnClickListener(this);
		
		add.setOnClickListener(this);
		
		timeLL.setOnClickListener(this);
		
		maintainRecord.setOnClickListener(this);
		
		selectCity.setOnClickListener(this);
		
		cityInfo.setOnClickListener(this);
		
		info.setOnClickListener(this);
		
		info1.setOnClickListener(this);

		// On Done, hides the keyboard and overlay and sends the mileage alone, with every other
		// field empty, if the trimmed text is not blank. Id 0 means no reload follows. Returning
		// true consumes the action, so the IME does not also run its default handling.
		mileage.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        boolean handled = false;
		        if (actionId == EditorInfo.IME_ACTION_DONE) {
		        	InputMethodManager imm = (InputMethodManager)getSystemService(
		        	 	      Context.INPUT_METHOD_SERVICE);
		        	 	imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		        	view.setVisibility(View.GONE);
		        	if(mileage.getText().toString().trim()!=null&&!"".equals(mileage.getText().toString().trim()))
		        	{
		        		sendMainInfo("", "", "", mileage.getText().toString().trim(), "", "",0);
		        	}
		            handled = true;
		        }
		        return handled;
			}
		});
		
		carEngine.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        boolean handled = false;
		        if (actionId == EditorInfo.IME_ACTION_DONE) {
		        	InputMethodManager imm = (InputMethodManager)getSystemService(
		        	 	      Context.INPUT_METHOD_SERVICE);
		        	 	imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		        	 	view.setVisibility(View.GONE);
		        	if(carEngine.getText().toString().trim()!=null&&!"".equals(carEngine.getText().toString().trim()))
		        	{
		        		sendMainInfo("", carEngine.getText().toString().trim(), "", "", "", "",0);
		        	}
		            handled = true;
		        }
		        return handled;
			}
		});
		
		carVehicle.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        boolean handled = false;
		        if (actionId == EditorInfo.IME_ACTION_DONE) {
		        	InputMethodManager imm = (InputMethodManager)getSystemService(
		        	 	      Context.INPUT_METHOD_SERVICE);
		        	 	imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		        	 	view.setVisibility(View.GONE);
		        	if(carVehicle.getText().toString().trim()!=null&&!"".equals(carVehicle.getText().toString().trim()))
		        	{
		        		sendMainInfo("", "", carVehicle.getText().toString().trim(), "", "", "",0);
		        	}
		            handled = true;
		        }
		        return handled;
			}
		});
		
		// The plate is rebuilt from the prefix and the typed rest: "京" plus "A12345" sends
		// "京A12345". Id 1 makes sendMainInfo reload the car after success.
		carNumberInput.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        boolean handled = false;
		        if (actionId == EditorInfo.IME_ACTION_DONE) {
		        	InputMethodManager imm = (InputMethodManager)getSystemService(
		        	 	      Context.INPUT_METHOD_SERVICE);
		        	 	imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		        	 	view.setVisibility(View.GONE);
		        	if(carNumberInput.getText().toString().trim()!=null&&!"".equals(carNumberInput.getText().toString().trim()))
		        	{
		        		String number = cityInfo.getText().toString().trim()+carNumberInput.getText().toString().trim();
		        		sendMainInfo(number, "", "", "", "", "",1);
		        	}
		            handled = true;
		        }
		        return handled;
			}
		});
		
		// Debounce. onTextChanged cancels any pending send, and afterTextChanged tags modle and
		// posts delayRunnable again. Typing "1" then "2" therefore sends "12" once, 2000 ms after
		// the last keystroke. delayRunnable is declared further down but is initialised with the
		// instance, so it is already non-null here.
		mileage.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (delayRunnable != null) {

	                 	mHandler.removeCallbacks(delayRunnable);

	            }
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(modle!=1)
				{
					modle=1;
				}
				// Each change restarts the full 2-second wait, because the previous post was
				// removed in onTextChanged.
				mHandler.postDelayed(delayRunnable, 2000);

			}
		});
		
		// Same debounce as mileage; modle values 2, 3 and 4 tag the engine number, frame number
		// and plate inputs so delayRunnable knows which field to send.
		carEngine.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (delayRunnable != null) {

	                 	mHandler.removeCallbacks(delayRunnable);

	            }
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(modle!=2)
				{
					modle=2;
				}
				mHandler.postDelayed(delayRunnable, 2000);

			}
		});
		
		carVehicle.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (delayRunnable != null) {

	                 	mHandler.removeCallbacks(delayRunnable);

	            }
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(modle!=3)
				{
					modle=3;
				}
				mHandler.postDelayed(delayRunnable, 2000);

			}
		});
		
		carNumberInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (delayRunnable != null) {

	                 	mHandler.removeCallbacks(delayRunnable);

	            }
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(modle!=4)
				{
					modle=4;
				}
				mHandler.postDelayed(delayRunnable, 2000);

			}
		});
	}

	/**
	 * Which input is being edited: 1 mileage, 2 engine number, 3 frame number, 4 plate. Because it
	 * is static, the value is shared by every instance of the activity and carries over from one
	 * to the next; it starts at 1.
	 */
	private static int modle = 1;

	@Override
	public void onClick(View v)
	{
		// Cases that open another screen only build the intent; a single startActivity call after
		// the switch launches it.
		Intent intent = null;
		switch (v.getId())
		{
		case R.id.activity_user_car_port_back:
			
			finish();
			
			break;	
		// Opens car selection; onResume reloads the car when this screen is shown again.
		case R.id.activity_user_car_port_change_car:
			
			intent = new Intent(UserCarportActivity.this, SelectCarActivity.class);
			
			
			break;
		case R.id.item_port_car_user_car_year_ll:
			timePickerDialog.show(getSupportFragmentManager(), "year_month_day");
			break;
		case R.id.item_port_car_user_car_klim:
			if(modle!=1)
			{
				modle=1;
			}
			mileage.setFocusable(true);
			mileage.setFocusableInTouchMode(true);
			mileage.requestFocus();
			view.setVisibility(View.VISIBLE);

			view.setOnClickListener(this);
			break;
		case R.id.item_port_car_user_car_engine:
			if(modle!=2)
			{
				modle=2;
			}
			carEngine.setFocusable(true);
			carEngine.setFocusableInTouchMode(true);
			carEngine.requestFocus();
			view.setVisibility(View.VISIBLE);

			view.setOnClickListener(this);
			break;
		// Both info icons show the same popup, anchored at the bottom of the window with a 20 px x
		// offset.
		case R.id.item_port_car_user_car_engine_info:
			
			popupwindow.showAtLocation(v, Gravity.BOTTOM, 20, 0);
			
			break;
		case R.id.item_port_car_user_car_car_engine_info:
			
			popupwindow.showAtLocation(v, Gravity.BOTTOM, 20, 0);
			
			break;
		case R.id.item_port_car_user_car_car_engine:
			if(modle!=3)
			{
				modle=3;
			}
			carVehicle.setFocusable(true);
			carVehicle.setFocusableInTouchMode(true);
			carVehicle.requestFocus();
			view.setVisibility(View.VISIBLE);
			view.setOnClickListener(this);
			break;
		case R.id.item_port_car_user_car_city:
			
			intent = new Intent(UserCarportActivity.this, TrafficProvinceActivity.class);
			
			break;
		// Opens the prefix grid. Picking a prefix only changes cityInfo; nothing is sent until the
		// plate input is committed.
		case R.id.item_port_car_user_car_city_select:
			
			popupwindow1.showAtLocation(v, Gravity.BOTTOM, 20, 0);
			
			break;
		case R.id.item_port_car_user_car_num_ber_input:
			if(modle!=4)
			{
				modle=4;
			}
			carNumberInput.setFocusable(true);
			carNumberInput.setFocusableInTouchMode(true);
			carNumberInput.requestFocus();
			view.setVisibility(View.VISIBLE);
			view.setOnClickListener(this);
			break;
		// Commits the field tagged by modle with the same blank check as the Done handlers, then
		// hides the keyboard and overlay. Only the plate case passes id 1 and so triggers a
		// reload.
		case R.id.view_show_car_main:
			switch (modle)
			{
			case 1:
				if(mileage.getText().toString().trim()!=null&&!"".equals(mileage.getText().toString().trim()))
	        	{
	        		sendMainInfo("", "", "", mileage.getText().toString().trim(), "", "",0);
	        	}
				break;
			case 2:
				if(carEngine.getText().toString().trim()!=null&&!"".equals(carEngine.getText().toString().trim()))
	        	{
	        		sendMainInfo("",carEngine.getText().toString().trim(), "", "", "", "",0);
	        	}
				break;
			case 3:
				if(carVehicle.getText().toString().trim()!=null&&!"".equals(carVehicle.getText().toString().trim()))
	        	{
	        		sendMainInfo("", "", carVehicle.getText().toString().trim(), "", "", "",0);
	        	}
				break;
			case 4:
				if(carNumberInput.getText().toString().trim()!=null&&!"".equals(carNumberInput.getText().toString().trim()))
	        	{
	        		String number = cityInfo.getText().toString().trim()+carNumberInput.getText().toString().trim();
	        		sendMainInfo(number, "", "", "", "", "",1);
	        	}
				break;

			default:
				break;
			}
			InputMethodManager imm = (InputMethodManager)getSystemService(
            Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			view.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		if (intent != null)
			startActivity(intent);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			
			// Releasing back hides the overlay first; super.onKeyUp then applies the usual back
			// handling.
			case KeyEvent.KEYCODE_BACK:
			
				view.setVisibility(View.GONE);
				
			break;
	
			default:
				break;
				}
				return super.onKeyUp(keyCode, event);
			}
	
	/**
	 * Full-screen info popup. It is focusable and outside-touchable, and it gets a background
	 * drawable because PopupWindow on older platform versions only dismisses on outside touches or
	 * back when a background is set.
	 */
	protected void initmPopupWindowView() {

		  // 获取自定义布局文件popview_info.xml的视图
		  View customView = getLayoutInflater().inflate(R.layout.popview_info,
		    null, false);

		  // 创建全屏的PopupWindow实例
		  popupwindow = new PopupWindow(customView, ViewGroup.LayoutParams.FILL_PARENT,
		    ViewGroup.LayoutParams.FILL_PARENT);
		  popupwindow.setFocusable(true);
		  popupwindow.setOutsideTouchable(true);
		  popupwindow.setBackgroundDrawable(new BitmapDrawable());

		  ImageView btton3 = (ImageView) customView
		    .findViewById(R.id.pop_traffic_violation_info);

		  // Restores the window to full opacity (alpha 1.0) whenever the popup closes.
		  popupwindow.setOnDismissListener(new OnDismissListener() {
		   @Override
		   public void onDismiss() {
		    WindowManager.LayoutParams lp = getWindow().getAttributes();
		    lp.alpha = 1.0f;
		    getWindow().setAttributes(lp);
		   }
		  });
		  btton3.setOnClickListener(new OnClickListener() {
		   @Override
		   public void onClick(View v) {
		    if (popupwindow != null && popupwindow.isShowing()) {
		     // 隐藏窗口
		     popupwindow.dismiss();
		    }
		   }
		  });

		 }
	
	/**
	 * Prefix popup with the same setup, holding a grid of the list entries supplied through
	 * ShortCityAdapter.
	 */
	protected void initmPopupWindowView1() {

		  // 获取自定义布局文件popview_city_info.xml的视图
		  View customView = getLayoutInflater().inflate(R.layout.popview_city_info,
		    null, false);

		  // 创建全屏的PopupWindow实例
		  popupwindow1 = new PopupWindow(customView, ViewGroup.LayoutParams.FILL_PARENT,
		    ViewGroup.LayoutParams.FILL_PARENT);
		  popupwindow1.setFocusable(true);
		  popupwindow1.setOutsideTouchable(true);
		  popupwindow1.setBackgroundDrawable(new BitmapDrawable());

		  final ShortCityAdapter shortCityAdapter = new ShortCityAdapter(this);

		  Button btton3 = (Button) customView.findViewById(R.id.popview_button3);
		  GridView gridView = (GridView) customView.findViewById(R.id.popview_horizintal_list_view);
		  
		  // 按每格40dp计算列数
		  if(ScreenWidth>dp*40)
		  {
			  // Fits 40 dp cells across the screen. A 1080 px screen at density 3.0 gives 120 px
			  // cells and 9 columns; at density 2.75 the result 9.8 is truncated to 9. When the
			  // screen is not wider than one cell, the layout's own column setting stays.
			  int colnum  =  (int) (ScreenWidth/(dp*40));
			  gridView.setNumColumns(colnum);
		  }
		  gridView.setAdapter(shortCityAdapter);
		  shortCityAdapter.setData(list);
		  shortCityAdapter.notifyDataSetChanged();
		  gridView.setOnItemClickListener(new OnItemClickListener() {

		  @Override
		  public void onItemClick(AdapterView<?> parent, View view,
			    int position, long id) {
		   
		   // Sets only the prefix; it is joined to carNumberInput when the plate is committed.
		   cityInfo.setText(shortCityAdapter.getData().get(position));

		   if (popupwindow1 != null && popupwindow1.isShowing()) {
		    // 隐藏窗口
		    popupwindow1.dismiss();
		   }
		  }
		  });

		  btton3.setOnClickListener(new OnClickListener() {
		   @Override
		   public void onClick(View v) {
		    if (popupwindow1 != null && popupwindow1.isShowing()) {
		     // 隐藏窗口
		     popupwindow1.dismiss();
		    }
		   }
		  });

		 }
	
	
	// 输入停止2秒后提交当前编辑的字段
	private Runnable delayRunnable = new Runnable() {

		@Override

		public void run() {

			// Sends the current text of the field tagged by modle, matching the overlay branch in
			// onClick. A blank trimmed text sends nothing.
			switch (modle)
			{
			case 1:
				if(mileage.getText().toString().trim()!=null&&!"".equals(mileage.getText().toString().trim()))
	        	{
	        		sendMainInfo("", "", "", mileage.getText().toString().trim(), "", "",0);
	        	}
				break;
			case 2:
				if(carEngine.getText().toString().trim()!=null&&!"".equals(carEngine.getText().toString().trim()))
	        	{
	        		sendMainInfo("",carEngine.getText().toString().trim(), "", "", "", "",0);
	        	}
				break;
			case 3:
				if(carVehicle.getText().toString().trim()!=null&&!"".equals(carVehicle.getText().toString().trim()))
	        	{
	        		sendMainInfo("", "", carVehicle.getText().toString().trim(), "", "", "",0);
	        	}
				break;
			case 4:
				if(carNumberInput.getText().toString().trim()!=null&&!"".equals(carNumberInput.getText().toString().trim()))
	        	{
	        		String number = cityInfo.getText().toString().trim()+carNumberInput.getText().toString().trim();
	        		sendMainInfo(number, "", "", "", "", "",1);
	        	}
				break;

			default:
				break;
			}
		}

	};
	
	/**
	 * Shows the loading dialog and GETs the user's main car, adding the Token header only when a
	 * user is signed in. The response is parsed into userMainCarInfo, which sendMainInfo needs
	 * before it will send anything. A car with a source shows the form; otherwise the no-car view
	 * is shown.
	 */
	public  void getMainInfo(final int id)
	 {
		lDialog.show();
		VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(this);
		Map<String, String> headers = new HashMap<String, String>();
		if(Constant.userInfo!=null)
		{
			headers.put("Token", Constant.userInfo.getToken());
		}
		volleyClient.get(Constant.UserMainCarInfo, null, headers, 0, new RequestListener()
		{

			@Override
			public void onRequestSuccess(BaseResponse data)
			{
				userMainCarInfo = new Gson().fromJson(data.getData(), new TypeToken<UserMainCarInfo>()
				{
				}.getType());
				if(userMainCarInfo!=null&&userMainCarInfo.getSource()!=null)
				{
					noCar.setVisibility(View.GONE);
					haveCar.setVisibility(View.VISIBLE);
					// With id 1 this sends the chosen city alone, also with id 1, so that
					// request's success calls getMainInfo(0). The chain stops there, because id 0
					// never sends again. The form below is filled from the current response
					// meanwhile.
					if(id==1&&sourceBean!=null&&!"".equals(sourceBean))
						sendMainInfo("", "", "", "", "", sourceBean.getId(),1);
					
					imageLoader.displayImage(userMainCarInfo.getSource().getLogo(), logo, options);

					if(userMainCarInfo.getSource().getName()!=null&&!"".equals(userMainCarInfo.getSource().getName()))
					carName.setText(userMainCarInfo.getSource().getName());

					if(userMainCarInfo.getSource().getCityName()!=null&&!"".equals(userMainCarInfo.getSource().getCityName()))
					city.setText(userMainCarInfo.getSource().getCityName());
					else
					city.setText("城市暂未设置");
					
					// Splits the plate into prefix and rest: "京A12345" puts "京" in cityInfo and
					// "A12345" in carNumberInput. With no plate, cityInfo keeps its previous text.
					if(userMainCarInfo.getSource().getCarCardNo()!=null&&!"".equals(userMainCarInfo.getSource().getCarCardNo()))
					{
						String carCardNo = userMainCarInfo.getSource().getCarCardNo();
						carNumber.setText(carCardNo);
						cityInfo.setText(carCardNo.substring(0, 1));
						carNumberInput.setText(carCardNo.substring(1, carCardNo.length()));
					}
					else
					{
						carNumber.setText("车牌号暂未设置");
						carNumberInput.setText("");
					}
					if(userMainCarInfo.getSource().getVolume()!=null&&!"".equals(userMainCarInfo.getSource().getVolume()))
						displacement.setText(userMainCarInfo.getSource().getVolume());
					else
						displacement.setText("暂未设置汽车排量");
					if(userMainCarInfo.getSource().getProductDate()!=null&&!"".equals(userMainCarInfo.getSource().getProductDate()))
						year.setText(userMainCarInfo.getSource().getProductDate());
					else
						year.setText("暂未设置生产年份");
					if(userMainCarInfo.getSource().getVolumeNo()!=null&&!"".equals(userMainCarInfo.getSource().getVolumeNo()))
					carEngine.setText(userMainCarInfo.getSource().getVolumeNo());
					else
						carEngine.setText("");
					
					if(userMainCarInfo.getSource().getCarFrameNo()!=null&&!"".equals(userMainCarInfo.getSource().getCarFrameNo()))
						carVehicle.setText(userMainCarInfo.getSource().getCarFrameNo());
					else
						carVehicle.setText("");
					
					// selectCity changes only when a city name is present; otherwise it keeps its
					// earlier text.
					if(userMainCarInfo.getSource().getCityName()!=null&&!"".equals(userMainCarInfo.getSource().getCityName()))
						selectCity.setText(userMainCarInfo.getSource().getCityName()+"(点击可更改城市)");
					if(userMainCarInfo.getSource().getBuyDate()!=null&&!"".equals(userMainCarInfo.getSource().getBuyDate()))
						time.setText(userMainCarInfo.getSource().getBuyDate());
					else
						time.setText("请选择上路时间");
					if(userMainCarInfo.getSource().getRoadLength()!=null&&!"".equals(userMainCarInfo.getSource().getRoadLength()))
						mileage.setText(userMainCarInfo.getSource().getRoadLength());
					else
						mileage.setText("");
					
				}
				else {
					haveCar.setVisibility(View.GONE);
					noCar.setVisibility(View.VISIBLE);
				}
				// In the success path the dialog closes only after the form is filled; the fail
				// and error paths close it at once.
				lDialog.cancel();

			}

			@Override
			public void onRequestFail(BaseResponse data)
			{
				// Shows the server's info message, or a connection-timeout message when there is
				// none. onRequestError closes the dialog without any message.
				lDialog.cancel();
				if (data.getInfo() != null)
				{
					ToastUtils.showToast(UserCarportActivity.this, data.getInfo());
				} else
				{
					ToastUtils.showToast(UserCarportActivity.this, "网络连接超时，连接服务器失败！");
				}
			}

			@Override
			public void onRequestError(String code, String error)
			{
				lDialog.cancel();
			}

			@Override
			public void onPreRequest()
			{
			}
		});
	 }
	
	/**
	 * POSTs all seven values in one form. Every caller here passes empty strings for the fields it
	 * is not changing, so each call carries one value. If no car has been loaded, it only shows a
	 * toast asking the user to add a car first.
	 */
	public  void sendMainInfo(String CarNo,String EngineNo,String CarFrameNo,String RoadLength,String BuyDate,String CityId,final int id)
	 {
		if(userMainCarInfo!=null&&userMainCarInfo.getSource()!=null&&!"".equals(userMainCarInfo.getSource()))
		{
			lDialog.show();
			VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(this);
			Map<String, String> headers = new HashMap<String, String>();
			if(Constant.userInfo!=null)
			{
				headers.put("Token", Constant.userInfo.getToken());
			}
			Map<String, String> param = new HashMap<String, String>();
			
			// Identifies the car being updated, using the id from the last getMainInfo response.
			param.put("UserCarId",userMainCarInfo.getSource().getId());
			param.put("CarNo",CarNo);
			param.put("EngineNo",EngineNo);
			param.put("CarFrameNo",CarFrameNo);
			param.put("RoadLength",RoadLength);
			param.put("BuyDate",BuyDate);	
			param.put("CityId",CityId);
			volleyClient.post(Constant.PerfectCarInfo,param,headers,0 ,new RequestListener()
			{

				@Override
				public void onRequestSuccess(BaseResponse data)
				{
					// Only plate and city updates (id 1) reload the car; other fields keep the
					// text the user entered.
					if(id==1)
					getMainInfo(0);
					lDialog.cancel();

				}

				@Override
				public void onRequestFail(BaseResponse data)
				{
					lDialog.cancel();
					if (data.getInfo() != null)
					{
						ToastUtils.showToast(UserCarportActivity.this, data.getInfo());
					} else
					{
						ToastUtils.showToast(UserCarportActivity.this, "网络连接超时，连接服务器失败！");
					}
				}

				@Override
				public void onRequestError(String code, String error)
				{
					lDialog.cancel();
				}

				@Override
				public void onPreRequest()
				{
				}
			});
		}
		else 
		{
			ToastUtils.showToast(UserCarportActivity.this, "请先添加汽车，在更改汽车信息");
		}
	 }
	
	@Override
	protected void onDestroy()
	{
		// Removes any pending debounced send so it cannot run after the activity is destroyed, and
		// dismisses the dialog so its window does not outlive the activity.
		mHandler.removeCallbacks(delayRunnable);
		if(lDialog!=null)
		{
			lDialog.dismiss();
		}
		super.onDestroy();
	}
	
	@Override
	public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
		// Formats the picked time as "yyyy-MM-dd HH:mm:ss". The label shows only the first ten
		// characters, the date part, while the full string is sent as BuyDate with id 0, so no
		// reload follows.
		String text = getDateToString(millseconds);
        time.setText(text.substring(0, 10));
        sendMainInfo("", "", "", "", text, "",0);
	}
	
	/**
	 * Formats epoch milliseconds with sf, which uses the device's default time zone.
	 */
	public String getDateToString(long time) {
	    Date d = new Date(time);
	    return sf.format(d);
	}
	/**
	 * Sets or clears only the FLAG_TRANSLUCENT_STATUS bit, leaving the other window flags as they
	 * are: on ORs the bit in, and off ANDs the flags with its complement.
	 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
	    Window win = getWindow();
	    WindowManager.LayoutParams winParams = win.getAttributes();
	    final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
	    if(on){
	        winParams.flags |=bits;
	    }else{
	        winParams.flags &=~bits;
	    }
	    win.setAttributes(winParams);
	}
}
