/*
 * Shows the parts chosen for a service, grouped by good name. A title appears only where the name
 * changes from the previous row. When a part has more than one alternative good, its row shows the
 * brand and remark with an arrow, and a tap asks the registered listener to open a chooser
 * anchored at that row. Each row reads its data from the CarPartsInfo item's selected good. Rows
 * reuse a Holder from the view tag.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrarix.application.R;
import com.velrarix.model.CarPartsInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SelectCarPartsAdapter extends BaseAppAdapter{

	private List<CarPartsInfo> mData;
	private Context mContext;
	/**
	 * Formats prices with exactly two decimals.
	 */
	DecimalFormat df = new DecimalFormat("0.00");
	
	public SelectCarPartsAdapter(Context context) {
		super(context);
		mContext = context;
		mData = new ArrayList<CarPartsInfo>();
	}

	public void setData(List<CarPartsInfo> data){
		if (data != null) {
			mData = data;
		}
	}
	
	public List<CarPartsInfo> getData() {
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
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_car_parts, null);
			holder.title = (TextView) convertView.findViewById(R.id.tv_item_select_car_parts_title);
			holder.name = (TextView) convertView.findViewById(R.id.tv_item_select_car_parts_name);
			holder.price = (TextView) convertView.findViewById(R.id.tv_item_select_car_parts_price);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_item_select_car_parts);
			holder.arrow = (ImageView) convertView.findViewById(R.id.iv_item_select_car_parts_arrow);
			convertView.setTag(holder);
		}else {
			holder =(Holder) convertView.getTag();
		}
		
		String goodsName = mData.get(position).getSelectGood().getGoodName();
		String brandName = mData.get(position).getSelectGood().getBrandName();
		String reamrk = mData.get(position).getSelectGood().getReamrk();
		String price = mData.get(position).getSelectGood().getPrice();
		holder.title.setText(goodsName);
		// The title appears on the first row and wherever the good name differs from the row
		// above. For example, names A, A, B show titles on rows 0 and 2 only.
		if (position == 0) {
			holder.title.setVisibility(View.VISIBLE);
		}else {
			if (goodsName.equals(mData.get(position - 1).getSelectGood().getGoodName())) {
				holder.title.setVisibility(View.GONE);
			}else{
				holder.title.setVisibility(View.VISIBLE);
			}
		}
		// More than one alternative shows the brand and remark separated by two tabs, plus the
		// arrow. Exactly one shows the brand alone. A missing brand shows empty text. The arrow is
		// hidden in both of the last two cases.
		if ((brandName != null) && !"".equals(brandName) && (mData.get(position).getGoodList().size() > 1)) {
			holder.name.setText(brandName + "\t\t" + reamrk );
			holder.arrow.setVisibility(View.VISIBLE);
		}else if ((brandName != null) && !"".equals(brandName) && (mData.get(position).getGoodList().size() == 1)) {
			holder.name.setText(brandName);
			holder.arrow.setVisibility(View.GONE);
		}else {
			holder.name.setText("");
			holder.arrow.setVisibility(View.GONE);
		}
		Double priceDouble = Double.valueOf(price);
		holder.price.setText("¥" + df.format(priceDouble));
		// A tap is forwarded only when alternatives exist, so setOnPopWindowListener must be
		// called before such a row can be tapped.
		holder.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if ((mData.get(position).getGoodList().size() > 1)) {
					mListener.onShowPopWindow(position, v);
				}
			}
		});
		return convertView;
	}

	class Holder{
		
		public TextView name;
		public TextView title;
		public TextView price;
		private LinearLayout layout;
		ImageView arrow;
	}
	
	/**
	 * Receives the tap for rows that have more than one alternative good.
	 */
	private onPopWindowListener mListener;
	public void setOnPopWindowListener(onPopWindowListener listener){
		mListener = listener;
	}
	/**
	 * Gets the tapped row's position and the clicked view to use as the pop-up anchor.
	 */
	public interface onPopWindowListener{
		void onShowPopWindow(int positon,View anchor);
	}
}
