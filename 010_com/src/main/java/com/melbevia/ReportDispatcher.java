/*
 * Keeps the registries used when crash events are handled: two tiers of Callback2 lists keyed by
 * EventType, monitor lists per crash kind, custom listeners, a tag map and one Reporter.
 * Package-private add and remove methods fill them, and the public getters return the live
 * collections rather than copies, so later registrations show up in lists already obtained. The
 * monitor and listener lists are copy-on-write, so an iteration sees a snapshot unaffected by
 * concurrent adds. The callback maps, their lists and the tag map are plain HashMap and ArrayList.
 */
package com.melbevia;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReportDispatcher {
    /**
     * First-tier callbacks per event type. A type's list is created on its first registration, so
     * getCallbacks returns null for a type never registered.
     */
    private Map<EventType, List<Callback2>> hookCallbacks = new HashMap<>();
    /**
     * Second-tier callbacks with their own add, remove and get methods; clearCallbacks leaves this
     * map untouched.
     */
    private Map<EventType, List<Callback2>> secondHookCallbacks = new HashMap<>();
    /**
     * Filled by addTags; a later value for an existing key replaces the earlier one.
     */
    private Map<String, String> tags = new HashMap<>();
    private final List<Monitor> launchMonitors = new CopyOnWriteArrayList<>();
    private final List<Monitor> javaMonitors = new CopyOnWriteArrayList<>();
    private final List<Monitor> nativeMonitors = new CopyOnWriteArrayList<>();
    private final List<Monitor> anrMonitors = new CopyOnWriteArrayList<>();
    private final List<CustomListener> customListeners = new CopyOnWriteArrayList<>();
    /**
     * Null until setReporter is called.
     */
    private Reporter reporter = null;

    /**
     * ALL is expanded into seven concrete types, each receiving the same callback, instead of
     * being stored under ALL itself. Registering the same callback twice adds it twice, so it is
     * then held twice per type.
     */
    void addCallback(Callback2 callback, EventType eventType) {
        if (eventType == EventType.ALL) {
            addHookCallback(EventType.LAUNCH, callback);
            addHookCallback(EventType.JAVA, callback);
            addHookCallback(EventType.CUSTOM_JAVA, callback);
            addHookCallback(EventType.NATIVE, callback);
            addHookCallback(EventType.ANR, callback);
            addHookCallback(EventType.DART, callback);
            addHookCallback(EventType.GAME, callback);
        } else {
            addHookCallback(eventType, callback);
        }
    }

    /**
     * Same expansion as addCallback but over six types. GAME is not among them, so registering
     * with ALL gives GAME no second-tier callback.
     */
    void addSecondCallback(Callback2 callback, EventType eventType) {
        if (eventType == EventType.ALL) {
            addSecondHookCallback(EventType.LAUNCH, callback);
            addSecondHookCallback(EventType.JAVA, callback);
            addSecondHookCallback(EventType.CUSTOM_JAVA, callback);
            addSecondHookCallback(EventType.NATIVE, callback);
            addSecondHookCallback(EventType.ANR, callback);
            addSecondHookCallback(EventType.DART, callback);
        } else {
            addSecondHookCallback(eventType, callback);
        }
    }

    /**
     * Removes one occurrence per type, matched by equals, so a callback registered twice is still
     * held once after a single removal.
     */
    void removeCallback(EventType eventType, Callback2 callback) {
        if (eventType == EventType.ALL) {
            removeHookCallback(EventType.LAUNCH, callback);
            removeHookCallback(EventType.JAVA, callback);
            removeHookCallback(EventType.CUSTOM_JAVA, callback);
            removeHookCallback(EventType.NATIVE, callback);
            removeHookCallback(EventType.ANR, callback);
            removeHookCallback(EventType.DART, callback);
            removeHookCallback(EventType.GAME, callback);
        } else {
            removeHookCallback(eventType, callback);
        }
    }

    /**
     * Covers the same six types that addSecondCallback expands ALL into.
     */
    void removeSecondCallback(EventType eventType, Callback2 callback) {
        if (eventType == EventType.ALL) {
            removeSecondHookCallback(EventType.LAUNCH, callback);
            removeSecondHookCallback(EventType.JAVA, callback);
            removeSecondHookCallback(EventType.CUSTOM_JAVA, callback);
            removeSecondHookCallback(EventType.NATIVE, callback);
            removeSecondHookCallback(EventType.ANR, callback);
            removeSecondHookCallback(EventType.DART, callback);
        } else {
            removeSecondHookCallback(eventType, callback);
        }
    }

    private void addHookCallback(EventType eventType, Callback2 callback) {
        List<Callback2> cbList;
        // A null from get means the type has no list yet, so one is created and stored before the
        // add; otherwise the existing list is fetched again and appended to.
        if (hookCallbacks.get(eventType) == null) {
            cbList = new ArrayList<>();
            hookCallbacks.put(eventType, cbList);
        } else {
            cbList = hookCallbacks.get(eventType);
        }
        cbList.add(callback);
    }

    private void addSecondHookCallback(EventType eventType, Callback2 callback) {
        List<Callback2> cbList;
        if (secondHookCallbacks.get(eventType) == null) {
            cbList = new ArrayList<>();
            secondHookCallbacks.put(eventType, cbList);
        } else {
            cbList = secondHookCallbacks.get(eventType);
        }
        cbList.add(callback);
    }

    /**
     * Removing from a type with no list does nothing. An emptied list stays in the map, so
     * getCallbacks then returns an empty list rather than null.
     */
    private void removeHookCallback(EventType eventType, Callback2 callback) {
        List<Callback2> cbList = hookCallbacks.get(eventType);
        if (cbList != null) {
            cbList.remove(callback);
        }
    }

    private void removeSecondHookCallback(EventType eventType, Callback2 callback) {
        List<Callback2> cbList = secondHookCallbacks.get(eventType);
        if (cbList != null) {
            cbList.remove(callback);
        }
    }

    /**
     * ALL drops every first-tier list at once; a single type loses its whole list, so getCallbacks
     * returns null for it afterwards. Second-tier callbacks, monitors and listeners are kept.
     */
    public void clearCallbacks(EventType eventType) {
        if (eventType == EventType.ALL) {
            hookCallbacks.clear();
        } else {
            hookCallbacks.remove(eventType);
        }
    }

    @Nullable
    public List<Callback2> getCallbacks(EventType eventType) {
        return hookCallbacks.get(eventType);
    }

    @Nullable
    public List<Callback2> getSecondCallbacks(EventType eventType) {
        return secondHookCallbacks.get(eventType);
    }

    /**
     * Copies every entry into the existing map; the argument map itself is not kept.
     */
    void addTags(Map<? extends String, ? extends String> tags) {
        this.tags.putAll(tags);
    }

    public Map<String, String> getTags() {
        return tags;
    }

    /**
     * Only LAUNCH, JAVA, NATIVE and ANR have monitor lists, and ALL adds to all four. Any other
     * type, such as CUSTOM_JAVA, DART or GAME, matches no case, and the monitor is not stored.
     */
    void addMonitor(Monitor monitor, EventType eventType) {
        switch (eventType) {
            case LAUNCH:
                launchMonitors.add(monitor);
                break;
            case JAVA:
                javaMonitors.add(monitor);
                break;
            case NATIVE:
                nativeMonitors.add(monitor);
                break;
            case ANR:
                anrMonitors.add(monitor);
                break;
            case ALL:
                launchMonitors.add(monitor);
                javaMonitors.add(monitor);
                nativeMonitors.add(monitor);
                anrMonitors.add(monitor);
                break;
        }
    }

    /**
     * Mirrors addMonitor: each affected list drops its first equal entry, and types without a list
     * are ignored.
     */
    void removeMonitor(Monitor monitor, EventType eventType) {
        switch (eventType) {
            case LAUNCH:
                launchMonitors.remove(monitor);
                break;
            case JAVA:
                javaMonitors.remove(monitor);
                break;
            case NATIVE:
                nativeMonitors.remove(monitor);
                break;
            case ANR:
                anrMonitors.remove(monitor);
                break;
            case ALL:
                launchMonitors.remove(monitor);
                javaMonitors.remove(monitor);
                nativeMonitors.remove(monitor);
                anrMonitors.remove(monitor);
                break;
        }
    }

    /**
     * Duplicates are allowed; each call appends another entry.
     */
    void addCustomListener(CustomListener customListener) {
        customListeners.add(customListener);
    }

    void removeCustomListener(CustomListener customListener) {
        customListeners.remove(customListener);
    }

    public @NonNull
    List<CustomListener> getCustomListeners() {
        return customListeners;
    }

    public @NonNull
    List<Monitor> getLaunchMonitors() {
        return launchMonitors;
    }

    public @NonNull
    List<Monitor> getJavaMonitors() {
        return javaMonitors;
    }

    public @NonNull
    List<Monitor> getNativeMonitors() {
        return nativeMonitors;
    }

    public @NonNull
    List<Monitor> getAnrMonitors() {
        return anrMonitors;
    }

    /**
     * Replaces any earlier reporter; passing null clears it, so getReporter then returns null.
     */
    void setReporter(final Reporter reporter) {
        this.reporter = reporter;
    }

    public @Nullable
    Reporter getReporter() {
        return this.reporter;
    }
}
