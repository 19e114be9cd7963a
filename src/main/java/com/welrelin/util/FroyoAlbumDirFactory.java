/*
 * Resolves an album as a subfolder of the shared public Pictures directory on external storage.
 */
package com.welrelin.util;

import android.os.Environment;

import java.io.File;

//Android 2.2的解决方法
//调用Environment.getExternalStoragePublicDirectory(String type)根据特定的类型来获取多媒体目录。
public final class FroyoAlbumDirFactory extends AlbumStorageDirFactory {

    @Override
    public File getAlbumStorageDir(String albumName) {
        // The directory is only described here, not created.
        return new File (Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES), albumName);
    }

}
