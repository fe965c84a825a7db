/*
 * Stand-in for the WeChat SDK (billing, not rebuilt): a request sent to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
