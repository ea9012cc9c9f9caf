package com.netease.marvel.marvelflutter;

public final class R {
  private R() {}
}
