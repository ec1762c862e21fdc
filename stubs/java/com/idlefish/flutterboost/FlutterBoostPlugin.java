/* Stand-in for FlutterBoost 1.x (not served by any registry): the event channel between native code
   and the Flutter side. Events sent to Flutter are recorded; the host plays the Flutter side. */
package com.idlefish.flutterboost;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterBoostPlugin {
    public interface EventListener {
        void onEvent(String name, Map args);
    }

    public interface ListenerRemover {
        void remove();
    }

    private final List<Map.Entry<String, Map>> sent = new ArrayList<>();
    private final Map<String, List<EventListener>> listeners = new HashMap<>();

    public void sendEvent(String name, Map args) {
        sent.add(new AbstractMap.SimpleImmutableEntry<>(name, args));
        System.out.println("FlutterBoost event -> " + name + " " + args);
    }

    public ListenerRemover addEventListener(String name, EventListener listener) {
        List<EventListener> list = listeners.get(name);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(name, list);
        }
        list.add(listener);
        List<EventListener> owner = list;
        return () -> owner.remove(listener);
    }

    /** Host hook: events native code sent to Flutter, oldest first. */
    public List<Map.Entry<String, Map>> sentEvents() {
        return new ArrayList<>(sent);
    }

    /** Host hook: the Flutter side sends an event to native code. */
    public void dispatchEvent(String name, Map args) {
        List<EventListener> list = listeners.get(name);
        if (list == null) {
            return;
        }
        for (EventListener listener : new ArrayList<>(list)) {
            listener.onEvent(name, args);
        }
    }
}
