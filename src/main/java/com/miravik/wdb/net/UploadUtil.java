package com.miravik.wdb.net;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.miravik.wdb.session.AppConfig;

/**
 * 上传文件
 * UploadUtil.java
 */
public class UploadUtil {

    /**
     * @param path 本地文件路径
     * @return [flag, msg]
     */
    public static String[] uploadFile(String path) {
        // Blocking: does network I/O and may sleep about 150 s, so call it off the main thread.
        // Returns {"1", msg} on success and {"0", message} on any failure or exception.
        try {
            String m = HttpUtils.sendPostRequest(ApiUrls.buildUrl(ImageApi.uploadTypeGet), HttpHelper.toMap("token", AppConfig.getToken()), "utf-8");
            JSONObject o = new JSONObject(m);
            // An empty settings object counts as failure.
            if (JsonUtils.getCount(o) == 0) {
                return new String[]{"0", "上传文件出错!"};
            }
            String type = JsonUtils.getString(o, "type");
            // Only this type uses the form upload below; every other type falls through to the
            // direct image upload.
            if ("upyun".equals(type)) {
                String bucket = JsonUtils.getString(o, "bucket");
                String formapisecret = JsonUtils.getString(o, "formapisecret");
                String p = JsonUtils.getString(o, "path");
                String return_url = JsonUtils.getString(o, "return_url");
                int j = path.lastIndexOf(".");
                // Keeps the local extension, e.g. "/sdcard/a.jpg" adds ".jpg" to p; a path with no
                // dot adds nothing.
                if (j > 0) {
                    p += "." + path.substring(j + 1);
                }
                //阻塞式上传
                File file = new File(path);
                UploadProgressListener pul = new UploadProgressListener();
                // Synchronized on the map itself, the lock UploadCallback writes under.
                final Map results = Collections.synchronizedMap(new HashMap());
                UploadCallback ul = new UploadCallback(results);
                com.upyun.block.api.main.UploaderManager mUploadManager = com.upyun.block.api.main.UploaderManager.getInstance(bucket);
                mUploadManager.setConnectTimeout(60);
                mUploadManager.setResponseTimeout(60);
                Map params = mUploadManager.fetchFileInfoDictionaryWith(file, p);
                params.put("return_url", return_url);
                mUploadManager.upload(com.upyun.block.api.utils.UpYunUtils.getPolicy(params), com.upyun.block.api.utils.UpYunUtils.getSignature(params, formapisecret), file, pul, ul);

                int wait = 0;
                // Polls every 500 ms until UploadCallback sets "isComplete", giving up after 301
                // sleeps (about 150 s).
                while (results.get("isComplete") == null) {
                    if (wait > 300) {
                        return new String[]{"0", "上传文件出错!请检查一下网络!"};
                    }
                    Thread.sleep(500);
                    wait++;
                }
                String result = (String) results.get("result");
                String error = (String) results.get("error");
                // UploadCallback stores "" when there is no error, so only a non-empty string
                // means failure.
                if ((error != null) && (!error.equals(""))) {
                    return new String[]{"0", "上传文件出错!"};
                }
                // Success needs a non-empty "msg" in the reply JSON, and that value is returned.
                JSONObject ro = new JSONObject(result);
                String msg = JsonUtils.getString(ro, "msg");
                if ((msg == null) || (msg.equals(""))) {
                    return new String[]{"0", "上传文件出错!"};
                }
                return new String[]{"1", msg};
            }
            // File name after the last "/", e.g. "/sdcard/a.png" gives "a.png".
            String fname = path.substring(path.lastIndexOf("/") + 1);
            final String result = HttpUtils.uploadFile(ApiUrls.buildUrl(ImageApi.uploadImage), path, fname);
            if ((result == null) || (result.equals(""))) {
                return new String[]{"0", "上传文件出错!"};
            }
            JSONObject ro = new JSONObject(result);
            String msg = JsonUtils.getString(ro, "msg");
            if ((msg == null) || (msg.equals(""))) {
                return new String[]{"0", "上传文件出错!"};
            }
            return new String[]{"1", msg};
        } catch (Exception e) {
            e.printStackTrace();
            return new String[]{"0", "上传文件出错,请检查一下网络!"};
        }
    }
}
