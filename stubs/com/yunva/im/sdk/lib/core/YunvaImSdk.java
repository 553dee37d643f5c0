/*
 * Stand-in for the YunVa voice SDK (a device and a server, not rebuilt here). There is no
 * microphone, speaker, upload server or speech recogniser: a recording is a small file under the
 * folder given to init that holds its length, its url is that file's, playing it takes that long,
 * and recognition always answers "not recognised". Answers go out through MessageEventSource.
 */
package com.yunva.im.sdk.lib.core;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import com.yunva.im.sdk.lib.event.MessageEventSource;
import com.yunva.im.sdk.lib.model.login.ImThirdLoginResp;
import com.yunva.im.sdk.lib.model.tool.ImAudioPlayResp;
import com.yunva.im.sdk.lib.model.tool.ImAudioRecognizeResp;
import com.yunva.im.sdk.lib.model.tool.ImAudioRecordResp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class YunvaImSdk {
    public static final int THIRD_LOGIN_RESP = 69633;
    public static final int AUDIO_RECORD_RESP = 102402;
    public static final int AUDIO_PLAY_RESP = 102404;
    public static final int AUDIO_RECOGNIZE_RESP = 102409;
    public static final int NOT_RECOGNISED = 1;
    private static final YunvaImSdk instance = new YunvaImSdk();

    private final ScheduledExecutorService player = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> playing;
    private File folder;
    private boolean proxy;
    private String thirdUserId;
    private List<String> channels;
    private int maxDurationMillis = Integer.MAX_VALUE;
    private int speechInLanguage;
    private int speechOutLanguage;
    private File recordFile;
    private String recordExt;
    private long recordStart;

    public static YunvaImSdk getInstance() {
        return instance;
    }

    public void setProxy(boolean proxy) {
        this.proxy = proxy;
    }

    public boolean init(Context context, String appId, String path, boolean isTest, boolean isOversea) {
        folder = new File(path);
        return folder.mkdirs() || folder.isDirectory();
    }

    /** Binds the game's user ({"uid", "nickname"}) to the voice service and its channels. */
    public void Binding(String thirdUser, String serverId, List<String> channels) {
        try {
            JSONObject user = new JSONObject(thirdUser);
            thirdUserId = user.getString("uid");
            this.channels = channels;
            String openId = UUID.nameUUIDFromBytes((serverId + "/" + thirdUserId).getBytes()).toString();
            MessageEventSource.getSingleton().sendMessage(THIRD_LOGIN_RESP, 0,
                    new ImThirdLoginResp("", openId, thirdUserId, user.getString("nickname")));
        } catch (JSONException e) {
            MessageEventSource.getSingleton().sendMessage(THIRD_LOGIN_RESP, -1,
                    new ImThirdLoginResp(e.getMessage(), "", "", ""));
        }
    }

    public void setRecordMaxDuration(int seconds, boolean isHint) {
        maxDurationMillis = seconds * 1000;
    }

    public void setSpeech_language(int inLanguage, int outLanguage) {
        speechInLanguage = inLanguage;
        speechOutLanguage = outLanguage;
    }

    /** Starts a recording into path, or into a new file under the folder when path is empty. */
    public boolean startAudioRecord(String path, String ext, byte type) {
        if (folder == null) {
            return false;
        }
        File file = path.isEmpty() ? new File(folder, "record_" + System.currentTimeMillis() + ".amr") : new File(path);
        if (!writeLength(file, 0)) {
            return false;
        }
        recordFile = file;
        recordExt = ext;
        recordStart = SystemClock.elapsedRealtime();
        return true;
    }

    /** Ends the running recording, if any, and answers with its ext, length and file. */
    public void stopAudioRecord() {
        if (recordFile == null) {
            return;
        }
        int time = (int) Math.min(SystemClock.elapsedRealtime() - recordStart, maxDurationMillis);
        writeLength(recordFile, time);
        MessageEventSource.getSingleton().sendMessage(AUDIO_RECORD_RESP, 0,
                new ImAudioRecordResp(recordExt, time, recordFile.getAbsolutePath()));
        recordFile = null;
    }

    public void startAudioRecognizeAndReturnUrl(String path, String ext) {
        String url = Uri.fromFile(new File(path)).toString();
        MessageEventSource.getSingleton().sendMessage(AUDIO_RECOGNIZE_RESP, NOT_RECOGNISED,
                new ImAudioRecognizeResp(ext, url, ""));
    }

    public boolean isCacheFileExist(String url) {
        return fileOf(url).isFile();
    }

    /** Plays url, or else filePath; answers when the playback is done, or at once when there is no file. */
    public boolean playAudio(String url, String filePath, String ext) {
        stopPlayAudio();
        final File file = url.isEmpty() ? new File(filePath) : fileOf(url);
        long length;
        try {
            length = Long.parseLong(new String(Files.readAllBytes(file.toPath())).trim());
        } catch (IOException | NumberFormatException e) {
            MessageEventSource.getSingleton().sendMessage(AUDIO_PLAY_RESP, 0, new ImAudioPlayResp(1, "文件不存在"));
            return false;
        }
        playing = player.schedule(new Runnable() {
            @Override
            public void run() {
                MessageEventSource.getSingleton().sendMessage(AUDIO_PLAY_RESP, 0, new ImAudioPlayResp(0, "播放完成"));
            }
        }, length, TimeUnit.MILLISECONDS);
        return true;
    }

    public void stopPlayAudio() {
        if (playing != null) {
            playing.cancel(false);
            playing = null;
        }
    }

    /** Deletes the recordings kept under the folder. */
    public void clearCache() {
        File[] files = folder == null ? null : folder.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public void logout() {
        thirdUserId = null;
        channels = null;
    }

    public void release() {
        stopPlayAudio();
        recordFile = null;
        logout();
        folder = null;
    }

    private static File fileOf(String url) {
        return new File(String.valueOf(Uri.parse(url).getPath()));
    }

    private static boolean writeLength(File file, long millis) {
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(Long.toString(millis));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
