package com.netease.yunxin.kit.roomkit.api

import com.netease.yunxin.kit.roomkit.api.model.NEMixPushConfig
import com.netease.yunxin.kit.roomkit.api.model.NEServerConfig

/**
 * @英文介绍
 * NERoomKit initialize configuration class.
 * appKey: All services use the appKey to operate the room service. You need to register as a developer to apply for it.
 * useAssetServerConfig: It is used to identify whether to use private deployment data in the assets directory. The default is no
 * serverConfig: Service configuration information
 * serverUrl: Server address, private deployment parameter
 * extras: Extended information. Private parameters
 * mixPushConfig: Push certificate information of the app
 * @中文介绍
 * NERoomKit初始化配置类。
 * appKey: 所有业务使用appKey来操作房间服务，需要注册成为开发者申请获取。
 * useAssetServerConfig: 用来标识是否使用 assets 目录下私有化部署数据，默认不使用
 * serverConfig: 服务配置信息
 * serverUrl: 服务器地址，私有化部署参数
 * extras: 扩展的信息。私有化参数
 * mixPushConfig: 应用APP对应的推送证书信息
 */
data class NERoomKitOptions(
    val appKey: String,
    val useAssetServerConfig: Boolean = false,
    val serverConfig: NEServerConfig? = null,
    val serverUrl: String? = null,
    val extras: Map<String, Any> = emptyMap(),
    val mixPushConfig: NEMixPushConfig? = null
) {

    /**
     * Passes serverUrl as an empty string rather than the primary constructor's null default. It
     * also leaves useAssetServerConfig false and both serverConfig and mixPushConfig null.
     */
    constructor(appKey: String, extras: Map<String, Any>) : this(appKey, false, null, "", extras)

    /**
     * Delegates through the overload above, so serverUrl is an empty string here too and extras is
     * empty.
     */
    constructor(appKey: String) : this(appKey, emptyMap())
}
