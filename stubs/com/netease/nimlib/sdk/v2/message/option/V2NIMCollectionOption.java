// Stand-in for the IM SDK's V2NIMCollectionOption (the kit only passes it along).
package com.netease.nimlib.sdk.v2.message.option;

public class V2NIMCollectionOption {
}
