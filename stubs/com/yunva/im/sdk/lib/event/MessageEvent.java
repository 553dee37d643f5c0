/* Stand-in for the YunVa voice SDK (a device and a server, not rebuilt here): an event code and its RespInfo. */
package com.yunva.im.sdk.lib.event;

public class MessageEvent {
    private final int bCode;
    private final Object message;

    public MessageEvent(int bCode, Object message) {
        this.bCode = bCode;
        this.message = message;
    }

    public int getbCode() {
        return bCode;
    }

    public Object getMessage() {
        return message;
    }
}
