/*
 * Saves the card points settings off the UI thread behind a progress dialog that cannot be
 * cancelled. When activity.picChanged is set, the image named by picView's tag is uploaded first,
 * and the returned address is stored in extraData under picKey. Then extraData is posted to the
 * saveCardIntegral API and, on a nonzero count, replaced by the server's data object.
 * onPostExecute dismisses the dialog, shows a success or failure toast and calls returnResult only
 * on success.
 */
package com.miravik.wdb.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ApiUrls;
import com.miravik.wdb.net.CardApi;
import com.miravik.wdb.net.HttpUtils;
import com.miravik.wdb.net.JsonUtils;
import com.miravik.wdb.net.UploadUtil;

import org.json.JSONObject;

class SaveMemCardIntegralTask extends AsyncTask<Bitmap, Integer, Boolean> {

    private ProgressDialog progressDialog;
    final MemCardIntegralActivity activity;
    SaveMemCardIntegralTask(MemCardIntegralActivity activity) {
        super();

        this.activity = activity;

        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    protected Boolean saveData(Bitmap... params) {
        //更换图片则重新上传图片
        //图片没有更换则直接提交保存
        if(activity.picChanged) {
            // The picture view's tag serves as the local image reference; its toString is what
            // uploadFile receives.
            Object image = activity.picView.getTag();
            if (image != null) {
                //提交图片至服务器
                String uploadResult[] = UploadUtil.uploadFile(image.toString());
                //能够从服务器取回图片地址,则应返回的代码为1
                if (!"1".equals(uploadResult[0])) {
                    //表示上传图片没有成功,不能提交保存
                    return false;
                } else {
                    //表示上传图片成功,组装提交到服务器的图片元素
                    activity.extraData.put(activity.picKey, uploadResult[1]);
                    // Clearing picChanged after a good upload means a retry after a failed post
                    // sends the stored address again rather than uploading the same image twice.
                    activity.picChanged = false;
                }
            }else{
                // A changed picture with no tag fails the save before anything is posted.
                return false;
            }
        }
        try {
            //上传文件完成后,提交参数至服务器
            //提交后返回结果JSONObject,根据返回值来判断是否成功
            //如果保存成功将服务器返回的数据更新至activity对象
            String resultStr = HttpUtils.sendPostRequest(ApiUrls.buildUrl(CardApi.saveCardIntegral), activity.extraData, "utf-8");
            // As in the gift save, any exception from posting or parsing, or a reply without a
            // data object, yields false and leaves extraData unchanged, apart from an image
            // address already added above.
            JSONObject resultObject = new JSONObject(resultStr);
            int count = JsonUtils.getCount(resultObject);
            if(count == 0){
                //返回值为0,提交失败
                return false;
            }else{
                //返回值为其他数值,提交成功
                //得到服务器返回的data对象
                //将服务器返回的data数据更新到extraData
                JSONObject data = resultObject.getJSONObject("data");
                activity.extraData = JsonUtils.toStringMap(data);
            }
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }

        return Boolean.TRUE;
    }

    protected void onSaveResult(final Boolean result) {
        // The dialog is dismissed before the toast, and returnResult is called only when the
        // result is true.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
        if(result) {
            Toast.makeText(activity, "保存成功！", Toast.LENGTH_SHORT).show();
            activity.returnResult();
        }else{
            Toast.makeText(activity, "保存失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPreExecute(){
        progressDialog.setTitle(activity.getString(R.string.save_title));
        progressDialog.setMessage(activity.getString(R.string.saving));
        progressDialog.show();
    }
    @Override
    protected Boolean doInBackground(Bitmap... params) {
        return saveData(params);
    }
    @Override
    protected void onPostExecute(Boolean result) {
        onSaveResult(result);
    }
}
