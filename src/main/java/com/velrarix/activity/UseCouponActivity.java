/*
 * Shows the coupons a user can apply and returns the tapped one to the calling screen. onCreate
 * inflates the views, reads the "paramsInfo" and "from" extras, attaches the adapter and starts a
 * load. onResume then starts another load, so a fresh launch makes two requests. Each load sends
 * the login token header along with either order-specific filters or a request for all coupons. It
 * fills the adapter from the JSON response and toggles the empty-state layout, and a login-expired
 * failure wipes the stored session and opens the login screen.
 */
package com.velrarix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velrarix.adapter.UseCouponAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.CouponInfo;
import com.velrarix.model.ParamsInfo;
import com.velrarix.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 代用券列表界面
 */
public class UseCouponActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private Button back;
	private ListView list;
	private UseCouponAdapter adapter;
	private VolleyHttpClient httpClient;
	private ParamsInfo paramsInfo;
	private CouponInfo couponInfo;
	/**
	 * Name of the launching screen; when it equals "OrderDetailActivity", a successful load with
	 * isFirst of 1 closes this screen.
	 */
	private String from;
	private LinearLayout noData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_use_coupon);
		initView();
		setData();
		setListener();
	}

	private void initView() {
		back = (Button) findViewById(R.id.iv_activity_voucher_back);
		list = (ListView) findViewById(R.id.select_use_coupon_dlv);
		noData = (LinearLayout) findViewById(R.id.selsect_can_use_coupon_ll_gone);

		adapter = new UseCouponAdapter(this);

		// Optional; when it is null or carries no price, getData asks for all coupons instead of
		// filtered ones.
		paramsInfo = (ParamsInfo) getIntent().getSerializableExtra("paramsInfo");
		from = getIntent().getStringExtra("from");
	}

	private void setData() {
		list.setAdapter(adapter);
		list.setDivider(null);
		getData(1, 0);
	}

	private void setListener() {
		back.setOnClickListener(this);
		list.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_activity_voucher_back:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The position indexes the adapter's current list, which the latest successful load
		// replaced.
		couponInfo = adapter.getData().get(position);
		intent.putExtra("couponInfo", couponInfo);
		// The caller reads the chosen coupon from the "couponInfo" extra under result code 100000.
		setResult(100000, intent);
		finish();
	}

	/**
	 * Of the two arguments only isFirst affects the outcome; the loading dialog shown here is
	 * cancelled by the success, fail and error callbacks.
	 */
	public void getData(int num, final int isFirst) {
		getlDialog().show();
		httpClient = VolleyHttpClient.getInstance(this);
		String url = Constant.GetCoupon;

		Map<String, String> headers = new HashMap<String, String>();
		if (Constant.userInfo != null) {
			headers.put("Token", Constant.userInfo.getToken());
		}

		Map<String, String> params = new HashMap<String, String>();
		// With a price, the server filters by shop, project type and amount; e.g. a price of "80"
		// sends money=80 and isAll=false.
		if (paramsInfo != null && paramsInfo.getPrice() != null) {
			params.put("shopId", paramsInfo.getStoreInfo().getId());
			params.put("projectType", paramsInfo.getType());
			params.put("money", paramsInfo.getPrice());
			params.put("isAll", "false");
		} else {
			params.put("isAll", "true");
		}
		// A single page of up to 200 coupons is fetched, with no further pages requested.
		params.put("pageIndex", "1");
		params.put("pageSize", "200");

		httpClient.get(url, params, headers, 0, new RequestListener() {

			@Override
			public void onRequestSuccess(BaseResponse response) {
				Gson gson = new Gson();
				List<CouponInfo> couponInfoList = gson.fromJson(response.getData(),
						new TypeToken<List<CouponInfo>>() {
						}.getType());
				adapter.setData(couponInfoList);
				adapter.notifyDataSetChanged();
				// An empty result shows the no-data layout; any rows hide it again.
				if (adapter.getData().size() == 0) {
					noData.setVisibility(View.VISIBLE);
				} else {
					noData.setVisibility(View.GONE);
				}

				// 从订单详情进入时，加载完成后关闭
				if (isFirst == 1 && "OrderDetailActivity".equals(from)) {
					finish();
				}

				getlDialog().cancel();
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				String errorNo = response.getCode(), errorInfo = response.getInfo();
				// Only this exact server message counts as an expired login; any other message is
				// just shown as a toast.
				if ((errorInfo != null) && "登录已失效，请重新登陆!".equals(errorInfo)) {
					ToastUtils.showToast(UseCouponActivity.this, "登录已失效，请重新登录");
					Constant.userInfo = null;
					// Clearing the "UserInfo" preferences as well as Constant.userInfo removes
					// both the in-memory and the stored session before the login screen opens.
					SharedPreferences preferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
					if (preferences != null) {
						SharedPreferences.Editor editor = preferences.edit();
						editor.clear();
						editor.commit();
					}

					Intent intent = new Intent(UseCouponActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
				} else if (errorInfo != null) {
					ToastUtils.showToast(UseCouponActivity.this, errorInfo);
					// A failure that carries a message also shows the empty-state layout.
					noData.setVisibility(View.VISIBLE);
				}
				getlDialog().cancel();
			}

			@Override
			public void onRequestError(String errorNo, String errorInfo) {
				getlDialog().cancel();
			}

			@Override
			public void onPreRequest() {
			}
		});
	}

	@Override
	protected void onResume() {
		// Runs on every return to this screen, reloading the list with isFirst 0.
		getData(0, 0);
		super.onResume();
	}

}
