/*
 * Keeps one Gson instance for the whole process, so callers share it and don't build their own.
 */
package com.bralerix.plugin.manager;

import com.google.gson.Gson;

public class GsonHolder {
    private static final GsonHolder instance = new GsonHolder();
    private final Gson gson = new Gson();

    public static GsonHolder getInstance() {
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
