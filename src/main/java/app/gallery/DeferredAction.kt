/*
 * Runs one of four deferred jobs chosen by kind, casting its untyped slots to what that branch
 * needs. Kind 0 logs analytics events for a fragment. Kind 1 queues in-app messages evaluated on
 * the client, kind 2 copies effect assets for HomeActivity, and any other kind posts a
 * SwitchRunnable to an image view. A slot of the wrong type fails with ClassCastException only
 * when invoked, not when built.
 */
package app.gallery

import app.analytics.AnalyticsEventRunnable as BundleEventTask
import app.analytics.AnalyticsTracker as AnalyticsUtil
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.clevertap.android.sdk.CoreMetaData
import com.clevertap.android.sdk.DeviceInfo
import com.clevertap.android.sdk.inapp.InAppController
import com.clevertap.android.sdk.inapp.evaluation.EvaluationManager
import com.clevertap.android.sdk.variables.JsonUtil
import com.google.android.material.imageview.ShapeableImageView
import com.talreria.android.presentation.ui.home.HomeActivity
import com.tencent.xmagic.XmagicApi
import com.tencent.xmagic.util.FileUtil
import java.io.File
import kotlin.jvm.internal.Ref
import logging.Logger as LogTree
import tasks.SwitchRunnable
import app.image.AppUtils as SafeRunner
import xmagic.XmagicResParser

class DeferredAction(
    private val kind: Int,
    private val source: Any?,
    private val payload: Any?,
    private val owner: Any?,
    private val extra: Any?
) : () -> Any? {

    /**
     * Fills the slots for kind 2: source takes the SDK resource path, payload the lut path, owner
     * the activity and extra the motion path.
     */
    constructor(
        activity: HomeActivity,
        resPathForSDK: String,
        lutFilterPath: String,
        motionResPath: String
    ) : this(2, resPathForSDK, lutFilterPath, activity, motionResPath)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val obj = source as String?
                val t = owner as BaseFragment
                val bundle = extra as Bundle?


                if (obj != null) {
                    t.analyticsUtil.logEvent(bundle, obj)
                }

                // A name in payload is logged a second time through BundleEventTask. Unit comes
                // back only in that case, so with only source set the event is still logged but
                // null is returned.
                val strObj = payload as String?
                if (strObj != null) {
                    val analyticsTracker: AnalyticsUtil = t.analyticsUtil
                    SafeRunner.runSafely(BundleEventTask(strObj, bundle, analyticsTracker))
                    return Unit
                }
                return null
            }

            1 -> {
                val manager = owner as EvaluationManager?
                val data = extra as CoreMetaData?
                val appLaunchedFields = JsonUtil.mapFromJson<Any>((payload as DeviceInfo).appLaunchedFields)
                // The app-launched fields are turned into a map and evaluated with the user's
                // location. manager and data must be non-null, or the !! throws.
                val inApps = manager!!.evaluateOnAppLaunchedClientSide(appLaunchedFields, data!!.locationFromUser)
                // A result of length 0 adds nothing to the queue.
                if (inApps.length() > 0) (source as InAppController).addInAppNotificationsToQueue(inApps)
                return null
            }

            2 -> {
                val activity = owner as HomeActivity
                val res = source as String
                val lutFilterPath = payload as String
                val motionResPath = extra as String


                val appContext = activity.applicationContext
                // This check runs before any copy, so an unset path stops the setup before
                // tencentData is marked.
                if (TextUtils.isEmpty(XmagicResParser.resPath)) {
                    throw IllegalStateException("resource path not set, call XmagicResParser.setResPath() first.")
                }

                val tag: String = "u6.b"
                Log.e(
                    tag,
                    "add ai model files result = " + XmagicApi.addAiModeFilesFromAssets(
                        appContext,
                        XmagicResParser.resPath
                    )
                )

                // Assets are copied twice, first under the shared resPath and then to the
                // constructor's paths. Parts are joined without an added separator, so a resPath
                // of /data/res/ gives /data/res/light_material/lut.
                FileUtil.copyAssets(
                    appContext,
                    "lut",
                    XmagicResParser.resPath + "light_material" + File.separator + "lut"
                )
                FileUtil.copyAssets(
                    appContext,
                    "MotionRes",
                    XmagicResParser.resPath + "MotionRes"
                )

                XmagicApi.addAiModeFilesFromAssets(appContext, res)
                LogTree.debug()
                FileUtil.copyAssets(appContext, "lut", lutFilterPath)
                LogTree.debug()
                FileUtil.copyAssets(appContext, "MotionRes", motionResPath)
                LogTree.debug()

                // Reached only after every copy above returned without throwing.
                activity.preferenceHelper.tencentData = true
                return Unit
            }

            else -> {
                val view: View = source as ShapeableImageView
                val profileBitmap = payload as Ref.ObjectRef<*>
                val screen = extra as PosterEditorView

                // Returns the Boolean from view.post. owner is read here as a nullable Int and
                // passed on with the bitmap ref and screen to SwitchRunnable kind 7.
                return view.post(SwitchRunnable(7, profileBitmap, view, owner as Int?, screen))
            }
        }

    }
}
