/*
 * Result codes for link calls: 0 means no error, and 1 to 4 mark fatal, state, connect and
 * parameter errors.
 */
package com.netease.yunxin.lite.model.pstn;

public interface LinkResult {
    int kNERtcLinkNoError = 0;
    int kNERtcLinkFatal = 1;
    int kNERTCLinkErrorState = 2;
    int kNERtcLinkErrorConnect = 3;
    int kNERtcLinkErrorParam = 4;
}
