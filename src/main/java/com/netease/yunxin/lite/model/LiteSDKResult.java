/*
 * Integer result and warning codes, grouped by numeric range. 0 means success; the 30000s cover
 * engine, channel and connection errors; the 40000s hold ADM codes; the 50000s hold VDM and screen
 * capture codes; and much smaller numbers belong to the kLiteSDKServer constants. Warnings sit in
 * a nested interface so they stay apart from the error codes.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKResult {

    int kLiteSDKNoError = 0;

    /**
     * General errors start at 30001. 30018, 30019 and 30023 to 30026 have no constant, so codes
     * cannot be worked out by offset.
     */
    int kLiteSDKFatalError = 30001;

    int kLiteSDKOutOfMemory = 30002;

    int kLiteSDKInvalidParameters = 30003;

    int kLiteSDKNotSupport = 30004;

    int kLiteSDKInvalidState = 30005;

    int kLiteSDKLackOfResource = 30006;

    int kLiteSDKInvalidIndex = 30007;

    int kLiteSDKDeviceNotFound = 30008;

    int kLiteSDKInvalidDeviceSourceID = 30009;

    int kLiteSDKInvalidVideoProfile = 30010;

    int kLiteSDKCreateDeviceSourceFailed = 30011;

    int kLiteSDKInvalidRender = 30012;

    int kLiteSDKDevicePreviewAlreadyStarted = 30013;

    int kLiteSDKTransmitPendding = 30014;

    int kLiteSDKConnectFailed = 30015;

    int kLiteSDKCreateDumpFileFailed = 30016;

    int kLiteSDKStartDumpFailed = 30017;

    int kLiteSDKInvalidDesktopCaptureState = 30020;

    int kLiteSDKInvalidDesktopCaptureParameters = 30021;

    int kLiteSDKDesktopCaptureNotReady = 30022;

    int kLiteSDKCameraOccupied = 30027;

    int kLiteSDKJoinInterruptedDueToLeaveAction = 30028;

    int kLiteSDKJoinInterruptedDueToDestroyAction = 30029;

    int kLiteSDKJoinInterruptedDueToAppTermination = 30030;

    /**
     * Channel and user errors use 30100 and up. 30122 and 30123 appear in this block, but 30121 is
     * declared further down.
     */
    int kLiteSDKChannelAlreadyJoined = 30100;

    int kLiteSDKChannelNotJoined = 30101;

    int kLiteSDKChannelRepleatedlyLeave = 30102;

    int kLiteSDKJoinChannelFailed = 30103;

    int kLiteSDKSessionNotFound = 30104;

    int kLiteSDKUserNotFound = 30105;

    int kLiteSDKInvalidUserId = 30106;

    int kLiteSDKMediaNotStarted = 30107;

    int kLiteSDKSourceNotFound = 30108;

    int kLiteSDKInvalidSwitchChannelState = 30109;

    int kLiteSDKInvalidMediaRelayState = 30110;

    int kLiteSDKMediaRelayPermissionDenied = 30111;

    int kLiteSDKMediaRelayStopFailed = 30112;

    int kLiteSDKEncryptNotSuitable = 30113;

    int kLiteSDKSEIExceedMaxDataLimit = 30122;

    int kLiteSDKDataChannelExceedMaxDataLimit = 30123;

    /**
     * Connection, stream and track errors use 30200 to 30209.
     */
    int kLiteSDKConnectionNotFound = 30200;

    int kLiteSDKStreamNotFound = 30201;

    int kLiteSDKAddTrackFailed = 30202;

    int kLiteSDKTrackNotFound = 30203;

    int kLiteSDKMediaConnectionDisconnected = 30204;

    int kLiteSDKSignalDisconnected = 30205;

    int kLiteSDKKickedByServer = 30206;

    int kLiteSDKKickedByRoomClosed = 30207;

    int kLiteSDKLeaveChannelForSwitch = 30208;

    int kLiteSDKKickedDueToSameUserId = 30209;

    /**
     * 30300 is the only constant in its range.
     */
    int kLiteSDKOSAuthorizeFailed = 30300;

    /**
     * Warnings have their own 0 and their own values, and are reached through this nested
     * interface instead of through the error constants.
     */
    interface LiteSDKWarning {
        int kLiteSDKNoWarning = 0;
        int KLiteSDKWarningChannelAbilityNotMatch = 406; // sdk内部能力和频道的能力不一致

    }

    /**
     * ADM codes are contiguous from 40000 to 40008.
     */
    int kLiteSDKADMNoAuthorize = 40000;
    int kLiteSDKADMInitRecordingFailed = 40001;
    int kLiteSDKADMStartRecordingFailed = 40002;
    int kLiteSDKADMStopRecordingFailed = 40003;
    int kLiteSDKADMInitPlayoutFailed = 40004;
    int kLiteSDKADMStartPlayoutFailed = 40005;
    int kLiteSDKADMStopPlayoutFailed = 40006;
    int kLiteSDKADMRecordingFailed = 40007;
    int kLiteSDKADMPlayoutFailed = 40008;

    /**
     * VDM codes are not contiguous: they jump from 50001 to 50303 and then to 50400.
     */
    int kLiteSDKVDMNoAuthorize = 50000;
    int kLiteSDKVDMNotScreenUseSubstream = 50001;
    int kLiteSDKVDMCameraDisconnect = 50303;
    int kLiteSDKVDMCameraFreezed = 50304;
    int kLiteSDKVDMCameraUnknownError = 50305;
    int kLiteSDKVDMCameraNoFrame = 50306;
    int kLiteSDKVDMCameraCreateFailed = 50307;
    int kLiteSDKVDMScreenCaptureNoAuthorize = 50400;


    /**
     * Belongs numerically to the channel range above, even though it is declared among the server
     * codes.
     */
    int kLiteSDKUserPermissionKeyAuthFailed = 30121;
    /**
     * No server code equals any client code above. Both 1400 and 414 are commented as parameter
     * errors, the first in the live stream group.
     */
    int kLiteSDKServerInvalidAppKey = 417;  // App Key不存在
    int kLiteSDKServerLiveStreamRequestFailed = 1417; // 旁路直播任务请求失败
    int kLiteSDKServerUnknownError = 500;  // 未知错误
    int kLiteSDKServerPermissionDenied = 403; // 没有权限
    int kLiteSDKServerBroadcasterReachedTheLimit = 4001; // 房间内可同时发言的人数达上限
    int kLiteSDKServerPersonsInRoomReachedTheLimit = 4003; // 房间成员人数达上限
    int kLiteSDKServerRequestTimeout = 408; // 请求超时
    int kLiteSDKServerOnlySupportTwoUsers = 600; // 仅支持两个用户
    int kLiteSDKServerPermissionKeyError = 901; // Channel Name、UID 或 Token 不匹配
    int kLiteSDKServerPermissionKeyTimeout = 902; // Permission key 过期（Token 过期）
    int kLiteSDKServerPermissionKeyNoPublishPermission = 1620; // Token未开启上行权限
    int kLiteSDKServerPermissionKeyNoSubscribePermission = 2803; // Token未开启接收权限
    int kLiteSDKServerLiveStreamExceedLimit = 1402; // 超过单房间旁路直播任务数量限制
    int kLiteSDKServerLiveStreamDuplicateId = 1403; // 该streamId已经存在
    int kLiteSDKServerLiveStreamNotFound = 1404; // 该旁路直播任务不存在
    int kLiteSDKServerLiveStreamInvaildRequest = 1301; // 直播相关接口调用失败
    int kLiteSDKServerLiveStreamRoomHasExited = 1401; // 房间不存在
    int kLiteSDKServerLiveStreamInvalidLayout = 1501; // 自定义布局参数异常，请检查布局参数
    int kLiteSDKServerLiveStreamUserPictureError = 1502; // pictureUrl不对
    int kLiteSDKServerLiveStreamInvaildParameters = 1400; // 参数错误
    int kLiteSDKServerInvalidParameters = 414; // 参数错误
}
