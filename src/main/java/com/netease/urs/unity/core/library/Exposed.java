/*
 * Contract for objects that return exposed data, chosen by a boolean flag.
 */
package com.netease.urs.unity.core.library;

import com.netease.urs.android.http.Reserved;

public interface Exposed extends Reserved {

    /**
     * 获取资源数据
     */
    Object getExposedData(boolean correct);

}
