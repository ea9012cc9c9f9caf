package com.netease.yunxin.integration_test.netease_auto_test_kit;

public final class R {

  private R() {
    // no instance
  }
}
