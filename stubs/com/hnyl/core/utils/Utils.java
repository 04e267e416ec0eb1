package com.hnyl.core.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the YL SDK's helpers: the application context and assets .properties files.
 */
public class Utils {
    private static Context context;

    public static void setContext(Context context) {
        Utils.context = context;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Loads an assets .properties file into a Map; null when there is none.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String file) {
        try (InputStream in = context.getAssets().open(file)) {
            Properties properties = new Properties();
            properties.load(in);
            Map<String, String> config = new HashMap<>();
            for (String name : properties.stringPropertyNames()) {
                config.put(name, properties.getProperty(name));
            }
            return config;
        } catch (IOException e) {
            LogUtil.w("Utils", "no config " + file);
            return null;
        }
    }
}
