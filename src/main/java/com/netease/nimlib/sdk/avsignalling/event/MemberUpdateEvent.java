/*
 * Declares an empty public class with no fields or methods.
 */
package com.netease.nimlib.sdk.avsignalling.event;

public class MemberUpdateEvent {
}
