/*
 * Loads a bundled properties file once, lazily, through a double-checked singleton, and answers
 * trimmed string and int lookups from it. A missing file or a read error leaves the properties
 * empty. In that case every string lookup yields "" and getChannelType yields 0.
 */
package com.pelravia.utility;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 渠道配置：读取随代码发布的 app_config.properties。
 */
public class AppConfig {
    private static final String TAG = "BaseLib.AppConfig";
    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully loaded
     * instance to other threads.
     */
    private static volatile AppConfig instance;
    private final Properties values = new Properties();

    private AppConfig() {
        // A resource name without a leading slash is resolved relative to this class's package
        // directory.
        try (InputStream in = AppConfig.class.getResourceAsStream("app_config.properties")) {
            if (in != null) {
                values.load(in);
            }
        } catch (IOException e) {
            Log.e(TAG, "app_config.properties not read", e);
        }
    }

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    /**
     * @return 渠道为该键配置的值，没有时为""
     */
    public String getConfigValue(String key) {
        // An absent key falls back to "" before trim, so the result is never null.
        return values.getProperty(key, "").trim();
    }

    public String getProductCode() {
        return getConfigValue("product_code");
    }

    public String getProductKey() {
        return getConfigValue("product_key");
    }

    public int getChannelType() {
        try {
            return Integer.parseInt(getConfigValue("channel_type"));
        } catch (NumberFormatException e) {
            // A missing, blank or non-numeric channel_type gives 0.
            return 0;
        }
    }
}
