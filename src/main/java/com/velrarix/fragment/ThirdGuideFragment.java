/*
 * Shows the third guide image and opens the main screen when its text button is tapped. It
 * forwards the image list and update info that the host activity's intent carried, then closes the
 * guide.
 */
package com.velrarix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrarix.activity.MainActivity;
import com.velrarix.application.R;
import com.velrarix.model.HomepageProjectInfo;
import com.velrarix.model.UpdateInfo;

import java.util.ArrayList;

/**
 * 引导页第三页Fragment
 */

public class ThirdGuideFragment extends BaseFragment {
    private ImageView imageView;
    public ArrayList<HomepageProjectInfo.SourceBean.LsBean> imgInfos;//图片
    private UpdateInfo.SourceBean updateInfo;
    private ImageView tv_immediateExperience;
    private TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, null);
        imageView = (ImageView) view.findViewById(R.id.iv_viewpager);
        tv_immediateExperience = (ImageView) view.findViewById(R.id.iv_immediate_experience);
        textView = (TextView) view.findViewById(R.id.tv_immediate_experience);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both extras come from the host activity's intent; a missing extra yields null, which is
        // forwarded unchanged.
        imgInfos = (ArrayList<HomepageProjectInfo.SourceBean.LsBean>) getActivity().getIntent().getSerializableExtra("imgInfos");//获取
        updateInfo = (UpdateInfo.SourceBean) getActivity().getIntent().getSerializableExtra("updateInfo");//获取

        imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.viewpager3));
        // The image button is hidden, so only the text view responds to taps on this page.
        tv_immediateExperience.setVisibility(View.GONE);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击立即体验按钮
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("imgInfos", imgInfos);//向MainActivity.class中传送数据imgInfos
                intent.putExtra("updateInfo", updateInfo);
                startActivity(intent);
                // Finishing the host activity drops the guide from the back stack, so Back from
                // the main screen does not return here.
                getActivity().finish();
            }
        });
    }
}
