package xmagic

/**
 * Where the Tencent effect resources (the lut and MotionRes assets, the AI model files) are copied:
 * the app's `xmagic` folder, set once at start, ending with a separator; empty until then.
 */
object XmagicResParser {
    @JvmStatic
    var resPath: String = ""
}
