package com.fenrebex.petroleumbridge.utils;

import android.os.Environment;

import java.io.File;

/**
 * Where the camera puts the picture it takes: one path, made before the camera starts and read
 * back when it returns.
 */
public class LocalImageHelper {
    private static final LocalImageHelper instance = new LocalImageHelper();
    private String cameraImgPath;

    public static LocalImageHelper getInstance() {
        return instance;
    }

    /** Makes and keeps a new file path for the next picture (the folder is created). */
    public String setCameraImgPath() {
        File folder = new File(Environment.getExternalStorageDirectory(), "PetroleumBridge/camera");
        folder.mkdirs();
        cameraImgPath = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        return cameraImgPath;
    }

    /** The path made by setCameraImgPath, or null before any. */
    public String getCameraImgPath() {
        return cameraImgPath;
    }
}
