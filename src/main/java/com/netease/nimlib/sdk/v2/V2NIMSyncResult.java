package com.netease.nimlib.sdk.v2;

/**
 * 同步接口的结果类
 */
public class V2NIMSyncResult<T> {
    /**
     * 返回的数据
     */
    private T data;
    
    /**
     * 错误信息，遵循{@link V2NIMError} V2NIMError说明
     */
    private V2NIMError error;
    
    /**
     * 构造函数
     * 
     * @param data 返回的数据
     */
    public V2NIMSyncResult(T data) {
        // A data-only result carries an explicit success code rather than a null error.
        this.data = data;
        this.error = new V2NIMError(V2NIMErrorCode.V2NIM_ERROR_CODE_SUCCESS.getCode(),
            V2NIMErrorCode.V2NIM_ERROR_CODE_SUCCESS.getDescription());
    }
    
    /**
     * 构造函数
     * 
     * @param data 返回的数据
     * @param error 错误信息
     */
    public V2NIMSyncResult(T data, V2NIMError error) {
        this.data = data;
        this.error = error;
    }
    
    /**
     * 构造函数
     * 
     * @param error 错误信息
     */
    public V2NIMSyncResult(V2NIMError error) {
        // data stays null.
        this.error = error;
    }
    
    /**
     * 获取返回的数据
     *
     * @return 返回的数据
     */
    public T getData() {
        return data;
    }
    
    /**
     * 获取错误信息
     *
     * @return 错误信息
     */
    public V2NIMError getError() {
        return error;
    }

    /**
     * A null error and an error carrying the success code both count as success. Any other code
     * fails, whatever data holds.
     */
    public boolean isSuccess() {
        if (error == null) {
            return true;
        }

        if (error.getCode() == V2NIMErrorCode.V2NIM_ERROR_CODE_SUCCESS.getCode()) {
            return true;
        }

        return false;
    }

}
