/*
 * Holds a tag and a path for a speech-recognition request, and only the tag has a getter.
 */
package org.cocos2dx.lua;

/**
 * 语音识别的标记：以JSON随识别请求传给SDK，识别结果返回时再解析出来。
 */
public class RecognizeBean {
    private String tag;
    private String path;

    public RecognizeBean(String tag, String path) {
        this.tag = tag;
        this.path = path;
    }

    public String getTag() {
        return tag;
    }
}
