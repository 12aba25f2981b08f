package upload

import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.data.remote.RetrofitApi

/**
 * The app-wide holder of what a video upload needs from the network: the API and the session's
 * preferences. The DI builds it once (SwitchingProvider) for VideoUploadUseCase and ImageShareHelper;
 * the upload itself runs through the view model (ImageEditorViewModel.compressAndUploadVideo).
 */
class VideoUploadHelper(
    val retrofitApi: RetrofitApi,
    val preferenceHelper: PreferenceHelper
)
