/*
 * Watches the ambient light sensor and reports readings to a listener, at most one sample per 150
 * ms. Each accepted reading goes to onSample. Readings at or below the low threshold, or at or
 * above the high one, also go to onThreshold, and values in between produce no threshold call.
 * Watching starts enabled, and startListening and stopListening do nothing on devices without a
 * light sensor.
 */
package app.scan.feedback;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 环境光传感器监听
 */
public class LightSensorWatcher implements SensorEventListener {

    public static final int MIN_INTERVAL_MS = 150;
    public static final float DEFAULT_LOW_THRESHOLD = 45f;
    public static final float DEFAULT_HIGH_THRESHOLD = 100f;

    public final Sensor lightSensor;
    public final SensorManager sensorManager;

    public float lowThreshold = DEFAULT_LOW_THRESHOLD;
    public float highThreshold = DEFAULT_HIGH_THRESHOLD;

    public long lastEventTime;
    public ThresholdListener listener;
    /**
     * When false, events are dropped, but the sensor stays registered until stopListening.
     */
    public boolean enabled;


    public LightSensorWatcher(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 开启监听
     */
    public void startListening() {
        if (sensorManager != null && lightSensor != null) {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void setHighThreshold(float highThreshold) {
        this.highThreshold = highThreshold;
    }

    public void setLowThreshold(float lowThreshold) {
        this.lowThreshold = lowThreshold;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setListener(ThresholdListener listener) {
        this.listener = listener;
    }

    /**
     * 关闭监听
     */
    public void stopListening() {
        if (sensorManager != null && lightSensor != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!enabled) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // lastEventTime starts at 0, so the first event always passes. It is updated even when no
        // listener is set.
        if (currentTimeMillis - lastEventTime < MIN_INTERVAL_MS) {
            return;
        }
        lastEventTime = currentTimeMillis;
        if (listener != null) {
            float lightValue = event.values[0];
            listener.onSample(lightValue);
            // With the defaults, 30 lux reports low, 70 reports only a sample and 120 reports
            // high. If lowThreshold is set at or above highThreshold, a value matching both takes
            // the low branch.
            if (lightValue <= lowThreshold) {
                listener.onThreshold(true, lightValue);
            } else if (lightValue >= highThreshold) {
                listener.onThreshold(false, lightValue);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 阈值回调接口
     */
    public interface ThresholdListener {

        default void onSample(float value) {
        }

        /**
         * {@code true}: 低于等于lowThreshold
         * {@code false}: 高于等于highThreshold的状态返回
         */
        void onThreshold(boolean low, float value);

    }
}
