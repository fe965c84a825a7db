/*
 * Lays out hot car brand cells with a name and a logo, and reports a tap back to the hosting
 * choose-car screen with the brand's id and logo. Each cell is sized to a fifth of the screen
 * width less a margin. The constructor reads display density and screen width once, and the two
 * size helpers use them on every bind. getView reloads a logo only when its URL differs from the
 * one tagged on the image.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarix.activity.ChooseCarActivity;
import com.velrarix.application.R;
import com.velrarix.model.CarBrandNameInfo;
import com.velrarix.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class HotCarBrandAdapter extends BaseAppAdapter {
    private Context mContext;
    private List<CarBrandNameInfo.SourceBean.BrandsBean> mData;

    public HotCarBrandAdapter(Context context) {
        super(context);
        mContext = context;
        mData = new ArrayList<>();
        dp = mContext.getResources().getDisplayMetrics().density;
        ScreenWidth = ScreenUtils.getScreenWidth(mContext);
    }

    public void setData(List<CarBrandNameInfo.SourceBean.BrandsBean> data) {
        if (data != null) {
            this.mData = data;
        }
    }

    public List<CarBrandNameInfo.SourceBean.BrandsBean> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder {
        public TextView serialNo;
        public ImageView logo;
        public RelativeLayout relativeLayout;
    }

    private int ScreenWidth;
    private float dp;

    /**
     * Gives the cell a height of (screen width - 60dp) / 5; at 1080px wide and density 2 that is
     * (1080 - 120) / 5 = 192px. Narrower screens keep the layout's own height.
     */
    private void setHigth(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (ScreenWidth > dp * 60) {
            lp.height = (int) ((ScreenWidth - dp * 60) / 5);
            v.setLayoutParams(lp);
        }
    }

    /**
     * Applies the same (screen width - 60dp) / 5 size to the width, so the two helpers together
     * make the cell square.
     */
    private void setwith(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (ScreenWidth > dp * 60) {
            lp.width = (int) ((ScreenWidth - dp * 60) / 5);
            v.setLayoutParams(lp);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_car_hot, null);
            holder.serialNo = (TextView) convertView.findViewById(R.id.activity_choose_car_hot_tv);
            holder.logo = (ImageView) convertView.findViewById(R.id.activity_choose_car_hot_logo);
            holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.activity_choose_car_hot_rl);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        setHigth(holder.relativeLayout); // 修改高
        setwith(holder.relativeLayout); // 修改宽
        holder.serialNo.setText(mData.get(position).getName());
        String url = mData.get(position).getLogo();
        if (url != null) {
            // Backslashes are turned into forward slashes before loading, and the tag stores this
            // converted URL so the comparison below matches on the next bind.
            url = url.replace("\\", "/");
            //防止滑动闪烁
            if (!url.equals(holder.logo.getTag())) {
                imageLoader.displayImage(url, holder.logo, options);
                holder.logo.setTag(url);
            }
        }

        // The handler casts the context to ChooseCarActivity, so this adapter must be built with
        // that activity or a tap throws ClassCastException; it passes the logo before slash
        // conversion.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ChooseCarActivity) mContext).getCarSery(mData.get(position).getId(), mData.get(position).getLogo());
            }
        });
        return convertView;
    }


}
