/*
 * Each sensor event overwrites the cached vector of its type, and a heading is computed only after
 * both kinds have arrived at least once. From then on, an update comes with every event from
 * either sensor. The two vectors feed SensorManager's rotation matrix and orientation, and the
 * first orientation angle becomes the azimuth.
 */
package com.example.liveearthmap.utils.compass

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Turns the accelerometer and magnetometer readings into an azimuth in degrees (0-360) and hands
 * each new value to onAzimuth. start() registers with the sensors, stop() unregisters and may run
 * more than once.
 */
class CompassListner(context: Context, private val onAzimuth: (azimuth: Float) -> Unit) : SensorEventListener {

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val gravity = FloatArray(3)
    private val geomagnetic = FloatArray(3)
    private var hasGravity = false
    private var hasGeomagnetic = false

    fun start() {
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME)
        }
        sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME)
        }
    }

    fun stop() {
        // Unregistering without naming a sensor removes this listener from both sensors at once.
        sensorManager.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> {
                System.arraycopy(event.values, 0, gravity, 0, 3)
                hasGravity = true
            }
            Sensor.TYPE_MAGNETIC_FIELD -> {
                System.arraycopy(event.values, 0, geomagnetic, 0, 3)
                hasGeomagnetic = true
            }
            else -> return
        }
        // Until both vectors hold a real reading, one of them is still all zeros, so nothing is
        // reported.
        if (!hasGravity || !hasGeomagnetic) return
        val rotation = FloatArray(9)
        // getRotationMatrix returns false when the readings cannot define a rotation, for example
        // in free fall when gravity is near zero, and such events are dropped.
        if (!SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) return
        val orientation = FloatArray(3)
        SensorManager.getOrientation(rotation, orientation)
        // toDegrees yields -180 to 180. Adding 360 and taking the remainder maps this onto 0 to
        // 360, so -90 becomes 270 and 45 stays 45.
        val azimuth = (Math.toDegrees(orientation[0].toDouble()).toFloat() + 360f) % 360f
        onAzimuth(azimuth)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
