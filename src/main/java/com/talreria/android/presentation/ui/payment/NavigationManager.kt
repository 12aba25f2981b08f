package com.talreria.android.presentation.ui.payment

/** Where the payment screen leads once the membership is bought. */
object NavigationManager {
    /**
     * Back to the editor that opened the payment screen: it still holds the image
     * ([enhancedUrl], [originalUrl], [enhancedImageUri]) and can now save it.
     */
    fun openEditorFromPayment(
        fragment: PaymentFragment,
        enhancedUrl: String?,
        originalUrl: String?,
        enhancedImageUri: String?
    ) {
        fragment.finish()
    }
}
