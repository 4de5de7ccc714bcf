/*
 * Creates a directory and any missing parents when the path does not exist yet, logging whether
 * mkdirs succeeded; exceptions are logged and not rethrown.
 */
package com.iflytek.hipanda.childshow.io;

import android.util.Log;

import java.io.File;

public class LocalDiskUtil {
    public static void createDirectory(String path) {
        File dataDir = new File(path);
        try {
            if (!dataDir.exists()) {
                boolean rtn = dataDir.mkdirs();
                Log.e("createLocalDiskPath", "rtn=" + rtn);
            }
        }
        catch (Exception e) {
            Log.e("createLocalDiskPath", "Exception");
        }
    }

}
