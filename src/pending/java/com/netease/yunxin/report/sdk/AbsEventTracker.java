/*
 * Holds one event type's events for AbsEventReport in two lists. Events wait in the once list
 * until they are ready, then move to the retry list, which is what gets turned into JSON. A file
 * event is ready only after its file is uploaded, and one whose file retries are used up is
 * dropped instead. After each send, markRetry empties the retry list on success or ages and prunes
 * it on failure. nextRetryTime and nextRetryFileTime give the shortest wait for the next report
 * and the next file upload, with NONE_TIME meaning nothing to retry.
 */
package com.netease.yunxin.report.sdk;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class AbsEventTracker {

    /**
     * AbsEventReport compares waits against Integer.MAX_VALUE directly, so this value and that one
     * must stay equal.
     */
    static final int NONE_TIME = Integer.MAX_VALUE;

    private ArrayList<IEvent> onceList = new ArrayList<>();
    /**
     * Events taken into a report; they are sent again with every report until a success clears
     * them or their retries run out.
     */
    private ArrayList<IEvent> retryList = new ArrayList<>();

    /**
     * 标记上次数据上传结果
     *
     * @param needRetry 是否需要重试
     */
    void markRetry(boolean needRetry) {
        // A success drops every sent event at once.
        if (!needRetry) {
            retryList.clear();
        } else {
            Iterator<IEvent> iterator = retryList.iterator();
            while (iterator.hasNext()) {
                IEvent event = iterator.next();
                // The count goes up before the check, so an event is removed on the failure that
                // takes it past its limit.
                event.markRetry();
                // 超过重试次数
                if (event.retryUseUp()) {
                    iterator.remove();
                }
            }
        }
    }

    /** 找出需要上传的事件 */
    Object toJson() throws JSONException {
        // Moves ready events from the once list to the retry list as a side effect; the list it
        // builds from is the live retry list, not a copy.
        ArrayList<IEvent> list = collectAvailableEvents();
        if (list == null || list.isEmpty()) {
            return null;
        }

        return collectJson(list);
    }

    /** 组装json数据 */
    protected Object collectJson(ArrayList<IEvent> allEvents) throws JSONException {
        // A single event is sent as a bare object, two or more as an array, e.g. events A and B
        // give [A, B].
        if (allEvents.size() == 1) {
            return allEvents.get(0).toJson();
        } else {
            return convertEventToJsonArray(allEvents);
        }
    }

    /** 返回需要上传的事件列表 */
    private ArrayList<IEvent> collectAvailableEvents() {
        Iterator<IEvent> it = onceList.iterator();
        while (it.hasNext()) {
            IEvent event = it.next();
            if (event instanceof AbsFileEvent) {
                AbsFileEvent fileEvent = (AbsFileEvent) event;
                if (!fileEvent.fileUploaded()) {
                    // 文件未上传而且文件重试次数没用完
                    if (!fileEvent.fileRetryUseUp()) {
                        continue;
                    }

                } else {
                    // 文件已上传则添加到待发送列表
                    retryList.add(event);
                }

            } else {
                retryList.add(event);
            }

            // Reached for events that are not file events, for uploaded file events, and for file
            // events whose retries are used up; the last kind is removed without being added, so
            // it is never reported.
            it.remove();
        }

        return retryList;
    }

    protected static JSONArray convertEventToJsonArray(ArrayList<IEvent> eventList)
            throws JSONException {
        JSONArray allEvents = new JSONArray();
        Iterator<IEvent> it = eventList.iterator();
        while (it.hasNext()) {
            IEvent event = it.next();
            allEvents.put(event.toJson());
        }

        return allEvents;
    }

    /** 需要重新尝试上传的时间， Integer.MAX_VALUE -->不需要重新尝试 */
    int nextRetryTime() {
        if (retryList.isEmpty()) {
            return NONE_TIME;
        }
        int result = NONE_TIME;
        Iterator<IEvent> iterator = retryList.iterator();
        while (iterator.hasNext()) {
            IEvent event = iterator.next();
            // Takes the minimum over all retry events; each event's own nextRetryTime decides its
            // wait.
            int retryTime = event.nextRetryTime();
            if (result > retryTime) {
                result = retryTime;
            }
        }
        return result;
    }

    /** 下次重新上传文件的时长 ，Integer.MAX_VALUE -->不需要重新尝试 */
    int nextRetryFileTime() {
        if (onceList.isEmpty()) {
            return NONE_TIME;
        }
        int result = NONE_TIME;
        Iterator<IEvent> iterator = onceList.iterator();
        while (iterator.hasNext()) {
            IEvent event = iterator.next();
            // Events that are not file events do not affect the result.
            if (event instanceof AbsFileEvent) {
                AbsFileEvent fileEvent = (AbsFileEvent) event;
                // 超过重试次数
                if (fileEvent.fileRetryUseUp()) {
                    // A file event out of retries leaves here, before any later report can see it.
                    iterator.remove();
                    continue;
                }

                int retryTime = fileEvent.nextRetryFileTime();
                if (result > retryTime) {
                    result = retryTime;
                }
            }
        }

        return result;
    }

    ArrayList<AbsFileEvent> findAllNeedUploadFileEvent() {
        ArrayList<AbsFileEvent> result = new ArrayList<>();
        Iterator<IEvent> iterator = onceList.iterator();
        while (iterator.hasNext()) {
            IEvent event = iterator.next();
            if (event instanceof AbsFileEvent) {
                AbsFileEvent fileEvent = (AbsFileEvent) event;
                // Already uploaded events are included; the caller filters them out.
                result.add(fileEvent);
            }
        }
        return result;
    }

    void addEvent(IEvent event) {
        onceList.add(event);
    }

    public void clear() {
        // startMonitor calls this so that a new session starts with both lists empty.
        onceList.clear();
        retryList.clear();
    }

    protected abstract String eventName();
}
