/*
 * Shows the user's account page. On each resume it either resets the views to a logged-out state
 * or fetches the profile and the message and order counters over HTTP, then writes them into the
 * views. Every tappable entry goes through one click handler: it checks the network first, then
 * opens the login screen when Constant.userInfo is null, or the matching screen otherwise.
 * Constant.userInfo is a shared static that every path reads as the login state. A "302" failure
 * code from either request clears it, clears the stored "UserInfo" preferences and opens login.
 * Views are bound in onCreateView, listeners are set in onViewCreated and data is loaded in
 * onResume, so setData relies on the first two having run.
 */
package com.velrarix.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarix.activity.CommissionActivity;
import com.velrarix.activity.CustomerService;
import com.velrarix.activity.LoginActivity;
import com.velrarix.activity.MenberActivity;
import com.velrarix.activity.MenberCardActivity;
import com.velrarix.activity.MoneyActivity;
import com.velrarix.activity.MyCollectionActivity;
import com.velrarix.activity.MyCouponActivity;
import com.velrarix.activity.MyOrderActivity;
import com.velrarix.activity.MyReleaseActivity;
import com.velrarix.activity.MyScoreActivity;
import com.velrarix.activity.MyShareActivity;
import com.velrarix.activity.NoticeCenterActivity;
import com.velrarix.activity.SettingActivity;
import com.velrarix.activity.UserCarportActivity;
import com.velrarix.activity.UserInfoActivity;
import com.velrarix.application.BaseApplication;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.MessageInfo;
import com.velrarix.model.UserIn;
import com.velrarix.util.NetWorkUtil;
import com.velrarix.util.ScreenUtils;
import com.velrarix.util.ToastUtils;
import com.velrarix.view.CircularImage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * The fragment is its own click listener, so a single onClick serves every registered view and
 * tells them apart by view id.
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {
	private CircularImage headImg;// 头像
	private TextView userName;// 用户昵称
	private TextView userPhone;// 用户手机
	private TextView carPort;// 车库
	private TextView waitPay;// 待付款
	private TextView payImmediate;// 处理中
	private TextView payComplete;// 待评论
	private TextView drawBack;// 退款中
	private TextView orderAll;// 全部订单
	private TextView money;// 我的余额
	private TextView shareMoney;// 分享金额
	private TextView score;// 我的积分
	private TextView coupon;// 我的卡券
	private TextView shop;// 我的发布
	private TextView collection;// 我的收藏
	private TextView menber;// 会员信息
	private TextView share;// 分享
	private TextView setting;// 设置
	private TextView customer;// 客服
	private TextView couponKa;// 优惠卡
	/**
	 * Badge that is visible only when the message-status response reports a new message; it is set
	 * to GONE while logged out.
	 */
	private TextView notice_num;//通知数量
	/**
	 * Clickable region for the notice entry; its clicks open the notice screen and share the
	 * network and login checks with the other entries.
	 */
	private RelativeLayout notice;//通知中心
	
	/**
	 * The four count badges below are filled from the message-status response and never clicked. A
	 * count above 99 shows as 99, and a count of zero or less hides the badge.
	 */
	private TextView orderWait;//待付款数量
	private TextView orderPay;//处理中数量
	private TextView orderComment;//待评论数量
	private TextView orderDraw;//退款中数量

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated with a null parent. The returned view is handed back to the
		// framework and becomes this fragment's root.
		View view = inflater.inflate(R.layout.fragment_user_center, null);
		// On API 19 and above, the root gets top padding equal to the status bar height, so
		// content starts below the status bar. Below 19 no padding is added.
		if (Build.VERSION.SDK_INT >= 19) {
			view.setPadding(0, ScreenUtils.getStatusHeight(getActivity()), 0, 0);
		}

		// Each lookup casts to the view type the layout is expected to hold. A missing id gives
		// null, and the later listener or setText calls on that field would then throw.
		notice =(RelativeLayout)view.findViewById(R.id.fragment_user_center_user_user_notice_rl);
		notice_num = (TextView)view.findViewById(R.id.fragment_user_center_user_user_notice_num);
		headImg = (CircularImage) view.findViewById(R.id.fragment_user_center_head_img);
		userName = (TextView) view.findViewById(R.id.fragment_user_center_user_nickname);
		userPhone = (TextView) view.findViewById(R.id.fragment_user_center_user_userphone);
		carPort = (TextView) view.findViewById(R.id.fragment_user_center_user_user_car_port);
		waitPay = (TextView) view.findViewById(R.id.fragment_user_center_user_user_order_wait_pay);
		payImmediate = (TextView) view.findViewById(R.id.fragment_user_center_user_user_order_procress_pay);
		payComplete = (TextView) view.findViewById(R.id.fragment_user_center_user_user_order_complete_pay);
		drawBack = (TextView) view.findViewById(R.id.fragment_user_center_user_user_order_drawback_pay);
		orderAll = (TextView) view.findViewById(R.id.fragment_user_center_user_user_order_all);
		money = (TextView) view.findViewById(R.id.fragment_user_center_user_user_my_money);
		shareMoney = (TextView) view.findViewById(R.id.fragment_user_center_user_user_my_sharemoney);
		score = (TextView) view.findViewById(R.id.fragment_user_center_user_user_my_jifen);
		coupon = (TextView) view.findViewById(R.id.fragment_user_center_user_user_my_coupon);
		shop = (TextView) view.findViewById(R.id.fragment_user_center_user_user_my_shop);
		collection = (TextView) view.findViewById(R.id.fragment_user_center_user_user_my_goods);
		menber = (TextView) view.findViewById(R.id.fragment_user_center_user_user_my_menber);
		share = (TextView) view.findViewById(R.id.fragment_user_center_user_user_my_share);
		setting = (TextView) view.findViewById(R.id.fragment_user_center_user_user_my_setting);
		customer = (TextView) view.findViewById(R.id.fragment_user_center_user_user_my_customer);
		couponKa = (TextView) view.findViewById(R.id.fragment_user_center_user_user_my_coupon_ka);
		// Badge views, separate from the tappable order labels above. The "_Num" suffix on the
		// last id differs in case from the others and must match the layout exactly.
		orderWait = (TextView) view.findViewById(R.id.fragment_user_center_user_user_order_wait_pay_num);
		orderPay = (TextView) view.findViewById(R.id.fragment_user_center_user_user_order_procress_pay_num);
		orderComment = (TextView) view.findViewById(R.id.fragment_user_center_user_user_order_complete_pay_num);
		orderDraw = (TextView) view.findViewById(R.id.fragment_user_center_user_user_order_drawback_pay_Num);
		// No listeners or data here: listeners are set in onViewCreated, and data is loaded on
		// each onResume.
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// setListener has to run after onCreateView has assigned every field it touches, which
		// this callback guarantees.
		super.onViewCreated(view, savedInstanceState);
		initView();
		setListener();
	}

	/**
	 * Empty: all view setup happens in onCreateView and setListener.
	 */
	private void initView() {

	}

	/**
	 * Chooses by Constant.userInfo. When it is null, the views are reset to logged-out defaults at
	 * once. Otherwise two independent async requests are fired, and their callbacks update the
	 * views later. Running it from onResume refreshes the page each time it returns to the front,
	 * for example after the login screen closes.
	 */
	private void setData(){
		if (null == Constant.userInfo) {
			userName.setText("请先登录您的账户");
			headImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_header));
			userPhone.setText("");
			share.setText("我要分享");
			// GONE removes these badges from layout, whereas a zero count in getMsgInfo uses
			// INVISIBLE, which still reserves their space.
			notice_num.setVisibility(View.GONE);
			
			orderWait.setVisibility(View.GONE);
			orderPay.setVisibility(View.GONE);
			orderComment.setVisibility(View.GONE);
			orderDraw.setVisibility(View.GONE);
		} else {
			// The two requests are independent, and nothing orders their callbacks relative to
			// each other.
			getUserInfoDetail();
			getMsgInfo();
		}
	}
	
	@Override
	public void onResume() {
		// setData runs before super.onResume, so requests start as soon as the fragment resumes.
		setData();
		super.onResume();
	}
	
	/**
	 * Only the tappable entries are registered. The name, phone and count badges get no listener,
	 * so taps on them never reach onClick.
	 */
	private void setListener() {
		notice.setOnClickListener(this);
		headImg.setOnClickListener(this);
		carPort.setOnClickListener(this);
		waitPay.setOnClickListener(this);
		payImmediate.setOnClickListener(this);
		payComplete.setOnClickListener(this);
		orderAll.setOnClickListener(this);
		drawBack.setOnClickListener(this);
		money.setOnClickListener(this);
		shareMoney.setOnClickListener(this);
		score.setOnClickListener(this);
		coupon.setOnClickListener(this);
		shop.setOnClickListener(this);
		collection.setOnClickListener(this);
		menber.setOnClickListener(this);
		share.setOnClickListener(this);
		setting.setOnClickListener(this);
		customer.setOnClickListener(this);
		couponKa.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// intent stays null when the network is unavailable or the id matches no case, and then
		// nothing is started.
		Intent intent = null;
		// Every case has the same shape: network check first, then login check. For example,
		// tapping the wait-pay entry while logged in opens MyOrderActivity with orderType "1".
		// Logged out, it opens LoginActivity with no extra. Offline, it only shows a toast.
		switch (v.getId()) {
		case R.id.fragment_user_center_head_img:
			if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
				if (null == Constant.userInfo) {
					intent = new Intent(getActivity(), LoginActivity.class);
				} else {
					intent = new Intent(getActivity(), UserInfoActivity.class);
				}
			} else {
				// The toast replaces navigation entirely. Even the login screen is not opened
				// while offline.
				ToastUtils.showToast(getActivity(), "连接网络失败！请检查手机网络连接,并重新打开APP");
			}
			break;
		case R.id.fragment_user_center_user_user_car_port:
			if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
				if (null == Constant.userInfo) {
					intent = new Intent(getActivity(), LoginActivity.class);
				} else {
					intent = new Intent(getActivity(), UserCarportActivity.class);
				}
			} else {
				ToastUtils.showToast(getActivity(), "连接网络失败！请检查手机网络连接,并重新打开APP");
			}
			break;
		case R.id.fragment_user_center_user_user_notice_rl:
			if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
				if (null == Constant.userInfo) {
					intent = new Intent(getActivity(), LoginActivity.class);
				} else {
					intent = new Intent(getActivity(), NoticeCenterActivity.class);
				}
			} else {
				ToastUtils.showToast(getActivity(), "连接网络失败！请检查手机网络连接,并重新打开APP");
			}
			
			break;
		case R.id.fragment_user_center_user_user_order_wait_pay:
			if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
				if (null == Constant.userInfo) {
					intent = new Intent(getActivity(), LoginActivity.class);
				} else {
					intent = new Intent(getActivity(), MyOrderActivity.class);
					// The four order-status entries pass orderType "1" to "4" in the order
					// wait-pay, processing, complete, drawback. The all-orders entry passes none.
					intent.putExtra("orderType", "1");
				}
			} else {
				ToastUtils.showToast(getActivity(), "连接网络失败！请检查手机网络连接,并重新打开APP");
			}
			break;

		case R.id.fragment_user_center_user_user_order_procress_pay:
			if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
				if (null == Constant.userInfo) {
					intent = new Intent(getActivity(), LoginActivity.class);
				} else {
					intent = new Intent(getActivity(), MyOrderActivity.class);
					intent.putExtra("orderType", "2");
				}
			} else {
				ToastUtils.showToast(getActivity(), "连接网络失败！请检查手机网络连接,并重新打开APP");
			}
			break;
		case R.id.fragment_user_center_user_user_order_complete_pay:
			if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
				if (null == Constant.userInfo) {
					intent = new Intent(getActivity(), LoginActivity.class);
				} else {
					intent = new Intent(getActivity(), MyOrderActivity.class);
					intent.putExtra("orderType", "3");
				}
			} else {
				ToastUtils.showToast(getActivity(), "连接网络失败！请检查手机网络连接,并重新打开APP");
			}
			break;
		case R.id.fragment_user_center_user_user_order_drawback_pay:
			if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
				if (null == Constant.userInfo) {
					intent = new Intent(getActivity(), LoginActivity.class);
				} else {
					intent = new Intent(getActivity(), MyOrderActivity.class);
					intent.putExtra("orderType", "4");
				}
			} else {
				ToastUtils.showToast(getActivity(), "连接网络失败！请检查手机网络连接,并重新打开APP");
			}
			break;
		case R.id.fragment_user_center_user_user_order_all:
			if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
				if (null == Constant.userInfo) {
					intent = new Intent(getActivity(), LoginActivity.class);
				} else {
					// No orderType extra here, unlike the four status entries.
					intent = new Intent(getActivity(), MyOrderActivity.class);
				}
			} else {
				ToastUtils.showToast(getActivity(), "连接网络失败！请检查手机网络连接,并重新打开APP");
			}
			break;
		case R.id.fragment_user_center_user_user_my_money:
			if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
				if (null == Constant.userInfo) {
					intent = new Intent(getActivity(), LoginActivity.class);
				} else {
					intent = new Intent(getActivity(), MoneyActivity.class);
				}
			} else {
				ToastUtils.showToast(getActivity(), "连接网络失败！请检查手机网络连接,并重新打开APP");
			}
			break;
		case R.id.fragment_user_center_user_user_my_sharemoney:
			if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
				if (null == Constant.userInfo) {
					intent = new Intent(getActivity(), LoginActivity.class);
				} else {
					intent = new Intent(getActivity(), CommissionActivity.class);
				}
			} else {
				ToastUtils.showToast(getActivity(), "连接网络失败！请检查手机网络连接,并重新打开APP");
			}
			break;
		case R.id.fragment_user_center_user_user_my_jifen:
			if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
				if (null == Constant.userInfo) {
					intent = new Intent(getActivity(), LoginActivity.class);
				} else {
					intent = new Intent(getActivity(), MyScoreActivity.class);
				}
			} else {
				ToastUtils.showToast(getActivity(), "连接网络失败！请检查手机网络连接,并重新打开APP");
			}
			break;
		case R.id.fragment_user_center_user_user_my_coupon:
			if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
				if (null == Constant.userInfo) {
					intent = new Intent(getActivity(), LoginActivity.class);
				} else {
					intent = new Intent(getActivity(), MyCouponActivity.class);
				}
			} else {
				ToastUtils.showToast(getActivity(), "连接网络失败！请检查手机网络连接,并重新打开APP");
			}
			break;
		case R.id.fragment_user_center_user_user_my_shop:
			if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
				if (null == Constant.userInfo) {
					intent = new Intent(getActivity(), LoginActivity.class);
				} else {
					intent = new Intent(getActivity(), MyReleaseActivity.class);
				}
			} else {
				ToastUtils.showToast(getActivity(), "连接网络失败！请检查手机网络连接,并重新打开APP");
			}
			break;
		case R.id.fragment_user_center_user_user_my_goods:
			if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
				if (null == Constant.userInfo) {
					intent = new Intent(getActivity(), LoginActivity.class);
				} else {
					intent = new Intent(getActivity(), MyCollectionActivity.class);
				}
			} else {
				ToastUtils.showToast(getActivity(), "连接网络失败！请检查手机网络连接,并重新打开APP");
			}
			break;
		case R.id.fragment_user_center_user_user_my_menber:
			if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
				if (null == Constant.userInfo) {
					intent = new Intent(getActivity(), LoginActivity.class);
				} else {
					intent = new Intent(getActivity(), MenberActivity.class);
				}
			} else {
				ToastUtils.showToast(getActivity(), "连接网络失败！请检查手机网络连接,并重新打开APP");
			}
			break;
		case R.id.fragment_user_center_user_user_my_setting:
			if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
				if (null == Constant.userInfo) {
					intent = new Intent(getActivity(), LoginActivity.class);
				} else {
					intent = new Intent(getActivity(), SettingActivity.class);
				}
			} else {
				ToastUtils.showToast(getActivity(), "连接网络失败！请检查手机网络连接,并重新打开APP");
			}
			break;
		case R.id.fragment_user_center_user_user_my_share:
			if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
				if (null == Constant.userInfo) {
					intent = new Intent(getActivity(), LoginActivity.class);
				} else {
					intent = new Intent(getActivity(), MyShareActivity.class);
				}
			} else {
				ToastUtils.showToast(getActivity(), "连接网络失败！请检查手机网络连接,并重新打开APP");
			}
			break;
		case R.id.fragment_user_center_user_user_my_coupon_ka:
			if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
				if (null == Constant.userInfo) {
					intent = new Intent(getActivity(), LoginActivity.class);
				} else {
					intent = new Intent(getActivity(), MenberCardActivity.class);
				}
			} else {
				ToastUtils.showToast(getActivity(), "连接网络失败！请检查手机网络连接,并重新打开APP");
			}
			break;
		case R.id.fragment_user_center_user_user_my_customer:
			if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
				if (null == Constant.userInfo) {
					intent = new Intent(getActivity(), LoginActivity.class);
				} else {
					intent = new Intent(getActivity(), CustomerService.class);
				}
			} else {
				ToastUtils.showToast(getActivity(), "连接网络失败！请检查手机网络连接,并重新打开APP");
			}
			break;
		// Unmatched ids leave intent null and fall through to the null check below.
		default:
			break;
		}

		// One shared startActivity call for all cases, reached only when a case built an intent.
		if (intent != null)
			startActivity(intent);
	}

	/**
	 * Only delegates to super. No request or result codes are handled in this fragment.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Returns without any request when offline or logged out. Otherwise it shows the loading
	 * dialog and sends a GET for the profile. Each of the three result callbacks cancels that
	 * dialog, and onSuccess also writes the head image, phone, nickname and share label.
	 */
	public void getUserInfoDetail() {
		if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
			if (null == Constant.userInfo) {
				return;
			}

			// Shown before the request is queued. The success, fail and error callbacks each
			// cancel it, so it stays up until one of them runs.
			getlDialog().show();
			VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(getActivity());
			Map<String, String> headers = new HashMap<String, String>();
			// The Token header is added only when a token exists. Otherwise the request goes out
			// with an empty header map.
			if (null != Constant.userInfo && null != Constant.userInfo.getToken()) {
				headers.put("Token", Constant.userInfo.getToken());
			}
			volleyClient.get(Constant.GetUserInfo, null, headers, 0, new RequestListener() {

				@Override
				public void onRequestSuccess(BaseResponse response) {
					// The response data string is parsed by Gson into a UserIn, with the target
					// type given through a TypeToken.
					UserIn userInfos = new Gson().fromJson(response.getData(), new TypeToken<UserIn>() {
					}.getType());

					// Profile views change only when the parsed result has a source. Otherwise
					// they keep their previous text, but the dialog is still cancelled below.
					if (null != userInfos.getSource() && !"".equals(userInfos.getSource())) {
						// The head image is reloaded on each success. An empty account (a QQ or
						// WeChat member) shows no phone.
						imageLoader.displayImage(userInfos.getSource().getHeadImage(), headImg, options);

						if (null != userInfos.getSource().getAccount() && !"".equals(userInfos.getSource().getAccount())) {
							userPhone.setText(userInfos.getSource().getAccount());
						} else {
							userPhone.setText("");
						}

						// An empty or null nickname shows a fallback label instead of a blank
						// name.
						if (null != userInfos.getSource().getNickName() && !"".equals(userInfos.getSource().getNickName())) {
							userName.setText(userInfos.getSource().getNickName());
						} else {
							userName.setText("暂未设置昵称");
						}

						// The user number is appended to the share label. For example, user number
						// A12 gives the base label followed by the invite-code text and "（A12)".
						if (null != userInfos.getSource().getUserNo() && !"".equals(userInfos.getSource().getUserNo())) {
							share.setText("我要分享  邀请码（" + userInfos.getSource().getUserNo() + ")");
						} else {
							share.setText("我要分享");
						}
					}
					getlDialog().cancel();
				}

				@Override
				public void onRequestFail(BaseResponse response) {
					// Acts only on code "302" while still logged in. When both requests report it
					// and their callbacks run one after another, the second finds userInfo already
					// null and skips clearing and opening login again.
					if (null != response.getCode() && "302".equals(response.getCode()) && null != Constant.userInfo) {
						// 登录信息已过期
						Constant.userInfo = null;
						// Every key in the "UserInfo" preferences is removed. commit writes
						// synchronously, so the stored login is gone before LoginActivity starts.
						SharedPreferences userInfo = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
						if (null != userInfo) {
							SharedPreferences.Editor editor = userInfo.edit();
							editor.clear();
							editor.commit();
						}

						
						// This fragment stays in place. When it resumes, setData sees userInfo as
						// null and shows the logged-out defaults.
						Intent intent = new Intent(getActivity(), LoginActivity.class);
						startActivity(intent);
					}
					getlDialog().cancel();
				}

				@Override
				public void onRequestError(String code, String msg) {
					// Errors only dismiss the dialog. No message is shown and the views keep their
					// previous values.
					getlDialog().cancel();
				}

				@Override
				public void onPreRequest() {}
			});
		}
	}

	/**
	 * Same guards as getUserInfoDetail but no dialog is shown. The response toggles the
	 * new-message badge and sets each order-count badge from the four counts.
	 */
	public void getMsgInfo() {
		if (NetWorkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
			if (null == Constant.userInfo) {
				return;
			}
			VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(getActivity());
			Map<String, String> headers = new HashMap<String, String>();
			if (null != Constant.userInfo && null != Constant.userInfo.getToken()) {
				headers.put("Token", Constant.userInfo.getToken());
			}
			volleyClient.get(Constant.GetMsgStatus, null, headers, 0, new RequestListener() {

				@Override
				public void onRequestSuccess(BaseResponse response) {
					MessageInfo userInfos = new Gson().fromJson(response.getData(), new TypeToken<MessageInfo>() {}.getType());

					// If the parsed result or its source is null, all badges keep their previous
					// state.
					if(null != userInfos && null != userInfos.getSource()){
						//是否有新信息
						if(userInfos.getSource().isHaveNewMessage()){
							// The flag alone decides visibility. No message count is written into
							// this badge.
							notice_num.setVisibility(View.VISIBLE);
						}else{
							notice_num.setVisibility(View.GONE);
						}
						//待付款数量 
						if(userInfos.getSource().getOrderCount1()>99){
							// Counts above 99 are clamped to "99". A count of 1 to 99 is shown as
							// is, and zero or less hides the badge with INVISIBLE. For example,
							// 150 shows "99", 7 shows "7" and 0 hides it.
							orderWait.setVisibility(View.VISIBLE);
							orderWait.setText("99");
						}else if(userInfos.getSource().getOrderCount1()<=99&&userInfos.getSource().getOrderCount1()>0){
							orderWait.setVisibility(View.VISIBLE);
							orderWait.setText(userInfos.getSource().getOrderCount1()+"");
						}else{
							orderWait.setVisibility(View.INVISIBLE);
						}
						//待处理数量 
						if(userInfos.getSource().getOrderCount2()>99){
							// Same 99 clamp and hide-at-zero rule, applied to the second order
							// count.
							orderPay.setVisibility(View.VISIBLE);
							orderPay.setText("99");
						}else if(userInfos.getSource().getOrderCount2()<=99&&userInfos.getSource().getOrderCount2()>0){
							orderPay.setVisibility(View.VISIBLE);
							orderPay.setText(userInfos.getSource().getOrderCount2()+"");
						}else{
							orderPay.setVisibility(View.INVISIBLE);
						}
						//待评价数量 
						if(userInfos.getSource().getOrderCount3()>99){
							// Same rule, applied to the third order count.
							orderComment.setVisibility(View.VISIBLE);
							orderComment.setText("99");
						}else if(userInfos.getSource().getOrderCount3()<=99&&userInfos.getSource().getOrderCount3()>0){
							orderComment.setVisibility(View.VISIBLE);
							orderComment.setText(userInfos.getSource().getOrderCount3()+"");
						}else{
							orderComment.setVisibility(View.INVISIBLE);
						}
						//退款中数量 
						if(userInfos.getSource().getOrderCount4()>99){
							// Same rule, applied to the fourth order count.
							orderDraw.setVisibility(View.VISIBLE);
							orderDraw.setText("99");
						}else if(userInfos.getSource().getOrderCount4()<=99&&userInfos.getSource().getOrderCount4()>0){
							orderDraw.setVisibility(View.VISIBLE);
							orderDraw.setText(userInfos.getSource().getOrderCount4()+"");
						}else{
							orderDraw.setVisibility(View.INVISIBLE);
						}
					}
				}

				@Override
				public void onRequestFail(BaseResponse response) {
					// Same expiry handling as the profile request: clear the static login state
					// and the stored preferences, then open login.
					if (null != response.getCode() && "302".equals(response.getCode()) && null != Constant.userInfo) {
						// 登录信息已过期
						Constant.userInfo = null;
						SharedPreferences userInfo = getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
						if (null != userInfo) {
							SharedPreferences.Editor editor = userInfo.edit();
							editor.clear();
							editor.commit();
						}

						
						Intent intent = new Intent(getActivity(), LoginActivity.class);
						startActivity(intent);
					}
					getlDialog().cancel();
				}

				@Override
				public void onRequestError(String code, String msg) {
					// Errors leave the badges unchanged and show nothing to the user.
					getlDialog().cancel();
				}

				@Override
				public void onPreRequest() {}
			});
		}
	}

}
