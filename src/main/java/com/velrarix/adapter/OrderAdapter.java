/*
 * Binds a list of orders, one row per OrderListInfo.SourceBean, showing the shop name, a status
 * label, the total with two decimals, and a nested ListView of the order's goods backed by an
 * OrderListAdapter. The numeric order state decides which of the two action buttons show and with
 * what text. On click, the same state decides which screen opens or whether a cancel request is
 * sent. Rows are recycled through a Holder stored as the view tag, so each bind rewrites the views
 * it uses. Click handlers read mData at the bound position when they fire, and a successful cancel
 * removes that order from mData and refreshes the list.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velrarix.activity.CommentActivity;
import com.velrarix.activity.ConsumptionActivity;
import com.velrarix.activity.DrawBackActivity;
import com.velrarix.activity.DrawBackDetialsActivity;
import com.velrarix.activity.OrderDetialsActivity;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.OrderListInfo;
import com.velrarix.util.ListViewHeightUtils;
import com.velrarix.util.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderAdapter extends BaseAppAdapter {
	
	private Context mContext;
    /**
     * Backing list of orders. setData keeps the caller's list by reference, and the cancel
     * callback removes from this same list, so the caller's list shrinks too.
     */
    private List<OrderListInfo.SourceBean> mData;
    /**
     * Holds only the goods adapter created by the latest bind that had goods; each such bind
     * overwrites it, while every nested ListView keeps the adapter it was given.
     */
    private OrderListAdapter orderListAdapter ;
    /**
     * Formats amounts with at least one integer digit and exactly two decimals, e.g. 7 gives 7.00
     * and 0.5 gives 0.50.
     */
    DecimalFormat df = new DecimalFormat("0.00");

	public OrderAdapter(Context context) {
		super(context);
		mContext = context;
		mData = new ArrayList<OrderListInfo.SourceBean>();
	}

	/**
	 * A null list is ignored and the current data stays; a non-null list is used without copying.
	 * This method does not call notifyDataSetChanged, so the caller triggers the redraw.
	 */
	public void setData(List<OrderListInfo.SourceBean> data) {
        if(data != null){
            mData = data;
        }
	}
	
	public List<OrderListInfo.SourceBean> getData() {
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
		// The id is just the row position, so it shifts when an earlier order is removed.
		return position;
	}

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // Views are looked up only when a row is first inflated; a recycled row already carries
        // its Holder in the tag. Inflating with a null parent means the layout params of the XML
        // root are not applied.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_list, null);
            holder.relativeLayout = (LinearLayout) convertView.findViewById(R.id.item_my_order_rl);
            holder.goodsList = (ListView) convertView.findViewById(R.id.item_my_order_list_order_list);
            holder.shopName = (TextView) convertView.findViewById(R.id.item_my_order_list_shop_name);
            holder.orderStatue = (TextView) convertView.findViewById(R.id.item_my_order_list_order_tatue);
            holder.orderMoney = (TextView) convertView.findViewById(R.id.item_my_order_list_order_price);
            holder.orderSubmit = (TextView) convertView.findViewById(R.id.item_my_order_list_order_pay_statue);
            holder.orderCancle = (TextView) convertView.findViewById(R.id.item_my_order_list_order_cancle);
            convertView.setTag(holder);
        } else {
            holder = (Holder)convertView.getTag();
        }
        
        holder.shopName.setText(mData.get(position).getShopName());
        // The state string is parsed as an integer. States 0 and 1 show both buttons, 3 and 5 show
        // only the submit button, and 2, 4, 6 and 7 hide both. A state that is not a number makes
        // parseInt throw NumberFormatException.
        switch (Integer.parseInt(mData.get(position).getOrderState())) {
		case 0:
			holder.orderStatue.setText("待支付");
            holder.orderCancle.setText("取消订单");
            holder.orderSubmit.setText("去支付");
            holder.orderCancle.setVisibility(View.VISIBLE);
            holder.orderSubmit.setVisibility(View.VISIBLE);
			break;
		case 1:
			holder.orderStatue.setText("待消费");
			holder.orderCancle.setVisibility(View.VISIBLE);
            holder.orderSubmit.setVisibility(View.VISIBLE);
            holder.orderCancle.setText("申请退款");
            holder.orderSubmit.setText("去消费");
			break;
		case 2:
			holder.orderStatue.setText("已取消");
			holder.orderCancle.setVisibility(View.GONE);
            holder.orderSubmit.setVisibility(View.GONE);
			break;
		case 3:
			// Only the submit button shows here; its click handler below maps state 3 to
			// CommentActivity.
			holder.orderStatue.setText("待评价");
			holder.orderCancle.setVisibility(View.GONE);
            holder.orderSubmit.setVisibility(View.VISIBLE);
			holder.orderSubmit.setText("去评价");
			break;
		case 4:
			holder.orderStatue.setText("已评价");
			holder.orderCancle.setVisibility(View.GONE);
            holder.orderSubmit.setVisibility(View.GONE);
			break;
		case 5:
			holder.orderStatue.setText("申请退款");
			holder.orderCancle.setVisibility(View.GONE);
            holder.orderSubmit.setVisibility(View.VISIBLE);
			// The submit click handler maps state 5 to DrawBackDetialsActivity.
			holder.orderSubmit.setText("查看进度");
			break;
		case 6:
			holder.orderStatue.setText("已退款");
			holder.orderCancle.setVisibility(View.GONE);
            holder.orderSubmit.setVisibility(View.GONE);
			break;
		case 7:
			holder.orderStatue.setText("拒绝退款");
			holder.orderCancle.setVisibility(View.GONE);
            holder.orderSubmit.setVisibility(View.GONE);
			break;

		default:
			break;
		}
        // The total arrives as a string and is parsed as a double before formatting, e.g. "18.5"
        // is shown as 18.50 followed by the currency suffix.
        double money  = Double.valueOf(mData.get(position).getTotalMoney());
        holder.orderMoney.setText(df.format(money)+"元");
        
        // Each bind with goods gives the nested goods list a new adapter for this order; an order
        // without goods hides the list. The height is sized
        // last so it is measured with this order's goods and with no divider.
        if(mData.get(position).getGoodList().size()>0){
        	holder.goodsList.setVisibility(View.VISIBLE);
        	orderListAdapter = new OrderListAdapter(mContext);
        	orderListAdapter.setData(mData.get(position).getGoodList());
        	holder.goodsList.setAdapter(orderListAdapter);
        	holder.goodsList.setDivider(null);
        	ListViewHeightUtils.setListViewHeightBasedOnChildren(holder.goodsList);
        }else{
        	holder.goodsList.setVisibility(View.GONE);
        }
        
        // Set on every bind so that a tap on any goods row opens OrderDetialsActivity for the
        // order at this row's position, not for the tapped good.
        holder.goodsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(mContext, OrderDetialsActivity.class) ;
				intent.putExtra("mOrderinfoId", mData.get(position).getId());
				mContext.startActivity(intent);
			}
        	
        });
        
        holder.orderCancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The cancel button is visible only in states 0 and 1. In state 0 it sends a
				// cancel request; in state 1, the only other state where the bind shows it, it
				// opens the refund screen.
				if("0".equals(mData.get(position).getOrderState())){	//取消订单
					VolleyHttpClient httpClient = VolleyHttpClient.getInstance(mContext) ;
					Map<String, String> headerParams = new HashMap<String, String>() ;
					// The user's token goes in the Token header and the order id in the value
					// parameters. Constant.userInfo must already be set, because getToken is
					// called on it directly.
					headerParams.put("Token", Constant.userInfo.getToken()) ;
					Map<String, String> valueParams = new HashMap<String, String>() ;
					valueParams.put("orderId", mData.get(position).getId()) ;
			        httpClient.get(Constant.CancleOrder, valueParams, headerParams, 0, new RequestListener() {
			            @Override
			            public void onRequestSuccess(BaseResponse response) {
			            	ToastUtils.showToast(mContext, "取消订单成功");
		            		// On success the order at the captured position is removed and the
		            		// list redrawn. The fail, error and pre-request callbacks are empty,
		            		// so an unsuccessful cancel leaves the row as it was and shows no
		            		// message.
		            		mData.remove(position) ;
		            		setData(mData) ;
		            		notifyDataSetChanged();
			            }

			            @Override
			            public void onRequestFail(BaseResponse response) {
			            }

			            @Override
			            public void onRequestError(String code, String msg) {
			            }

			            @Override
			            public void onPreRequest() {
			            }
			        });
				}else{								//申请退款
					Intent intent = new Intent(mContext, DrawBackActivity.class) ;
					intent.putExtra("mOrderinfoId", mData.get(position).getId());
					mContext.startActivity(intent);
				}
			}
		});
        
        holder.orderSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = null ;
				// Maps the state to a screen, each receiving the order id under the key
				// mOrderinfoId: 0 opens order details, 1 opens consumption, 3 opens comment, 5
				// opens refund details. Any other state leaves intent null, and the click does
				// nothing.
				switch (Integer.parseInt(mData.get(position).getOrderState())) {
				case 0:				// 去支付
					intent = new Intent(mContext, OrderDetialsActivity.class) ;
					intent.putExtra("mOrderinfoId", mData.get(position).getId());
					break;
				case 1:				// 去消费
					intent = new Intent(mContext, ConsumptionActivity.class) ;					//	消费
					intent.putExtra("mOrderinfoId", mData.get(position).getId());
					break;
				case 3:				// 去评价
					intent = new Intent(mContext, CommentActivity.class) ;
					intent.putExtra("mOrderinfoId", mData.get(position).getId());
					break;
				case 5:				// 查看进度
					intent = new Intent(mContext, DrawBackDetialsActivity.class) ;
					intent.putExtra("mOrderinfoId", mData.get(position).getId());
					break;
				}
				if(intent == null){
					return ;
				}else{
					mContext.startActivity(intent);
				}
			}
		});
        
        return convertView;
    }
	
    /**
     * Caches the row's child views so that rebinding a recycled row skips findViewById.
     */
    class Holder {
        public TextView shopName;
        public TextView orderMoney;
        public LinearLayout relativeLayout;
        public TextView orderStatue;
        public ListView goodsList;
        public TextView orderSubmit;
        public TextView orderCancle;
    }

}
