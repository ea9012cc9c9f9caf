/*
 * Video profile levels run from 0 to 4. MAX shares the value 4 with 1080P, and Fake uses 6, so 5
 * is left unassigned.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKVideoProfileType {
    int KLiteSDKVideoProfileLowest = 0;
    int KLiteSDKVideoProfileLow = 1;
    int KLiteSDKVideoProfileStandard = 2;
    int KLiteSDKVideoProfileHD720P = 3;
    int KLiteSDKVideoProfileHD1080P = 4;
    int KLiteSDKVideoProfileMAX = 4;  // === KLiteSDKVideoProfileHD1080P
    int KLiteSDKVideoProfileFake = 6;
}
