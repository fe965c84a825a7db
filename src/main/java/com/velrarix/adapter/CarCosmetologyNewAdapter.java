/*
 * Lists service projects with an icon, a name and a tick mark, and toggles each ProjectInfo's
 * sellected flag when a row is tapped, redrawing through notifyDataSetChanged. When the project
 * name given to setData is "洗车", only one project stays selected; any other name allows several.
 * Callers read the choices back through getData.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.ProjectInfo;

import java.util.ArrayList;
import java.util.List;

public class CarCosmetologyNewAdapter extends BaseAppAdapter {
    private List<ProjectInfo> mData;
    private Context mContext;
    private String mProjectName;
    // 用于记录每次选择的单选
    private int currIndex = -1;

    public CarCosmetologyNewAdapter(Context context) {
        super(context);
        this.mContext = context;
        mData = new ArrayList<ProjectInfo>();
    }

    public void setData(List<ProjectInfo> data, String projectName) {
        if (data != null) {
            this.mData = data;
        }
        // Stored even when data is null; the click handler compares it on each tap, and currIndex
        // starts at -1.
        this.mProjectName = projectName;
    }

    public List<ProjectInfo> getData() {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_car_cosmetology_new_lv, null);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.lv_car_cos_rl);
            holder.icon = (ImageView) convertView.findViewById(R.id.ci_item_activity_car_beauty_icon);
            holder.text = (TextView) convertView.findViewById(R.id.ci_item_activity_car_beauty_tv);
            holder.sellected = (ImageView) convertView.findViewById(R.id.iv_item_right_carcarsmetology_sellected);
            holder.view = convertView.findViewById(R.id.view_item_right_drawer1);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        String urlImg = mData.get(position).getProjectImg();
        if (urlImg != null) {
            urlImg = urlImg.replace("\\", "/");
            // The icon's tag remembers the loaded URL, so rebinding a recycled row to the same URL
            // skips a reload; backslashes are turned into forward slashes first.
            if (!urlImg.equals(holder.icon.getTag())) {
                imageLoader.displayImage(urlImg, holder.icon, options);
                holder.icon.setTag(urlImg);
            }
        }
        holder.text.setText(mData.get(position).getProjectName());
        // Only the last row hides its divider.
        if (position == mData.size() - 1) {
            holder.view.setVisibility(View.INVISIBLE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
        if (mData.get(position).isSellected()) {
            holder.sellected.setVisibility(View.VISIBLE);
        } else {
            holder.sellected.setVisibility(View.INVISIBLE);
        }
        // A fresh listener per bind captures this row's position.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping a selected row clears it without changing currIndex.
                if (mData.get(position).isSellected()) {
                    mData.get(position).setSellected(false);
                } else {
                    if ("洗车".equals(mProjectName)) {
                        // Because currIndex starts at -1, the first pick clears nothing; e.g.
                        // picking row 1 and then row 4 clears row 1, selects row 4 and records 4.
                        if (currIndex >= 0) {
                            mData.get(currIndex).setSellected(false);
                        }

                        mData.get(position).setSellected(true);
                        currIndex = position;
                    } else {
                        mData.get(position).setSellected(true);
                    }

                }
                // Redraws the visible rows so the tick marks follow the flags.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Holds a row's views in its tag so recycled rows skip findViewById.
     */
    class Holder {
        public RelativeLayout layout;
        public ImageView icon;
        public TextView text;
        public ImageView sellected;
        public View view;

    }
}
