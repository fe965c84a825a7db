/*
 * Shows the settings screen: a back button, an about-us link, a cache row labelled with the
 * current cache size, a version row and a logout button. onCreate binds views, fills labels and
 * wires listeners in that order, because setData and setListener both use the views and dialogs
 * made in initView. Cache clearing and logout each go through their own confirm dialog, and that
 * dialog's confirm callback does the work.
 */
package com.velrarix.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.util.DataCleanManager;
import com.velrarix.view.LayoutDialog;

public class SettingActivity extends BaseActivity implements View.OnClickListener{
	private TextView back,aboutUs,loginOut,code,clear;
	private LinearLayout genx;
	/**
	 * dialog confirms logout and dialog1 confirms cache clearing; both are built once in initView
	 * and reused on every click.
	 */
	private LayoutDialog dialog,dialog1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initView();
		setData();
		setListener();
	}

	private void initView() {
		back=(TextView) findViewById(R.id.activity_setting_back);
		aboutUs=(TextView)findViewById(R.id.activity_setting_about_us);
		clear=(TextView)findViewById(R.id.activity_setting_clear);
		genx=(LinearLayout)findViewById(R.id.activity_setting_banben);
		loginOut=(TextView)findViewById(R.id.activity_setting_login_out);
		code=(TextView)findViewById(R.id.activity_setting_banben_name);
		
		dialog=new LayoutDialog(this, "退出登录",  "", "确定", "取消");
		dialog1=new LayoutDialog(this, "清除缓存",  "", "确定", "取消");
	}

	/**
	 * If the package lookup throws, the exception is swallowed and the version label keeps its
	 * layout text; a null or empty versionName is skipped the same way.
	 */
	private void setData() {
		clear.setText("清除缓存"+getCacheSize());
		//版本号
		try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            String versionName = pi.versionName;
            if (versionName != null && !"".equals(versionName)) {
            	if(versionName.length() > 0){
            		code.setText("当前版本号为" + versionName);
            	}
            }
        } catch (Exception e) {
        }
		
	}

	private void setListener() {
		back.setOnClickListener(this);
		aboutUs.setOnClickListener(this);
		clear.setOnClickListener(this);
		genx.setOnClickListener(this);
		loginOut.setOnClickListener(this);
		
		dialog.setOnClickListener(new LayoutDialog.onClickListener() {
			
			@Override
			public void onClick() {
				// Drops the in-memory user before wiping the stored copy, then opens the login
				// screen and finishes this one so back does not return to settings.
				Constant.userInfo=null;
				SharedPreferences userPreferences = getSharedPreferences("UserInfo",Context.MODE_PRIVATE);
				if (userPreferences != null) {
					SharedPreferences.Editor editor = userPreferences.edit();
					//清除本地保存的用户信息
					editor.clear();
					editor.commit();
				}
				Intent intent=new Intent(SettingActivity.this,LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
		dialog1.setOnClickListener(new LayoutDialog.onClickListener() {
			
			@Override
			public void onClick() {
				// Clears the app's internal cache and the image loader's disk and memory caches,
				// then recomputes the label so it shows the size after cleaning.
				DataCleanManager.cleanInternalCache(SettingActivity.this);
				imageLoader.clearDiskCache();
				imageLoader.clearMemoryCache();
				clear.setText("清除缓存"+getCacheSize());
			}
		});
		
		dialog.setOnClickListenerCancle(new LayoutDialog.onClickListener() {
			
			@Override
			public void onClick() {
				
			}
		});
		
		dialog1.setOnClickListenerCancle(new LayoutDialog.onClickListener() {
			
			@Override
			public void onClick() {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_setting_back:
			finish();
			break;
		case R.id.activity_setting_about_us:
			Intent intent=new Intent(SettingActivity.this,AboutUsActivity.class);
			startActivity(intent);
			break;
		case R.id.activity_setting_clear:
			dialog1.show();
			break;
		case R.id.activity_setting_banben:
			// The version row is clickable but takes no action.
			break;
		case R.id.activity_setting_login_out:
			dialog.show();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Measures getCacheDir() through DataCleanManager; any exception is printed and an empty
	 * string returned, so the label then shows only its prefix.
	 */
	public String getCacheSize() {
		String cacheSize = "";
		try {
			cacheSize = DataCleanManager.getCacheSize(getCacheDir());// 总大小xM
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cacheSize;
	}

}
