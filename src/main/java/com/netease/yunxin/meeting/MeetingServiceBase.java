/*
 * Empty abstract class declaring no members; subclasses define all behavior.
 */
package com.netease.yunxin.meeting;

public abstract class MeetingServiceBase {


}
