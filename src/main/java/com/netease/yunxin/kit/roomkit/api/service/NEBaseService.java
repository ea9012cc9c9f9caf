package com.netease.yunxin.kit.roomkit.api.service;

/** A kit service looked up with NERoomKit.getService. */
public interface NEBaseService {
}
