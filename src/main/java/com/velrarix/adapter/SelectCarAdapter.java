/*
 * Lists the user's saved cars in swipe rows, where dragging from the right edge reveals a delete
 * action and a button marks a car as default. The swipe base class asks generateView for a new row
 * and fillValues to bind it, using getSwipeLayoutResourceId to find the swipe item inside. Both
 * actions call back into the hosting SelectCarActivity, so the Context given to the constructor
 * must be that activity or the casts fail on tap.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrarix.Sideslip.view.BaseSwipeAdapter;
import com.velrarix.Sideslip.view.DragEdge;
import com.velrarix.Sideslip.view.ShowMode;
import com.velrarix.Sideslip.view.SideslipSwipeItem;
import com.velrarix.activity.SelectCarActivity;
import com.velrarix.application.R;
import com.velrarix.model.UserCarPortInfo;
import com.velrarix.util.ImageLoaderUtils;
import com.velrarix.util.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SelectCarAdapter extends BaseSwipeAdapter {
    private Context mContext;
    private List<UserCarPortInfo.SourceBean> mData;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    protected DisplayImageOptions options;
    public SelectCarAdapter(Context mContext) {
        this.mContext = mContext;
        this.mData = new ArrayList<>();
        // The shared ImageLoader singleton is set up with this adapter's configuration before any
        // row is bound, and options holds the list display options used for every logo.
        imageLoader.init(ImageLoaderUtils.imageLoaderConfiguration(mContext));
        options = ImageLoaderUtils.getListOptions();
    }
    /**
     * Keeps the list by reference; a null argument leaves the previous list. Delete also removes
     * from this same list, so a caller holding it sees the removal.
     */
    public void setData(List<UserCarPortInfo.SourceBean> data) {
        if (data != null) {
            mData = data;
        }
    }
    public List<UserCarPortInfo.SourceBean> getData() {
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
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_item;
    }
    /**
     * Inflates against the parent without attaching, so layout params come from the parent while
     * the list itself attaches the row.
     */
    @Override
    public View generateView(int position, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_user_car_port, parent, false);
    }

    @Override
    public void fillValues(final int position, View convertView) {
        final SideslipSwipeItem swipeItem = (SideslipSwipeItem) convertView.findViewById(R.id.swipe_item);
        LinearLayout delete = (LinearLayout) convertView.findViewById(R.id.item_car_port_delete);
        ImageView carlogo = (ImageView) convertView.findViewById(R.id.item_car_port_logo);
        TextView carName = (TextView) convertView.findViewById(R.id.item_car_port_name);
        TextView type = (TextView) convertView.findViewById(R.id.item_car_port_type);
        TextView year = (TextView) convertView.findViewById(R.id.item_car_port_year);
        final TextView selest = (TextView) convertView.findViewById(R.id.item_car_port_select);
        final TextView moren = (TextView) convertView.findViewById(R.id.item_car_port_moren);
        // Show mode and edge are set on each bind, so every row pulls its hidden panel out from
        // the right.
        swipeItem.setShowMode(ShowMode.PullOut);
        swipeItem.setDragEdge(DragEdge.Right);
        imageLoader.displayImage(mData.get(position).getLogo(),carlogo,options);


        // A null or empty version name or year clears the text so a recycled row shows nothing
        // stale; a present year is shown with the 年产 suffix.
        if(mData.get(position).getVersionName()!=null&&!"".equals(mData.get(position).getVersionName())){
            type.setText(mData.get(position).getVersionName());
        }else{
            type.setText("");
        }
        if(mData.get(position).getYear()!=null&&!"".equals(mData.get(position).getYear())){
            year.setText(mData.get(position).getYear()+"年产");
        }else{
            year.setText("");
        }
        // The default car shows its default label instead of the select button, and every other
        // car shows the button instead.
        if(mData.get(position).isIsMain()){
            moren.setVisibility(View.VISIBLE);
            selest.setVisibility(View.GONE);
        }else{
            moren.setVisibility(View.GONE);
            selest.setVisibility(View.VISIBLE);
        }
        carName.setText(mData.get(position).getBrandName());

        selest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SelectCarActivity) mContext).setMainCar(mData.get(position).getId());
            }
        });


        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default car is refused with a toast. Any other car is deleted through the
                // activity and removed locally at the bound position, then the list is refreshed
                // before the open row is closed.
                if(mData.get(position).isIsMain()) {
                    ToastUtils.showToast(mContext,"默认车型无法删除");
                }else {
                    ((SelectCarActivity) mContext).deleteCar(mData.get(position).getId());
                    mData.remove(position);
                    SelectCarAdapter.this.notifyDataSetChanged();
                    swipeItem.close();
                }
            }
        });

    }


}
