/*
 * Provides the city SQLite database, copying it from the bundled raw resource into the app's db
 * folder the first time it is opened. The constructor makes sure the folder exists,
 * openCityDatabase opens the fixed file city_cn.s3db there, getDatabase hands out the open handle
 * and close releases it. openCityDatabase must run first, or getDatabase returns null.
 */
package com.miravik.wdb.net;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.miravik.wdb.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 城市数据库
 * 
 */
public class CityDatabase {
	public static final String DB_DIR = AppStorage.getAppFolder() + "/db";// 数据库目录
	private Context context;// 上下文
	private final int bufferSize = 1024;
	private File dbFile = null;
	private SQLiteDatabase database;

	public CityDatabase(Context context) {
		// 初始化
		this.context = context;
		File jhPath = new File(DB_DIR);
		if (!jhPath.exists()) {
			jhPath.mkdirs();
		}
	}

	// 打开数据库
	private SQLiteDatabase openDatabase(String dbfile) {
		SQLiteDatabase sqlDb = null;
		try {
			dbFile = new File(dbfile);
			// A file that already exists is opened as it is; the resource is only copied when the
			// file is missing.
			if (!dbFile.exists()) {
				InputStream is = context.getResources().openRawResource(R.raw.city);
				FileOutputStream fos = null;
				boolean copied = false;
				try {
					fos = new FileOutputStream(dbfile);
					byte[] buffer = new byte[bufferSize];
					int count = 0;
					// read returns -1 at end of stream, which ends the copy loop.
					while ((count = is.read(buffer)) > 0) { // 如果count不大于0代表读完
						fos.write(buffer, 0, count);
						fos.flush();
					}
					fos.close();
					copied = true;
				} finally {
					// A failed copy deletes the partial file, so the next open copies again
					// instead of opening a truncated database.
					if (!copied) {
						HttpUtils.closeQuietly(fos);
						dbFile.delete();
					}
					HttpUtils.closeQuietly(is);
				}
			}

			// 数据库文件不存在时已从资源导入，此处直接打开数据库
			sqlDb = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
			database = sqlDb;
			return sqlDb;
		} catch (FileNotFoundException e) {
			Log.e("cc", "File not found");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("cc", "IO exception");
			e.printStackTrace();
		} catch (Exception e) {
			Log.e("cc", "exception " + e.toString());
		}
		return sqlDb;
	}

	public void openCityDatabase() {
		database = openDatabase(DB_DIR + "/" + "city_cn.s3db");
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void close() {
		if (null != database) {
			database.close();
		}
	}

}
