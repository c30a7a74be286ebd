/*
 * Turns sensor readings into shake counts. Each event's three values are scaled to multiples of
 * Earth gravity and combined into a magnitude. Readings above 1.7 count as a shake, and shakes
 * closer than 100 ms to the previous one are dropped. The count starts over after more than 3
 * seconds without a shake, and events are ignored until a listener is set.
 */
package com.syrino.android.presenters.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener
{
    public OnShakeListener listener;
    /**
     * Starts at 0, so the first shake passes both time checks and the count starts at 1.
     */
    public long lastShakeTime;
    public int shakeCount;

    public interface OnShakeListener
    {
        void onShake(int count);
    }

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        if (listener != null)
        {

            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // Dividing by standard gravity expresses each axis in g, so a device at rest gives a
            // magnitude near 1.
            final float gX = x / SensorManager.GRAVITY_EARTH;
            final float gY = y / SensorManager.GRAVITY_EARTH;
            final float gZ = z / SensorManager.GRAVITY_EARTH;

            // gForce will be close to 1 when there is no movement.
            float gForce = (float) Math.sqrt(gX * gX + gY * gY + gZ * gZ);

            if (gForce > 1.7f)
            {
                final long now = System.currentTimeMillis();
                // A 100 ms debounce. With the last shake at 1000 and now 1050, the reading is
                // dropped and lastShakeTime is not updated.
                if (lastShakeTime + 100 > now)
                {
                    return;
                }
                // reset the shake count after 3 seconds of no shakes
                if (lastShakeTime + 3000 < now)
                {
                    shakeCount = 0;
                }
                lastShakeTime = now;
                shakeCount++;
                // The listener gets the running count. Shakes at 0, 500 and 1000 ms report 1, 2
                // and 3.
                listener.onShake(shakeCount);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {

    }

    public void setOnShakeListener(OnShakeListener listener)
    {
        this.listener = listener;
    }
}
