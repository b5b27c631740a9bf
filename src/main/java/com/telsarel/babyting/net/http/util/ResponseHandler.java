package com.telsarel.babyting.net.http.util;

/**
 * 在主线程中处理消息
 */
public interface ResponseHandler extends ResponseListener {

}
