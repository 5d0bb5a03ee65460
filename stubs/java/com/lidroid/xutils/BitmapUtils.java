// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves; written from this app's callers.
package com.lidroid.xutils;

import android.content.Context;

public class BitmapUtils {
    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context;
    }
}
