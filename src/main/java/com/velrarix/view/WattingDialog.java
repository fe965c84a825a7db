/*
 * Shows a modal waiting dialog whose image background runs a frame animation. The animation starts
 * in show and stops in both dismiss and cancle. The two differ in that dismiss acts only while the
 * dialog is showing and closes it through Dialog.cancel.
 */
package com.velrarix.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.velrarix.application.R;

/**
 * 等待dialog，耗时操作，带动画效果
 *
 *
 */
public class WattingDialog {
	private Context mContext;
	private Dialog mDialog;
	private View mDialogView;
	private AnimationDrawable anim;

	public WattingDialog(Context context){
		mContext=context;
		mDialogView=LayoutInflater.from(context).inflate(R.layout.dialog_watting, null);
		ImageView watting=(ImageView)mDialogView.findViewById(R.id.iv_watting_dialog);
		// The ImageView's background must be an AnimationDrawable, or this cast fails.
		anim=(AnimationDrawable)watting.getBackground();
		initDialog();
	}

	private void initDialog(){
		mDialog=new Dialog(mContext,R.style.WattingDialog);
		mDialog.setContentView(mDialogView);
		mDialog.setCanceledOnTouchOutside(false);
	}

	public  void show(){
		// Skipping when the dialog is already showing avoids restarting the animation.
		if(mDialog!=null&&!mDialog.isShowing()){
			anim.start();
			mDialog.show();
		}
	}
	public void dismiss(){
		if(mDialog!=null&&mDialog.isShowing()){
			anim.stop();
			mDialog.cancel();
		}
	}

	public boolean isShowing(){
		return mDialog.isShowing();
	}

	public void cancle(){
		if(mDialog!=null){
			anim.stop();
			mDialog.dismiss();
		}

	}

}
