/*
 * Integer client platform codes, numbered 0 to 3 from web through PC.
 */
package com.netease.yunxin.lite.model.pstn;

public interface LinkClientType {
    int kLinkClientTypeWeb = 0;
    int kLinkClientTypeAOS = 1;
    int kLinkClientTypeIOS = 2;
    int kLinkClientTypePC = 3;
}
