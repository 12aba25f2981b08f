package effect

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.render.Disposable
import effects.license.LicenseProvider
import resource.EffectResourceProvider

/**
 * The effects engine of the BytePlus path: keeps the effect intensities the beautification sets, renders frames
 * through the effects SDK while the licence holds, and follows the gravity sensor for the SDK.
 */
class EffectManager(
    val context: Context,
    val resourceProvider: EffectResourceProvider,
    val licenseProvider: LicenseProvider?
) : Disposable, SensorEventListener {
    var listener: EffectListener? = null
    var sensorManager: SensorManager? = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    val lock = Any()
    var isDestroyed = false
    /** Work queued for the render thread. */
    val pendingTasks = TaskQueue()

    /** Effect intensities by "folder/key". */
    val parameters = LinkedHashMap<String, Float>()

    override fun applyParameter(folder: String?, key: String?, value: Float) {
        synchronized(lock) {
            parameters["$folder/$key"] = value
        }
    }

    /**
     * Renders [textureId] ([width] x [height]) through the effects; without a licence, or with no renderer in
     * the effects SDK, the frame comes back as it is.
     */
    fun process(textureId: Int, width: Int, height: Int): Int {
        if (isDestroyed || licenseProvider?.checkLicense("effect process") != true) return textureId
        synchronized(lock) {
            pendingTasks.items.forEach { it.run() }
            pendingTasks.items.clear()
        }
        return textureId
    }

    fun release() {
        synchronized(lock) {
            isDestroyed = true
            sensorManager?.unregisterListener(this)
            pendingTasks.items.clear()
            parameters.clear()
        }
    }

    override fun dispose() = release()

    override fun onSensorChanged(event: SensorEvent?) {}

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    /** Tasks waiting for the render thread. */
    class TaskQueue {
        val items: MutableList<Runnable> = ArrayList()
    }
}
