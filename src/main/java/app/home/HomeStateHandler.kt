/*
 * Runs one of several reactions chosen by the kind fixed at construction, and every reaction reads
 * or changes state on the owning HomeFragment. Kinds 0, 1, 13, 14, 15 and the fallback react to
 * ApiState results, kinds 4, 5, 8, 11 and 12 react to view clicks, and the others take flags, ids,
 * scroll offsets, strings or bitmaps. p1 is cast to the type its kind expects, so a value of
 * another type makes the cast throw. Kinds 2 and 13 share owner.isSignedInChecked: kind 2 sets it
 * before asking for the user, and kind 13 clears it when that user arrives.
 */
package app.home

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.facebook.appevents.AppEventsConstants
import com.google.android.material.chip.Chip
import com.talreria.android.data.model.MetaInit
import com.talreria.android.data.model.MetaObject
import com.talreria.android.data.model.PostMedia
import com.talreria.android.data.model.QuotesCategoryObject
import com.talreria.android.data.model.User
import com.talreria.android.data.model.UserConfigData
import com.talreria.android.presentation.util.parsing.ApiState
import com.talreria.android.presentation.util.parsing.getMessage
import app.quotes.databinding.SearchListBinding
import app.image.AppUtils
import app.image.PermissionUtils
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeStateHandler(
    private val owner: HomeFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val state = p1 as ApiState<*>
                if (!state.isLoading) {
                    if (state.error != null) {
                        // A finished load that failed cancels any earlier retry job and starts
                        // loadQuotesCategories(false) again, so at most one retry is tracked in
                        // uploadDispatcher.
                        owner.uploadDispatcher?.cancel()
                        owner.uploadDispatcher = owner.lifecycleScope.launch {
                            owner.loadQuotesCategories(false)
                        }
                    } else {
                        // Load main categories on success
                        (state.data as MetaObject<*>?)?.data?.let { data ->
                            val listObj = (data as QuotesCategoryObject).mainCategories

                            // The first main category is marked selected and stored as
                            // selectedCategory before setupCategoryTabs runs, so the tabs are
                            // built with that selection. With an empty list selectedCategory is
                            // left unchanged.
                            listObj?.let { list ->
                                val allTab = list.getOrNull(0)
                                allTab?.let {
                                    it.selected = true
                                    owner.selectedCategory = it
                                }

                                AppUtils.runSafely {
                                    owner.setupCategoryTabs(list)
                                }
                            }
                        }
                    }
                }
            }
            1 -> {
                val state = p1 as ApiState<*>?
                if (state?.isLoading != true && state?.error == null) {
                    val metaObj = state?.data as MetaObject<*>?
                    val user = metaObj?.data as User?
                    val imageUrl = user?.profileImageUrl
                    // Only a finished, error-free result whose User has a profileImageUrl reaches
                    // the adapter. A null state passes the check above but yields no URL.
                    if (imageUrl != null) {
                        AppUtils.runSafely(HomeNameUpdater(owner, imageUrl, 0))
                    }
                }
            }
            2 -> {
                val isSignedIn = p1 as Boolean?
                if (isSignedIn == true) {
                    // Records that this signed-in path asked for the user, so kind 13 can set up
                    // the quotes section when the fetched user arrives.
                    owner.isSignedInChecked = true

                    // The id is sent as a string. Without a stored signed-in user or id, no fetch
                    // happens.
                    owner.preferenceHelper.signedInUser?.userId?.let { userId ->
                        owner.homeViewModel.fetchUserById("$userId")
                    }
                }
            }
            3 -> {
                // The string is written into each quote user's firstName (HomeNameUpdater kind 1),
                // and only while the view lifecycle is RESUMED. In any other state the value is
                // dropped.
                val imageUrl = p1 as String?
                if (owner.viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    imageUrl?.let {
                        AppUtils.runSafely(HomeNameUpdater(owner, it, 1))
                    }
                }
            }
            4 -> {
                val view = p1 as View
                // Click branches 4, 5, 8 and 11 each log a Click Action with their own label and
                // then route to the matching HomeRoute with a null second argument.
                owner.logScreenEvent("Click Action", label = "Profile Settings")
                AppUtils.runSafely {
                    owner.handleRouting(HomeRoute.ProfileSettings, null)
                }
            }
            5 -> {
                val view = p1 as View
                owner.logScreenEvent("Click Action", label = "Upload Widget")
                AppUtils.runSafely {
                    owner.handleRouting(HomeRoute.UploadWidget, null)
                }
            }
            6 -> {
                val shouldCheck = p1 as Boolean
                // true requests the gallery permissions through galleryPermissionLauncher, but
                // only while the fragment is attached to an activity. false goes to
                // handlePermissionDenied.
                if (shouldCheck) {
                    owner.activity?.let {
                        PermissionUtils.requestPermissions(it, owner.galleryPermissionLauncher)
                    }
                } else {
                    owner.handlePermissionDenied()
                }
            }
            7 -> {
                val selectedId = p1 as Int?
                (owner.binding as SearchListBinding?)?.let { safeBinding ->
                    safeBinding.chips.children.forEach { child ->
                        if (child is Chip) {
                            val item = child
                            // A chip is checked only when its view id equals selectedId, so a null
                            // id unchecks every chip. For example, selectedId 5 checks only the
                            // chip whose id is 5.
                            item.isChecked = selectedId != null && item.id == selectedId
                        }
                    }
                }
            }
            8 -> {
                val view = p1 as View
                owner.logScreenEvent("Click Action", label = "Upload Button")
                AppUtils.runSafely {
                    owner.handleRouting(HomeRoute.UploadButton, null)
                }
            }
            9 -> {
                // Applies the horizontal offset to the binding's scroll view, only when binding is
                // a SearchListBinding that has one.
                val xPos = p1 as Int?
                (owner.binding as SearchListBinding?)?.scroll?.let { scrollView ->
                    scrollView.scrollX = xPos!!
                }
            }
            10 -> {
                val bitmap = p1 as Bitmap?
                if (bitmap != null) {
                    // The context is taken before the IO coroutine starts and is passed to
                    // saveScreenshot. Nothing is saved when the bitmap is null or the fragment has
                    // no context.
                    owner.context?.let { context ->
                        owner.lifecycleScope.launch(Dispatchers.IO) {
                            owner.saveScreenshot(context, bitmap)
                        }
                    }
                }
            }
            11 -> {
                val view = p1 as View
                owner.logScreenEvent("Click Action", label = "Upload Video Button")
                AppUtils.runSafely {
                    owner.handleRouting(HomeRoute.UploadVideoButton, null)
                }
            }
            12 -> {
                val view = p1 as View
                // The added list is emptied and the mode set to IMAGE_ONLY before
                // checkStoragePermission is called, so that call sees a fresh list and the
                // image-only mode.
                owner.addedList.clear()

                owner.logScreenEvent("Click Action", label = "Import Button")
                owner.uploadMode = ImageUploadMode.IMAGE_ONLY
                owner.checkStoragePermission()
            }
            13 -> {
                val state = p1 as ApiState<*>

                if (!state.isLoading && state.error == null)
                {
                    val metaObj = state.data as MetaObject<*>?
                    val user = metaObj?.data as User?

                    if (user != null)
                    {
                        // The purchase event is sent once, after an initiated payment has made the user premium
                        val prefInitiatedPlan = owner.preferenceHelper.initiatedPlan
                        // The purchase event needs all four conditions: not fired yet, user now
                        // premium, payment initiated, and a stored initiated plan. The resets at
                        // the end of this block make it fire once per initiated payment.
                        if(!owner.preferenceHelper.getIsFacebookPurchaseEventBackendFired() && user.isUserPremium == true && owner.preferenceHelper.getIsPaymentInitiated() && prefInitiatedPlan != null){
                            val params = Bundle()
                            var amount = prefInitiatedPlan.purchaseAmount
                            // Currency falls back to INR when the plan has none.
                            val currency = prefInitiatedPlan.currency ?: "INR"
                            user.premiumPlan?.term?.let { term ->
                                params.putString("Term", term)
                                // When no purchaseAmount is stored, the value falls back by term,
                                // compared case-insensitively: a term of Monthly gives 99 and any
                                // other term gives 499. With no term, amount stays null and no
                                // value-to-sum entry is added.
                                if(amount == null) amount = if (term.lowercase(Locale.ROOT) == "MONTHLY".lowercase(Locale.ROOT)) "99" else "499"
                            }

                            if (amount != null) {
                                params.putString(AppEventsConstants.EVENT_PARAM_VALUE_TO_SUM, amount)
                            }

                            params.putString("currency", currency)
                            // The same Bundle goes to both loggers. It holds Term and the value to
                            // sum when known, plus currency in every case.
                            AppUtils.runSafely {
                                owner.logFaceBookEvent(AppEventsConstants.EVENT_NAME_PURCHASED, "Acme_Purchase", params)
                            }
                            AppUtils.runSafely { owner.logPurchaseEvent(params) }
                            // Setting the fired flag, dropping the plan and clearing the initiated
                            // flag stop later user results from logging the purchase again.
                            owner.preferenceHelper.setIsFacebookPurchaseEventBackendFired(true)
                            owner.preferenceHelper.initiatedPlan = null
                            owner.preferenceHelper.isPaymentInitiated(false)
                        }

                        // Every successful user result, premium or not, replaces the stored
                        // signed-in user and updates analytics identity, user properties and the
                        // premium log.
                        owner.preferenceHelper.signedInUser = user
                        owner.analyticsUtil.identifyUser(user)

                        // Track Analytics
                        val customParams = owner.analyticsUtil.buildUserProperties(user)
                        owner.analyticsUtil.setUserProperties(customParams)
                        owner.logScreenEvent("Log", label = "Is Premium Member", descriptor = "${user.isUserPremium}")


                        // Clears the flag set by kind 2, so the quotes section is set up at most
                        // once per signed-in check. It is set up only when the adapter has no
                        // items; a null adapter or list counts as empty.
                        if (owner.isSignedInChecked) {
                            owner.isSignedInChecked = false
                            if (owner.quotesAdapter?.items.isNullOrEmpty()) {
                                owner.setupQuotesSection()
                            }
                        }
                    }
                }
            }
            14 -> {
                val state = p1 as ApiState<*>

                if (!state.isLoading && state.error == null) {
                    val metaObj = state.data as MetaObject<*>?
                    val data = metaObj?.data as UserConfigData?

                    if (data != null) {
                        // Save Config
                        owner.preferenceHelper.configData = data
                        // The config is kept both in preferences and on the fragment, then applied
                        // on the main dispatcher.
                        owner.userConfig = data
                        owner.lifecycleScope.launch(Dispatchers.Main) {
                            owner.applyUserConfig()
                        }
                    }
                }
            }
            15 -> {
                val state = p1 as ApiState<*>
                // A loading state only calls refreshUserProfile. The error path and the success
                // path both call loadInitialData.
                if (state.isLoading) {
                    owner.refreshUserProfile()

                }
                else if (state.error != null) {
                    owner.hideQuotesSection()
                    owner.loadInitialData()
                    // The error is turned into a message using the fragment's context, and that
                    // message is passed to showNotificationChannel with false.
                    val message = getMessage(owner.context, state.error)
                    AppUtils.runSafely {
                        owner.showNotificationChannel(false, message)
                    }
                }
                else {
                    val dataSingle = (state.data as MetaInit<*>?)?.data
                    // launch does not wait, so loadInitialData below can run before handleInitData
                    // completes. Null data hides the quotes section and calls
                    // showNotificationChannel with no message.
                    if (dataSingle != null) {
                        owner.lifecycleScope.launch {
                            owner.handleInitData(state, dataSingle)
                        }
                    } else {
                        owner.hideQuotesSection()
                        AppUtils.runSafely {
                            owner.showNotificationChannel(false, null)
                        }
                    }

                    owner.loadInitialData()
                }
            }
            else -> { // Media screenshot events
                (p1 as ApiState<*>?)?.let {
                    if (!it.isLoading && it.error == null) {
                        val list = it.data as ArrayList<PostMedia>?
                        list?.takeIf { it.isNotEmpty() }?.forEachIndexed { _, item ->
                            when {
                                // Matching ignores case and stops at the first branch that fits.
                                // So a URL containing both galleryImages and screenShots is logged
                                // only as a gallery screenshot, and URLs matching none are
                                // ignored.
                                item.mediaURL?.contains("galleryImages", true) == true -> {
                                    // Gallery screenshots are logged with showRemindersCount under
                                    // Count.
                                    owner.logScreenEvent("Log",label = "Images Gallery Screenshot",descriptor = item.mediaURL,
                                        customParams = hashMapOf(
                                            "Count" to owner.showRemindersCount
                                        ))
                                }
                                item.mediaURL?.contains("quoteScreenShot", true) == true -> {
                                    // Quote and Home screenshot events carry the stored user's
                                    // showQuotes and premium flags as strings. These read "null"
                                    // when no user is stored.
                                    val mUser = owner.preferenceHelper.signedInUser
                                    owner.logScreenEvent(
                                        "Log Home Screenshot",
                                        label = "Quotes",
                                        descriptor = item.mediaURL,
                                        customParams = hashMapOf(
                                            "Show Quotes" to mUser?.showQuotes.toString(),
                                            "Is Premium" to mUser?.isUserPremium.toString()
                                        )
                                    )
                                }
                                item.mediaURL?.contains("screenShots", true) == true -> {
                                    val mUser = owner.preferenceHelper.signedInUser
                                    owner.logScreenEvent(
                                        "Log Home Screenshot",
                                        label = "Home",
                                        descriptor = item.mediaURL,
                                        customParams = hashMapOf(
                                            "Show Quotes" to mUser?.showQuotes.toString(),
                                            "Is Premium" to mUser?.isUserPremium.toString()
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
