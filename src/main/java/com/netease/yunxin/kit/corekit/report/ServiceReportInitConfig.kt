package com.netease.yunxin.kit.corekit.report

/**
 * xkit 的服务模块注册时上报自己信息
 */
class ServiceReportInitConfig @JvmOverloads constructor(
    /**
     * 模块名字
     */
    val name: String,
    /**
     * 模块版本号
     */
    val version: String,
    /**
     * 是否需要上报心跳包
     */
    val report: Boolean = true,
    /**
     * 是否需要立刻上报一个初始化事件
     * 多数情况下模块会在初始化(调用命令)时上报初始化事件
     */
    val rightNow: Boolean = false,
)
