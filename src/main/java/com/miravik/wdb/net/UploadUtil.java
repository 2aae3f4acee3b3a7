/*
 * Uploads a local file and returns {flag, msg}: "1" and the server's msg on success, "0" and an
 * error text otherwise. It first posts the token to get upload settings; type upyun sends the file
 * through UpYun's block uploader and waits for its callback, and any other type posts the file to
 * the image upload endpoint. Every exception, including network and JSON errors, ends in the
 * generic network error.
 */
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
        try {
            String settingsResponse = HttpUtils.sendPostRequest(ApiUrls.buildUrl(ImageApi.uploadTypeGet), HttpHelper.toMap("token", AppConfig.getToken()), "utf-8");
            JSONObject settings = new JSONObject(settingsResponse);
            // An empty settings object means the settings request gave nothing usable.
            if (JsonUtils.getCount(settings) == 0) {
                return new String[]{"0", "上传文件出错!"};
            }
            String type = JsonUtils.getString(settings, "type");
            if ("upyun".equals(type)) {
                String bucket = JsonUtils.getString(settings, "bucket");
                String formapisecret = JsonUtils.getString(settings, "formapisecret");
                String savePath = JsonUtils.getString(settings, "path");
                String return_url = JsonUtils.getString(settings, "return_url");
                int dotIndex = path.lastIndexOf(".");
                // Keeps the local extension, e.g. "/sdcard/a.jpg" adds ".jpg" to savePath; a path
                // with no dot adds nothing.
                if (dotIndex > 0) {
                    savePath += "." + path.substring(dotIndex + 1);
                }
                //阻塞式上传
                File file = new File(path);
                UploadProgressListener progressListener = new UploadProgressListener();
                // Synchronized on the map itself, the lock UploadCallback writes under.
                final Map results = Collections.synchronizedMap(new HashMap());
                UploadCallback uploadCallback = new UploadCallback(results);
                com.upyun.block.api.main.UploaderManager mUploadManager = com.upyun.block.api.main.UploaderManager.getInstance(bucket);
                mUploadManager.setConnectTimeout(60);
                mUploadManager.setResponseTimeout(60);
                // return_url is added to the file info before the policy and signature are built
                // from it, so both cover it.
                Map params = mUploadManager.fetchFileInfoDictionaryWith(file, savePath);
                params.put("return_url", return_url);
                mUploadManager.upload(com.upyun.block.api.utils.UpYunUtils.getPolicy(params), com.upyun.block.api.utils.UpYunUtils.getSignature(params, formapisecret), file, progressListener, uploadCallback);

                // Polls every 500 ms; after 301 sleeps, about 150 seconds, with results still
                // unset, it gives up.
                int wait = 0;
                while (results.get("isComplete") == null) {
                    if (wait > 300) {
                        return new String[]{"0", "上传文件出错!请检查一下网络!"};
                    }
                    Thread.sleep(500);
                    wait++;
                }
                String result = (String) results.get("result");
                String error = (String) results.get("error");
                // UploadCallback writes an empty error on success, so any non-empty error fails
                // the upload even when result is set.
                if ((error != null) && (!error.equals(""))) {
                    return new String[]{"0", "上传文件出错!"};
                }
                // A result that is not a JSON object throws here and lands in the catch block.
                JSONObject ro = new JSONObject(result);
                String msg = JsonUtils.getString(ro, "msg");
                if ((msg == null) || (msg.equals(""))) {
                    return new String[]{"0", "上传文件出错!"};
                }
                return new String[]{"1", msg};
            }
            // Filename after the last slash: "/sdcard/pic/a.jpg" gives "a.jpg"; with no slash,
            // lastIndexOf gives -1 and the whole path is used.
            String fname = path.substring(path.lastIndexOf("/") + 1);
            final String result = HttpUtils.uploadFile(ApiUrls.buildUrl(ImageApi.uploadImage), path, fname);
            // A null or empty reply counts as failure, as does a reply with no msg.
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
