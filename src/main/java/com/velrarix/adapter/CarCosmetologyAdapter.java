/*
 * Lists service projects with an icon, a name and a tick mark, and toggles selection when a row is
 * tapped. Selection lives in each ProjectInfo's sellected flag, so the caller reads the choice
 * back through getData. The project name passed to setData picks the rules. "洗车" keeps one project
 * selected, "美容" treats ids 13/29 and 40/41 as mutually exclusive pairs, and any other name allows
 * free multi-select. Every tap redraws the list through notifyDataSetChanged.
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

public class CarCosmetologyAdapter extends BaseAppAdapter {
    private List<ProjectInfo> mData;
    private Context mContext;
    /**
     * Chooses the selection rules used by the row click handler; the currIndex field below
     * remembers the last single-choice row and starts at -1.
     */
    private String mProjectName;
    // 用于记录每次选择的单选
    private int currIndex = -1;

    public CarCosmetologyAdapter(Context context) {
        super(context);
        this.mContext = context;
        mData = new ArrayList<ProjectInfo>();
    }

    public void setData(List<ProjectInfo> data, String projectName) {
        if (data != null) {
            this.mData = data;
        }
        // Updated even when data is null, so the rules can change while the old list stays.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_car_cosmetology_lv, null);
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
        // The icon's tag holds the URL last loaded, so a recycled row asks the inherited
        // imageLoader only when the URL differs; backslashes become forward slashes first.
        if (urlImg != null) {
            urlImg = urlImg.replace("\\", "/");
            if (!urlImg.equals(holder.icon.getTag())) {
                imageLoader.displayImage(urlImg, holder.icon, options);
                holder.icon.setTag(urlImg);
            }
        } else {
            // Without an image, the icon and its tag are cleared so a recycled row shows no
            // leftover picture.
            holder.icon.setImageDrawable(null);
            holder.icon.setTag(null);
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
        // A new listener is attached on each bind and captures this row's position.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping a selected row only clears it; currIndex keeps pointing at it.
                if (mData.get(position).isSellected()) {
                    mData.get(position).setSellected(false);
                } else {
                    // Single choice for "洗车": with currIndex -1, tapping row 2 selects it and
                    // records 2. Tapping row 5 next clears row 2 and records 5, and row 5 is then
                    // selected by the final else branch, because the name is not "美容".
                    if ("洗车".equals(mProjectName)) {
                        if (currIndex < 0) {
                            mData.get(position).setSellected(true);
                            currIndex = position;
                        } else {
                            mData.get(currIndex).setSellected(false);
                            currIndex = position;
                        }
                    } else {
                        mData.get(position).setSellected(true);
                    }
                    // Runs after the branch above, so for "美容" the tapped row is already selected;
                    // the id checks only clear its partner, e.g. tapping id 29 clears id 13.
                    if ("美容".equals(mProjectName)) {
                        if ("13".equals(mData.get(position).getId())) {
                            mData.get(position).setSellected(true);
                            for (ProjectInfo projectInfo : mData) {
                                if ("29".equals(projectInfo.getId())) {
                                    projectInfo.setSellected(false);
                                }
                            }
                        } else if ("29".equals(mData.get(position).getId())) {
                            mData.get(position).setSellected(true);
                            for (ProjectInfo projectInfo : mData) {
                                if ("13".equals(projectInfo.getId())) {
                                    projectInfo.setSellected(false);
                                }
                            }
                        } else if ("40".equals(mData.get(position).getId())) {
                            mData.get(position).setSellected(true);
                            for (ProjectInfo projectInfo : mData) {
                                if ("41".equals(projectInfo.getId())) {
                                    projectInfo.setSellected(false);
                                }
                            }
                        } else if ("41".equals(mData.get(position).getId())) {
                            mData.get(position).setSellected(true);
                            for (ProjectInfo projectInfo : mData) {
                                if ("40".equals(projectInfo.getId())) {
                                    projectInfo.setSellected(false);
                                }
                            }
                        } else {
                            mData.get(position).setSellected(true);
                        }
                    } else {
                        mData.get(position).setSellected(true);
                    }

                }
                // Rebinds the visible rows so the tick marks follow the changed flags.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Holds a row's views and is stored in the row tag, so recycled rows skip findViewById.
     */
    class Holder {
        public RelativeLayout layout;
        public ImageView icon;
        public TextView text;
        public ImageView sellected;
        public View view;

    }
}
