/*
 * Stand-in for the WeChat SDK (a share service, not rebuilt): what handles WeChat's answers.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
}
