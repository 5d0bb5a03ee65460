/*
 * Base for models saved by Java object serialization into the app cache directory: each subclass
 * names its file through fileName, and saveToLocal writes the whole object graph there.
 */
package com.galmebex.app.UULife.model;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class BaseSerializerModel implements Serializable {
    protected abstract String fileName();

    /**
     * Builds the cache dir path plus the separator plus fileName(), so two subclasses returning
     * the same name would share one file.
     */
    public String getSerializerPath(Context context) {
        return context.getCacheDir().getPath()
                + File.separator + fileName();
    }

    /**
     * Overwrites any earlier file. Every object reachable from the fields must be Serializable, or
     * writeObject throws NotSerializableException; that and every other IOException are printed
     * and swallowed, so the caller gets no sign of failure.
     */
    public void saveToLocal(Context cx) {
        try {
            File file = new File(getSerializerPath(cx));
            if (!file.exists()) {
                file.createNewFile();
            }
            ObjectOutputStream oos = new ObjectOutputStream( new FileOutputStream(getSerializerPath(cx)));
            try {
                oos.writeObject(this);
            } finally {
                // Closing in finally releases the file even when writeObject throws.
                oos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
