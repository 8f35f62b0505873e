package com.example.ezrowatch.ezro.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;

/**
 * Loads typefaces from the assets folder and keeps them cached in memory.
 */
public class TypefaceUtil {

    private static final HashMap<String, Typeface> cache = new HashMap<>();

    /**
     * Returns a Typeface, loading it from the assets on first use.
     *
     * @param context context to use
     * @param fontFilePath font to retrieve
     * @return font retrieved, or null if it could not be loaded
     */
    public static Typeface get(Context context, String fontFilePath) {
        // The static cache is shared across callers, so the check-then-put sequence runs under one
        // lock to avoid loading the same font twice.
        synchronized (cache) {
            try {
                if (!cache.containsKey(fontFilePath)) {
                    Typeface t = Typeface.createFromAsset(context.getAssets(), fontFilePath);
                    cache.put(fontFilePath, t);
                    return t;
                } else {
                    return cache.get(fontFilePath);
                }
            } catch (Exception e) {
                Log.e(TypefaceUtil.class.getSimpleName(),
                        "Could not get typeface '" + fontFilePath + "' because " + e.getMessage());
                return null;
            }
        }
    }

}
