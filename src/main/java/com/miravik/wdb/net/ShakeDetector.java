/*
 * Turns accelerometer readings into shake callbacks: samples closer than 70 ms apart are dropped,
 * and each kept sample is compared with the previous kept one. The change in acceleration is
 * divided by the time between them and scaled, and at or above 3500 the OnShakeListener is called.
 * register runs from the constructor, so the detector listens as soon as it is built.
 */
package com.miravik.wdb.net;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇监听器
 */
public class ShakeDetector implements SensorEventListener {

    private Context context;

    private OnShakeListener listener;

    private SensorManager sensorManager;

    private Sensor sensor;

    // 上一次检测的时间
    private long lastTime;

    // 上一次监测时，加速度在x、y、z方向上的分量，用于和当前加速度比较求差。
    private float lastX, lastY, lastZ;

    public ShakeDetector(Context context) {
        this.context = context;
        register();
    }

    /**
     * 注册系统服务
     */
    @SuppressWarnings("deprecation")
    public void register() {
        sensorManager = (SensorManager)
                context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        // With no sensor service or no accelerometer, nothing is registered and onSensorChanged is
        // never called.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor,
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * 摇一摇监听
     */
    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }


    /**
     * 取消注册系统服务
     */
    public void unregister() {
        sensorManager.unregisterListener(this, sensor);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 现在检测时间
        long currentTime = System.currentTimeMillis();
        // 时间差
        long timeInterval = (currentTime - lastTime);

        // lastTime starts at 0, so the first sample gives a huge interval and a speed near 0; it
        // only seeds lastX, lastY and lastZ.
        if (timeInterval < 70)
            return;
        lastTime = currentTime;

        // 当前的重力加速度三个分量
        float x = event.values[SensorManager.DATA_X];
        float y = event.values[SensorManager.DATA_Y];
        float z = event.values[SensorManager.DATA_Z];

        // 三个方向的变化值
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        // 赋值给全局变量
        lastX = x;
        lastY = y;
        lastZ = z;

        // 开方而且除以时间，算出得到的值
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
                * deltaZ)
                / timeInterval * 10000;

        // 当变化率到达一定值的时候，回调摇动事件
        if (speed >= 3500) {
            // Example: deltas 21, 28 and 0 give a length of 35; over 100 ms that is 35 / 100 *
            // 10000 = 3500, which fires.
            listener.onShake();
        }
    }

}
