package com.netease.yunxin.kit.roomkit.api.service;

/**
 * 连麦相关控制器
 */
public final class SeatServiceKt {
  /**
   * 承载 NESeatController 类型别名的注解
   */
  public static void NESeatController$annotations() {}
}
