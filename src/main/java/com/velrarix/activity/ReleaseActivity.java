/*
 * Collects a service request from text fields, a rating spinner and a pick-up checkbox, then posts
 * it with the user's token to AppointmentAdd. When an earlier request arrives as "myreleaseinfo",
 * its project name, range and rating pre-fill the form. The city shown and sent comes from
 * Constant.location, and the city id comes from Constant.cityInfo when set. Only the service type
 * is required; on success the form is replaced by the release success page.
 */
package com.velrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.MyReleaseInfo;
import com.velrarix.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 发布需求：为爱车发布服务需求（服务类型、位置、范围、门店等级、是否接车和需求说明），
 * 从已结束的需求（extra "myreleaseinfo"）进入时沿用它的内容；发布成功后打开发布成功页
 */
public class ReleaseActivity extends BaseActivity implements View.OnClickListener {
	private EditText serviceType;
	private EditText range;
	private Spinner score;
	private EditText detials;
	private CheckBox jieCar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release);
		serviceType = (EditText) findViewById(R.id.activity_release_detials_service_type);
		range = (EditText) findViewById(R.id.activity_release_detials_my_range);
		score = (Spinner) findViewById(R.id.activity_release_detials_my_score);
		detials = (EditText) findViewById(R.id.activity_release_detials_service_detials);
		jieCar = (CheckBox) findViewById(R.id.activity_release_detials_my_jie_car);
		((TextView) findViewById(R.id.activity_release_detials_my_location)).setText(Constant.location.getCity());
		findViewById(R.id.activity_release_detials_back).setOnClickListener(this);
		findViewById(R.id.activity_release_detials_submit).setOnClickListener(this);
		MyReleaseInfo.SourceBean.DataListBean release = (MyReleaseInfo.SourceBean.DataListBean) getIntent()
				.getSerializableExtra("myreleaseinfo");
		if (release != null) {
			serviceType.setText(release.getProjectName());
			range.setText(release.getRoadLengthName());
			try {
				// Whatever getAvgScore returns is turned into text, parsed as a double and
				// truncated to a spinner position, so "4.5" selects position 4; a null becomes
				// "null" and lands in the catch.
				score.setSelection((int) Double.parseDouble(String.valueOf(release.getAvgScore())));
			} catch (NumberFormatException e) {
				// 无法识别的评分保持默认选项
			}
		}
	}

	/**
	 * Trimming makes a field of only spaces count as empty in onClick, and values are sent without
	 * padding.
	 */
	private static String text(EditText editText) {
		return editText.getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		// Any click other than submit comes from the back view and closes the page.
		if (v.getId() != R.id.activity_release_detials_submit) {
			finish();
		} else if (text(serviceType).length() == 0) {
			ToastUtils.showToast(this, "请选择服务类型");
		} else {
			submit();
		}
	}

	private void submit() {
		getlDialog().show();
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Token", Constant.userInfo.getToken());
		Map<String, String> params = new HashMap<String, String>();
		params.put("projectName", text(serviceType));
		params.put("range", text(range));
		// The spinner position itself is sent as the score, the same scale the pre-fill derives
		// from an old rating.
		params.put("score", String.valueOf(score.getSelectedItemPosition()));
		params.put("isJieChe", jieCar.isChecked() ? "1" : "0");
		params.put("detail", text(detials));
		// String.valueOf means a null city is sent as the text "null" rather than making the
		// request fail.
		params.put("address", String.valueOf(Constant.location.getCity()));
		// With no chosen city, an empty id is sent instead of leaving the key out.
		params.put("cityId", Constant.cityInfo == null ? "" : Constant.cityInfo.getId());
		VolleyHttpClient.getInstance(this).post(Constant.AppointmentAdd, params, headers, 0, new RequestListener() {
			@Override
			public void onRequestSuccess(BaseResponse response) {
				getlDialog().cancel();
				// The success page is started before finish so that it takes this form's place.
				startActivity(new Intent(ReleaseActivity.this, ReleaseSuccessActivty.class));
				finish();
			}

			@Override
			public void onRequestFail(BaseResponse response) {
				// Only a failure with a server message shows a toast; onRequestError closes the
				// dialog silently.
				if (response.getInfo() != null) {
					ToastUtils.showToast(ReleaseActivity.this, response.getInfo());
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
}
