/*
 * Shows a service order before it is placed and submits it. onCreate builds the views, reads a
 * ParamsInfo from the launching intent, and lists either the store's goods or the selected car
 * parts, with header and footer rows around them. The amount due is kept in price, which starts as
 * the item sum and is lowered by a first-order discount and by one coupon returned from
 * UseCouponActivity. getData fetches how many coupons are available through Volley. addOrder posts
 * the order as JSON through AsyncHttpClient, then opens the payment screen or the success screen
 * depending on the price the server returns.
 */
package com.velrarix.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velrarix.adapter.OrderDetailServiceAdapter;
import com.velrarix.adapter.OrderDetailGoodsAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.AnsyResponse;
import com.velrarix.model.CarPartsInfo;
import com.velrarix.model.CouponInfo;
import com.velrarix.model.GoodInfo;
import com.velrarix.model.OrderGoodsInfo;
import com.velrarix.model.OrderInfo;
import com.velrarix.model.ParamInfo;
import com.velrarix.model.ParamsInfo;
import com.velrarix.model.StoreInfo;
import com.velrarix.util.ACache;
import com.velrarix.util.SystemBarTintManager;
import com.velrarix.util.ToastUtils;
import com.velrarix.view.LayoutDialog;
import com.velrarix.view.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

/**
 * 新版本    订单详情页
 *
 */
public class OrderDetialNewActivity extends Activity implements View.OnClickListener {
    private View headerView, footerView;
    private ListView listView;
    private TextView cancle, couponNum, orderStatue, storeAddress, checkCode, orderNum, carType, phone, totalMoney,
            effectivePaymentClause,
            balance,//账户余额总额
            couponLL, submit;
    private OrderDetailGoodsAdapter goodsAdapter;
    private OrderDetailServiceAdapter adapter;
    private LinearLayout orderNumLL, carTypeLL, storeAddressLL, firstOrderLL, checkCodeLL;
    private Button back;
    private LayoutDialog dialog1;
    private LayoutDialog layoutDialog;
    protected LoadingDialog lDialog;
    public OrderInfo mOrderInfo;
    private ParamsInfo paramsInfo;
    private ACache mACache5 = null;
    /**
     * The sum of item prices, set in setData, then reduced by the first-order discount and by a
     * coupon in onActivityResult; the balance checkbox changes only the label and never this
     * field.
     */
    private float price = 0;// 任何操作(价格都在这个里面计算)
    private CheckBox checkBox;
    /**
     * The total before any discount, set once in setData and later sent as the coupon query money
     * and as the order's totalMoney.
     */
    private Double double1;
    /**
     * Null until the checkbox is clicked for the first time; addOrder passes it to setUserBalance
     * as it stands.
     */
    private String alance;//表示是否使用余额  1表示使用余额  0表示不使用余额
    private StoreInfo storeInfo;
    private String projectType;
    private CouponInfo couponInfo;
    /**
     * Formats amounts with exactly two decimals, for example 12.5 becomes "12.50" and 0.01f
     * becomes "0.01".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, so this line comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置无标题栏
        // On KitKat and later, the status bar is made translucent and tinted blue so the tint
        // shows behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.blue);
        }
        setContentView(R.layout.activity_order_new_detail);
        // initView must run before setData because setData fills the views it looks up, and
        // setListener runs last so that every target view and dialog exists.
        mACache5 = ACache.get(this);
        initView();
        setData();
        setListener();
    }

    /**
     * 使状态栏透明化
     * <p/>
     * 仅在 API 19 及以上调用
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        // Sets or clears the translucent-status bit in the window flags and writes the attributes
        // back; the other flag bits are kept as they were.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void initView() {
        if (lDialog == null) {
            lDialog = new LoadingDialog(this);
        }
        // The shared activity list is emptied and this screen added, so the cancel-order dialog
        // later finishes this screen and anything added after it.
        Constant.activitys.clear();
        Constant.activitys.add(this);
        // Can be null when the intent carries no "paramsInfo" extra; setData only guards its first
        // block against that.
        paramsInfo = (ParamsInfo) getIntent().getSerializableExtra("paramsInfo");
        listView = (ListView) findViewById(R.id.lv_activity_order_new_detail);
        back = (Button) findViewById(R.id.iv_activity_order_detail_back);
        cancle = (TextView) findViewById(R.id.tv_order_cancle_order_right);
        effectivePaymentClause = (TextView) findViewById(R.id.tv_activity_order_detail_show_money);//尾部要付多少钱
        submit = (TextView) findViewById(R.id.tv_activity_order_detail_new_submit_immediate);
        // The header and footer are inflated with no parent and attached to the ListView in
        // setData, before any adapter is set.
        headerView = getLayoutInflater().inflate(R.layout.handerview_order_detial_new, null);
        orderNumLL = (LinearLayout) headerView.findViewById(R.id.rl_order_number);//订单号LinearLayout
        carTypeLL = (LinearLayout) headerView.findViewById(R.id.rl_herder_car_type);//车型
        storeAddressLL = (LinearLayout) headerView.findViewById(R.id.rl_order_store_address);//商家地址
        checkCodeLL = (LinearLayout) headerView.findViewById(R.id.ll_order_check_code);//验证码
        orderStatue = (TextView) headerView.findViewById(R.id.tv_order_statue);//订单状态
        orderNum = (TextView) headerView.findViewById(R.id.tv_order_number);//订单号
        storeAddress = (TextView) headerView.findViewById(R.id.tv_order_store_address);//商家地址
        checkCode = (TextView) headerView.findViewById(R.id.tv_ll_order_check_code);//验证码
        carType = (TextView) headerView.findViewById(R.id.tv_herder_car_type);//车型
        phone = (TextView) headerView.findViewById(R.id.tv_order_store_address_phone);//电话
        footerView = getLayoutInflater().inflate(R.layout.footerview_order_new_detail, null);
        balance = (TextView) footerView.findViewById(R.id.ll_order_show_yu_e);//账户余额
        checkBox = (CheckBox) footerView.findViewById(R.id.footer_order_use_u_e);//使用余额
        couponLL = (TextView) footerView.findViewById(R.id.foot_order_coupon);//优惠券
        couponNum = (TextView) footerView.findViewById(R.id.oeder_doupon_number);//优惠卷张数
        firstOrderLL = (LinearLayout) footerView.findViewById(R.id.foot_order_first_order);//首单详情
        totalMoney = (TextView) footerView.findViewById(R.id.tv_order_total_money);//订单总价
        adapter = new OrderDetailServiceAdapter(this);
        goodsAdapter = new OrderDetailGoodsAdapter(this);
        // Both confirmation dialogs are created once and shown again on each tap; their button
        // actions are wired up in setListener.
        dialog1 = new LayoutDialog(this, "", "是否拨打电话？");//电话的dialog
        layoutDialog = new LayoutDialog(this, "", "是否取消订单？");//取消

    }

    private void setData() {
        // The header and footer are added before setAdapter, so they frame whichever adapter is
        // chosen below.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);

        if (paramsInfo != null) {
            orderNumLL.setVisibility(View.GONE);//隐藏订单号
            checkCodeLL.setVisibility(View.GONE);//隐藏验证码
            // Resets the coupon flag, so onActivityResult can apply exactly one coupon on this
            // screen.
            paramsInfo.setIsUseCoupon(false);//是否使用卷
            storeAddress.setText(paramsInfo.getStoreInfo().getShopName() + "");//商家名称

            //输入商家联系方式
            if (paramsInfo.getStoreInfo().getContractPhone() != null && !"".equals(paramsInfo.getStoreInfo().getContractPhone())) {
                phone.setText(paramsInfo.getStoreInfo().getContractPhone() + "");
            } else if (paramsInfo.getStoreInfo().getTelNumber() != null && !"".equals(paramsInfo.getStoreInfo().getTelNumber())) {
                phone.setText(paramsInfo.getStoreInfo().getTelNumber() + "");
            }
            //车型
            if (paramsInfo.getPortInfo() != null) {
                if (paramsInfo.getPortInfo().getCarname() != null) {
                    carType.setText(paramsInfo.getPortInfo().getCarname() + "");
                }
            }
            // A null or empty balance is shown as 0.00; any other value must parse as a number.
            if (paramsInfo.getMoney() != null && !"".equals(paramsInfo.getMoney())) {
                balance.setText("账户余额：" + df.format(Double.valueOf(paramsInfo.getMoney())));//余额
            } else {
                balance.setText("账户余额：" + df.format(Double.valueOf("0")));
            }

            // Maps the type code to the label passed to the adapter; any other code leaves
            // projectType null.
            if ("1".equals(paramsInfo.getType())) {//项目分类  1表示保养  2表示美容  3表示洗车  4表示装潢
                projectType = "保养";
            } else if ("2".equals(paramsInfo.getType())) {
                projectType = "美容";
            } else if ("3".equals(paramsInfo.getType())) {
                projectType = "洗车";
            } else if ("4".equals(paramsInfo.getType())) {
                projectType = "装潢";
            }

            price = 0;
            // The store's goods list takes priority; without it, each car part's selected good
            // supplies the price. For example, prices "30" and "45.5" give price 75.5.
            if (paramsInfo.getStoreInfo().getGoodInfo() == null) {
                for (CarPartsInfo carPartsInfo : paramsInfo.getCarPartsInfos()) {
                    price = price + Float.valueOf(carPartsInfo.getSelectGood().getPrice());
                }
                adapter.setData(paramsInfo.getCarPartsInfos(), projectType);
                listView.setAdapter(adapter);
            } else {
                for (GoodInfo goodInfo : paramsInfo.getStoreInfo().getGoodInfo()) {
                    price = price + Float.valueOf(goodInfo.getPrice());
                }
                goodsAdapter.setData(paramsInfo.getStoreInfo().getGoodInfo(), projectType);
                listView.setAdapter(goodsAdapter);
            }

            // Keeps the undiscounted total before the first-order discount changes price.
            double1 = Double.valueOf(price);
            totalMoney.setText("总价：¥ " + df.format(double1));

            // The first-order amount is subtracted, and the result is truncated to an int only for
            // the comparison. For example, 75.5 minus 75 gives 0.5, which truncates to 0, so price
            // becomes 0.01. 100 minus 30 gives 70, which is kept.
            if (paramsInfo.getIsFirst()) {
                firstOrderLL.setVisibility(View.VISIBLE);
                float price1 = price - Float.valueOf(paramsInfo.getFirstOoder());
                int price2 = (int) price1;
                if (price2 < 0 || price2 == 0) {
                    price = (float) 0.01;
                    effectivePaymentClause.setText("¥" + df.format(price));
                } else {
                    price = price1;
                    effectivePaymentClause.setText("¥" + df.format(price));
                }
            } else {
                firstOrderLL.setVisibility(View.GONE);
                effectivePaymentClause.setText("¥" + df.format(price));
            }
        }
        // Stores the undiscounted total as a string, such as "75.5", which getData then sends as
        // the money parameter.
        paramsInfo.setPrice(String.valueOf(Double.valueOf(double1)));
        getData();//获得优惠券数量
    }

    private void setListener() {
        back.setOnClickListener(this);
        checkBox.setOnClickListener(this);
        phone.setOnClickListener(this);
        cancle.setOnClickListener(this);
        submit.setOnClickListener(this);
        couponLL.setOnClickListener(this);//使用优惠券
        dialog1.setOnClickListener(new LayoutDialog.onClickListener() {

            @Override
            public void onClick() {
                Intent intent = null;
                // The dial prefers the contract phone when it is not null or empty. ACTION_CALL
                // dials directly and needs the CALL_PHONE permission.
                if (paramsInfo.getStoreInfo() != null &&
                        paramsInfo.getStoreInfo().getContractPhone() != null &&
                        !"".equals(paramsInfo.getStoreInfo().getContractPhone())) {
                    intent = new Intent(Intent.ACTION_CALL, Uri
                            .parse("tel:" + paramsInfo.getStoreInfo()
                                    .getContractPhone()));
                } else if (paramsInfo.getStoreInfo() != null &&
                        paramsInfo.getStoreInfo().getTelNumber() != null) {
                    intent = new Intent(Intent.ACTION_CALL, Uri
                            .parse("tel:" + paramsInfo.getStoreInfo()
                                    .getTelNumber()));
                } else {
                    ToastUtils.showToast(OrderDetialNewActivity.this, "商家未上传联系方式");
                }
                // No activity is started when neither number exists; the toast above is the only
                // feedback.
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
        dialog1.setOnClickListenerCancle(new LayoutDialog.onClickListener() {

            @Override
            public void onClick() {

            }
        });
        layoutDialog.setOnClickListener(new LayoutDialog.onClickListener() {

            @Override
            public void onClick() {
                // Cancelling returns to MainActivity with paysuccess "2", then finishes every
                // activity in the shared list, including this one.
                Intent intent = new Intent(OrderDetialNewActivity.this, MainActivity.class);
                intent.putExtra("paysuccess", "2");
                startActivity(intent);
                for (Activity activity : Constant.activitys) {
                    activity.finish();
                }
            }
        });
        layoutDialog.setOnClickListenerCancle(new LayoutDialog.onClickListener() {

            @Override
            public void onClick() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_activity_order_detail_back:
                finish();
                break;
            case R.id.tv_order_cancle_order_right://取消订单
                layoutDialog.show();
                break;

            case R.id.tv_activity_order_detail_new_submit_immediate://马上服务
                // Disabled until the request finishes so that a second tap cannot post a duplicate
                // order. It is enabled again on failure, on an unsuccessful response, or in
                // onResume.
                submit.setEnabled(false);
                addOrder();
                break;
            case R.id.footer_order_use_u_e://使用余额
                // Only the label changes. If the balance covers the price, the label shows 0.00,
                // otherwise price minus balance. For example, price 70 and balance 20 shows 50.00.
                // With a null or empty balance, checking the box changes nothing.
                if (checkBox.isChecked()) {
                    if (paramsInfo.getMoney() != null && !"".equals(paramsInfo.getMoney())) {
                        float accountMoney = Float.valueOf(paramsInfo.getMoney());
                        if (price - accountMoney < 0) {
                            effectivePaymentClause.setText("¥" + df.format(Double.valueOf("0")));
                            alance = "1";
                        } else {
                            effectivePaymentClause.setText("¥" + df.format(price - Float.valueOf(paramsInfo.getMoney())));
                            alance = "1";
                        }
                    }
                } else {
                    // Unchecking restores the label to price and marks the balance as unused.
                    effectivePaymentClause.setText("¥" + df.format(price));
                    alance = "0";
                }
                break;
            case R.id.foot_order_coupon:
                if (paramsInfo != null) {
                    // paramsInfo is passed along so the coupon screen can filter coupons; the
                    // result comes back to onActivityResult.
                    Intent intent = new Intent(this, UseCouponActivity.class);
                    intent.putExtra("from", "OrderDetailActivity");
                    intent.putExtra("paramsInfo", paramsInfo);
                    startActivityForResult(intent, 100000);
                }
                break;

            case R.id.tv_order_store_address_phone:
                dialog1.show();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branch is chosen by resultCode, not requestCode, so the coupon screen has to return
        // 100000 as its result code for a coupon to be applied.
        switch (resultCode) {
            case 100000:
                couponInfo = (CouponInfo) data.getSerializableExtra("couponInfo");
                if (couponInfo != null) {
                    if (paramsInfo != null) {
                        // Only the first coupon returned is applied. For example, price 70 and a
                        // coupon priced "10" give 60.00. Later results are ignored because the
                        // flag is set true.
                        if (!paramsInfo.getIsUseCoupon()) {
                            paramsInfo.setCouponInfo(couponInfo);
                            if (paramsInfo.getCouponInfo() != null) {
                                price = price - Float.valueOf(couponInfo.getCouponPrice());
                                couponNum.setText("已使用" + df.format(Double.valueOf(paramsInfo.getCouponInfo().getCouponPrice())) + "优惠券");
                                effectivePaymentClause.setText("¥" + df.format(price));
                                paramsInfo.setIsUseCoupon(true);
                                return;
                            } else {
                                effectivePaymentClause.setText("¥" + df.format(price));
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * 获取数据
     */
    public void getData() {
        // The loading dialog is cancelled in all three completion callbacks. The Token header is
        // added only when a user is logged in.
        lDialog.show();
        VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(this);
        Map<String, String> headers = new HashMap<String, String>();
        if (Constant.userInfo != null) {
            headers.put("Token", Constant.userInfo.getToken());
        }
        Map<String, String> params = new HashMap<String, String>();
        // When a price is known, coupons are queried for this shop, project type and amount with
        // isAll "false"; otherwise all coupons are requested.
        if (paramsInfo != null) {
            if (paramsInfo.getPrice() != null) {
                params.put("shopId", paramsInfo.getStoreInfo().getId());
                params.put("projectType", paramsInfo.getType());
                params.put("money", paramsInfo.getPrice());
                params.put("isAll", "false");
            } else {
                params.put("isAll", "true");
            }
        } else {
            params.put("isAll", "true");
        }
        // A single page of up to 200 coupons is requested, so the count shown is at most 200.
        params.put("pageIndex", "1");
        params.put("pageSize", "200");
        volleyClient.get(Constant.GetCoupon, params, headers, 0, new RequestListener() {

            @Override
            public void onRequestSuccess(BaseResponse response) {
                // The response data is parsed as a list of CouponInfo, and only its size is used,
                // shown as the number of usable coupons.
                List<CouponInfo> couponInfoList = new Gson().fromJson(response.getData(), new TypeToken<List<CouponInfo>>() {
                }.getType());
                if (couponInfoList != null && couponInfoList.size() > 0) {
                    couponNum.setText(String.valueOf(couponInfoList.size()) + "张可用");
                } else {
                    couponNum.setText("0 张可用");
                }
                lDialog.cancel();
            }

            @Override
            public void onRequestFail(BaseResponse response) {
                // Failures only close the loading dialog, and the coupon count keeps its layout
                // text.
                String code = response.getCode(), msg = response.getInfo();
                lDialog.cancel();
            }

            @Override
            public void onRequestError(String code, String msg) {
                lDialog.cancel();
            }

            @Override
            public void onPreRequest() {

            }
        });
    }

    /**
     * 立即服务
     */
    private void addOrder() {
        lDialog.show();
        // Each item becomes an OrderGoodsInfo with count "1", chosen from the same two sources and
        // in the same priority order as in setData.
        final List<GoodInfo> infos = new ArrayList<GoodInfo>();
        if (paramsInfo != null) {
            if (paramsInfo.getStoreInfo().getGoodInfo() != null) {
                for (GoodInfo goodInfo : paramsInfo.getStoreInfo().getGoodInfo()) {
                    OrderGoodsInfo info = new OrderGoodsInfo();
                    info.setGoodId(goodInfo.getGoodId());// 商品ID
                    info.setCount("1");// 商品数目
                    infos.add(info);
                }
            } else if (paramsInfo != null && paramsInfo.getCarPartsInfos() != null) {
                for (CarPartsInfo carPartsInfo : paramsInfo.getCarPartsInfos()) {
                    OrderGoodsInfo info = new OrderGoodsInfo();
                    info.setGoodId(carPartsInfo.getSelectGood().getGoodId());// 商品ID
                    info.setCount("1");// 商品数目
                    infos.add(info);
                }
            }
        }
        final ParamInfo param = new ParamInfo();
        // totalMoney is the undiscounted total with two decimals, for example "75.50". Discounts
        // go to the server separately as the coupon fields and the balance flag.
        param.setTotalMoney(String.valueOf(df.format(double1)));// 订单总价
        param.setUserId(Constant.userInfo.getUserId());// 用户ID
        param.setCarProjectIds(paramsInfo.getProIds());// 项目ID
        param.setShopId(paramsInfo.getStoreInfo().getId());
        param.setPayState("0");// 支付状态初始为0
        param.setProjectType(paramsInfo.getType());// 项目类型
        param.setCarVersonId("0");// 车型ID
        // With no coupon, both the coupon code and the coupon price are sent as "0".
        if (paramsInfo != null && paramsInfo.getCouponInfo() == null || "".equals(paramsInfo.getCouponInfo())) {
            param.setCouponCode("0");// 优惠券code
        } else {
            param.setCouponCode(paramsInfo.getCouponInfo().getCouponCode());
        }
        if (paramsInfo != null && paramsInfo.getCouponInfo() == null || "".equals(paramsInfo.getCouponInfo())) {
            param.setCouponPrice("0");// 优惠券价格
        } else {
            param.setCouponPrice(paramsInfo.getCouponInfo().getCouponPrice());
        }
        param.setUserBalance(alance);// 用户余额 0表示不用；1表示使用
        param.setPayMode("0");// 支付方式
        param.setOrdersource("2");// 订单来源
        param.setLs(infos);

        // UTF-8 is always supported by Java, so the entity is built from the Gson JSON of param.
        HttpEntity entity = null;
        try {
            entity = new StringEntity(new Gson().toJson(param), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AsyncHttpClient client = new AsyncHttpClient();
        if (Constant.userInfo != null) {
            client.addHeader("Token", Constant.userInfo.getToken());
        }
        // Posts the order as JSON; the Token header is present only for a logged-in user.
        client.post(this, Constant.AddOrder, entity, "application/json", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only status 200 is handled here. The body is decoded as UTF-8 and parsed into
                // AnsyResponse.
                if (statusCode == 200) {
                    String str = null;
                    try {
                        str = new String(responseBody, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    AnsyResponse response = (new Gson()).fromJson(str, AnsyResponse.class);
                    if (response.isIsSuccess()) {
                        // The first order in the returned list is used. A positive price opens
                        // PayRightActivity, otherwise PaymentSuccessActivity. The submit button
                        // stays disabled until onResume runs.
                        OrderDetialNewActivity.this.mOrderInfo = response.getList().get(0);
                        if (Double.valueOf(OrderDetialNewActivity.this.mOrderInfo.getPrice()) > 0) {
                            Intent intent = new Intent(OrderDetialNewActivity.this, PayRightActivity.class);
                            intent.putExtra("orderInfo", OrderDetialNewActivity.this.mOrderInfo);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(OrderDetialNewActivity.this, PaymentSuccessActivity.class);
                            intent.putExtra("orderInfo", OrderDetialNewActivity.this.mOrderInfo);
                            startActivity(intent);
                        }
                    } else {
                        // When the server rejects the order, its message is shown and submit is
                        // enabled again for another try.
                        ToastUtils.showToast(OrderDetialNewActivity.this, response.getInfo());
                        submit.setEnabled(true);
                    }
                    lDialog.cancel();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                // The button is re-enabled on transport failure, so the user can retry.
                submit.setEnabled(true);
                // Resets the button background along with enabling it, then tells the user the
                // connection failed.
                submit.setBackgroundResource(R.drawable.btn_sign_bg_selector);
                ToastUtils.showToast(OrderDetialNewActivity.this, "服务器连接失败，请检查网络设置");
                lDialog.cancel();
            }
        });

    }

    @Override
    protected void onResume() {
        Log.e("", "我被执行了一次");
        // Enables submit each time the screen resumes, for example on returning from the payment
        // screen after a successful order.
        submit.setEnabled(true);
        super.onResume();
    }

}
