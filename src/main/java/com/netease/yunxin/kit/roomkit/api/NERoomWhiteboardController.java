/*
 * Whiteboard operations a room exposes on top of NEBaseController: binding or resetting a view,
 * setting the background, sharing, draw permission and camera locking. Synchronous calls return an
 * int code, while starting and stopping a share report through an NECallback carrying Unit.
 */
package com.netease.yunxin.kit.roomkit.api;

import com.netease.yunxin.kit.roomkit.api.view.NEWhiteboardView;

import org.json.JSONException;

import kotlin.Unit;

/**
 * setEnableDraw declares JSONException, so callers must catch or rethrow it.
 */
public interface NERoomWhiteboardController extends NEBaseController {

    /**
     * 设置画布背景颜色。
     */
    int setCanvasBackgroundColor(String color);

    /**
     * 初始化白板画布
     */
    int setupWhiteboardCanvas(NEWhiteboardView whiteboardView);

    /**
     * 重置白板画布
     */
    int resetWhiteboardCanvas(NEWhiteboardView whiteboardView);

    /**
     * 开启白板共享
     */
    void startWhiteboardShare(NECallback<? super Unit> callback);

    /**
     * 关闭白板共享
     */
    void stopWhiteboardShare(NECallback<? super Unit> callback);

    /**
     * 关闭他人白板共享
     */
    void stopMemberWhiteboardShare(String userUuid, NECallback<? super Unit> callback);

    /**
     * 获取共享白板的传输账号。
     */
    String getWhiteboardSharingUserUuid();

    /**
     * 设置白板绘制权限。
     *
     * @param enabled true：允许绘制，false：不允许绘制。
     */
    int setEnableDraw(boolean enabled) throws JSONException;

    /**
     * 锁定或解锁白板时同步主画面。
     *
     * @param lock 是否锁定。
     * @param mode 锁定模式。
     */
    int lockCameraWithContent(int lock, int mode);
}
