/*
 * Wraps the accelerometer for shake detection. start registers this object with the default
 * accelerometer at the normal rate, each reading is checked axis by axis, and stop unregisters it.
 * Readings include gravity, so a device lying still reads about 9.8 on one axis and stays under
 * the limit. A listener has to be set for anything to happen, because readings are ignored without
 * one.
 */
package cmj.app_square.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells its listener when the device is shaken: the accelerometer reads more than SHAKE_FORCE on
 * an axis. It listens between start() and stop().
 */
public class ShakeUtils implements SensorEventListener {
    /** m/s² on one axis: about one and a half times gravity. */
    private static final float SHAKE_FORCE = 15f;
    private final SensorManager sensorManager;
    private OnShakeListener onShakeListener;

    public interface OnShakeListener {
        void onShake();
    }

    public ShakeUtils(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    public void start() {
        // If there is no sensor service or no accelerometer, start does nothing and raises no
        // error.
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            // Unregisters this listener from every sensor it was registered to. Calling stop
            // twice, or without start, has no effect.
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER || onShakeListener == null) {
            return;
        }
        // The first axis over the limit fires the callback and returns, so one reading gives at
        // most one callback. For example, x = -16 fires because the absolute value is used.
        // Consecutive readings can each fire, so one shake may call onShake several times.
        for (int i = 0; i < 3; i++) {
            if (Math.abs(event.values[i]) > SHAKE_FORCE) {
                onShakeListener.onShake();
                return;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
