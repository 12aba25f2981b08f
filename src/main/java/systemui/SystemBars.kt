package systemui

import android.view.Window
import androidx.core.view.WindowCompat

/** Dark status-bar icons on a light background when [light] holds, light icons otherwise. */
fun Window.setLightStatusBars(light: Boolean) {
    WindowCompat.getInsetsController(this, decorView).isAppearanceLightStatusBars = light
}
