/* Stand-in for the YunVa voice SDK (a device and a server, not rebuilt here): keeps listeners by event code
 * and delivers each event to those of its code on a thread of its own, as the SDK does. */
package com.yunva.im.sdk.lib.event;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessageEventSource {
    private static final MessageEventSource singleton = new MessageEventSource();
    private final Map<Integer, Set<MessageEventListener>> listeners = new ConcurrentHashMap<Integer, Set<MessageEventListener>>();
    private final ExecutorService thread = Executors.newSingleThreadExecutor();

    public static MessageEventSource getSingleton() {
        return singleton;
    }

    public void addLinstener(int bCode, MessageEventListener listener) {
        listeners.computeIfAbsent(bCode, k -> new CopyOnWriteArraySet<MessageEventListener>()).add(listener);
    }

    /** Removes the listener from every code. */
    public void removeLinstener(MessageEventListener listener) {
        for (Set<MessageEventListener> set : listeners.values()) {
            set.remove(listener);
        }
    }

    public void sendMessage(final int bCode, int resultCode, Object body) {
        final MessageEvent event = new MessageEvent(bCode, new RespInfo(resultCode, body));
        thread.execute(new Runnable() {
            @Override
            public void run() {
                Set<MessageEventListener> set = listeners.get(bCode);
                if (set != null) {
                    for (MessageEventListener listener : set) {
                        listener.handleMessageEvent(event);
                    }
                }
            }
        });
    }
}
