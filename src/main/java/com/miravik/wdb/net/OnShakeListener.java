package com.miravik.wdb.net;

/**
 * 监听摇动事件的接口
 * ShakeDetector.java
 */
public interface OnShakeListener {

    /**
     * 摇动手机时调用的方法
     */
    public void onShake();
}
