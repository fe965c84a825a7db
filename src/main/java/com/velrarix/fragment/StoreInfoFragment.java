/*
 * Shows a store's address, business hours, two service grids and an HTML detail page, and opens
 * navigation to the store. onAttach takes the store id from the host activity and requests the
 * shop info at once. The success callback fills the text views, loads the detail URL into the
 * WebView, and feeds both grid adapters. It also builds the LocationShopInfo that the navigate
 * button passes on. Until a response succeeds, locationShopInfo stays null and tapping navigate
 * only shows a toast.
 */
package com.velrarix.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrarix.activity.NativateActivity;
import com.velrarix.activity.StoreDetialsActivity;
import com.velrarix.adapter.StoreDetialsInfoAdapter;
import com.velrarix.adapter.StoreDetialsServicesAdapter;
import com.velrarix.application.Constant;
import com.velrarix.application.R;
import com.velrarix.http.BaseResponse;
import com.velrarix.http.RequestListener;
import com.velrarix.http.VolleyHttpClient;
import com.velrarix.model.LocationShopInfo;
import com.velrarix.model.StoreDetialsInfo;
import com.velrarix.util.ToastUtils;
import com.velrarix.view.MyGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * des:门店详情信息碎片
 */
public class StoreInfoFragment extends BaseFragment implements View.OnClickListener{
    private TextView address;
    private TextView serviceTime;
    private MyGridView service;
    private MyGridView serviceType;
    private WebView progressWebView;
    private String id;
    private ImageView navitve;
    private LocationShopInfo locationShopInfo;//导航必须数据内容

    private StoreDetialsInfo storeDetialsInfo;
    private StoreDetialsInfoAdapter storeDetialsInfoAdapter;//门店类型
    private StoreDetialsServicesAdapter storeDetialsServicesAdapter;//提供服务

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_detials_info, null);
        address = (TextView) view.findViewById(R.id.fragment_store_detials_adress);//门店地址
        serviceTime = (TextView) view.findViewById(R.id.fragment_store_detials_service_time);//服务时间
        navitve = (ImageView) view.findViewById(R.id.fragment_store_detials_naiviate);//导航按钮
        service = (MyGridView) view.findViewById(R.id.fragment_store_detials_service_gird);//提供的服务
        serviceType = (MyGridView) view.findViewById(R.id.fragment_store_detials_type_gird);//门店类型
        progressWebView = (WebView) view.findViewById(R.id.fragment_store_detials_web_view);//门店详情
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setData();
        setListener();
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be a StoreDetialsActivity; the cached store data it returns is overwritten
        // when the response below arrives.
        storeDetialsInfo = ((StoreDetialsActivity)activity).setInfo();
        id = ((StoreDetialsActivity)activity).getId();//获取StoreDetialsActivity传过来的id
        getShopInfo(id);
        super.onAttach(activity);
    }

    private void initView() {
        // Both grids are bound to empty adapters here and filled when the shop info response
        // arrives.
        storeDetialsInfoAdapter = new StoreDetialsInfoAdapter(getActivity());  //门店类型adapter
        storeDetialsServicesAdapter = new StoreDetialsServicesAdapter(getActivity());//提供服务adapter
        service.setAdapter(storeDetialsServicesAdapter);
        serviceType.setAdapter(storeDetialsInfoAdapter);
    }

    private void setData() {

    }

    private void setListener() {
        // Navigation is the only click this fragment handles; onClick ignores any other view id.
        navitve.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment_store_detials_naiviate:
                // Only a LocationShopInfo built by a successful response passes this check; it
                // travels to the navigation screen under the key locationShopInfo.
                if(locationShopInfo!=null&&!"".equals(locationShopInfo)){
                    Intent intent = new Intent(getActivity(), NativateActivity.class);
                    intent.putExtra("locationShopInfo",locationShopInfo);
                    startActivity(intent);
                }else {
                    ToastUtils.showToast(getActivity(),"获取起点终点坐标失败");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取门店详情信息
     */
    private void getShopInfo(String Id) {
        VolleyHttpClient httpClient = VolleyHttpClient.getInstance(getActivity());

        Map<String, String> param = new HashMap<>();
        param.put("shopId",Id);
        // Passes null for the headers, where the comment fragment sends a token header.
        httpClient.get(Constant.GetShopInfo, param, null, 0, new RequestListener() {
            @Override
            public void onPreRequest() {

            }

            @Override
            public void onRequestSuccess(BaseResponse response) {
                storeDetialsInfo = new Gson().fromJson(response.getData(),
                        new TypeToken<StoreDetialsInfo>() {}.getType());
                if (storeDetialsInfo != null && storeDetialsInfo.getSource() != null) {
                    address.setText(storeDetialsInfo.getSource().getAddress());
                    serviceTime.setText("服务时间："+storeDetialsInfo.getSource().getBusinessTime());
                    //加载门店详情
                    progressWebView.loadUrl(storeDetialsInfo.getSource().getDetail());
                    // Returning true after loadUrl keeps links tapped in the detail page inside
                    // this WebView instead of handing them to another app.
                    progressWebView.setWebViewClient(new WebViewClient(){
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }
                    });
                    // Rebuilt on every successful response from the store's name, address and
                    // coordinates as the server sends them.
                    locationShopInfo = new LocationShopInfo();
                    locationShopInfo.setShopName(storeDetialsInfo.getSource().getShopName());  //门店名称
                    locationShopInfo.setShopAddress(storeDetialsInfo.getSource().getAddress());//门店地址
                    locationShopInfo.setLongitude(storeDetialsInfo.getSource().getLongitude());
                    locationShopInfo.setLatitude(storeDetialsInfo.getSource().getLatitude());
                    // service2 fills the store-type grid and service fills the services grid; the
                    // adapters are notified and then set again so both grids rebuild their rows.
                    storeDetialsInfoAdapter.setData(storeDetialsInfo.getSource().getService2());//门店类型adapter
                    storeDetialsInfoAdapter.notifyDataSetChanged();
                    storeDetialsServicesAdapter.setData(storeDetialsInfo.getSource().getService());//提供服务adapter
                    storeDetialsServicesAdapter.notifyDataSetChanged();
                    service.setAdapter(storeDetialsServicesAdapter);
                    serviceType.setAdapter(storeDetialsInfoAdapter);
                }
            }

            @Override
            public void onRequestFail(BaseResponse response) {

            }

            @Override
            public void onRequestError(String code, String msg) {

            }
        });
    }
}
