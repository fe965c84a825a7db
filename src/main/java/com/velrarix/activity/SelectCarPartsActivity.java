/*
 * Collects the car parts for the service projects chosen on the previous screen and leads on to
 * store selection or the order detail. onCreate reads the ParamsInfo extra, then starts three
 * independent requests: a first-order check, the user's balance and the goods list for the
 * projects. The goods reply fills the adapter, presets a default good per project and shows the
 * price total. The popup dialog rewrites one project's selected good and recomputes the total. The
 * next button writes goods ids, the part list and the balance back into the same ParamsInfo and
 * forwards it.
 */
package com.velrarix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velrarix.adapter.SelectCarPartsAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.CarPartsInfo;
import com.velrarix.model.GoodsInfo;
import com.velrarix.model.ParamsInfo;
import com.velrarix.model.ProjectInfo;
import com.velrarix.model.UserInfo;
import com.velrarix.util.ToastUtils;
import com.velrarix.view.ChangeAddressDialog;
import com.velrarix.view.LayoutDialog;
import com.velrarix.view.WattingDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCarPartsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Full server reply, including projects that returned no goods; the next button compares its
     * size with the adapter to decide whether every project can be served.
     */
    private List<CarPartsInfo> carPartsInfosBIg;//选择车型的集合
    private LayoutDialog dialog;//显示暂不支持此车型服务的dialog
    /**
     * Running total of the selected goods' prices, recomputed from zero after each popup choice
     * and shown through df as two decimals.
     */
    private Float amount=0f;//几个项目的价钱总和
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Comma-joined names of projects whose goods list is null, built once per goods reply for the
     * "not supported" text.
     */
    private String GoodsName = "";
    private WattingDialog wattingDialog;
    private SelectCarPartsAdapter adapter;
    private Button back;
    private TextView next;
    private LinearLayout layout;
    private TextView goodsName;
    /**
     * 更改地址Dialog
     */
    private ChangeAddressDialog mChangeAddressDialog;

    private TextView goodsAmount;
    private ListView list;
    private ParamsInfo paramsInfo;
    /**
     * Balance string from the user info request, passed on in ParamsInfo when the user continues;
     * stays null if that request has not succeeded.
     */
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car_parts);
        initView();
        setData();
        setListener();
    }

    private void initView() {
        wattingDialog = new WattingDialog(this);
        // The same ParamsInfo object is filled in by every callback here and forwarded as the
        // intent extra, so later screens see whatever these requests managed to set.
        paramsInfo = (ParamsInfo) getIntent().getSerializableExtra("paramsInfo");

        back = (Button) findViewById(R.id.iv_select_car_part_back);
        list = (ListView) findViewById(R.id.lv_select_car_part_list);
        next = (TextView) findViewById(R.id.tv_select_car_part_next);
        goodsAmount = (TextView) findViewById(R.id.tv_activity_select_parts_goods_amount);
        goodsName = (TextView) findViewById(R.id.selsect_car_part_tv_gone);//不支持的项目名
        layout = (LinearLayout) findViewById(R.id.selsect_car_part_ll_gone);//显示没有车型的布局
        
        adapter = new SelectCarPartsAdapter(SelectCarPartsActivity.this);
        dialog = new LayoutDialog(this,"警告" ,"暂不支持此车型服务");
    }
    /**
     * 初始化数据
     */
    private void setData() {
        // Registers this screen in the shared activity list kept on Constant.
        Constant.activitys.add(this);
        list.setAdapter(adapter);//设置adapter
        // The three requests are issued back to back without waiting on each other, so their
        // callbacks can arrive in any order.
        isfirst();//检测是否是第一次下单
        getUserInfoDetail();//获取用户信息 
        getGoodListByProject(paramsInfo.getProjectInfos());//获取项目对应的商品数据
    }
    /**
     * 设置监听
     */
    private void setListener() {
        back.setOnClickListener(this);
        next.setOnClickListener(this);

        dialog.setOnClickListener(new LayoutDialog.onClickListener(){
            @Override
            public void onClick() {

            }
        });
        dialog.setOnClickListenerCancle(new LayoutDialog.onClickListener() {

            @Override
            public void onClick() {
            }
        });
        adapter.setOnPopWindowListener(new SelectCarPartsAdapter.onPopWindowListener() {

            @Override
            public void onShowPopWindow(int positiion, View view) {

                List<CarPartsInfo> carPartsInfos = adapter.getData();

                // The popup gets the row position, that project's goods list and its current
                // selection; confirm hands the position back so the right row is updated.
                mChangeAddressDialog = new ChangeAddressDialog(SelectCarPartsActivity.this,positiion,carPartsInfos.get(positiion).getGoodList(),carPartsInfos.get(positiion).getSelectGood());
                mChangeAddressDialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {
                    @Override
                    public void confirm(int position, GoodsInfo province) {
                         adapter.getData().get(position).setSelectGood(province);
                         List<CarPartsInfo> carPartsInfos1 = adapter.getData();
                         // Total is rebuilt from scratch over every project with a non-empty goods
                         // list, e.g. selected prices "12.5" and "30" give 42.50.
                         amount = 0f;
                       for (int i = 0; i < carPartsInfos1.size(); i++) {
                            if(carPartsInfos1.get(i)!=null&&carPartsInfos1.get(i).getGoodList()!=null&&carPartsInfos1.get(i).getGoodList().size()>0){
                                 amount += Float.valueOf(carPartsInfos1.get(i).getSelectGood().getPrice());
                            }                            
                                
                        }
                       goodsAmount.setText(df.format(amount));
                        adapter.notifyDataSetChanged();
                        mChangeAddressDialog.dismiss();
                        // Clearing the field lets the next row tap build a fresh dialog for its
                        // own project.
                        mChangeAddressDialog = null;
                    }

                    @Override
                    public void cancel() {
                        mChangeAddressDialog.dismiss();
                        mChangeAddressDialog = null;
                    }
                });       
                mChangeAddressDialog.show();
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_select_car_part_back:
                finish();
                break;
            case R.id.tv_select_car_part_next:
                // Proceeds only when the adapter holds as many projects as the server returned,
                // which happens only if every project had goods; e.g. 3 projects with one lacking
                // goods leaves the adapter unset and the tap does nothing.
                if (carPartsInfosBIg != null&&carPartsInfosBIg.size()==adapter.getCount()) {
                    String goodIds ="";
                      for (CarPartsInfo CarPartsInfo1 : adapter.getData()) {
                          // Builds "id,id," from each project's selected good; the trailing comma
                          // is cut below, e.g. goods 5 and 9 give "5,9".
                          goodIds+=CarPartsInfo1.getSelectGood().getGoodId()+",";
                      }
                      paramsInfo.setGoodIds(goodIds.substring(0, goodIds.length()-1));
                      paramsInfo.setCarPartsInfos(adapter.getData());
                      paramsInfo.setMoney(money);
                      Intent intent = null; 
                      // If a store was already picked earlier, skips store selection and goes
                      // straight to the order detail screen.
                      if (paramsInfo.getStoreInfo() != null) {
                          intent = new Intent(this, OrderDetialNewActivity.class);
                      }else{
                          intent = new Intent(this, SelectStoreActivity.class);
                      }
                      intent.putExtra("paramsInfo", paramsInfo);

                      if (intent!=null) {
                          startActivity(intent);
                      }
                }
                break;
        }
    }

    //服务器检测是否是第一次下单
    private void isfirst() {
        final VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(this);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Token", Constant.userInfo.getToken());
        // Success marks the order as a first order and keeps the server's info text; a fail reply
        // marks it not first; a network error leaves the flag as it was.
        volleyClient.get(Constant.getIsFirsttUrl, null, headers, 0, new RequestListener() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                paramsInfo.setIsFirst(true);
                paramsInfo.setFirstOoder(response.getInfo());
            }
            @Override
            public void onRequestFail(BaseResponse response) {
                String code = response.getCode(), msg = response.getInfo();
                paramsInfo.setIsFirst(false);
            }
            @Override
            public void onRequestError(String code, String msg) {
            }

            @Override
            public void onPreRequest() {

            }
        });
    }

    //根据项目获取商品列表
     private void getGoodListByProject(List<ProjectInfo> data) {
        // Needs a logged-in user with a token and a port in ParamsInfo; otherwise no request is
        // sent and only a toast asks the user to set a default garage.
        if (Constant.userInfo!=null&&paramsInfo.getPortInfo() != null&&Constant.userInfo.getToken()!=null) {
            wattingDialog.show();
            String ids = "";
            final VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(this);
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Token", Constant.userInfo.getToken());
            Map<String, String> params = new HashMap<String, String>();
            // Car id comes from the port in ParamsInfo, falling back to the logged-in user's own
            // port when that one has none.
            if(paramsInfo.getPortInfo().getCarid() != null){
                params.put("carId",paramsInfo.getPortInfo().getCarid());
            }else{
                params.put("carId", Constant.userInfo.getPortInfo().getCarid());
            }
            if (paramsInfo != null && paramsInfo.getStoreInfo() != null) {
                params.put("shopId", paramsInfo.getStoreInfo().getId());
            }else{
                // "0" is sent as the shop id when no store has been chosen yet.
                params.put("shopId", "0");
            }
            for (ProjectInfo projectInfo : data) {
                ids += projectInfo.getId() + ",";
            }
            // Drops the trailing comma from the joined project ids, e.g. projects 3 and 7 give
            // "3,7"; the same string is kept in ParamsInfo for the store list query.
            if (ids != null && ids.length() > 1) {
                ids = ids.substring(0, ids.length() - 1);
            }
            String url = Constant.getGoodListByProjectIds;
            paramsInfo.setProIds(ids);
            params.put("projectIds", ids);
            volleyClient.get(url, params, headers, 1, new RequestListener() {
                @Override
                public void onRequestSuccess(BaseResponse response) {
                    carPartsInfosBIg = new Gson().fromJson(response.getData(), new TypeToken<List<CarPartsInfo>>() {
                    }.getType());
                    //最终显示给用户选择的集合
                    List<CarPartsInfo> mCarPartsInfos = new ArrayList<CarPartsInfo>();  
                    if (carPartsInfosBIg != null) {
                        //将一项目有多个商品的默认选取第一项
                        for (int i = 0; i < carPartsInfosBIg.size(); i++) {
                            if(carPartsInfosBIg.get(i)!=null&&carPartsInfosBIg.get(i).getGoodList()!=null&&carPartsInfosBIg.get(i).getGoodList().size()>0){
                                carPartsInfosBIg.get(i).setSelectGood(carPartsInfosBIg.get(i).getGoodList().get(0));
                                //将有商品的项目筛出添加到最终的集合
                                mCarPartsInfos.add(carPartsInfosBIg.get(i));
                            }
                        }                      
                        for (int i = 0; i < carPartsInfosBIg.size(); i++) {
                            if(carPartsInfosBIg.get(i)!=null&&carPartsInfosBIg.get(i).getGoodList()!=null&&carPartsInfosBIg.get(i).getGoodList().size()>0){
                                // Adds each first good's price onto amount, which starts at 0 for
                                // a fresh screen, so the shown total matches the defaults just
                                // chosen.
                                amount += Float.valueOf(carPartsInfosBIg.get(i).getGoodList().get(0).getPrice());
                            }                            
                    }
                        for (int i = 0; i < carPartsInfosBIg.size(); i++) {                         
                                // Only a null goods list counts as unsupported here; an empty list
                                // is left out of both the shown list and this name list.
                                if(carPartsInfosBIg.get(i)!=null&&carPartsInfosBIg.get(i).getGoodList()==null){
                                   GoodsName+=carPartsInfosBIg.get(i).getProjectName()+",";
                                }                           
                        }
                        // Strips the trailing comma, e.g. "Oil,Tire," becomes "Oil,Tire".
                        if (GoodsName != null && GoodsName.length() > 2) {
                            GoodsName = GoodsName.substring(0, GoodsName.length()-1);
                        }
                        goodsAmount.setText(df.format(amount));
                        //如果项目集合集合没截取筛出没有商品项目的集合一致才是有合适的选择的车型
                        if(carPartsInfosBIg.size()==mCarPartsInfos.size()){
                            adapter.setData(mCarPartsInfos);
                            adapter.notifyDataSetChanged();
                        }                       
                        // With nothing in the adapter, the next button is hidden and the "not
                        // supported" panel lists the project names gathered above.
                        if (adapter.getData().size() == 0) {
                            next.setVisibility(View.GONE);
                            layout.setVisibility(View.VISIBLE);
                            goodsName.setText("抱歉！暂不支持"+GoodsName+"等服务！");
                        } else {
                            next.setVisibility(View.VISIBLE);
                            layout.setVisibility(View.GONE);
                        }
                    }
                    wattingDialog.dismiss();
                }

                @Override
                public void onRequestFail(BaseResponse response) {
                    String code = response.getCode(), msg = response.getInfo();
                    if ("登录已失效，请重新登陆!".equals(msg)) {
                    }
                    wattingDialog.dismiss();
                }

                @Override
                public void onRequestError(String code, String msg) {
                    wattingDialog.dismiss();
                }

                @Override
                public void onPreRequest() {

                }
            });
        }else{
            ToastUtils.showToast(this, "请设置默认车库");
        }
    }
    // 获取用户信息
    public void getUserInfoDetail() {
        final VolleyHttpClient volleyClient = VolleyHttpClient.getInstance(this);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Token", Constant.userInfo.getToken());
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", Constant.userInfo.getUserId());
        volleyClient.get(Constant.GetUserInfo, params, headers, 0, new RequestListener() {
            @Override
            public void onRequestSuccess(BaseResponse response) {
                List<UserInfo> userInfos = new Gson().fromJson(response.getData(), new TypeToken<List<UserInfo>>() {
                }.getType());
                // Takes the balance from the first user in the returned list and keeps it for the
                // next button.
                money = userInfos.get(0).getMoney();
            }
            @Override
            public void onRequestFail(BaseResponse response) {
                String code = response.getCode(), msg = response.getInfo();
            }
            @Override
            public void onRequestError(String code, String msg) {
            }
            @Override
            public void onPreRequest() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes the waiting dialog so it does not outlive the screen.
        wattingDialog.cancle();
        super.onDestroy();
    }

}
