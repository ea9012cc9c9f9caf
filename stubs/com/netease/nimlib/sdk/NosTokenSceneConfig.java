// Stand-in for the IM SDK's NosTokenSceneConfig (nothing here shows notifications or uploads to storage scenes).
package com.netease.nimlib.sdk;

public class NosTokenSceneConfig {
}
