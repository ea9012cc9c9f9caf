/*
 * Empty final class with no members, state or behavior.
 */
package com.netease.yunxin.kit.roomkit.impl.utils;

public final class RoomLogKt {}
