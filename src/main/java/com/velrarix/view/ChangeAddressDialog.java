/*
 * Lets the user pick one item from a list of goods shown as name and price, then reports the
 * choice through OnAddressCListener together with the row position the caller passed in. With no
 * listener set, either button only dismisses; with one, the dialog leaves dismissing to the
 * listener.
 */
package com.velrarix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velrarix.application.R;
import com.velrarix.model.GoodsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 更换配件的对话框：列出该项目可选的商品，选中一个后确定回传
 */
public class ChangeAddressDialog extends Dialog implements View.OnClickListener {
	private final int position;
	private final List<GoodsInfo> goods;
	private final ListView listView;
	private OnAddressCListener listener;

	public interface OnAddressCListener {
		void confirm(int position, GoodsInfo province);

		void cancel();
	}

	public ChangeAddressDialog(Context context, int position, List<GoodsInfo> goods, GoodsInfo selected) {
		super(context, R.style.ShareDialog);
		this.position = position;
		// A null list becomes empty, so the loop below and the isEmpty check in onClick still
		// work.
		this.goods = goods != null ? goods : new ArrayList<GoodsInfo>();
		setContentView(R.layout.dialog_change_address);
		List<String> names = new ArrayList<String>();
		for (GoodsInfo good : this.goods) {
			names.add(good.getGoodName() + "  ￥" + good.getPrice());
		}
		listView = (ListView) findViewById(R.id.ly_myinfo_changeaddress_child);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, names));
		// Preselects the given item by equals; null or not found (indexOf -1, clamped by max)
		// checks row 0.
		listView.setItemChecked(selected == null ? 0 : Math.max(0, this.goods.indexOf(selected)), true);
		findViewById(R.id.btn_myinfo_sure).setOnClickListener(this);
		findViewById(R.id.btn_myinfo_cancel).setOnClickListener(this);
	}

	public void setAddresskListener(OnAddressCListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener == null) {
			dismiss();
		} else if (v.getId() == R.id.btn_myinfo_sure && !goods.isEmpty()) {
			listener.confirm(position, goods.get(listView.getCheckedItemPosition()));
		} else {
			listener.cancel();
		}
	}
}
