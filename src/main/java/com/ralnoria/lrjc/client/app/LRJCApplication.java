/*
 * Sets up the app's global services when the process starts and then exposes them through static
 * getters. `onCreate` records the instance and the application context, configures the image
 * loader and starts the push SDK, the chat helper and the analytics agent. The API client and
 * response parser are created on their first request. The chat contact, id, password and logout
 * methods all delegate to the single static chat helper.
 */
package com.ralnoria.lrjc.client.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;

import app.api.ApiClient;
import app.api.ResponseParser;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.chat.MyHXSDKHelper;
import com.easemob.chat.domain.User;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.Map;

public  class LRJCApplication extends Application {

    /**
     * Set in `onCreate`, so this stays null until the application has started.
     */
    private static LRJCApplication instance = null;

    private static ApiClient apiClient;

    private static ResponseParser responseParser;

    /**
     * 获取全局Context，不用每次从activity传递
     */
    private static Context appContext;

    /**
     * 字体
     */
    private static Typeface typeface;
    /**
     * 环信相关
     */
    public static MyHXSDKHelper hxSdkHelper = new MyHXSDKHelper();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();

        // The image loader is configured before the SDKs start.
        initImageLoader(appContext);
        JPushInterface.setDebugMode(Constants.DEBUG); 	// 打印调试日志
        JPushInterface.init(appContext);     		// 初始化 JPush
        /**
         * 环信
         */
        hxSdkHelper.onInit(appContext);
        /**
         * 数据收集
         */
        TCAgent.init(appContext);
        // Crash reporting by the analytics agent is switched off.
        TCAgent.setReportUncaughtExceptions(false);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static ApiClient getApiClient() {
        // The client is built on the first call, and later calls return that same instance.
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        return apiClient;
    }

    public static ResponseParser getResponseParser() {
        // Built on the first call like the API client and shared after that.
        if (responseParser == null) {
            responseParser = new ResponseParser();
        }
        return responseParser;
    }

    public static void initImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        final int DISK_CACHE_SIZE = 50 * 1024 * 1024; // 50 Mb
        final int MEMORY_CACHE_SIZE = 2 * 1024 * 1024; // 2Mb
        File cacheDir = StorageUtils.getCacheDirectory(context);
        // Images are cached no larger than 480 by 800 pixels in memory and on disk. Tasks run on
        // the AsyncTask thread pool, in FIFO order, at priority 3 with a pool size of 3. Memory
        // holds an LRU cache of 2 MB and keeps only one decoded size per URI. Disk files go into
        // the app cache directory, named by hash code.
        imageLoader.init(new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800)
                .diskCacheExtraOptions(480, 800, null)
                .taskExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                .taskExecutorForCachedImages(AsyncTask.THREAD_POOL_EXECUTOR)
                .threadPoolSize(3)
                .threadPriority(3)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(MEMORY_CACHE_SIZE))
                .memoryCacheSize(MEMORY_CACHE_SIZE)
                .memoryCacheSizePercentage(13)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .diskCacheSize(DISK_CACHE_SIZE)
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(context))
                .imageDecoder(new BaseImageDecoder(true))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .writeDebugLogs()
                .build());
    }

    public static LRJCApplication getInstance() {
        return instance;
    }

    /**
     * Reads the contact map straight from the chat helper; the application keeps no copy.
     */
    public Map<String, User> getContactList() {
        return hxSdkHelper.getContactList();
    }

    /**
     * 设置联系人
     *
     * @param contactList
     */
    public void setContactList(Map<String, User> contactList) {
        hxSdkHelper.setContactList(contactList);
    }

    public String getHXId(){
        return hxSdkHelper.getHXId();
    }

    public String getPassword(){
        return hxSdkHelper.getPassword();
    }

    public void setHXId(String hxid){
        hxSdkHelper.setHXId(hxid);
    }

    public void setPassword(String pwd){
        hxSdkHelper.setPassword(pwd);
    }

    /**
     * Passes the callback to the chat helper, which reports the logout result through it.
     */
    public void logout(final EMCallBack emCallBack) {
        hxSdkHelper.logout(emCallBack);
    }
}
