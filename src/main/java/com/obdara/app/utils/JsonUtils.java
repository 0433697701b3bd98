package com.obdara.app.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdara.app.replace.ReplaceConfig;

import java.util.List;

public final class JsonUtils {
    private JsonUtils() {
    }

    /**
     * Parses a JSON list of replace rules; a bad text throws JsonSyntaxException.
     */
    public static List<ReplaceConfig> parseReplaceList(String json) {
        // The TypeToken keeps the element type, so items become ReplaceConfig, not maps. Empty
        // input or "null" gives null.
        return new Gson().fromJson(json, new TypeToken<List<ReplaceConfig>>() {
        }.getType());
    }
}
