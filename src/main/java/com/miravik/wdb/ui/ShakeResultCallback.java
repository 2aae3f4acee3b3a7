/*
 * Starts one shake round: hides the last result, vibrates, stops listening, schedules the first
 * frame for 200 ms and the result for 2000 ms, and draws a new shakeCount.
 */
package com.miravik.wdb.ui;

import android.util.Log;
import android.view.View;

import com.miravik.wdb.net.OnShakeListener;

class ShakeResultCallback implements OnShakeListener{

    final IndexShakeActivity activity;
    
    ShakeResultCallback(IndexShakeActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onShake() {
        activity.imgNothing.setVisibility(View.GONE);        
        activity.shakeVibrate();
        // Later shakes are ignored until shakeDetector.register() runs again.
        activity.shakeDetector.unregister();
        activity.shakeHandler.sendEmptyMessageDelayed(1, 200);
        activity.shakeHandler.sendEmptyMessageDelayed(2, 2000);
        // nextInt(6) returns 0 to 5, so a count of exactly 5 comes up one time in six.
        activity.shakeCount = (activity.random.nextInt(6));
        Log.e("--", "---" + activity.shakeCount);
    }
}
