package com.netease.urs.unity.core.library;

/**
 * Json格式的响应对象
 */
public class URSJsonResponse extends URSBaseResponse {

}
