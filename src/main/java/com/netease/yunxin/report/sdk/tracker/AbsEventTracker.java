/*
 * Buffers one tracker's events in two lists. addEvent puts events into onceList. toJson moves the
 * ones that can report into retryList and serializes retryList as one JSON object when it holds a
 * single event, or as a JSON array otherwise. File events wait in onceList until their file is
 * uploaded, and are dropped once their upload retries are used up. After a send, markRetry either
 * counts a retry on each pending event or empties retryList. The two next-time methods return the
 * smallest pending delay, or NONE_TIME when there is nothing to wait for.
 */
package com.netease.yunxin.report.sdk.tracker;

import com.netease.yunxin.report.sdk.event.AbsEvent;
import com.netease.yunxin.report.sdk.event.AbsFileEvent;
import com.netease.yunxin.report.sdk.event.IEvent;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class AbsEventTracker {
    /**
     * Integer.MAX_VALUE is used as the starting minimum, so any real delay compares lower; callers
     * get it back when there is no candidate.
     */
    public static final int NONE_TIME = Integer.MAX_VALUE;
    protected ArrayList<AbsEvent> onceList = new ArrayList();
    protected ArrayList<AbsEvent> retryList = new ArrayList();

    /**
     * Returns the shared retryList itself, so events still in it from an earlier send that was not
     * cleared are serialized again next to the newly moved ones.
     */
    private ArrayList<AbsEvent> collectAvailableEvents() {
        Iterator iterator = this.onceList.iterator();
        while (iterator.hasNext()) {
            AbsEvent event = (AbsEvent) iterator.next();
            if (event instanceof AbsFileEvent) {
                AbsFileEvent fileEvent = (AbsFileEvent) event;
                if (!fileEvent.fileUploaded()) {
                    // File still pending: keep it, or drop it unreported once its upload retries are used up
                    if (fileEvent.fileRetryUseUp()) {
                        iterator.remove();
                    }
                    continue;
                }
            }
            // Events not yet ready stay in onceList for a later call; non-file events, and file
            // events already uploaded, reach this check.
            if (event.canReport()) {
                this.retryList.add(event);
                iterator.remove();
            }
        }
        return this.retryList;
    }

    public void addEvent(IEvent iEvent) {
        this.onceList.add((AbsEvent) iEvent);
    }

    public void clear() {
        this.onceList.clear();
        this.retryList.clear();
    }

    protected Object collectJson(ArrayList<AbsEvent> arrayList) throws JSONException {
        // One event gives its own object, not a one-element array; for example, two events give a
        // JSONArray of two objects.
        if (arrayList.size() == 1) {
            return arrayList.get(0).toJson();
        }
        return convertEventToJsonArray(arrayList);
    }

    /**
     * Only ids still equal to zero are filled in, in both lists, so ids already set on an event
     * are kept.
     */
    public void configBaseInfo(long cid, long uid) {
        Iterator it = this.onceList.iterator();
        while (it.hasNext()) {
            AbsEvent event = (AbsEvent) it.next();
            if (event.getCid() == 0) {
                event.setCid(cid);
            }
            if (event.getUid() == 0) {
                event.setUid(uid);
            }
        }
        Iterator it2 = this.retryList.iterator();
        while (it2.hasNext()) {
            AbsEvent event2 = (AbsEvent) it2.next();
            if (event2.getCid() == 0) {
                event2.setCid(cid);
            }
            if (event2.getUid() == 0) {
                event2.setUid(uid);
            }
        }
    }

    protected JSONArray convertEventToJsonArray(ArrayList<AbsEvent> arrayList) throws JSONException {
        JSONArray jsonArray = new JSONArray();
        Iterator<AbsEvent> it = arrayList.iterator();
        while (it.hasNext()) {
            jsonArray.put(it.next().toJson());
        }
        return jsonArray;
    }

    /**
     * Collects every file event in onceList whether or not its file is uploaded, in list order;
     * the result is empty when there are none.
     */
    public ArrayList<AbsFileEvent> findAllNeedUploadFileEvent() {
        ArrayList<AbsFileEvent> arrayList = new ArrayList<>();
        Iterator it = this.onceList.iterator();
        while (it.hasNext()) {
            IEvent iEvent = (IEvent) it.next();
            if (iEvent instanceof AbsFileEvent) {
                arrayList.add((AbsFileEvent) iEvent);
            }
        }
        return arrayList;
    }

    /**
     * False discards every event awaiting report; true counts one retry on each and removes those
     * whose retries are then used up.
     */
    public void markRetry(boolean retry) {
        if (!retry) {
            this.retryList.clear();
            return;
        }
        Iterator iterator = this.retryList.iterator();
        while (iterator.hasNext()) {
            AbsEvent event = (AbsEvent) iterator.next();
            event.markRetry();
            if (event.retryUseUp()) {
                iterator.remove();
            }
        }
    }

    /**
     * Also removes file events with exhausted upload retries while scanning; for example,
     * remaining delays 5 and 3 return 3, and no file events returns NONE_TIME.
     */
    public int nextRetryFileTime() {
        if (this.onceList.isEmpty()) {
            return NONE_TIME;
        }
        Iterator iterator = this.onceList.iterator();
        int i = NONE_TIME;
        while (iterator.hasNext()) {
            AbsEvent event = (AbsEvent) iterator.next();
            if (event instanceof AbsFileEvent) {
                AbsFileEvent fileEvent = (AbsFileEvent) event;
                if (fileEvent.fileRetryUseUp()) {
                    iterator.remove();
                } else {
                    int nextRetryFileTime = fileEvent.nextRetryFileTime();
                    if (i > nextRetryFileTime) {
                        i = nextRetryFileTime;
                    }
                }
            }
        }
        return i;
    }

    public int nextRetryTime() {
        if (this.retryList.isEmpty()) {
            return NONE_TIME;
        }
        Iterator<AbsEvent> it = this.retryList.iterator();
        int i = NONE_TIME;
        while (it.hasNext()) {
            // Keeps the minimum; for example, retry times 7 and 2 return 2.
            int nextRetryTime = it.next().nextRetryTime();
            if (i > nextRetryTime) {
                i = nextRetryTime;
            }
        }
        return i;
    }

    public abstract String eventName();

    /**
     * Not read-only: ready events move from onceList into retryList first. The result is null when
     * nothing can be reported.
     */
    public Object toJson() throws JSONException {
        ArrayList<AbsEvent> collectAvailableEvents = collectAvailableEvents();
        if (collectAvailableEvents == null || collectAvailableEvents.isEmpty()) {
            return null;
        }
        return collectJson(collectAvailableEvents);
    }
}
