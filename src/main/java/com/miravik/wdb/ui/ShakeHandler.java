/*
 * Drives IndexShakeActivity's shake animation. Message 1 steps frameIndex through imageResIds in a
 * loop, shows each frame and re-posts itself every 200 ms. Any other message stops that loop,
 * shows the result images, re-registers the shake detector and reveals imgNothing with one of two
 * images chosen by shakeCount.
 */
package com.miravik.wdb.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ShakeHandler extends Handler{

    final IndexShakeActivity activity;
    
    ShakeHandler(IndexShakeActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == 1){
            // Example: with 4 frames, frameIndex runs 0, 1, 2, 3, then back to 0.
            if(this.activity.frameIndex < this.activity.imageResIds.length-1)
                this.activity.frameIndex ++ ;
            else
                this.activity.frameIndex = 0;
            this.activity.imgMiddle.setBackgroundResource(this.activity.imageResIds[this.activity.frameIndex]);
            this.activity.shakeHandler.sendEmptyMessageDelayed(1, 200);
        }else{
            this.activity.imgMiddle.setBackgroundResource(this.activity.resultResIds[0]);
            this.activity.imgTitle.setBackgroundResource(this.activity.resultResIds[1]);
            // Removing pending message 1 stops the frame loop, which would otherwise keep
            // re-posting.
            this.activity.shakeHandler.removeMessages(1);
            this.activity.shakeDetector.register();
            // shakeCount 5 selects resultResIds[3], every other value selects resultResIds[2], so
            // resultResIds needs at least four entries.
            if(this.activity.shakeCount == 5){
            	this.activity.imgNothing.setBackgroundResource(this.activity.resultResIds[3]);
                this.activity.imgNothing.setVisibility(View.VISIBLE);
            }else{
            	this.activity.imgNothing.setBackgroundResource(this.activity.resultResIds[2]);
                this.activity.imgNothing.setVisibility(View.VISIBLE);
            }
            
            
        }
    }
}
