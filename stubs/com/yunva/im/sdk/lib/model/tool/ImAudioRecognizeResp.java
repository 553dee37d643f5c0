/* Stand-in for the YunVa voice SDK (a device and a server, not rebuilt here): a recording's url and its recognised text. */
package com.yunva.im.sdk.lib.model.tool;

public class ImAudioRecognizeResp {
    private final String ext;
    private final String url;
    private final String resultInfo;

    public ImAudioRecognizeResp(String ext, String url, String resultInfo) {
        this.ext = ext;
        this.url = url;
        this.resultInfo = resultInfo;
    }

    public String getExt() {
        return ext;
    }

    public String getUrl() {
        return url;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}
