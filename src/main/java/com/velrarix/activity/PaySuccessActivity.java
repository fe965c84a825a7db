/*
 * Shows the result of a paid order from the OrderInfo passed in the "orderInfo" extra, with shop
 * name, order number and a red-packet panel that is shown only when the count is not "0". The
 * share button posts to WeChat through the UMeng share API, targeting a link built from the order
 * id. Both the title back button and the hardware back key open a confirm dialog whose confirm
 * finishes every screen registered in Constant.activitys, this one included.
 */
package com.velrarix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.model.OrderInfo;
import com.velrarix.util.ToastUtils;
import com.velrarix.view.LayoutDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 支付成功界面
 * 
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {

	private TextView back;
	private TextView topTitle;
	private TextView shopName;
	private TextView planName;
	private TextView share;
	private TextView count;
	private RelativeLayout relativeLayout;
	

	private LayoutDialog layoutDialog;
	private TextView submit;
	
	/**
	 * The app icon is used as the share image.
	 */
	final UMImage image1 = new UMImage(this, R.drawable.app_icon);// 分享图片

	/**
	 * 订单信息
	 */
	public OrderInfo mOrderInfo = null;
	
	/**
	 * Set only when the order carries a red-packet count; otherwise it stays null when the share
	 * is built.
	 */
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_success);
		initView();
		setData();
		setListener();
	}

	private void initView() {
		// Registration lets the confirm dialog below finish this screen together with the rest of
		// the flow.
		Constant.activitys.add(this);
		mOrderInfo = (OrderInfo) this.getIntent().getSerializableExtra("orderInfo");
		back = (TextView) findViewById(R.id.activity_top_title_back);
		topTitle = (TextView) findViewById(R.id.top_title);
		shopName = (TextView) findViewById(R.id.activity_pay_success_shop_name);
		planName = (TextView) findViewById(R.id.activity_pay_success_service_name);
		submit = (TextView) findViewById(R.id.activity_pay_success_check_order);
		share = (TextView) findViewById(R.id.image_coupon_get_jump);
		count = (TextView) findViewById(R.id.give_hong_bao_count);
		relativeLayout = (RelativeLayout) findViewById(R.id.pay_success_rl);
		// 确定对话框
		layoutDialog = new LayoutDialog(this, "支付成功是否离开当前页面", "", "确定", "取消");

	}

	private void setData() {
		topTitle.setText("支付成功");
		if (mOrderInfo != null && !"".equals(mOrderInfo)) {
			if (mOrderInfo.getShopName() != null && !"".equals(mOrderInfo.getShopName())) {
				shopName.setText(mOrderInfo.getShopName() + "");
			}
			if (mOrderInfo.getOrderNo() != null && !"".equals(mOrderInfo.getOrderNo())) {
				planName.setText(mOrderInfo.getOrderNo() + "");
			}
			if (mOrderInfo.getHongBaoCount() != null && !"".equals(mOrderInfo.getHongBaoCount())) {
				// A count of "0" hides the panel and any other count shows it. A missing count
				// leaves the layout's own visibility.
				if ("0".equals(mOrderInfo.getHongBaoCount())) {
					relativeLayout.setVisibility(View.GONE);
				}else {
					relativeLayout.setVisibility(View.VISIBLE);
				}
				count.setText("获得了"+mOrderInfo.getHongBaoCount()+"个红包");
				// The shared link carries the order id, e.g. id 42 gives "...index?id=42".
				url = "http://www.carshop.example/weixin/activity/index?id="+mOrderInfo.getId();
			}
		}

	}
	
	
	private void setListener() {
		submit.setOnClickListener(this);
		share.setOnClickListener(this);
		back.setOnClickListener(this);
		//确定
		layoutDialog.setOnClickListener(new LayoutDialog.onClickListener() {

			@Override
			public void onClick() {
				// Finishes each registered screen, then empties the shared list so it no longer
				// refers to them.
				for (Activity activity : Constant.activitys) {
					activity.finish();
				}
				Constant.activitys.clear();
			}
		});
		//取消
		layoutDialog.setOnClickListenerCancle(new LayoutDialog.onClickListener() {

			@Override
			public void onClick() {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_pay_success_check_order:
			Intent intent = new Intent(PaySuccessActivity.this,OrderDetialsActivity.class);
			// Uses "mOrderinfoId", the extra key OrderDetialsActivity reads to fetch the order.
			intent.putExtra("mOrderinfoId", mOrderInfo.getId());
			startActivity(intent);
			break;
		case R.id.image_coupon_get_jump:
			// The share goes to WeChat only, with fixed title and text, and the result arrives in
			// umShareListener.
			new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
					.withTitle("优养网2.0携百城万店齐上线，养车优惠享不停")
					.withText("优养网升级2.0，注册就送礼，单单有红包。百城万店，全面覆盖，快来领奖吧！")
					.withMedia(image1).withTargetUrl(url)
					.share();
			break;
		case R.id.activity_top_title_back:
			layoutDialog.show();
			break;
		default:
			break;
		}
	}

	// 分享的回调函数
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			ToastUtils.showToast(PaySuccessActivity.this, "分享成功");
			// After a successful share the red-packet panel is hidden.
			relativeLayout.setVisibility(View.GONE);
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			ToastUtils.showToast(PaySuccessActivity.this, "分享失败");
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			ToastUtils.showToast(PaySuccessActivity.this, "取消分享");
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Share results are forwarded to the UMeng API only when the result carries data.
			UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes the back key, so this screen is left only through the
			// dialog's confirm or the check-order button.
			layoutDialog.show();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
