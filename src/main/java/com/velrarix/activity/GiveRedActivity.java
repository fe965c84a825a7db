/*
 * Shows a reward screen with a fixed count message and two image buttons. One button shares to
 * WeChat friends through the Umeng ShareAction. The other opens MyOrderActivity with orderType
 * "1". The close button and a successful share end the same way: they start the order screen,
 * finish every activity held in Constant.activitys and empty that list. onActivityResult hands
 * results to UMShareAPI so the callbacks in umShareListener can fire.
 */
package com.velrarix.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

@TargetApi(19)
public class GiveRedActivity extends Activity implements View.OnClickListener {

	private ImageView jump;

	private ImageView back;

	private TextView count;

	private String url;


	/**
	 * Share image taken from the app icon drawable, built when the activity object is constructed
	 * and attached as the shared media.
	 */
	final UMImage image1 = new UMImage(this,R.drawable.app_icon);//资源文件

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置透明状态栏,@TargetApi(19) 4.4 以上且要设置
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_give_red);
		initView();
		setData();
		setListener();
	}

	private void initView() {
		back=(ImageView)findViewById(R.id.cancle_image);
		jump=(ImageView)findViewById(R.id.image_coupon_get_jump);
		count=(TextView)findViewById(R.id.give_hong_bao_count);
	}

	private void setData() {
		count.setText("恭喜你又获得5个红包");
	}

	private void setListener() {
		back.setOnClickListener(this);
		jump.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Stays null on the share branch, so the navigation block below only runs for the close
		// image; after a share, navigation happens in onResult instead.
		Intent intent=null;
		switch (v.getId()) {
			case R.id.image_coupon_get_jump:
				//TODO 分享微信朋友
				new ShareAction(GiveRedActivity.this)
						.setPlatform(SHARE_MEDIA.WEIXIN)
						.setCallback(umShareListener)
						.withTitle("车佣网")
						.withText("车佣网注册送好礼")
						.withMedia(image1)
						.withTargetUrl(url)
						.withMedia(image1)
						.share();
				break;
			case R.id.cancle_image:
				intent=new Intent(GiveRedActivity.this, MyOrderActivity.class);
				intent.putExtra("orderType","1");
				break;
		}
		if(intent!=null){
			startActivity(intent);
			// Finishing each registered activity and then clearing the list removes the earlier
			// screens of the flow, so going back from the order screen does not return to them.
			for (Activity activity : Constant.activitys) {
				activity.finish();
			}
			Constant.activitys.clear();
		}
	}

	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA share_media) {
			ToastUtils.showToast(GiveRedActivity.this, "分享成功");
			// Same navigation as the close button, but only after the share reports success;
			// errors and cancels just show a toast and keep this screen open.
			Intent intent=new Intent(GiveRedActivity.this, MyOrderActivity.class);
			intent.putExtra("orderType","1");
			startActivity(intent);
			for (Activity activity : Constant.activitys) {
				activity.finish();
			}
			Constant.activitys.clear();

		}

		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			ToastUtils.showToast(GiveRedActivity.this,"分享失败");
		}

		@Override
		public void onCancel(SHARE_MEDIA share_media) {
			ToastUtils.showToast(GiveRedActivity.this,"取消分享");
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/** attention to this below ,must add this**/
		if (data!=null){
			// Only results carrying data are passed on to the share SDK, which uses them to report
			// back to umShareListener.
			UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		}
	}
}
