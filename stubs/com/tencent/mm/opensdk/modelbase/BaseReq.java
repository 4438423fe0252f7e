package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for WeChat's SDK (not rebuilt here): a request to WeChat.
 */
public abstract class BaseReq {
}
