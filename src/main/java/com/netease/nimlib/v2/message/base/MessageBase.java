/*
 * Holds mutable, serializable state shared by message implementations: send status, attachment
 * status, direction, session and target ids, a mode value, the quick-comment update time and a
 * cached flag. Each field has a plain getter and setter, and only the attachment status getter
 * substitutes a default.
 */
package com.netease.nimlib.v2.message.base;

import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import java.io.Serializable;

public class MessageBase implements Serializable {
    private MsgStatusEnum status;
    private AttachStatusEnum attachStatus;
    private MsgDirectionEnum direct;
    private String sessionId;
    /**
     * A new object starts with mode 1; setMode overwrites it with any value, because no range is
     * checked.
     */
    private int mode = 1;
    private long quickCommentUpdateTime;
    private String targetId;
    /**
     * Starts false for each new object, and only setCached changes it.
     */
    private boolean cached = false;

    public MsgDirectionEnum getDirect() {
        return this.direct;
    }

    public int getMode() {
        return this.mode;
    }

    public long getQuickCommentUpdateTime() {
        return this.quickCommentUpdateTime;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public MsgStatusEnum getStatus() {
        return this.status;
    }

    public String getTargetId() {
        return this.targetId;
    }

    /**
     * An unset attachment status reads as def, so callers get a non-null value even before
     * setAttachStatus runs or after it is passed null.
     */
    public AttachStatusEnum getAttachStatus() {
        if (this.attachStatus == null) {
            return AttachStatusEnum.def;
        }
        return this.attachStatus;
    }

    public boolean isCached() {
        return this.cached;
    }

    public void setAttachStatus(AttachStatusEnum status) {
        this.attachStatus = status;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setQuickCommentUpdateTime(long time) {
        this.quickCommentUpdateTime = time;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setYidunAntiSpamRes(String antiSpamRes) {
    }
}
