package com.welrelin.util;

import android.os.Environment;

import java.io.File;

//Android 2.2以下的通用方法
public final class BaseAlbumDirFactory extends AlbumStorageDirFactory {

    // Standard storage location for digital camera files
    private static final String CAMERA_DIR = "/dcim/";

    @Override
    public File getAlbumStorageDir(String albumName) {
        return new File (Environment.getExternalStorageDirectory() + CAMERA_DIR + albumName);
    }
}
