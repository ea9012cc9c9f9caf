package com.netease.marvel.util;

public final class R {
  private R() {}
}
