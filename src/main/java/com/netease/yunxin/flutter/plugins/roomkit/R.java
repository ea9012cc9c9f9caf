package com.netease.yunxin.flutter.plugins.roomkit;

public final class R {
  private R() {}
}
