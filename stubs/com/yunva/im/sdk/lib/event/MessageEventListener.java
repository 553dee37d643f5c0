/* Stand-in for the YunVa voice SDK (a device and a server, not rebuilt here): receives SDK events. */
package com.yunva.im.sdk.lib.event;

public interface MessageEventListener {
    void handleMessageEvent(MessageEvent event);
}
