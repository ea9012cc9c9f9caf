/*
 * OS type codes run from 1 to 6; 0 is not assigned to any type.
 */
package com.netease.yunxin.lite.model.pstn;

public interface LinkOsType {
    int kLinkOsTypeiOS = 1;
    int kLinkOsTypeaOS = 2;
    int kLinkOsTypePC = 3;
    int kLinkOsTypeWeb = 4;
    int kLinkOsTypeMac = 5;
    int kLinkOsTypeSip = 6;
}
