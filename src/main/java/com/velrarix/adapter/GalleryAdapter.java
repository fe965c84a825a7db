/*
 * A RecyclerView adapter over a list of Integer items. Each item gets a card inflated from
 * item_car_port_slider, with views for a logo, name, city, number and type. onCreateViewHolder
 * inflates the card and fills the holder's fields. onBindViewHolder only attaches a click handler
 * that forwards the card and its position to the registered OnItemClickLitener.
 */
package com.velrarix.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrarix.application.R;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder>
{

    /**
     * Null until setOnItemClickLitener is called. Rows bound while it is null get no click
     * handler.
     */
    private OnItemClickLitener mOnItemClickLitener;
    private LayoutInflater mInflater;
    private List<Integer> mDatas;

    /**
     * Receives the tapped card's root view and its adapter position.
     */
    public static interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Keeps the passed list itself. getItemCount reads its size, so a null list throws.
     */
    public GalleryAdapter(Context context, List<Integer> datats)
    {
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
    }

    @Override
    public int getItemCount()
    {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // Inflating with the parent and false gives RecyclerView-sized layout params without
        // attaching the view, which RecyclerView attaches itself.
        View view = mInflater.inflate(R.layout.item_car_port_slider, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.logo = (ImageView) view.findViewById(R.id.item_port_car_user_logo);
        viewHolder.carName = (TextView) view.findViewById(R.id.item_port_car_user_name);
        viewHolder.city = (TextView) view.findViewById(R.id.item_port_car_user_city);
        viewHolder.carNumber = (TextView) view.findViewById(R.id.item_port_car_user_car_number);
        viewHolder.moRen = (TextView) view.findViewById(R.id.item_port_car_user_car_type);
        
        
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position)
    {
      
        // The listener is checked at bind time. Setting it later affects only rows bound after
        // that.
        if (mOnItemClickLitener != null)
        {
        	viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 // Reports the position captured when the row was bound.
					 mOnItemClickLitener.onItemClick(viewHolder.itemView, position);		
				}
			});
            
        }
    }

    /**
     * Its fields are set in onCreateViewHolder, not in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView logo;

        public TextView carName;

        public TextView city;

        public TextView carNumber;

        public TextView moRen;

        public ViewHolder(View arg0)
        {
            super(arg0);
        }
    }

	
}
