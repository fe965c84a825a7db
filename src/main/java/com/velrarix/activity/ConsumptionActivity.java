/*
 * Shows the check code of one order as text and as a QR image. The order id arrives in the
 * launching intent, and when it is present setData starts getdData. Its success handler fills the
 * shop name and, if the order has a check code, hands the code to createImage, which draws it into
 * the image view. Without an id no request is made and the screen stays unfilled.
 */
package com.velrarix.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.OrderListDetialsInfo;
import com.velrarix.util.ToastUtils;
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

public class ConsumptionActivity extends BaseActivity implements View.OnClickListener {
	private TextView back;
	private TextView palnName;
	private ImageView img;
	private TextView consumptionCode;
	
	/**
	 * Read from the "mOrderinfoId" extra in initView; null when the caller did not supply it.
	 */
	private String id ;//订单id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consumption);
		initView();
		setData();
		setListener();
	}

	private void initView() {
		id = getIntent().getStringExtra("mOrderinfoId");
		back = (TextView) findViewById(R.id.activty_consumption_back);
		palnName = (TextView) findViewById(R.id.activty_consumption_plan_name);
		img = (ImageView) findViewById(R.id.activty_consumption_qr_code);
		consumptionCode = (TextView) findViewById(R.id.activty_consumption_consumption_code);
	}

	private void setData() {
		if (id != null && !"".equals(id)) {
			getdData(id);
		}
	}

	private void setListener() {
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activty_consumption_back:
			finish();
			break;

		}
	}

	/**
	 * Encodes the text with a UTF-8 hint into a QR bit matrix of the given size and copies it into
	 * an ARGB_8888 bitmap pixel by pixel; null or empty text draws nothing.
	 */
	private void createImage(String url, int QR_HEIGHT, int QR_WIDTH) {
		try {
			QRCodeWriter writer = new QRCodeWriter();
			if (url != null && !"".equals(url) && url.length() >= 1) {
				writer.encode(url, BarcodeFormat.QR_CODE,
						QR_WIDTH, QR_HEIGHT);
				Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
				hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
				// 图像数据转换，使用了矩阵转换
				BitMatrix bitMatrix1 = new QRCodeWriter().encode(url,
						BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
				// Row-major buffer: pixel (x, y) sits at y * width + x, so in a 600-wide image (5,
				// 2) is index 1205.
				int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
				// 下面这里按照二维码的算法，逐个生成二维码的图片，
				// 两个for循环是图片横列扫描的结果
				for (int y = 0; y < QR_HEIGHT; y++) {
					for (int x = 0; x < QR_WIDTH; x++) {
						if (bitMatrix1.get(x, y)) {
							// Dark modules become opaque black, light ones opaque white.
							pixels[y * QR_WIDTH + x] = 0xff000000;
						} else {
							pixels[y * QR_WIDTH + x] = 0xffffffff;
						}
					}
				}
				// 生成二维码图片的格式，使用ARGB_8888
				Bitmap GetBitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
						Bitmap.Config.ARGB_8888);
				GetBitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
				if (GetBitmap != null) {
					img.setImageBitmap(GetBitmap);
				}
			}
		} catch (WriterException e) {
			// An encoding failure is only logged, leaving the image view without a bitmap.
			e.printStackTrace();
		}
	}

	public void getdData(String OrderId) {
		getlDialog().show();
		VolleyHttpClient volleyClient = VolleyHttpClient
				.getInstance(ConsumptionActivity.this);
		final Map<String, String> headers = new HashMap<String, String>();
		// The token header is sent only when user info holds a non-null token.
		if (Constant.userInfo != null && Constant.userInfo.getToken() != null) {
			headers.put("Token", Constant.userInfo.getToken());
		}
		final Map<String, String> params = new HashMap<String, String>();
		params.put("OrderId", OrderId);// 订单号
		
		volleyClient.get(Constant.GetOrderInfo, params, headers, 1,new RequestListener() {
					@Override
					public void onPreRequest() {
					}

					@Override
					public void onRequestSuccess(BaseResponse response) {

						// 解析返回数据
						OrderListDetialsInfo detialsInfo = new Gson()
								.fromJson(
										response.getData(),
										new TypeToken<OrderListDetialsInfo>() {
										}.getType());
						if (detialsInfo != null && !"".equals(detialsInfo)
								&& detialsInfo.getSource() != null
								&& !"".equals(detialsInfo.getSource())) {
							
							palnName.setText(detialsInfo.getSource().getShopInfo().getShopName()+"");
							
							// The code text and QR image are set only when the order carries a
							// non-empty check code; otherwise both keep their layout defaults.
							if (detialsInfo.getSource().getCheckCode() != null && !"".equals(detialsInfo.getSource().getCheckCode())) {
								consumptionCode.setText("<    订单核销码  "+detialsInfo.getSource().getCheckCode()+"     >");
								
								// Draws a 600 by 600 pixel QR of the check code.
								createImage(detialsInfo.getSource().getCheckCode(), 600, 600);
							}

						}
						getlDialog().cancel();
					}

					@Override
					public void onRequestFail(BaseResponse response) {
						// Shows the server's message when the response carries one; every failure
						// and error path closes the dialog so the screen is not left blocked.
						if (response.getInfo() != null) {
							ToastUtils.showToast(
									ConsumptionActivity.this,
									response.getInfo());
						}
						getlDialog().cancel();
					}

					@Override
					public void onRequestError(String code, String msg) {
						getlDialog().cancel();
					}
				});
	}

}
