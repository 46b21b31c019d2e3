// Stand-in for Universal-Image-Loader's ImageLoaderConfiguration under its obfuscated name bj.e_2; its Builder a_2 is the
// real UIL 1.9.5 Builder, and c() (build) hands back the real configuration.
package bj;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.util.concurrent.Executor;

import bk.g_2;

public class e_2 {
	public static class a_2 extends ImageLoaderConfiguration.Builder {
		public a_2(Context context) {
			super(context);
		}

		/** memoryCacheExtraOptions */
		public a_2 a(int maxImageWidthForMemoryCache, int maxImageHeightForMemoryCache) {
			memoryCacheExtraOptions(maxImageWidthForMemoryCache, maxImageHeightForMemoryCache);
			return this;
		}

		/** diskCacheExtraOptions */
		public a_2 b(int maxImageWidthForDiskCache, int maxImageHeightForDiskCache, BitmapProcessor processorForDiskCache) {
			diskCacheExtraOptions(maxImageWidthForDiskCache, maxImageHeightForDiskCache, processorForDiskCache);
			return this;
		}

		/** taskExecutor */
		public a_2 a(Executor executor) {
			taskExecutor(executor);
			return this;
		}

		/** taskExecutorForCachedImages */
		public a_2 b(Executor executorForCachedImages) {
			taskExecutorForCachedImages(executorForCachedImages);
			return this;
		}

		/** threadPoolSize */
		public a_2 a(int threadPoolSize) {
			threadPoolSize(threadPoolSize);
			return this;
		}

		/** threadPriority */
		public a_2 b(int threadPriority) {
			threadPriority(threadPriority);
			return this;
		}

		/** tasksProcessingOrder */
		public a_2 a(g_2 tasksProcessingType) {
			tasksProcessingOrder(QueueProcessingType.valueOf(tasksProcessingType.name()));
			return this;
		}

		/** denyCacheImageMultipleSizesInMemory */
		public a_2 a() {
			denyCacheImageMultipleSizesInMemory();
			return this;
		}

		/** memoryCache */
		public a_2 a(MemoryCache memoryCache) {
			memoryCache(memoryCache);
			return this;
		}

		/** memoryCacheSize */
		public a_2 c(int memoryCacheSize) {
			memoryCacheSize(memoryCacheSize);
			return this;
		}

		/** memoryCacheSizePercentage */
		public a_2 d(int availableMemoryPercent) {
			memoryCacheSizePercentage(availableMemoryPercent);
			return this;
		}

		/** diskCache */
		public a_2 b(DiskCache diskCache) {
			diskCache(diskCache);
			return this;
		}

		/** diskCacheSize */
		public a_2 f(int maxCacheSize) {
			diskCacheSize(maxCacheSize);
			return this;
		}

		/** diskCacheFileCount */
		public a_2 h(int maxFileCount) {
			diskCacheFileCount(maxFileCount);
			return this;
		}

		/** diskCacheFileNameGenerator */
		public a_2 b(FileNameGenerator fileNameGenerator) {
			diskCacheFileNameGenerator(fileNameGenerator);
			return this;
		}

		/** imageDownloader */
		public a_2 a(ImageDownloader imageDownloader) {
			imageDownloader(imageDownloader);
			return this;
		}

		/** imageDecoder */
		public a_2 a(ImageDecoder imageDecoder) {
			imageDecoder(imageDecoder);
			return this;
		}

		/** defaultDisplayImageOptions */
		public a_2 a(DisplayImageOptions defaultDisplayImageOptions) {
			defaultDisplayImageOptions(defaultDisplayImageOptions);
			return this;
		}

		/** writeDebugLogs */
		public a_2 b() {
			writeDebugLogs();
			return this;
		}

		/** build */
		public ImageLoaderConfiguration c() {
			return build();
		}
	}
}
