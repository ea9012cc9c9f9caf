/*
 * Logs login and connection events from the IM SDK's V2 login listeners and changes no state. The
 * class is open, so subclasses can override single callbacks and keep the logging for the rest.
 * Callbacks that receive an error, detail or change write a line only when that argument is
 * non-null. Status callbacks log even a null status. Data-sync notices are accepted and ignored.
 */
package com.netease.yunxin.kit.roomkit.impl.im

import com.netease.nimlib.sdk.v2.V2NIMError
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginDetailListener
import com.netease.nimlib.sdk.v2.auth.V2NIMLoginListener
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMConnectStatus
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMDataSyncState
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMDataSyncType
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMLoginClientChange
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMLoginStatus
import com.netease.nimlib.sdk.v2.auth.model.V2NIMKickedOfflineDetail
import com.netease.nimlib.sdk.v2.auth.model.V2NIMLoginClient
import com.netease.yunxin.kit.roomkit.impl.utils.RoomLog

/**
 * im 登录状态监听实现
 */
internal open class V2LoginListenerAdapter : V2NIMLoginListener, V2NIMLoginDetailListener {

    /**
     * Every callback writes through this helper at info level under one fixed tag, so all of these
     * events share a single log channel.
     */
    private fun printLog(msg: String) {
        RoomLog.i("IMRepositoryImplV2", msg)
    }

    /** 账号其他端的同步状态 通知  */
    override fun onDataSync(
        type: V2NIMDataSyncType?, state: V2NIMDataSyncState?, error: V2NIMError?
    ) {
    }

    /** 连接建立失败的通知  */
    override fun onConnectFailed(error: V2NIMError?) {
        error?.let {
            printLog("onDisconnected: code=${error.code}, desc=${error.desc}")
        }
    }

    /** 详细的连接状态通知  */
    override fun onConnectStatus(status: V2NIMConnectStatus?) {
        // A null status is still logged, printed as the text null.
        printLog("onConnectStatus: status=$status")
    }

    /** 登录连接断开的通知  */
    override fun onDisconnected(error: V2NIMError?) {
        error?.let {
            printLog("onDisconnected: code=${error.code}, desc=${error.desc}")
        }
    }

    /** 账号被踢下线  */
    override fun onKickedOffline(detail: V2NIMKickedOfflineDetail?) {
        detail?.let {
            // Puts the reason code, its description and the client type carried by the detail into
            // a single log line.
            printLog("onKickedOffline: reason=${detail.reason}, desc=${detail.reasonDesc}," + " clientType=${detail.clientType}")
        }
    }

    /**
     * 其他端登录账号的监听
     * @param change 端变化
     * @param clients 登录端列表
     */
    override fun onLoginClientChanged(
        change: V2NIMLoginClientChange?, clients: MutableList<V2NIMLoginClient>?
    ) {
        change?.let {
            // Each client is printed as a type-os pair, and the pairs are joined with commas, so
            // two clients give "A-x, B-y". A null list prints null, and nothing is logged when
            // change is null.
            printLog("onLoginClientChanged: change=$change, clients=${clients?.joinToString { "${it.type}-${it.os}" }}")
        }
    }

    /** 登录失败的通知  */
    override fun onLoginFailed(error: V2NIMError?) {
        error?.let {
            printLog("onLoginFailed: code=${error.code}, desc=${error.desc}")
        }
    }

    /** 详细的登录状态通知  */
    override fun onLoginStatus(status: V2NIMLoginStatus?) {
        printLog("onLoginStatus: status=$status")
    }

}
