package com.velrarix.application.wxapi;

import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

// 微信分享后的分享接口
public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

}
