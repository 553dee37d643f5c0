/* Stand-in for the YunVa voice SDK (a device and a server, not rebuilt here): the end of a recording. */
package com.yunva.im.sdk.lib.model.tool;

public class ImAudioRecordResp {
    private final String ext;
    private final int time;
    private final String strfilepath;

    public ImAudioRecordResp(String ext, int time, String strfilepath) {
        this.ext = ext;
        this.time = time;
        this.strfilepath = strfilepath;
    }

    public String getExt() {
        return ext;
    }

    /** The length in ms. */
    public int getTime() {
        return time;
    }

    public String getStrfilepath() {
        return strfilepath;
    }
}
