/*
 * Shows the single notice passed in the launching Intent under the "info" extra, and reports its
 * id to the status-update endpoint as soon as it is displayed. initView reads the extra and finds
 * the views, setData fills in the text and sends the status request, and setListener wires the
 * back button.
 */
package com.velrarix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.NoticeInfo;

import java.util.HashMap;
import java.util.Map;

public class NoticeDetialsActivity extends BaseActivity implements View.OnClickListener {
    private TextView back;
    private TextView topTitle;
    private TextView title;
    private TextView time;
    private TextView titleContext;
    /**
     * This is null when the Intent carries no "info" extra; setData then leaves the fields blank
     * and sends no request.
     */
    private NoticeInfo.SourceBean sourceBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detials);
        initView();
        setData();
        setListener();
    }

    private void initView() {
        sourceBean = (NoticeInfo.SourceBean) this.getIntent().getSerializableExtra("info");
        back = (TextView) findViewById(R.id.activity_top_title_back);
        topTitle = (TextView) findViewById(R.id.top_title);
        title = (TextView) findViewById(R.id.notice_detials_title);
        time = (TextView) findViewById(R.id.notice_detials_time);
        titleContext = (TextView) findViewById(R.id.notice_detials_context);

    }

    private void setData() {
        topTitle.setText("消息详情");

        // Only the null check has any effect here, because a SourceBean never equals a String.
        if (sourceBean != null && !"".equals(sourceBean)) {
            // Appending "" turns a null field into the text "null" instead of throwing an
            // exception.
            title.setText(sourceBean.getTitle() + "");
            time.setText(sourceBean.getCreateTime() + "");
            titleContext.setText(sourceBean.getDetails() + "");

            sendData(sourceBean.getId());
        }


    }

    private void setListener() {
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_top_title_back:
                this.finish();
                break;
        }
    }

    /**
     * Uses the same GET to UpdateMsgStatus as the list screen, with messageId and the optional
     * Token header. Each callback just closes the dialog, and the response body is ignored.
     */
    public void sendData(String id) {
        getlDialog().show();
        VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(NoticeDetialsActivity.this);
        Map<String, String> head = new HashMap<String, String>();
        if (Constant.userInfo != null && Constant.userInfo.getToken() != null && !"".equals(Constant.userInfo.getToken())) {
            head.put("Token",Constant.userInfo.getToken());
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("messageId", id);
        volleyClient.get(Constant.UpdateMsgStatus, map,head, 1, new RequestListener() {
            @Override
            public void onPreRequest() {

            }

            @Override
            public void onRequestSuccess(BaseResponse response) {

                getlDialog().cancel();
            }

            @Override
            public void onRequestFail(BaseResponse response) {

                getlDialog().cancel();
            }

            @Override
            public void onRequestError(String errorNo, String strMsg) {

                getlDialog().cancel();
            }
        });
    }
}
