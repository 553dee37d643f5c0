/*
 * Static helpers for the game's Android side: a per-install device id kept in SharedPreferences,
 * lowercase hex MD5 digests, the active network's type or connection state, and taking or giving
 * up transient audio focus. The MD5 helper also names cached voice files, so the same url always
 * maps to the same name. Both network helpers go through activeNetwork. getNetworkType takes its
 * context from Cocos2dxActivity.getContext() rather than from a parameter.
 */
package com.elderix.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class GameUtiles {
    /**
     * These are the plain ints that getNetworkType returns, and callers compare against the
     * numbers 0, 1 and 2 directly, so the values must stay as they are.
     */
    public static final int NETWORK_NONE = 0; //无网络
    public static final int NETWORK_WIFI = 1; //WIFI
    public static final int NETWORK_MOBILE = 2; //移动网络

    /**
     * 设备ID：第一次调用时生成并保存，之后每次（包括重启应用）都返回同一个。
     */
    public static String getUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("gamesdk", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        // Only the first call on an install writes a value. commit() persists it synchronously, so
        // a second call, even right after, reads the same id back.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }

    /**
     * @return 32位小写MD5
     */
    public static String MD5(String str) {
        try {
            // Encoding as UTF-8 keeps the digest independent of the platform charset, so non-ASCII
            // input such as Chinese text hashes the same on every device.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0..255, so byte -1 becomes "ff" and
                // not a sign-extended value. %02x pads 0x0a to "0a", which keeps a 16-byte digest
                // at 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is rethrown unchecked and callers need
            // no try block.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 当前运行游戏的网络类型：NETWORK_NONE、NETWORK_WIFI 或 NETWORK_MOBILE
     */
    public static int getNetworkType() {
        NetworkInfo info = activeNetwork(Cocos2dxActivity.getContext());
        // Having no active network at all (null) and having one that is present but not connected
        // both count as NETWORK_NONE.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Any connected type other than TYPE_WIFI, ethernet included, is reported as
        // NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /**
     * 网络是否已连接
     */
    public static boolean checkNetState(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * @param bMute true 取得音频焦点（其它声音静音），false 交还焦点
     */
    public static boolean muteAudioFocus(Context context, boolean bMute) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Requesting uses AUDIOFOCUS_GAIN_TRANSIENT on the music stream, and abandoning uses the
        // same null listener. Both calls report success as AUDIOFOCUS_REQUEST_GRANTED, so one
        // comparison serves both branches.
        int result = bMute
                ? am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                : am.abandonAudioFocus(null);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * 由语音url生成缓存文件名
     */
    public static String getNewFileNameByUrl(String url) {
        // The name is the 32-character MD5 of the url, so it is stable for a url and contains no
        // path separators.
        return MD5(url);
    }
}
