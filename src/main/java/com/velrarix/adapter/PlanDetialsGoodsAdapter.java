/*
 * Binds the package detail items of a plan, one row per PackageDetailsListBean, showing a good
 * image, the project name and fee, and the good name, count and price. The fee, count and price
 * are each checked for null or empty before use. A missing fee shows a zero amount, while a
 * missing count or price clears its text. Every field is rewritten on each bind because rows are
 * recycled through a ViewHolder kept in the view tag.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.PlanDetialsInfo;
import com.velrarix.util.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PlanDetialsGoodsAdapter extends BaseAppAdapter {
	
	private Context mContext;
    private List<PlanDetialsInfo.SourceBean.PackageDetailsListBean> mData;
    DecimalFormat df = new DecimalFormat("0.00");

	public PlanDetialsGoodsAdapter(Context context) {
		super(context);
		mContext = context;
		mData = new ArrayList<PlanDetialsInfo.SourceBean.PackageDetailsListBean>();
	}

	/**
	 * A null list is ignored; a non-null list is kept by reference without copying, and no redraw
	 * is triggered here.
	 */
	public void setData(List<PlanDetialsInfo.SourceBean.PackageDetailsListBean> data) {
        if(data != null){
            mData = data;
        }
	}
	
	public List<PlanDetialsInfo.SourceBean.PackageDetailsListBean> getData() {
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
		// The id is the row position.
		return position;
	}

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_plan_detials_goods, null);
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.item_activty_my_plan_detials_goods_logo);
            viewHolder.goodsImg = (ImageView) convertView.findViewById(R.id.item_activty_my_plan_detials_goods_img);
            viewHolder.service = (TextView) convertView.findViewById(R.id.item_activty_my_plan_detials_goods_service);
            viewHolder.money = (TextView) convertView.findViewById(R.id.item_activty_my_plan_detials_goods_gong_shi);
            viewHolder.goodsName = (TextView) convertView.findViewById(R.id.item_activty_my_plan_detials_goods_name);
            viewHolder.goodsNumber = (TextView) convertView.findViewById(R.id.item_activty_my_plan_detials_goods_num);
            viewHolder.goodsPrice = (TextView) convertView.findViewById(R.id.item_activty_my_plan_detials_goods_price);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // The image goes into goodsImg using the imageLoader and options inherited from
        // BaseAppAdapter.
        imageLoader.displayImage(mData.get(position).getGoodImage(), viewHolder.goodsImg, options);
        // The project name and, below, the good name are both written through StringUtils.filtNull
        // rather than setText directly.
        StringUtils.filtNull(viewHolder.service,mData.get(position).getPackageProjectName());
        // The fee is parsed only when it is non-null and non-empty. Otherwise the fixed zero
        // amount is written, so a recycled row never keeps the previous item's fee. For example,
        // "35.5" shows as ¥ 35.50.
        if(mData.get(position).getProjectFee() != null && !"".equals(mData.get(position).getProjectFee())){
        	double ProjectFee = Double.valueOf(mData.get(position).getProjectFee());
        	viewHolder.money.setText("\u00a5 " + df.format(ProjectFee));
		}else{
			viewHolder.money.setText("\u00a5 0.00");
		}
        // The count text is written when a count is present, and cleared otherwise.
        if(mData.get(position).getCount() != null && !"".equals(mData.get(position).getCount())){
        	// A count of "2" shows as X  2.
        	viewHolder.goodsNumber.setText("X  "+ mData.get(position).getCount() +"");
		}else{
			viewHolder.goodsNumber.setText("");
		}
        StringUtils.filtNull(viewHolder.goodsName,mData.get(position).getGoodName());
        // As with the fee, the good price is parsed only when non-null and non-empty. Without a
        // price the text view is cleared.
        if(mData.get(position).getGoodPrice() != null && !"".equals(mData.get(position).getGoodPrice())){
        	// For example, "120" shows as ¥ 120.00.
        	double GoodPrice = Double.valueOf(mData.get(position).getGoodPrice());
        	viewHolder.goodsPrice.setText("\u00a5 " + df.format(GoodPrice));
        }else{
        	viewHolder.goodsPrice.setText("");
        }
        
        return convertView;
    }

    /**
     * Caches the row's child views so that rebinding a recycled row skips findViewById; logo is
     * looked up, but the image is loaded into goodsImg.
     */
    class ViewHolder {
		public TextView service ;				// service
		public TextView money ;					// money
		public ImageView logo ;
		public ImageView goodsImg ;				//	商品
		public TextView goodsName ;
		public TextView goodsNumber ;
		public TextView goodsPrice ;
    }
}
