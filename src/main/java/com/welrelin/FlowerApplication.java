/*
 * Sets up process-wide state when the app starts: publishes the application as a static context,
 * hands it to SharedPreferencesUtil and configures the shared image loader's caches, timeouts and
 * placeholders.
 */
package com.welrelin;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.welrelin.util.SharedPreferencesUtil;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class FlowerApplication extends Application {
    /**
     * Null until onCreate runs; holds the application object, not an activity.
     */
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        SharedPreferencesUtil.setContext(this);
        initImageLoader();
    }

    private void initImageLoader() {
        // RGB_565 stores 2 bytes per pixel instead of 4, halving bitmap memory but dropping
        // transparency.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_loading)
                .showImageOnFail(R.drawable.image_load_failed).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // Connect timeout is 3000 ms and read timeout 5000 ms; LIFO serves the newest request
        // first; 2097152 bytes is 2 MiB of memory cache, 52428800 bytes is 50 MiB of disk.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(defaultOptions)
                .imageDownloader(new BaseImageDownloader(this, 3000, 5000)).tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(new LruMemoryCache(2097152)).memoryCacheSize(2097152).diskCacheSize(52428800).diskCacheFileCount(100).build();
        // Re-initialize if a previous configuration is already active
        if (ImageLoader.getInstance() != null && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        ImageLoader.getInstance().init(config);
    }
}
