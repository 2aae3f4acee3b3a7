package com.miravik.wdb.net;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 简单的图片加载和显示类
 */
public class ImageLoader {
	/**
	 * Set by getInstance; the load tasks call through this field directly rather than through
	 * their own loader reference.
	 */
	static ImageLoader instance;

	private static TaskExecutor executor;
	// 图片缓存
	private static LruCache memoryCache;

	/**
	 * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
	 * first calls getInstance; that has to be the main thread for the ImageView updates.
	 */
	Handler mainHandler;

	/**
	 * Sizes the cache at one eighth of the maximum heap in bytes, matching BitmapLruCache's
	 * byte-count sizing; a 64 MB heap gives an 8 MB cache. The cache and executor are static and
	 * are replaced each time this runs.
	 */
	@SuppressLint("NewApi")
	private ImageLoader() {
		// 使用可用内存的1/8
		final int maxMemory = (int) Runtime.getRuntime().maxMemory();
		final int cacheSize = maxMemory / 8;

		// 图片缓存管理
		memoryCache = new BitmapLruCache(this, cacheSize);
		
		// 本类使用的线程池
		executor = new TaskExecutor();
		
		// 主线程消息处理者
		mainHandler = new ImageHandler(this);
	}

	/**
	 * Only the width is considered. A 1000-pixel-wide image with reqWidth 300 gives round(3.33) =
	 * 3; an image no wider than reqWidth gives 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth) {

		final int width = options.outWidth;
		int inSampleSize = 1;

		if (width > reqWidth) {
			inSampleSize = Math.round((float) width / (float) reqWidth);
		}

		return inSampleSize;
	}

	public static Bitmap decodeBitmapFile(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * Decodes in two passes: the bounds-only pass fills outWidth, then the real decode uses the
	 * sample size from calculateInSampleSize. Returns null when the file cannot be decoded.
	 */
	public static Bitmap decodeSampledBitmap(String path,
			int inReqWidth) {

		// 按尺寸计算采样率
		final BitmapFactory.Options options = new BitmapFactory.Options();

		// 读取图片尺寸
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		// 计算采样率
		options.inSampleSize = calculateInSampleSize(options, inReqWidth);

		// 加载图片
		options.inJustDecodeBounds = false;
		Bitmap bmp;
		bmp = BitmapFactory.decodeFile(path, options);
		return bmp;
	}

	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/**
	 * Adds the bitmap only when no entry exists under the key, so the first bitmap stored for a
	 * URL stays cached.
	 */
	private void putMemoryCache(String key, Bitmap bitmap) {
		if (getMemoryCache(key) == null) {
			memoryCache.put(key, bitmap);
		}
	}
	
	/**
	 * Stores under the key plus "NO", the key space getBitmap reads, so full-size bitmaps do not
	 * share entries with sampled ones.
	 */
	private void putMemoryCacheAlt(String key, Bitmap bitmap) {
		if (getMemoryCache(key) == null) {
			memoryCache.put(key+"NO", bitmap);
		}
	}

	private Bitmap getMemoryCache(String key) {
		return (Bitmap) memoryCache.get(key);
	}
	
	// 内部使用
	private Bitmap getMemoryCacheAlt(String key) {
		return (Bitmap) memoryCache.get(key+"NO");
	}

	/**
	 * Copies the response body into the file named by getCachePath. Returns true only when the
	 * whole copy finished without an exception. Errors are only logged, and a failed copy deletes
	 * the partial file.
	 */
	private boolean downloadToFile(String strUrl) {
		HttpURLConnection urlConnection = null;
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		boolean inSuccess = false;

		boolean mExternalStorageAvailable = false;
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			mExternalStorageAvailable = true;
		} else {
			// Something else is wrong. It may be one of many other states, but
			// all we need to know is we can neither read nor write
			mExternalStorageAvailable = false;
		}

		HttpClient httpclient = null;
		try {
			// httpclient
			// 获取数据
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(
					httpParameters, HttpHelper.connectTimeout);
			HttpConnectionParams
					.setSoTimeout(
							httpParameters,
							HttpHelper.readTimeout);
			HttpGet getRequest = new HttpGet(strUrl);

			httpclient = new DefaultHttpClient(httpParameters);
			
			String ipPort = strUrl.indexOf("://") >= 0 ? strUrl.substring(strUrl.indexOf("://")
					+ "://".length()) : strUrl;
			String[] ipPortArr = ipPort.split("/");
			String hostAndPort = ipPortArr.length > 1 ? ipPortArr[0]
					: ipPort.split("\\\\")[0];
			getRequest.setHeader("Host", hostAndPort);
			
			getRequest.setHeader("User-Agent",
					HttpHelper.userAgent);
			getRequest.setHeader("Accept",
					HttpHelper.accept);
			HttpResponse response = httpclient.execute(getRequest);
			// 获取流
			in = new BufferedInputStream(response.getEntity()
					.getContent());

			// 写入文件系统
			File imgfile = new File(getCachePath(strUrl));
			FileOutputStream fileStream = new FileOutputStream(imgfile);
			out = new BufferedOutputStream(fileStream);
			int bytesRead = -1;
			byte[] buffer = new byte[1024];
			// Copies 1 KB at a time until read returns -1 at end of stream.
			while ((bytesRead = in.read(buffer)) != -1) {
				out.write(buffer, 0, bytesRead);
				out.flush();
			}

			// 完成
			inSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
			// The client's connection manager is shut down on success and on failure alike.
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
			// Removing the partial file keeps the exists checks in getBitmap and getSampledBitmap
			// from treating it as cached.
			if (!inSuccess) {
				new File(getCachePath(strUrl)).delete();
			}
		}
		return inSuccess;
	}

	/**
	 * 读取本地图片
	 * 
	 * @param imageView
	 * @param uri
	 */
	public void displayFileImage(ImageView imageView, String uri) {
		// Decodes and sets the image on the caller's thread with no caching; on any error the
		// message is logged and the view keeps its image.
		Bitmap bitmap;
		FileInputStream is = null;
		try {
			is = new FileInputStream(uri);
			bitmap = BitmapFactory.decodeStream(is);
			imageView.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
		}
	}

	/**
	 * 显示图片 异步 并且进行调整尺寸
	 * 
	 * @param imageView
	 * @param strUrl
	 * @param reqWidth
	 */
	public void displayImage(ImageView imageView, String strUrl, int reqWidth) {
		// Null or blank URLs return at once and leave the view untouched.
		if (strUrl == null || strUrl.trim().equals("")) {
			return;
		}
		// 未设置图片主机前缀则自动追加之
		if (!(strUrl.trim().startsWith("http") || strUrl.trim().startsWith("www."))) {
			strUrl = ApiUrls.getBaseUrl() + strUrl;
		}
		// reqWidth becomes the task's size, so the sampled path is used when it is above 0.
		executor.execute(new ImageViewLoadTask(this, imageView, strUrl, reqWidth));
	}

	/**
	 * Runs any runnable on the loader's shared pool.
	 */
	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}

	/**
	 * 异步加载图片并通过回调返回
	 * 
	 * @param strUrl
	 * @param callback
	 */
	public void loadImage(String strUrl, ImageCallback callback) {
		if (strUrl == null || strUrl.trim().equals("")) {
			return;
		}
		// 未设置图片主机前缀则自动追加之
		if (!(strUrl.trim().startsWith("http") || strUrl.trim().startsWith("www."))) {
			strUrl = ApiUrls.getBaseUrl() + strUrl;
		}
		// The callback runs later on mainHandler's thread.
		executor.execute(new CallbackLoadTask(this, strUrl, callback));
	}

	/**
	 * Full-size lookup: memory cache under the suffixed key, then the local file, then a download.
	 * Returns null when there is no file and the download fails, and also when the file does not
	 * decode.
	 */
	public Bitmap getBitmap(String strUrl) {

		// 未设置图片主机前缀则自动追加之
		if (!(strUrl.trim().startsWith("http") || strUrl.trim().startsWith("www."))) {
			strUrl = ApiUrls.getBaseUrl() + strUrl;
		}

		Bitmap bitmap = getMemoryCacheAlt(strUrl);

		// A recycled cached bitmap counts as missing and is reloaded from disk.
		if (bitmap == null || bitmap.isRecycled()) {
			// 检查本机是否有缓存
			File imageNative = new File(getCachePath(strUrl));
			// The download runs only when no cached file exists.
			if (imageNative.exists() || downloadToFile(strUrl)) {
				// Bitmap图片
				if (strUrl != null) {
					bitmap = decodeBitmapFile(imageNative.getPath());

					if (bitmap != null) {
						putMemoryCacheAlt(strUrl, bitmap);
					}

				}
				return bitmap;
			}
		} else {
			return bitmap;
		}
		return null;
	}

	/**
	 * 加载网址图片
	 * 
	 * @param strUrl
	 * @param inReqWidth
	 * @return
	 */
	public Bitmap getSampledBitmap(String strUrl, int inReqWidth) {
		// Cached under the plain URL whatever inReqWidth is, so a later call for the same URL with
		// another width gets the bitmap stored first. After a download attempt the path is decoded
		// either way; a missing file decodes to null.
		Bitmap bitmap = getMemoryCache(strUrl);
		if (bitmap == null || bitmap.isRecycled()) {
			// 检查本机是否有缓存
			File imageNative = new File(getCachePath(strUrl));
			if (!imageNative.exists()) {
				downloadToFile(strUrl);
			}
			// Bitmap图片
			if (strUrl != null) {
				bitmap = decodeSampledBitmap(imageNative.getPath(), inReqWidth);

				if (bitmap != null) {
					putMemoryCache(strUrl, bitmap);
				}

			}
			return bitmap;
		} else {
			return bitmap;
		}

	}

	/**
	 * 加载网址图片
	 * 
	 * @param imageView
	 * @param strUrl
	 */

	public void displayImageNoSize(ImageView imageView, String strUrl) {
		if (strUrl == null || strUrl.trim().equals("")) {
			return;
		}
		// 未设置图片主机前缀则自动追加之
		if (!(strUrl.trim().startsWith("http") || strUrl.trim().startsWith("www."))) {
			strUrl = ApiUrls.getBaseUrl() + strUrl;
		}
		executor.execute(new ImageViewLoadTask(this, imageView, strUrl));
	}

	// Other names the screens use for displayImage and displayImageNoSize.
	public void loadImage(ImageView imageView, String strUrl, int reqWidth) {
		displayImage(imageView, strUrl, reqWidth);
	}

	public void loadImage(ImageView imageView, String strUrl) {
		displayImageNoSize(imageView, strUrl);
	}

	public void displayImage(ImageView imageView, String strUrl) {
		displayImageNoSize(imageView, strUrl);
	}
	
	/**
	 * The folder under external storage is created when missing. URLs sharing their last 33
	 * characters map to the same file.
	 */
	public String getCachePath(String url) {
		String filename;
		if (url.length() > 34) {
			filename = url.substring(url.length() - 33);
		} else {
			filename = url;
		}
		String strUrl = filename;
		strUrl = strUrl.replaceAll("/", "_");
		strUrl = strUrl.replaceAll("\\.", "_");
		String path = Environment.getExternalStorageDirectory().getPath();
		path += "/" + AppStorage.appFolderName + "/";

		// 文件夹不存在，则先创建文件夹
		File cacheImgFolder = new File(path);
		if (!cacheImgFolder.exists()) {
			cacheImgFolder.mkdirs();
		}
		return path + strUrl;
	}
}
