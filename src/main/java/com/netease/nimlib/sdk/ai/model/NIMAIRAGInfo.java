/*
 * Declares an empty public class with no fields or methods.
 */
package com.netease.nimlib.sdk.ai.model;

public class NIMAIRAGInfo {
}
