// Stand-in for AndEngine's IAccelerationListener: gets accelerometer readings while the sensor is enabled.
package org.andengine.input.sensor.acceleration;

public interface IAccelerationListener {
    void onAccelerationAccuracyChanged(AccelerationData pAccelerationData);

    void onAccelerationChanged(AccelerationData pAccelerationData);
}
