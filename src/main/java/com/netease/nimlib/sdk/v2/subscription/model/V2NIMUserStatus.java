/*
 * Represents one custom status published by a user account: the account, a status code, the client
 * type, a publish time, and an optional unique id, client extension and server extension. The
 * first four are final and set once, either by a public constructor or by the nested Builder,
 * which takes them up front and collects the three optional strings by chaining. The optional
 * strings can still be changed through setters after construction. The status code and publish
 * time are stored boxed, so the private no-arg constructor can leave them null; their getters turn
 * null into 0.
 */
package com.netease.nimlib.sdk.v2.subscription.model;

import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.sdk.v2.auth.enums.V2NIMLoginClientType;

/**
 * 自定义用户状态实体类
 */
public class V2NIMUserStatus {
    /**
     * 用户账号 ID
     */
    private final String accountId;

    /**
     * 用户自定义状态字段
     */
    private final Integer statusType;

    /**
     * 用来区分设备类型
     */
    private final V2NIMLoginClientType clientType;

    /**
     * 自定义状态的发布时间
     */
    private final Long publishTime;

    /**
     * 客户端唯一性标志
     */
    private String uniqueId;

    /**
     * 客户端扩展字段
     */
    private String extension;

    /**
     * 服务端扩展字段
     */
    private String serverExtension;

    /**
     * Leaves every field null, including the boxed statusType and publishTime, which is why
     * getStatusType and getPublishTime guard against null.
     */
    private V2NIMUserStatus() {
        this.accountId = null;
        this.statusType = null;
        this.clientType = null;
        this.publishTime = null;
        this.uniqueId = null;
        this.extension = null;
        this.serverExtension = null;
    }

    /**
     * 自定义用户状态
     *
     * @param accountId   用户账号 ID
     * @param statusType  用户自定义状态字段
     * @param clientType  设备类型
     * @param publishTime 自定义状态的发布时间
     */
    public V2NIMUserStatus(String accountId, int statusType, V2NIMLoginClientType clientType, long publishTime) {
        // Delegates with the three optional strings set to null; the setters can fill them in
        // later.
        this(accountId, statusType, clientType, publishTime, null, null, null);
    }


    /**
     * 自定义用户状态
     *
     * @param accountId       用户账号 ID
     * @param statusType      用户自定义状态字段
     * @param clientType      设备类型
     * @param publishTime     自定义状态的发布时间
     * @param uniqueId        客户端唯一性标志
     * @param extension       客户端扩展字段
     * @param serverExtension 服务端扩展字段
     */
    public V2NIMUserStatus(String accountId, int statusType, V2NIMLoginClientType clientType, long publishTime, String uniqueId, String extension, String serverExtension) {
        this.accountId = accountId;
        // The primitive int and long are autoboxed here, so instances made through either public
        // constructor never hold null in these fields.
        this.statusType = statusType;
        this.clientType = clientType;
        this.publishTime = publishTime;
        this.uniqueId = uniqueId;
        this.extension = extension;
        this.serverExtension = serverExtension;
    }


    public String getAccountId() {
        return accountId;
    }

    public V2NIMLoginClientType getClientType() {
        return clientType;
    }

    public String getExtension() {
        return extension;
    }

    public String getServerExtension() {
        return serverExtension;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public long getPublishTime() {
        // Unboxes with a null check, so an instance from the no-arg constructor reports 0 instead
        // of throwing NullPointerException.
        return this.publishTime == null ? 0 : this.publishTime;
    }

    public int getStatusType() {
        return this.statusType == null ? 0 : this.statusType;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setServerExtension(String serverExtension) {
        this.serverExtension = serverExtension;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("V2NIMUserStatus{");
        // extension fields are only printed in debug mode
        if (NimLogger.isDebugMode()) {
            sb.append("accountId='").append(accountId).append('\'');
            sb.append(", statusType=").append(statusType);
            sb.append(", clientType=").append(clientType);
            sb.append(", publishTime=").append(publishTime);
            sb.append(", uniqueId='").append(uniqueId).append('\'');
            sb.append(", extension='").append(extension).append('\'');
            sb.append(", serverExtension='").append(serverExtension).append('\'');
        } else {
            // Outside debug mode only the first four fields are printed, so uniqueId is dropped
            // along with both extension fields.
            sb.append("accountId='").append(accountId).append('\'');
            sb.append(", statusType=").append(statusType);
            sb.append(", clientType=").append(clientType);
            sb.append(", publishTime=").append(publishTime);
        }
        // Both branches close the same way, so the output takes the form V2NIMUserStatus{...} in
        // either mode.
        sb.append('}');
        return sb.toString();
    }

    /**
     * {@link V2NIMUserStatus} 构造类
     */
    public static final class Builder {
        private final String accountId;
        private final int statusType;
        private final V2NIMLoginClientType clientType;
        private final long publishTime;
        private String uniqueId;
        private String extension;
        private String serverExtension;

        /**
         * The four required values come in as primitives, so build() always produces non-null
         * statusType and publishTime. uniqueId, extension and serverExtension stay null unless
         * their chainable setters are called before build().
         */
        public Builder(String accountId, int statusType, V2NIMLoginClientType clientType, long publishTime) {
            this.accountId = accountId;
            this.statusType = statusType;
            this.clientType = clientType;
            this.publishTime = publishTime;
        }

        public V2NIMUserStatus build() {
            return new V2NIMUserStatus(accountId, statusType, clientType, publishTime, uniqueId, extension, serverExtension);
        }


        public Builder extension(String extension) {
            this.extension = extension;
            return this;
        }


        public Builder serverExtension(String serverExtension) {
            this.serverExtension = serverExtension;
            return this;
        }


        public Builder uniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }
    }

}
