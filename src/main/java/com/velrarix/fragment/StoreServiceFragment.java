/*
 * Shows one shop's services in two linked lists: a left list of categories and a right list of the
 * same categories as sections with pinned headers, plus a cart bar and a cart popup. When the
 * fragment attaches, it reads the shop id from the host activity and sends two requests. The goods
 * request builds both adapters and the left highlight flags. The shop request fills the shop data
 * used when an order is submitted. Tapping a left row scrolls the right list to that section, and
 * scrolling the right list moves the left highlight. Every cart change goes through handlerCarNum,
 * which edits selectList and then calls update to redraw the totals and both lists.
 */
package com.velrarix.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarix.activity.CardDetialsActivity;
import com.velrarix.activity.LoginActivity;
import com.velrarix.activity.PlanDetialsActivity;
import com.velrarix.activity.StoreDetialsActivity;
import com.velrarix.activity.SubmitPlanOrderActivity;
import com.velrarix.adapter.BaseAppAdapter;
import com.velrarix.adapter.StoreDetialsServiceLeftAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.blocklistview.PinnedHeaderListView;
import com.velrarix.blocklistview.SectionedBaseAdapter;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.LocationShopInfo;
import com.velrarix.model.MyOrderInfo;
import com.velrarix.model.OrderDetialsInfo;
import com.velrarix.model.StoreDetialsInfo;
import com.velrarix.model.StoreService;
import com.velrarix.model.StoreServiceInfo;
import com.velrarix.model.StoreServiceInfoInfo;
import com.velrarix.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TargetApi(19) tells lint to treat the calls in this class as made on API level 19.
 */
@TargetApi(19)
public class StoreServiceFragment extends BaseFragment implements
		View.OnClickListener {

	private ListView listView;
	private PinnedHeaderListView pinnedHeaderListView;
	/**
	 * Set to false by a left-row click so that the onScroll callback caused by the jump is
	 * swallowed; that callback sets it back to true.
	 */
	private boolean isScroll = true;
	private StoreDetialsServiceLeftAdapter storeDetialsServiceLeftAdapter;
	private StoreDetialsServiceRightAdapter storeDetialsServiceRightAdapter;
	/**
	 * Holds one flag per category in userInfos, and only one of them is true, marking the
	 * highlighted left row. It is passed to the left adapter in getData and rewritten in place
	 * before each left refresh.
	 */
	private boolean[] flagArray;
	private ShopCarAdapter shopCarAdapter;
	private TextView carTv; // 在购物车找个tv
	private ViewGroup anim_mask_layout;// 动画层

	private LinearLayout shopCar;
	private TextView goodsNum;
	private TextView totalPrice;
	private TextView submit;
	PopupWindow popupwindow;
	/**
	 * Cart keyed by service id. Each value is the service object itself, so its number field is
	 * the cart count for that service. The same SparseArray is handed to ShopCarAdapter, so it
	 * must not be replaced after initView.
	 */
	private SparseArray<StoreServiceInfoInfo> selectList; // 这里只展示使用SpareArray

	/**
	 * Scratch sum used only inside update; it is set back to zero after each display.
	 */
	Double totleMoney = 0.0;
	/**
	 * Keeps two decimals, so 12.5 is shown as "12.50".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");// 格式化小数
	/**
	 * Category list from getData. Index i is left row i and right section i, and each entry's
	 * getServices() holds the rows of that section.
	 */
	private List<StoreServiceInfo> userInfos = new ArrayList<StoreServiceInfo>();
	private String Id;
	private StoreDetialsInfo storeDetialsInfo;
	private LocationShopInfo locationShopInfo;
	/**
	 * Reused for every submit; onResume empties its detail list.
	 */
	private MyOrderInfo myOrderInfo = new MyOrderInfo();
	/**
	 * Submit appends one entry to this list for each cart line and then attaches the list to
	 * myOrderInfo.
	 */
	List<OrderDetialsInfo> detialsInfos = new ArrayList<OrderDetialsInfo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_store_detials_service,
				null);
		listView = (ListView) view
				.findViewById(R.id.activity_store_detials_service_listview);
		pinnedHeaderListView = (PinnedHeaderListView) view
				.findViewById(R.id.activity_store_detials_service_pinned_listview);
		shopCar = (LinearLayout) view
				.findViewById(R.id.activity_store_detials_shop_car_buy);
		goodsNum = (TextView) view
				.findViewById(R.id.activity_store_detials_shop_car_buy_num);
		totalPrice = (TextView) view
				.findViewById(R.id.activity_store_detials_shop_car_buy_price);
		submit = (TextView) view
				.findViewById(R.id.activity_store_detials_shop_car_submit_order);
		// setAnim reads this view's window position as the landing point of the flying ball.
		carTv = (TextView) view.findViewById(R.id.item_store_detials_shop_car);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView must run before setListener, because the click handlers use selectList and the
		// popup that initView creates.
		initView();
		setData();
		setListener();
	}

	@Override
	public void onAttach(Activity activity) {
		// The host must be StoreDetialsActivity, or the cast throws ClassCastException. Both
		// requests start here, before the view exists; their success callbacks later use the list
		// views and fields set in onCreateView.
		Id = ((StoreDetialsActivity) activity).getId();
		// A null or empty id skips both requests, so both lists stay without adapters and the shop
		// details stay null.
		if (Id != null && !"".equals(Id)) {
			getData(Id);
			getShopInfo(Id);
		}
		super.onAttach(activity);
	}

	private void initView() {
		pinnedHeaderListView.setDivider(null);
		// Created before createBottomSheetView so that the cart adapter receives this same object.
		selectList = new SparseArray<StoreServiceInfoInfo>();
		createBottomSheetView();
	}

	private void setData() {

	}

	@Override
	public void onResume() {
		// When the fragment comes back, the detail entries left in myOrderInfo by an earlier
		// submit are removed. The list is only cleared when it exists and is not empty.
		if(myOrderInfo!=null && !"".equals(myOrderInfo)){
			if(myOrderInfo.getOrderDetialsInfos()!=null && myOrderInfo.getOrderDetialsInfos().size()>0){
				myOrderInfo.getOrderDetialsInfos().clear();
			}
		}
		super.onResume();
	}

	private void setListener() {
		shopCar.setOnClickListener(this);
		submit.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				// The setSelection call below fires onScroll on the right list. With isScroll
				// false, that one callback only resets the flag and leaves flagArray as set here.
				isScroll = false;// 防止ListOnScroll反馈
				for (int i = 0; i < userInfos.size(); i++) {// 每个item都有自己的flagArray[i]，点击后为true，那么样式就会改变
					if (i == position) {
						flagArray[i] = true;
					} else {
						flagArray[i] = false;
					}
				}
				storeDetialsServiceLeftAdapter.notifyDataSetChanged();
				// Finds the right-list position of the tapped category's header: each earlier
				// section adds its item count plus one header row. With sections of 3 and 2 items,
				// tapping left row 2 gives (3+1)+(2+1)=7.
				int rightSection = 0;
				for (int i = 0; i < position; i++) {
					rightSection += storeDetialsServiceRightAdapter
							.getCountForSection(i) + 1;
				}
				pinnedHeaderListView.setSelection(rightSection);
			}
		});

		pinnedHeaderListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			// y keeps the last category highlighted and x the current one. z is never changed from
			// 0, so setSelection(z) moves the left list to its first row.
			int y = 0;
			int x = 0;
			int z = 0;

			@Override
			public void onScrollStateChanged(AbsListView arg0, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

					// When the right list comes to rest with its last row visible, the left list
					// is moved with setSelection(130). When it rests at the top, the left list
					// goes back to row 0.
					if (pinnedHeaderListView.getLastVisiblePosition() == pinnedHeaderListView
							.getCount() - 1) {
						listView.setSelection(130);
					}

					if (pinnedHeaderListView.getFirstVisiblePosition() == 0) {
						listView.setSelection(0);
					}
					break;

				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Only scrolls the user makes change the highlight; the single callback that
				// follows a left-row click goes to the else branch.
				if (isScroll) {
					// The category whose section holds the first visible right row becomes the
					// only true flag, and x records its index.
					for (int i = 0; i < userInfos.size(); i++) {
						if (i == storeDetialsServiceRightAdapter
								.getSectionForPosition(pinnedHeaderListView
										.getFirstVisiblePosition())) {
							flagArray[i] = true;
							x = i;
						} else {
							flagArray[i] = false;
						}
					}
					// The left adapter is refreshed only when the highlighted category changes.
					// Scrolling inside section 1 keeps x and y both at 1 and skips the refresh.
					if (x != y) {
						storeDetialsServiceLeftAdapter.notifyDataSetChanged();
						y = x;
						// If the new highlight sits on the left list's last or first visible row,
						// the left list is reset to row z, which is row 0.
						if (y == listView.getLastVisiblePosition()) {
							listView.setSelection(z);
						}

						if (x == listView.getFirstVisiblePosition()) {
							listView.setSelection(z);
						}
						if (firstVisibleItem + visibleItemCount == totalItemCount - 1) {
							listView.setSelection(130);

						}
					}

				} else {
					isScroll = true;
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Stays null on the paths that only toggle the popup or show a toast, so no activity is
		// started for them.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.activity_store_detials_shop_car_buy:
			if (popupwindow != null && popupwindow.isShowing()) {
				popupwindow.dismiss();
			} else {
				// The popup opens only when the cart holds at least one entry.
				if (selectList.size() != 0) {
					popupwindow.showAtLocation(v, Gravity.TOP, 20, 0);
				}
			}
			break;
		case R.id.activity_store_detials_shop_car_submit_order:
			// A null Constant.userInfo means no user is logged in, and the login screen is opened
			// instead.
			if(Constant.userInfo !=null){
			// Shop fields are copied only after getShopInfo has filled storeDetialsInfo.
			// getImageList().get(0) needs at least one image, and the good appointment id is
			// always sent as "0".
			if(storeDetialsInfo!=null&&!"".equals(storeDetialsInfo.getSource())){
				myOrderInfo.setShopId(storeDetialsInfo.getSource().getShopId());
				myOrderInfo.setShopLogo(storeDetialsInfo.getSource().getImageList().get(0));
				myOrderInfo.setShopName(storeDetialsInfo.getSource().getShopName());
				myOrderInfo.setShopAddress(storeDetialsInfo.getSource().getAddress());
				myOrderInfo.setLongitude(storeDetialsInfo.getSource().getLongitude());
				myOrderInfo.setLatitude(storeDetialsInfo.getSource().getLatitude());
				myOrderInfo.setContactPhone(storeDetialsInfo.getSource().getPhone());
				myOrderInfo.setZizhiImage(storeDetialsInfo.getSource().getImage());
				myOrderInfo.setGood_AppointmentId("0");
			}
		// Copies the cart entries in SparseArray index order, which is ascending id order. Each
		// entry becomes one OrderDetialsInfo with its count, coupon flag, id, image, prices and
		// name.
		List<StoreServiceInfoInfo> arrayList = new ArrayList<StoreServiceInfoInfo>();
		if(selectList.size()>0){
			for (int i=0;i<selectList.size();i++) {
				arrayList.add(selectList.valueAt(i));
			}
			if(arrayList.size()>0){
				for (StoreServiceInfoInfo storeServiceInfoInfo : arrayList) {
					OrderDetialsInfo orderDetialsInfo = new OrderDetialsInfo();
					orderDetialsInfo.setCount(String.valueOf(storeServiceInfoInfo.getNumber()));
					orderDetialsInfo.setHaveCoupon(storeServiceInfoInfo.isIsHaveCoupon());
					orderDetialsInfo.setId(String.valueOf(storeServiceInfoInfo.getId()));
					orderDetialsInfo.setImage(storeServiceInfoInfo.getImage());
					orderDetialsInfo.setMarketPrice(storeServiceInfoInfo.getMarketPrice());
					orderDetialsInfo.setName(storeServiceInfoInfo.getName());
					orderDetialsInfo.setPrice(storeServiceInfoInfo.getPrice());
					detialsInfos.add(orderDetialsInfo);
				}
				myOrderInfo.setOrderDetialsInfos(detialsInfos);
				// The order screen gets myOrderInfo and locationShopInfo. locationShopInfo is
				// still null if the shop request has not succeeded.
				intent = new Intent(getActivity(), SubmitPlanOrderActivity.class);
				intent.putExtra("myOrderInfo", myOrderInfo);
				intent.putExtra("locationShopInfo", locationShopInfo);
			}
		}else{
			// Reached by a logged-in user with an empty cart; no screen is opened.
			ToastUtils.showToast(getActivity(), "请先选中服务或者套餐");
		}
			}else{
			intent = new Intent(getActivity(),LoginActivity.class);
		}
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	/**
	 * Built once in initView and reused for every open. It is focusable and outside-touchable and
	 * has a background drawable, so a touch outside it or the back key closes it.
	 */
	private void createBottomSheetView() {
		View customView = getActivity().getLayoutInflater().inflate(
				R.layout.popview_shop_car_listview, null, false);
		// 内容，宽度，高度
		popupwindow = new PopupWindow(customView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupwindow.setFocusable(true);
		popupwindow.setOutsideTouchable(true);
		popupwindow.setBackgroundDrawable(new BitmapDrawable());
		// This is the popup's own list, a local that hides the left-list field of the same name.
		ListView listView = (ListView) customView
				.findViewById(R.id.activity_store_detials_shop_car_listview);
		// 设置listview的数据。获取已经在购物车中的数据。即pupuwindow能够显示出来
		shopCarAdapter = new ShopCarAdapter(getActivity(), selectList);
		listView.setAdapter(shopCarAdapter);
	}

	/**
	 * 检查购物车中该商品的数量
	 * 
	 * @param id
	 * @return
	 */
	public int getSelectedItemCountById(int id) {
		// SparseArray.get returns null for a missing key, which is read as a count of 0.
		StoreServiceInfoInfo temp = selectList.get(id);
		if (temp == null) {
			return 0;
		} else {
			return temp.getNumber();
		}
	}

	/**
	 * @param type
	 * @param goodsBean
	 * @param refreshGoodList
	 */
	public void handlerCarNum(int type, StoreServiceInfoInfo goodsBean,// type
																	// 说明是加上一个商品还是减去一个商品
			boolean refreshGoodList) {
		// Type 0 removes one unit. An entry with number 1 is dropped from the cart and its number
		// set to 0, while number 3 becomes 2. A service that is not in the cart is ignored.
		if (type == 0) {
			StoreServiceInfoInfo temp = selectList.get(goodsBean.getId());
			if (temp != null) {
				if (temp.getNumber() < 2) {
					goodsBean.setNumber(0);
					selectList.remove(goodsBean.getId());
				} else {
					int i = selectList.get(goodsBean.getId()).getNumber();
					selectList.get(goodsBean.getId()).setNumber(--i);
				}
			}
		} else if (type == 1) {
			// Type 1 adds one unit. The first add sets number 1 and stores goodsBean itself under
			// its id, and later adds raise the stored object's number. Any other type changes
			// nothing, but update still runs.
			StoreServiceInfoInfo temp = selectList.get(goodsBean.getId());
			if (temp == null) {
				goodsBean.setNumber(1);
				selectList.append(goodsBean.getId(), goodsBean);
			} else {
				int i = selectList.get(goodsBean.getId()).getNumber();
				selectList.get(goodsBean.getId()).setNumber(++i);
				Log.e("", String.valueOf(goodsBean.getNumber()));
			}
		}
		update(refreshGoodList);
	}

	/**
	 * 更新购物车的总价和数量
	 * 
	 * @param refreshGoodList
	 */
	private void update(boolean refreshGoodList) {
		// Adds up units and money over all cart entries. For 2 units at "15.00" and 1 at "8.5",
		// count is 3 and the total is 38.5, shown as "￥38.50". A price that is not a number makes
		// parseDouble throw NumberFormatException.
		int size = selectList.size();
		int count = 0;
		for (int i = 0; i < size; i++) {
			StoreServiceInfoInfo item = selectList.valueAt(i);
			Log.e("item.getNumber()", item.getNumber() + "");
			count += item.getNumber();// 求出商品一共的个数
			totleMoney += item.getNumber()* Double.parseDouble(item.getPrice());;
		}
		totalPrice.setText("￥" + df.format(totleMoney));
		// Cleared right after display, so the next call sums from zero instead of adding to this
		// total.
		totleMoney = 0.00;
		// The count badge is hidden when the cart is empty and shown once it holds one unit or
		// more.
		if (count < 1) {
			goodsNum.setVisibility(View.GONE);
		} else {
			goodsNum.setVisibility(View.VISIBLE);
		}
		goodsNum.setText(String.valueOf(count));
		if (shopCarAdapter != null) {
			shopCarAdapter.notifyDataSetChanged();
		}
		// Both adapter refreshes are null-checked, because the right adapter exists only after
		// getData succeeds.
		if (storeDetialsServiceRightAdapter != null) {
			storeDetialsServiceRightAdapter.notifyDataSetChanged();
		}
		// The open popup closes by itself when its last entry is removed.
		if (popupwindow != null && popupwindow.isShowing()
				&& selectList.size() < 1) {
			popupwindow.dismiss();
		}
	}

	/**
	 * 
	 * @param v
	 *            该图标
	 * @param startLocation
	 *            该图标开始的位置
	 */
	public void setAnim(final View v, int[] startLocation) {
		anim_mask_layout = null;
		// Each call adds a new full-screen transparent layer over the decor view, so the ball can
		// move across the whole window. The layer is taken off again when the ball lands.
		anim_mask_layout = createAnimLayout();// 创建动画层
		anim_mask_layout.addView(v);// 把动画小球添加到动画层
		// Gives the ball margins equal to the tapped button's window position. It returns the same
		// view that was passed in.
		final View view = addViewToAnimLayout(anim_mask_layout, v,
				startLocation);
		int[] endLocation = new int[2];// 存储动画结束位置的X、Y坐标
		carTv.getLocationInWindow(endLocation);// 获取购物车(carTv)的位置
		// 计算位移
		int endX = 0 - startLocation[0] + 40;// 动画位移的X坐标
		// The X travel always ends 40px from the window's left edge: a start x of 600 gives endX
		// -560. The Y travel is the gap between the cart and the button, so a start y of 300 and a
		// cart y of 1800 give 1500.
		int endY = endLocation[1] - startLocation[1];// 动画位移的y坐标
		TranslateAnimation translateAnimationX = new TranslateAnimation(0,
				endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0,
				endY);
		// Y speeds up while X moves at a steady rate, so the ball follows a curved path downward
		// instead of a straight line.
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationY.setFillAfter(true);

		// With false, each child keeps its own interpolator. The 400ms set on the set is passed on
		// to both children.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(400);// 动画的执行时间

		// The listener is attached right after the start, which is still in time because the
		// animation first runs when the next frame is drawn.
		view.startAnimation(set);
		// 动画监听事件
		set.setAnimationListener(new Animation.AnimationListener() {
			// 动画的开始
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			// 动画的结束
			@Override
			public void onAnimationEnd(Animation animation) {
				// The ball is hidden at the end. Because the set does not fill after, it does not
				// stay at the end point. Its layer is removed after this frame's drawing is done.
				v.setVisibility(View.GONE);
				// The ball's parent is the layer made by createAnimLayout. It is taken off the
				// decor view in a posted task, not during the end callback.
				final View layer = (View) v.getParent();
				layer.post(new Runnable() {
					@Override
					public void run() {
						((ViewGroup) layer.getParent()).removeView(layer);
					}
				});
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

	}

	/**
	 * @Description: 创建动画层
	 * @return ViewGroup
	 */
	private ViewGroup createAnimLayout() {
		// Adds a transparent full-window LinearLayout to the window's decor view. Every call adds
		// a new layer with the same id, Integer.MAX_VALUE - 1.
		ViewGroup rootView = (ViewGroup) getActivity().getWindow()
				.getDecorView();
		LinearLayout animLayout = new LinearLayout(getActivity());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE - 1);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * 将小球添加到动画层
	 * 
	 * @param parent
	 * @param view
	 * @param location
	 */
	private View addViewToAnimLayout(final ViewGroup parent, final View view,
			int[] location) {
		// The layer fills the decor view, so window coordinates used as left and top margins put
		// the ball at the place of the tapped button.
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);

		return view;
	}

	/**
	 * 右边分组列表的Adapter
	 * 
	 */
	class StoreDetialsServiceRightAdapter extends SectionedBaseAdapter {

		/**
		 * Right list adapter: each category in mData is a section, and each of its services is a
		 * row.
		 */
		private Context mContext;
		private List<StoreServiceInfo> mData;

		public StoreDetialsServiceRightAdapter(Context context,
				List<StoreServiceInfo> storeServiceInfos) {
			this.mContext = context;
			this.mData = storeServiceInfos;
		}

		@Override
		public Object getItem(int section, int position) {
			return mData.get(section).getServices().get(position);
		}

		@Override
		public long getItemId(int section, int position) {
			// Returns the row index inside its section, so ids repeat across sections.
			return position;
		}

		@Override
		public int getSectionCount() {
			return mData.size();
		}

		@Override
		public int getCountForSection(int section) {
			return mData.get(section).getServices().size();
		}

		@Override
		public int getItemViewType(int section, int position) {
			// Chooses the layout for a whole section from its orderValue: "1" gives the card
			// layout (1), "2" gives the coupon layout (0), and any other value, null included,
			// gives the service layout (2).
			return "1".equals(mData.get(section).getOrderValue()) ? 1 : "2"
					.equals(mData.get(section).getOrderValue()) ? 0 : 2;
		}

		@Override
		public int getItemViewTypeCount() {
			// Must match the three values above so that ListView only hands back recycled views of
			// the same type.
			return 3;
		}

		@Override
		public View getItemView(final int section, final int position,
				View convertView, ViewGroup parent) {
			// 判定type
			if (getItemViewType(section, position) == 0) {
				CouponHolder couponHolder;
				if (convertView == null) {
					couponHolder = new CouponHolder();
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.item_store_detials_coupon, null);
					couponHolder.couponRange = (TextView) convertView
							.findViewById(R.id.item_store_detials_right_coupon_range);
					couponHolder.couponPrice = (TextView) convertView
							.findViewById(R.id.item_store_detials_right_coupon_money);
					couponHolder.couponTime = (TextView) convertView
							.findViewById(R.id.item_store_detials_right_coupon_time);
					couponHolder.coupon = (TextView) convertView
							.findViewById(R.id.item_store_detials_right_coupon_get);
					convertView.setTag(couponHolder);
				} else {
					couponHolder = (CouponHolder) convertView.getTag();
				}
				couponHolder.couponRange.setText(mData.get(section)
						.getServices().get(position).getName());
				couponHolder.couponPrice.setText(mData.get(section)
						.getServices().get(position).getPrice());
				// Keeps the first 10 characters of each time, so a value of the form yyyy-MM-dd
				// HH:mm:ss keeps yyyy-MM-dd. A string shorter than 10 characters throws
				// StringIndexOutOfBoundsException.
				couponHolder.couponTime.setText("使用期限："
						+ mData.get(section).getServices().get(position)
								.getCreateTime().substring(0, 10) + " 至 "
						+ mData.get(section).getServices().get(position)
								.getEndTime().substring(0, 10));
				// A logged-in user claims the coupon through getCoupon with the row's id; anyone
				// else is sent to the login screen.
				couponHolder.coupon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (Constant.userInfo != null) {
							getCoupon(String.valueOf(mData.get(section)
									.getServices().get(position).getId()));
						} else {
							Intent intent = new Intent(mContext,
									LoginActivity.class);
							mContext.startActivity(intent);
						}
					}
				});
			} else if (getItemViewType(section, position) == 1) {
				CardHolder cardHolder;
				if (convertView == null) {
					cardHolder = new CardHolder();
					View cardview = LayoutInflater.from(mContext).inflate(
							R.layout.item_store_detials_card, null);
					cardHolder.cardName = (TextView) cardview
							.findViewById(R.id.item_store_detials_right_card_name);
					cardHolder.cardNumber = (TextView) cardview
							.findViewById(R.id.item_store_detials_right_card_number);
					cardHolder.cardType = (TextView) cardview
							.findViewById(R.id.item_store_detials_right_card_type);
					cardHolder.cardPrice = (TextView) cardview
							.findViewById(R.id.item_store_detials_right_card_price);
					cardHolder.card = (TextView) cardview
							.findViewById(R.id.item_store_detials_right_card_buy);
					cardHolder.layout = (LinearLayout) cardview
							.findViewById(R.id.ll_ll_linearlayout);
					cardview.setTag(cardHolder);
					convertView = cardview;
				} else {
					cardHolder = (CardHolder) convertView.getTag();
				}
				cardHolder.cardName.setText(mData.get(section).getServices()
						.get(position).getName());
				// Type "1" shows the use count followed by "次", and type "2" shows "年卡". Other
				// type values leave cardNumber as it was.
				if ("1".equals(mData.get(section).getServices().get(position)
						.getType())) {
					cardHolder.cardNumber.setVisibility(View.VISIBLE);
					cardHolder.cardNumber.setText(new StringBuilder(String
							.valueOf(mData.get(section).getServices().get(position).getCount()))
							.append("次").toString());

				} 
				else if ("2".equals(mData.get(section).getServices().get(position).getType())) {
					cardHolder.cardNumber.setVisibility(View.VISIBLE);
					cardHolder.cardNumber.setText("年卡");
				}
				cardHolder.cardType.setText("售价：");
				double Price = (Double.valueOf(mData.get(section).getServices()
						.get(position).getPrice()));
				cardHolder.cardPrice.setText(df.format(Price));
				// Both the buy text and the whole row open the card detail screen with the service
				// as a Serializable extra. The cast needs the model to implement Serializable.
				cardHolder.card.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(mContext,CardDetialsActivity.class);
						intent.putExtra("myCard",(Serializable) mData.get(section).getServices().get(position));
						mContext.startActivity(intent);
					}
				});
				//点击item
				cardHolder.layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(mContext,CardDetialsActivity.class);
						intent.putExtra("myCard",(Serializable) mData.get(section).getServices().get(position));
						mContext.startActivity(intent);
					}
				});
			} else if (getItemViewType(section, position) == 2) {
				SalesHolder salesHolder;
				if (convertView == null) {
					salesHolder = new SalesHolder();
					View salesview = LayoutInflater.from(mContext).inflate(
							R.layout.item_store_detials_service, null);
					salesHolder.salesLogo = (ImageView) salesview
							.findViewById(R.id.item_store_detials_right_service_logo);
					salesHolder.salesName = (TextView) salesview
							.findViewById(R.id.item_store_detials_right_service_name);
					salesHolder.salesCoupon = (ImageView) salesview
							.findViewById(R.id.item_store_detials_right_service_coupon);
					salesHolder.salesOrginalPrice = (TextView) salesview
							.findViewById(R.id.item_store_detials_right_service_orginal_price);
					salesHolder.salesNowPrice = (TextView) salesview
							.findViewById(R.id.item_store_detials_right_service_present_price);
					salesHolder.salesNumber = (TextView) salesview
							.findViewById(R.id.item_store_detials_right_service_sale_number);
					salesHolder.sales = (ImageView) salesview
							.findViewById(R.id.item_store_detials_right_service_add);
					salesHolder.relativeLayout = (RelativeLayout) salesview.findViewById(R.id.store_goods_info_rl);
					salesview.setTag(salesHolder);
					convertView = salesview;
				} else {
					salesHolder = (SalesHolder) convertView.getTag();
				}
				salesHolder.salesName.setText(mData.get(section).getServices()
						.get(position).getName());
				imageLoader.displayImage(mData.get(section).getServices().get(position).getImage(), salesHolder.salesLogo, options);
				// setFlags replaces the paint's other flags with the strike-through flag alone,
				// which crosses out the market price.
				salesHolder.salesOrginalPrice.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				double MarketPrice = (Double.valueOf(mData.get(section)
						.getServices().get(position).getMarketPrice()));
				salesHolder.salesOrginalPrice.setText("¥ " + df.format(MarketPrice));

				double Price = (Double.valueOf(mData.get(section)
						.getServices().get(position).getPrice()));
				salesHolder.salesNowPrice.setText("¥ " + df.format(Price));
				salesHolder.salesNumber.setText("已售"
						+ mData.get(section).getServices().get(position)
								.getSaleCount() + "单");
				// Tapping the row body opens the plan detail screen with the service as an extra.
				salesHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(getActivity(),PlanDetialsActivity.class);
						intent.putExtra("plan",(Serializable) mData.get(section).getServices().get(position));
						mContext.startActivity(intent);
					}
				});
				// Adds one unit through handlerCarNum, which also refreshes this list. It then
				// flies a new ball image from the button's window position to the cart.
				salesHolder.sales.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getSelectedItemCountById(mData.get(section).getServices().get(position).getId());
						handlerCarNum(1, mData.get(section).getServices().get(position), true);
						int[] startLocation = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
						v.getLocationInWindow(startLocation);// 这是获取购买按钮的在屏幕的X、Y坐标（这也是动画开始的坐标）
						ImageView ball = new ImageView(mContext);
						ball.setImageResource(R.drawable.number);// 小球的图片
						setAnim(ball, startLocation);
					}
				});
			}
			return convertView;
		}

		/**
		 * ListView每个Section的Header视图
		 * 
		 */
		@Override
		public View getSectionHeaderView(int section, View convertView,
				ViewGroup parent) {
			// Header rows show the category name and reuse recycled headers through the holder
			// tag.
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_store_detials_header, null);
				holder.name = (TextView) convertView
						.findViewById(R.id.item_store_detials_header_text);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.name.setText(mData.get(section).getName());
			return convertView;
		}

		/**
		 * ListView里的每个Section 的Header的Holder
		 * 
		 */
		class Holder {
			public TextView name;
		}

		/**
		 * ListView里的每个item的Layout的控件--Holder
		 * 
		 */
		class SalesHolder {
			public ImageView salesLogo;
			public TextView salesName;
			public ImageView salesCoupon;
			public TextView salesOrginalPrice;
			public TextView salesNowPrice;
			public TextView salesNumber;
			public ImageView sales;
			public RelativeLayout relativeLayout;
			public StoreServiceFragment storeServiceFragment;
		}

		class CardHolder {
			public TextView cardName;
			public TextView cardNumber;
			public TextView cardType;
			public TextView cardPrice;
			public TextView card;
			public LinearLayout layout;
		}

		class CouponHolder {
			public TextView couponRange;
			public TextView couponTime;
			public TextView couponPrice;
			public TextView coupon;
		}
	}

	/**
	 * 购物车列表的Adapter
	 * 
	 */
	class ShopCarAdapter extends BaseAppAdapter {
		/**
		 * Cart popup adapter. It shares the SparseArray with selectList, so changes made by
		 * handlerCarNum show here after update calls notifyDataSetChanged.
		 */
		private Context mContext;
		private SparseArray<StoreServiceInfoInfo> mData;

		public ShopCarAdapter(Context context,
				SparseArray<StoreServiceInfoInfo> dataList) {
			super(context);
			this.mContext = context;
			this.mData = dataList;
		}

		/**
		 * A null argument is ignored and the current data is kept.
		 */
		public void setData(SparseArray<StoreServiceInfoInfo> data) {
			if (data != null)
				mData = data;
		}

		public SparseArray<StoreServiceInfoInfo> getData() {
			return mData;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_store_detials_shop_car, null);
				holder.add = (ImageView) convertView
						.findViewById(R.id.item_store_detials_shop_car_add_num);
				holder.reduce = (ImageView) convertView
						.findViewById(R.id.item_store_detials_shop_car_reduce_num);
				holder.name = (TextView) convertView
						.findViewById(R.id.item_store_detials_shop_car_name);
				holder.number = (TextView) convertView
						.findViewById(R.id.item_store_detials_shop_car_goods_num);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Rows are read by index with valueAt, so row i is the i-th cart entry in ascending id
			// order.
			holder.name.setText(mData.valueAt(position).getName());
			holder.number.setText(String
					.valueOf(mData.valueAt(position).getNumber()));
			// The plus and minus buttons pass the entry back through handlerCarNum, which updates
			// the totals and redraws this list.
			holder.add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					handlerCarNum(1, mData.valueAt(position), true);

				}
			});
			holder.reduce.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					handlerCarNum(0, mData.valueAt(position), true);
				}
			});
			return convertView;
		}

		class Holder {
			public ImageView add;
			public ImageView reduce;
			public TextView name;
			public TextView number;
		}
	}
	
	/**
	 * Sends the user's token, or an empty token when no user is logged in. On success it stores
	 * the shop details and copies the name, address and coordinates into locationShopInfo for the
	 * order screen. A failure or error does nothing, so storeDetialsInfo stays null.
	 */
	private void getShopInfo(String Id){
		VolleyHttpClient httpClient = VolleyHttpClient.getInstance(getActivity());
		Map<String, String> header = new HashMap<String, String>();
		if(Constant.userInfo!=null && Constant.userInfo.getToken()!=null){
			header.put("token",Constant.userInfo.getToken());
		}else{
			header.put("token","");
		}
		Map<String, String> param = new HashMap<String, String>();
		param.put("shopId", Id);
		httpClient.get(Constant.GetShopInfo, param, header, 0,new RequestListener() {
			
			@Override
			public void onRequestSuccess(BaseResponse response) {
				// getSource() must not be null; the lines below read it without a check.
				storeDetialsInfo = new Gson().fromJson(response.getData(), new TypeToken<StoreDetialsInfo>(){}.getType());
				locationShopInfo = new LocationShopInfo();
				locationShopInfo.setShopName(storeDetialsInfo.getSource().getShopName());
				locationShopInfo.setShopAddress(storeDetialsInfo.getSource().getAddress());
				locationShopInfo.setLongitude(storeDetialsInfo.getSource().getLongitude());
				locationShopInfo.setLatitude(storeDetialsInfo.getSource().getLatitude());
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
	 * 领取优惠券
	 */
	public void getCoupon(String Id){
		// The loading dialog opened here is cancelled in the success, fail and error callbacks.
		// The token header is left out when no user is logged in. ruleId is the id of the tapped
		// coupon row.
		getlDialog().show();
		VolleyHttpClient httpClient = VolleyHttpClient.getInstance(getActivity());
		Map<String, String> header = new HashMap<String, String>();
		if(Constant.userInfo!=null&& Constant.userInfo.getToken()!=null){
			header.put("token",Constant.userInfo.getToken());
		}
		Map<String, String> param = new HashMap<String, String>();
		param.put("ruleId",Id);
		httpClient.get(Constant.ReceiveCoupon, param, header, 0,new RequestListener() {
			
			@Override
			public void onRequestSuccess(BaseResponse response) {
				// Both branches show the server's info message, so success and rejection look the
				// same apart from the text.
				if("200".equals(response.getCode())&&"true".equals(response.getIsSuccess())){
					ToastUtils.showToast(getActivity(), response.getInfo());
				}else{
					ToastUtils.showToast(getActivity(), response.getInfo());
				}
				getlDialog().cancel();
			}
			
			@Override
			public void onRequestFail(BaseResponse response) {
				if(response.getInfo()!=null){
					ToastUtils.showToast(getActivity(), response.getInfo());
				}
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
	
	/**
	 * Requests the shop's goods without headers. On success it replaces userInfos, highlights the
	 * first category, and builds and attaches both list adapters. A failure or error leaves the
	 * lists as they were.
	 */
	private void getData(String Id){
		VolleyHttpClient httpClient = VolleyHttpClient.getInstance(getActivity());
		Map<String, String> param = new HashMap<String, String>();
		param.put("shopId", Id);
		httpClient.get(Constant.GetShopGood, param, null, 0,new RequestListener() {
			
			@Override
			public void onRequestSuccess(BaseResponse response) {
				StoreService result = new Gson().fromJson(response.getData(), new TypeToken<StoreService>(){}.getType());
				if(result!=null&&result.getSource()!=null&&!"".equals(result.getSource())){
					userInfos = result.getSource();
					// One flag per category, with only index 0 true, so the first left row starts
					// out highlighted.
					flagArray = new boolean[userInfos.size()];
					for (int i = 0; i < userInfos.size(); i++) {
						if (i == 0) {
							flagArray[i] = true;
						} else {
							flagArray[i] = false;
						}
					}
					// 从网络端获取左边的数据
					storeDetialsServiceLeftAdapter = new StoreDetialsServiceLeftAdapter(getActivity(), flagArray);
					// The right adapter receives the new userInfos list. The left adapter receives
					// the flags and the same list through setData before both adapters are
					// attached.
					storeDetialsServiceRightAdapter = new StoreDetialsServiceRightAdapter(getActivity(), userInfos);
					storeDetialsServiceLeftAdapter.setData(userInfos);
					storeDetialsServiceLeftAdapter.notifyDataSetChanged();
					
					
					listView.setAdapter(storeDetialsServiceLeftAdapter);// 为左边的ListView设置Adpter
					pinnedHeaderListView.setAdapter(storeDetialsServiceRightAdapter);// 为右边的ListView设置Adpter
				}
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

}
