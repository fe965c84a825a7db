/*
 * Shows one membership card's details. It reads a serialized card from the intent extra "cardInfo"
 * and fetches the full record by that card's coupon code. It then fills the name, number, shop and
 * remaining-use labels, draws the redemption code as a QR image, and loads a rules page into the
 * WebView. The activity joins the shared Constant.activitys list on creation and leaves it on
 * destroy. The buy and shop clicks depend on fields that only the successful fetch fills, so they
 * do nothing until that response has arrived.
 */
package com.velrarix.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.MenberCardDetialsInfo;
import com.velrarix.model.MenberCardInfo;
import com.velrarix.model.StoreServiceInfoInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class MenberCardDetialsActivity extends BaseActivity implements View.OnClickListener {
	private TextView back, cardCode, buy, cardName, cardNumber, shopName,timeInfo,remineTime,totalTime;
	private ImageView imageView;
	private WebView webView;
	/**
	 * Taken from the intent extra "cardInfo"; when the extra is absent this stays null and no
	 * detail request is sent.
	 */
	private MenberCardInfo.SourceBean cardInfo;
	private MenberCardDetialsInfo menberCardDetialsInfo;
	private LinearLayout shop, time, totalTimeLL;
	/**
	 * Built from the fetched card's sale price and id, then handed to the payment screen as the
	 * "myCard" extra.
	 */
	private StoreServiceInfoInfo storeServiceInfoInfo;
	private View view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menber_card_detials);
		// initView must run before setData, because setData reads cardInfo, which initView loads
		// from the intent.
		initView();
		setData();
		setListener();
	}

	@Override
	protected void onDestroy() {
		// Keeps the shared activity list from holding this instance after it is gone.
		Constant.activitys.remove(this);
		super.onDestroy();
	}

	private void initView() {
		// Registering here lets the buy-now path finish this screen along with every other
		// registered activity.
		Constant.activitys.add(this);
		cardInfo = (MenberCardInfo.SourceBean) getIntent().getSerializableExtra("cardInfo");
		back = (TextView) findViewById(R.id.activity_menber_card_detials_back);
		imageView = (ImageView) findViewById(R.id.activity_menber_card_detials_qr_code);
		cardCode = (TextView) findViewById(R.id.activity_menber_card_detials_code);
		buy = (TextView) findViewById(R.id.activity_menber_card_detials_buy_now);
		cardName = (TextView) findViewById(R.id.activity_menber_card_detials_card_name);
		cardNumber = (TextView) findViewById(R.id.activity_menber_card_detials_card_number);
		shop = (LinearLayout) findViewById(R.id.activity_menber_card_detials_shop_ll);
		shopName = (TextView) findViewById(R.id.activity_menber_card_detials_shop_name);
		time = (LinearLayout) findViewById(R.id.activity_menber_card_detials_remind_time_ll);
		timeInfo=(TextView) findViewById(R.id.activity_menber_card_detials_remind_info);
		remineTime=(TextView) findViewById(R.id.activity_menber_card_detials_remind_time);
		totalTimeLL=(LinearLayout) findViewById(R.id.activity_menber_card_detials_time_ll);
		totalTime=(TextView) findViewById(R.id.activity_menber_card_detials_time);
		webView = (WebView) findViewById(R.id.fragment_store_detials_web_view);
		view=findViewById(R.id.activity_menber_card_detials_time_view);
	}

	private void setData() {
		if (cardInfo != null && !"".equals(cardInfo)) {
			getCardInfo(cardInfo.getCouponCode());
		}
	}

	private void setListener() {
		back.setOnClickListener(this);
		buy.setOnClickListener(this);
		shop.setOnClickListener(this);
		time.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_menber_card_detials_back:
			finish();
			break;
		case R.id.activity_menber_card_detials_buy_now:
			// Null until getCardInfo succeeds, so a tap before then is ignored.
			if (storeServiceInfoInfo != null && !"".equals(storeServiceInfoInfo)) {
				Intent intent = new Intent(this, PayRightActivity.class);
				intent.putExtra("myCard", storeServiceInfoInfo);
				startActivity(intent);
				// Finishes every registered activity, this one included, after starting payment,
				// then empties the list so later registrations start fresh.
				for (Activity goodInfo : Constant.activitys) {
					goodInfo.finish();
				}
				Constant.activitys.clear();
			}
			break;
		case R.id.activity_menber_card_detials_shop_ll://店铺详情跳转
			if (menberCardDetialsInfo != null && !"".equals(menberCardDetialsInfo)) {
				Intent intent1 = new Intent(this, StoreDetialsActivity.class);
				// Passes only the shop id from the fetched record, under the key "storeInfo".
				intent1.putExtra("storeInfo", menberCardDetialsInfo.getSource().getShopId());
				startActivity(intent1);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends a GET to Constant.GetCardInfo with the code as "cardCode" and adds the Token header
	 * only when a logged-in user has a non-null token; results arrive through the listener below.
	 */
	public void getCardInfo(String id) {
		VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(this);
		Map<String, String> param = new HashMap<String, String>();
		param.put("cardCode", id);
		Map<String, String> headers = new HashMap<String, String>();
		if (Constant.userInfo != null && Constant.userInfo.getToken() != null) {
			headers.put("Token", Constant.userInfo.getToken());
		}
		volleyClient.get(Constant.GetCardInfo, param, headers, 0, new RequestListener() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				menberCardDetialsInfo = new Gson().fromJson(response.getData(), new TypeToken<MenberCardDetialsInfo>() {
				}.getType());
				if (menberCardDetialsInfo != null && !"".equals(menberCardDetialsInfo)
						&& menberCardDetialsInfo.getSource() != null && !"".equals(menberCardDetialsInfo.getSource())) {
					// Integer.parseInt throws NumberFormatException if the returned id is not a
					// plain integer string, which would stop the rest of this callback.
					storeServiceInfoInfo = new StoreServiceInfoInfo();
					storeServiceInfoInfo.setPrice(menberCardDetialsInfo.getSource().getSalePrice());
					storeServiceInfoInfo.setId(Integer.parseInt(menberCardDetialsInfo.getSource().getId()));
					if (menberCardDetialsInfo.getSource().getPassword() != null && !"".equals(menberCardDetialsInfo.getSource().getPassword())) {
						// Only a non-empty password gets a QR image and the code label; otherwise
						// both keep their layout defaults.
						createImage(menberCardDetialsInfo.getSource().getPassword(), 600, 600);
						cardCode.setText("< 会员核销码："+menberCardDetialsInfo.getSource().getPassword()+">");
					}
					if (menberCardDetialsInfo.getSource().getName() != null && !"".equals(menberCardDetialsInfo.getSource().getName())) {
						cardName.setText(menberCardDetialsInfo.getSource().getName()+"");
					}
					cardNumber.setText("No."+menberCardDetialsInfo.getSource().getCardNo());
					shopName.setText(menberCardDetialsInfo.getSource().getShopName()+"");
					
					// Card type picks the layout: "次卡" shows a remaining count with a "次" suffix
					// and reveals the total row with canUseDate. "年卡" shows remaining days, then
					// hides that row and its divider. Any other type leaves these views as laid
					// out.
					if ("次卡".equals(menberCardDetialsInfo.getSource().getType())) {
						timeInfo.setText("剩余次数：");
						remineTime.setText(menberCardDetialsInfo.getSource().getCount()+"次");
						totalTimeLL.setVisibility(View.VISIBLE);
						totalTime.setText(menberCardDetialsInfo.getSource().getCanUseDate()+"");
					}else if("年卡".equals(menberCardDetialsInfo.getSource().getType())){
						remineTime.setText(menberCardDetialsInfo.getSource().getCount()+"天");
						timeInfo.setText("剩余天数：");
						totalTimeLL.setVisibility(View.GONE);
						view.setVisibility(View.GONE);
					}
					webView.loadUrl(menberCardDetialsInfo.getSource().getDetail() + "?Id="
							+ menberCardDetialsInfo.getSource().getRuleId());
					// Returning true after loading the URL in the same view keeps tapped links
					// inside this WebView instead of handing them to another app.
					webView.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							view.loadUrl(url);
							return true;
						}
					});
				}
				// The loading dialog is cancelled only on success; the fail and error callbacks
				// leave it as is.
				getlDialog().cancel();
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
	 * Takes height before width; the single caller passes 600 for both. Returns without changing
	 * the image for a null or empty string.
	 */
	private void createImage(String url, int QR_HEIGHT, int QR_WIDTH) {
		try {
			QRCodeWriter writer = new QRCodeWriter();
			if (url == null || "".equals(url) || url.length() < 1) {
				return;
			}
			writer.encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT);

			// 3.定义创建二维码的时候，携带的参数
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			// 编写的字符集
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			QRCodeWriter writer2 = new QRCodeWriter();
			// 生成二维码
			BitMatrix matrix2 = writer2.encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
			// 创建像素数组
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
			// Copies the matrix row by row into a flat array at index y*width+x, e.g. x=5, y=2 at
			// width 600 lands at 1205. Set modules become opaque black, all others opaque white.
			for (int y = 0; y < QR_HEIGHT; y++) {
				for (int x = 0; x < QR_WIDTH; x++) {
					if (matrix2.get(x, y)) {
						pixels[y * QR_WIDTH + x] = 0xff000000;
					} else {
						pixels[y * QR_WIDTH + x] = 0xffffffff;
					}
				}
			}
			// (ARGB)
			Bitmap bitmap2 = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
			// 设置图片的颜色数组
			bitmap2.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
			if (bitmap2 != null) {
				// 显示到一个ImageView上面
				imageView.setImageBitmap(bitmap2);
			}
		} catch (WriterException e) {
			// On an encoding failure the stack trace is printed and the ImageView keeps whatever
			// it showed before.
			e.printStackTrace();
		}
	}
}
