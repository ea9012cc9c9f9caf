/*
 * Empty abstract class with no members, usable only as a supertype.
 */
package com.netease.yunxin.meeting;

public abstract class MeetingBase {

}
