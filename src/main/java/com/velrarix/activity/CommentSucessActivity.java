/*
 * Shows the points earned for a comment, passed as the jifen extra. On submit it finishes every
 * activity in the shared Constant.activitys list, then empties the list.
 */
package com.velrarix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrarix.application.Constant;
import com.velrarix.application.R;

/**
 * 评论 成功
 */
public class CommentSucessActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView submit,score;
	String Score;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_success);
		initView();
		setData();
		setListener();
	}

	private void initView() {
		// Registers itself so that the submit loop finishes this screen too.
		Constant.activitys.add(this);
		Score = getIntent().getStringExtra("jifen");
		score = (TextView) findViewById(R.id.activty_order_comment_success_jifen);
		submit = (TextView) findViewById(R.id.activty_order_comment_success_submit);
	}

	private void setData() {
		// Without a non-empty extra, the layout's own text stays.
		if(Score != null &&  !"".equals(Score)){
			score.setText(Score);
		}
	}

	private void setListener() {
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activty_order_comment_success_submit:
			for (Activity activity : Constant.activitys) {
				activity.finish();
			}
			// Cleared only after the loop, so every registered activity is finished before the
			// list is emptied.
			Constant.activitys.clear();
			break;
		}
	}
}
