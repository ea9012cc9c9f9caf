// Stand-in for the IM SDK's NimStrings (nothing here shows notifications or uploads to storage scenes).
package com.netease.nimlib.sdk;

public class NimStrings {
}
