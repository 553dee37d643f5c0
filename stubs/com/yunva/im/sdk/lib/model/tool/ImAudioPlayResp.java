/* Stand-in for the YunVa voice SDK (a device and a server, not rebuilt here): the end of a playback. */
package com.yunva.im.sdk.lib.model.tool;

public class ImAudioPlayResp {
    private final int result;
    private final String describe;

    public ImAudioPlayResp(int result, String describe) {
        this.result = result;
        this.describe = describe;
    }

    public int getResult() {
        return result;
    }

    public String getDescribe() {
        return describe;
    }
}
