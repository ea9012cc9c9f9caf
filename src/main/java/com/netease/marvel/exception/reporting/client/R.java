package com.netease.marvel.exception.reporting.client;

public final class R {
    private R() {
    }
}
