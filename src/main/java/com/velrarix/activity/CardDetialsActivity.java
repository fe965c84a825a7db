/*
 * Shows one purchasable card, taken from the "myCard" extra, and lets a logged-in user buy it.
 * setData labels the card by its type code and fills the name, price and sale count. It also loads
 * the card's remark URL, with the card id appended, into an embedded WebView. Pressing the buy
 * button opens LoginActivity when there is no user. Otherwise it plays the button's animation and
 * posts a message delayed by two seconds; the handler stops the animation and opens
 * PayRightActivity with the same card. It then finishes and clears every activity in the shared
 * Constant.activitys list.
 */
package com.velrarix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.model.StoreServiceInfoInfo;
import com.velrarix.view.ProgressButton;

@SuppressLint("HandlerLeak")
public class CardDetialsActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Stays null when the extra is absent, in which case the detail fields and the WebView are
	 * left unfilled.
	 */
	private StoreServiceInfoInfo storeServiceInfoInfo = null;

	private TextView back;
	private TextView topTitle;
	private ProgressButton progressButton;
	private WebView webView;
	private TextView cardType;
	private TextView cardNmae;
	private TextView cardInfo;
	private TextView cardCount;
	private TextView cardPrice;
	private TextView saleCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_detials);
		initView();
		setData();
		setListener();
	}

	private void initView(){
		// Joining the shared list means the purchase handler finishes this screen along with the
		// others it closes.
		Constant.activitys.add(this);
		storeServiceInfoInfo = (StoreServiceInfoInfo)getIntent().getSerializableExtra("myCard");
		back = (TextView)findViewById(R.id.activity_top_title_back);
		topTitle = (TextView)findViewById(R.id.top_title);
		progressButton = (ProgressButton)findViewById(R.id.login_in);
		webView  = (WebView)findViewById(R.id.fragment_store_detials_web_view);
		
		cardType = (TextView)findViewById(R.id.activity_card_detiels_type);
		cardNmae = (TextView)findViewById(R.id.activity_card_detiels_name);
		cardInfo = (TextView)findViewById(R.id.activity_card_detiels_count);
		cardCount = (TextView)findViewById(R.id.activity_card_detielscount_info);
		cardPrice = (TextView)findViewById(R.id.activity_card_detiels_price);
		saleCount = (TextView)findViewById(R.id.activity_card_detiels_sale_count);
		
		
	}

	

	private void setData() {
		topTitle.setText("详情");
		progressButton.setButtonText("购买");
		if(storeServiceInfoInfo != null && !"".equals(storeServiceInfoInfo)){
			// Type codes 1 and 2 add a unit suffix to the count and code 3 shows it bare. Any
			// other code leaves the type, label and count views as the layout set them.
			if("1".equals(storeServiceInfoInfo.getType())){
				cardType.setText("次卡");
				cardInfo.setText("次数");
				if(storeServiceInfoInfo.getCount() != null && !"".equals(storeServiceInfoInfo.getCount())){
					cardCount.setText(storeServiceInfoInfo.getCount() + "次");
				}
			}else if("2".equals(storeServiceInfoInfo.getType())){
				cardType.setText("年卡");
				cardInfo.setText("天数");
				if(storeServiceInfoInfo.getCount() != null && !"".equals(storeServiceInfoInfo.getCount())){
					cardCount.setText(storeServiceInfoInfo.getCount() + "天");
				}
			}else if("3".equals(storeServiceInfoInfo.getType())){
				cardType.setText("充值卡");
				cardInfo.setText("充值");
				if(storeServiceInfoInfo.getCount() != null && !"".equals(storeServiceInfoInfo.getCount())){
					cardCount.setText(storeServiceInfoInfo.getCount());
				}
			}
			if(storeServiceInfoInfo.getName() != null && !"".equals(storeServiceInfoInfo.getName())){
				cardNmae.setText(storeServiceInfoInfo.getName() + "");
			}
			if(storeServiceInfoInfo.getPrice() != null && !"".equals(storeServiceInfoInfo.getPrice())){
				// The price is wrapped with a currency sign before and a unit after, so a price of
				// 30 reads "¥ 30" plus the unit.
				cardPrice.setText("¥ " + storeServiceInfoInfo.getPrice() + "元");
			}
			if(storeServiceInfoInfo.getSaleCount() != null && !"".equals(storeServiceInfoInfo.getSaleCount())){
				saleCount.setText(storeServiceInfoInfo.getSaleCount() + "张");
			}
		}
		
		if(storeServiceInfoInfo != null && storeServiceInfoInfo.getRemark() != null && !"".equals(storeServiceInfoInfo.getRemark())){
			// The page address is remark + "?Id=" + id: a remark R and id 7 load "R?Id=7", so the
			// remark must not already carry a query string.
			webView.loadUrl(storeServiceInfoInfo.getRemark() + "?Id=" + String.valueOf(storeServiceInfoInfo.getId()));
			// Returning true after loadUrl keeps each followed link inside this WebView rather
			// than handing it to another app.
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
		}
	}
	
	private void setListener(){
		back.setOnClickListener(this);
		progressButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_in:
			// Without a logged-in user no purchase starts; the user is sent to log in instead.
			if(Constant.userInfo == null){
				Intent intent1= new Intent(this, LoginActivity.class);
				startActivity(intent1);
			}else{
				progressButton.startAnim();
				// The empty message only times the two-second animation; handleMessage ignores its
				// contents.
				Message m=mHandler.obtainMessage();
				 mHandler.sendMessageDelayed(m, 2000);  
			}
			break;
		case R.id.activity_top_title_back:
			finish();
		default:
			break;
		}
	}
	/**
	 * Created while the activity is constructed on the main thread, so the delayed message is
	 * handled on that thread, where touching the button is allowed.
	 */
	private Handler mHandler=new Handler(){  
		 @Override 
		 public void handleMessage(Message msg) {  
		    super.handleMessage(msg);  
		       progressButton.stopAnim(new ProgressButton.OnStopAnim() {  
		              @Override  
		              public void Stop() { 
		            	  Intent intent = new Intent(CardDetialsActivity.this, PayRightActivity.class);
		            	  intent.putExtra("myCard", storeServiceInfoInfo);
		            	  startActivity(intent);
		            	  // Finishing each registered activity, this one included, then clearing
		            	  // the list leaves only the pay screen and no stale references in the
		            	  // shared list.
		            	  for(Activity activity : Constant.activitys){
		            		  activity.finish();
		            	  }
		            	  Constant.activitys.clear();
		              }  
		       });  
		    }  
	 };
}
