/*
 * Stand-in for the WeChat SDK (billing, not rebuilt): WeChat's answer to a request; errCode 0 is done.
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
}
