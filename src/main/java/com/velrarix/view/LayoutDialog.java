/*
 * Builds a confirm/cancel dialog from an inflated layout holding a title, an optional message and
 * two buttons. The constructor fills in the texts, routes clicks to this class and creates the
 * Dialog, so show, dismiss and isShowing can be used right after construction. The confirm and
 * cancel buttons call the listeners given to the two setters before dismissing.
 */
package com.velrarix.view;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velrarix.application.R;

/**
 * 提示widget dialog 
 *
 *
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class LayoutDialog implements View.OnClickListener{
	private Context mContext;
	private Dialog mDialog;
	private onClickListener mListener;
	private onClickListener mListener1;
	private View mDialogView;
	private TextView title, content, cancel, confirm;

	public LayoutDialog(Context context, String contentTit, String content, String confirm_mess, String cance_mess) {
		mContext = context;
		mDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_layout_authentication, null);
		title = (TextView) mDialogView.findViewById(R.id.tv_dialog_layout_confirm_title_auth);
		this.content = (TextView) mDialogView.findViewById(R.id.cb_rember_statue_auth);
		cancel = (TextView) mDialogView.findViewById(R.id.tv_dialog_layout_cancel_auth);
		confirm = (TextView) mDialogView.findViewById(R.id.tv_dialog_layout_confirm_auth);
		// An empty message hides the view with INVISIBLE, so it still takes up its space in the
		// layout; null does not equal the empty string and goes to setText.
		if("".equals(content)){
			this.content.setVisibility(View.INVISIBLE);
		}else{
			this.content.setText(content);
		}
		title.setText(contentTit);
		confirm.setText(confirm_mess);
		cancel.setText(cance_mess);
		this.content.setOnClickListener(this);
		cancel.setOnClickListener(this);
		confirm.setOnClickListener(this);
	
		initDialog();
	
	}

	public LayoutDialog(Context context, String contentTit, String content) {
		// Short form that uses 确定 and 取消 as the confirm and cancel labels.
		this(context, contentTit, content, "确定", "取消");
	}

	private void initDialog() {
		mDialog = new Dialog(mContext, R.style.ShareDialog);
		// Translucent status and navigation bars are requested only on API 19 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		} 
		mDialog.setContentView(mDialogView);
		// Touching outside does not close the dialog; only the buttons or back do.
		mDialog.setCanceledOnTouchOutside(false);
	}

	public void show() {
		if (mDialog != null) {
			mDialog.show();
		}
	}
	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}
	
	public boolean isShowing(){
		return mDialog.isShowing();
	}

	public interface onClickListener {
		void onClick();
	}

	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Confirm calls the listener from setOnClickListener, then closes the dialog.
		case R.id.tv_dialog_layout_confirm_auth://确定
			mListener.onClick();
			this.dismiss();
			break;
		case R.id.tv_dialog_layout_cancel_auth: //取消
			// The cancel listener runs only if setOnClickListenerCancle was called; the dialog is dismissed either way.
			if (mListener1 != null) {
				mListener1.onClick();
			}
			this.dismiss();
			break;
		// Clicks on the message view end up here and do nothing.
		default:
			break;
		}
	}
	public void setOnClickListener(onClickListener listener) {
		this.mListener = listener;
	}
	public void setOnClickListenerCancle(onClickListener listener) {
		this.mListener1= listener;
	}
	

	
}
