/*
 * Groups a large set of references to other Android views on one plain View object, each reachable
 * through a public field and through a final getter and setter of the same type. No method reads
 * one field while writing another, so the fields share no state beyond living on the same object,
 * and callers may set and read them in any order. Every reference is null from the constructor
 * until something assigns it, either through its setter or by writing the public field directly.
 * Because the class extends View and not ViewGroup, storing a view here never makes it a child of
 * this object and never changes any layout or drawing.
 */
package gallery;

import android.content.Context;
import android.view.TextureView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;

import text.StyledTextView;
import widget.BackgroundFrameView;

/**
 * View that only holds references to other views, exposed through getters and setters.
 */
public final class LoginRetryAction extends View {
    /**
     * Every field is public and non-final, so code can write it directly and skip the setter; both
     * routes fill the same slot. No field is checked for null or validated when it is assigned,
     * and until something assigns it each one keeps Java's default of null, so a reader must
     * handle null. The fields are neither volatile nor guarded by a lock, so under the Java memory
     * model a write made on one thread has no visibility guarantee for a read on another.
     */
    public View clScalableView;
    public AppCompatImageView contactNumberBackground;
    public AppCompatImageView shareWhatsAppIcon;
    public AppCompatTextView phoneTV;
    public AppCompatTextView btnProductName;
    public View dialogHeadingLayout;
    public AppCompatImageView footerBackground;
    public AppCompatImageView downloadIcon;
    public View instaLayout;
    public View clPurchaseView;
    public View parentView;
    public AppCompatImageView footerBackgroundTwo;
    public AppCompatImageView editIcon;
    public AppCompatImageView instaIV;
    /**
     * StyledTextView is the declared type here and in the matching getter and setter, so a caller
     * holding only a plain TextView or View must cast before calling setTvTitleYearlyPurchase; the
     * compiler rejects the call otherwise.
     */
    public StyledTextView tvTitleYearlyPurchase;
    /**
     * llEdit is a separate field from lledit, declared further down, even though the two names
     * differ only in letter case. Each has its own getter and setter, so mixing them up still
     * compiles and quietly reads or writes the other reference.
     */
    public View llEdit;
    public AppCompatImageView pattern;
    public AppCompatImageView wappIV;
    public AppCompatTextView instaTV;
    public StyledTextView tvTitleMonthlyPurchase;
    public View cardShareDownloadHolderAnniversary;
    public AppCompatImageView patternTwo;
    public View bottomOverlayLayout;
    public View twitterLayout;
    public StyledTextView tvSubtitleYearlyPurchase;
    public View llShareDownload;
    public AppCompatImageView patternThree;
    public View bottomStripHolder;
    public AppCompatImageView twitterIV;
    public StyledTextView tvSubtitleMonthlyPurchase;
    public View quoteImageContainer;
    public AppCompatImageView patternFour;
    public StyledTextView tvBestWishesFrom;
    public AppCompatTextView twitterTV;
    public View clChangeDetails;
    public AppCompatTextView dialogHeadingOverlap;
    public View dummyView;
    public View fbLayout;
    public AppCompatImageView pratyashIV;
    public BackgroundFrameView triColorQuoteBg;
    public AppCompatTextView tvBirthdayPerson;
    public AppCompatImageView fbIV;
    public AppCompatTextView pratyashiNameTV;
    /**
     * Guideline fields hold ConstraintLayout guidelines by reference only. Any change to their
     * position has to go through the Guideline itself or its layout params, because no method in
     * this class touches them beyond storing and returning them.
     */
    public Guideline guidelineNameOverlayStart;
    public AppCompatImageView ivBirthdayPerson;
    public AppCompatTextView fbTV;
    public AppCompatTextView pratyashiAddressTV;
    public Guideline guidelineNameOverlayEnd;
    public AppCompatImageView ivBirthdayPersonBackground;
    public AppCompatTextView addressIV;
    public MaterialButton addNameBtn;
    public AppCompatTextView dialogSubHeading;
    public AppCompatImageView profileIconStickerDummy;
    public View frmBorder;
    public AppCompatTextView addedNameTV;
    public View descriptionContainer;
    public AppCompatImageView profileIconSticker;
    public View frmOption;
    public AppCompatTextView addedNameTVShadow;
    public View nameDescriptionContainer;
    public AppCompatTextView tvNameDummy;
    public View frmClose;
    public AppCompatImageView userAddressDrawable;
    public View profileIconLayout;
    public AppCompatTextView tvName;
    public View frmRoot;
    /**
     * A ViewStub replaces itself in its parent with the inflated layout when inflate() runs. This
     * field keeps pointing at the stub object after that, so code that needs the inflated view has
     * to keep the value returned by inflate() rather than read it back from here.
     */
    public ViewStub camerakitStub;
    public View addNameHolder;
    public View clProfileImages;
    public View frmOptionText;
    /**
     * The TextureView is only stored. Its surface and any SurfaceTextureListener stay on the
     * TextureView itself, and nothing here reacts when the surface becomes available or is
     * destroyed.
     */
    public TextureView camerakitOutputPreview;
    public AppCompatTextView otherUserNameTv;
    public View divider1;
    public View frmOptionClose;
    public Guideline guidelineForGreetingText;
    public AppCompatImageView editOtherUserProfileImageIv;
    public AppCompatImageView ivProfilePhotoFrame;
    public View frmBorderIcons;
    public AppCompatTextView tvGreetingMsg;
    public AppCompatImageView editOtherUserNameIv;
    public View editNameButton;
    public View frmBorderText;
    public View quoteTextViewBackground;
    /**
     * editBtn and downloadBtn are typed as CardView, not as a button class. Click handling
     * therefore goes through the ordinary View listener methods on the CardView, and the setters
     * accept only a CardView or one of its subclasses.
     */
    public CardView editBtn;
    public TextView tvEditOrAddName;
    public AppCompatImageView ivForFFmpeg;
    public ImageView container;
    public CardView downloadBtn;
    public View videoProgressLayout;
    public AppCompatImageView ivForFFmpegHorizontal;
    public ImageView backgroundShape;
    public ImageView selectedIv;
    public View profileIconBackground;
    public View quotesDateLayout;
    public View quoteContainer;
    public View viewBorder;
    public View clNameContainer;
    public View textContainer;
    public View backgroundLayout;
    public View quoteTextViewLayout;
    public AppCompatImageView quoteImage;
    public AppCompatTextView tvHelp;
    public View btnTextDelete;
    public TextView commaTV;
    public AppCompatTextView tvChangeDesign;
    public View incPhotoSelector;
    public View btnTextEdit;
    public View profileBgV1;
    public AppCompatTextView tvUploadPhoto;
    public MaterialButton btnChangePhoto;
    public AppCompatTextView tvNumberOfQuoteShare;
    public AppCompatTextView tvNext;
    public View profileBgV2;
    public AppCompatTextView tvGotoImageQuote;
    public View incNameSelector;
    /**
     * The field holds the TextInputEditText itself, so its current text is always read from that
     * view at the time of the call. Nothing here keeps a separate copy of the text that could fall
     * out of step with it.
     */
    public TextInputEditText quoteEditText;
    public AppCompatTextView actionText;
    public View rlFrameContainer;
    public FrameLayout mediaContainer;
    public View incDescriptionSelector;
    public CardView darkThree;
    /**
     * Playback state for the LottieAnimationView fields lives inside those views. No method here
     * starts, pauses or cancels an animation, so swapping a reference through a setter leaves the
     * old view's animation running.
     */
    public LottieAnimationView leftPaheliLottie;
    public View profileParentLayout;
    public View feedPlayerProgress;
    public BackgroundFrameView creatorDetailsContainer;
    public CardView darkTwo;
    public LottieAnimationView rightPaheliLottie;
    public View rootLayout;
    public Guideline guidelineStart;
    public AppCompatTextView tvCreatorName;
    public CardView darkOne;
    public AppCompatTextView tryBtn;
    public View frameBackground;
    public AppCompatImageView gifOverlay;
    public Guideline guidelineEndName;
    public AppCompatTextView tvNumberOrShares;
    public CardView lightTwo;
    public ConstraintLayout includeAddProductPhoto;
    public View videoProcessProgressLayout;
    /**
     * rootLayoutView, rootLayout and clRootLayout are three independent fields of type View.
     * Assigning one leaves the other two as they were.
     */
    public View rootLayoutView;
    public Guideline guidelineTop;
    public View videoShimmerProgress;
    public CardView lightOne;
    public ConstraintLayout includeAddProductPhotoUsBrazil;
    public View mediaContainerController;
    public View cardWhatsAppShareBtn;
    public AppCompatTextView dialogHeadingOverlapOutline;
    public View videoShimmerVideoView;
    public ConstraintLayout includeAddProductPhotoIndia;
    public View changeDesign;
    public View cardWhatsAppShareBtnAnniversary;
    public Guideline frameGuidelineStart;
    public StyledTextView tvEmptyMsg;
    public TextView addAddProductPhotoTv;
    public View cardWhatsAppShareLayout;
    public View clFooter;
    public Guideline frameGuidelineTop;
    public ConstraintLayout waitingForVideoHolder;
    public TextView addAddProductPhotoTvForIndia;
    public View frameContainer;
    public CardView cvBody;
    public AppCompatImageView frameImageView;
    public AppCompatImageView waitingForVideoIv;
    public View photoBtn;
    public View quoteShareLayout;
    /**
     * lledit is distinct from llEdit (see above). getLledit and setLledit work on this field only,
     * so a caller must pick the accessor whose casing matches the intended reference.
     */
    public View lledit;
    public AppCompatImageView frameImageViewBG;
    public AppCompatImageView imageBg;
    public View changePartyBTN;
    public View frameContainerHeading;
    public TextView businessNameTV;
    public Guideline guidelineEnd;
    public AppCompatTextView changePersonalDetailBTN;
    public TextView changePartyTV;
    public View headingBackgroundView;
    public TextView businessNameShadowTV;
    public View ccProfileIconSticker;
    public AppCompatTextView changePoliticalDetailBTN;
    public View nameBtn;
    public ShapeableImageView backgroundImage;
    public TextView businessDescTV;
    public AppCompatImageView quotePreviewImage;
    public AppCompatTextView uploadPoliticalPosterBTN;
    public TextView tvNameBtn;
    /**
     * frameContainer1 is independent of frameContainer, rlFrameContainer and
     * frameContainerHeading. Each has its own getter and setter, and no method copies a value from
     * one to another.
     */
    public View frameContainer1;
    public View businessLayout;
    /**
     * The RecyclerView is stored by reference, so its adapter, layout manager and scroll position
     * stay on the RecyclerView itself and are not mirrored in this class.
     */
    public RecyclerView imageListRV;
    public AppCompatTextView tvShare;
    public TextView tvPhotoBtn;
    public View nameContainer;
    public TextView wappTV;
    public View captionTutorialLayout;
    public AppCompatTextView tvDownload;
    public View clRootLayout;
    public FrameLayout triColorTopFrame;
    public TextView socialTV;
    public AppCompatImageView quoteBgBlurImage;
    public AppCompatTextView tvShareAnniversary;
    public TextView videoProcessProgressBarTV;
    public FrameLayout triColorCenterFrame;
    public View wappLayout;
    public AppCompatImageView viewBgBlurImage;
    public AppCompatTextView tvDownloadAnniversary;
    public TextView videoProcessProgressHdr;
    public FrameLayout triColorBottomFrame;
    public View socialLayout;
    public AppCompatImageView profileFrameIV;
    public View profileIconContainer;
    public ProgressBar videoProcessProgressBar;
    public ShapeableImageView profileIcon;
    public View wappSocialLayout;
    public RelativeLayout editorView;
    public View nameHolder;
    public ProgressBar progressBar;
    public AppCompatImageView bannerImage;
    public View addressLayout;
    public RelativeLayout editorTextView;
    public AppCompatTextView dialogHeadingShadow;
    /**
     * progress is typed as a plain View while progressBar is a ProgressBar. Only the latter
     * exposes ProgressBar methods such as setProgress without a cast, and the two fields are never
     * kept in step.
     */
    public View progress;
    public AppCompatImageView bannerImageNonPremium;
    public View addressLayoutBottom;
    public RelativeLayout quoteShareRelLayout;
    public View descriptionHolder;
    public View premiumLockedHolder;
    public View bannerImageLayout;
    public TextView userAddressTV;
    public View downloadBtnView;
    public View btnYearlyPurchase;
    public View premiumPreviewHolder;
    public AppCompatTextView dialogHeading;
    public TextView userAddressBottomTV;
    public View llFooter;
    public View btnMonthlyPurchase;
    public View cardShareDownloadHolder;
    public AppCompatTextView quoteTextView;
    public AppCompatImageView socialIcon;
    public View phoneLayout;
    public StyledTextView btnShareWithoutPhoto;
    public View rlProfilePhoto;
    public AppCompatTextView contactNumber;
    public AppCompatImageView businessLogo;
    public AppCompatImageView phoneIV;
    public StyledTextView btnChangeProductServices;

    /**
     * Returns the stored reference unchanged, or null if nothing has been assigned yet. Every
     * getter below follows this same shape. Each one is final, and so is the class, so no subclass
     * can change what it returns.
     */
    public final AppCompatTextView getActionText() {
        return actionText;
    }

    public final TextView getAddAddProductPhotoTv() {
        return addAddProductPhotoTv;
    }

    public final TextView getAddAddProductPhotoTvForIndia() {
        return addAddProductPhotoTvForIndia;
    }

    public final MaterialButton getAddNameBtn() {
        return addNameBtn;
    }

    public final View getAddNameHolder() {
        return addNameHolder;
    }

    public final AppCompatTextView getAddedNameTV() {
        return addedNameTV;
    }

    public final AppCompatTextView getAddedNameTVShadow() {
        return addedNameTVShadow;
    }

    public final AppCompatTextView getAddressIV() {
        return addressIV;
    }

    public final View getAddressLayout() {
        return addressLayout;
    }

    public final View getAddressLayoutBottom() {
        return addressLayoutBottom;
    }

    public final ShapeableImageView getBackgroundImage() {
        return backgroundImage;
    }

    public final View getBackgroundLayout() {
        return backgroundLayout;
    }

    public final ImageView getBackgroundShape() {
        return backgroundShape;
    }

    public final AppCompatImageView getBannerImage() {
        return bannerImage;
    }

    public final View getBannerImageLayout() {
        return bannerImageLayout;
    }

    public final AppCompatImageView getBannerImageNonPremium() {
        return bannerImageNonPremium;
    }

    public final View getBottomOverlayLayout() {
        return bottomOverlayLayout;
    }

    public final View getBottomStripHolder() {
        return bottomStripHolder;
    }

    public final MaterialButton getBtnChangePhoto() {
        return btnChangePhoto;
    }

    public final StyledTextView getBtnChangeProductServices() {
        return btnChangeProductServices;
    }

    public final View getBtnMonthlyPurchase() {
        return btnMonthlyPurchase;
    }

    public final AppCompatTextView getBtnProductName() {
        return btnProductName;
    }

    public final StyledTextView getBtnShareWithoutPhoto() {
        return btnShareWithoutPhoto;
    }

    public final View getBtnTextDelete() {
        return btnTextDelete;
    }

    public final View getBtnTextEdit() {
        return btnTextEdit;
    }

    public final View getBtnYearlyPurchase() {
        return btnYearlyPurchase;
    }

    public final TextView getBusinessDescTV() {
        return businessDescTV;
    }

    public final View getBusinessLayout() {
        return businessLayout;
    }

    public final AppCompatImageView getBusinessLogo() {
        return businessLogo;
    }

    public final TextView getBusinessNameShadowTV() {
        return businessNameShadowTV;
    }

    public final TextView getBusinessNameTV() {
        return businessNameTV;
    }

    /**
     * Returns the TextureView exactly as last stored. If the field was written directly instead of
     * through setCamerakitOutputPreview, this still returns that value, because both write the
     * same slot.
     */
    public final TextureView getCamerakitOutputPreview() {
        return camerakitOutputPreview;
    }

    /**
     * Returns the ViewStub reference as stored. If the stub has already been inflated, this is the
     * detached stub, not the inflated layout.
     */
    public final ViewStub getCamerakitStub() {
        return camerakitStub;
    }

    public final View getCaptionTutorialLayout() {
        return captionTutorialLayout;
    }

    public final View getCardShareDownloadHolder() {
        return cardShareDownloadHolder;
    }

    public final View getCardShareDownloadHolderAnniversary() {
        return cardShareDownloadHolderAnniversary;
    }

    public final View getCardWhatsAppShareBtn() {
        return cardWhatsAppShareBtn;
    }

    public final View getCardWhatsAppShareBtnAnniversary() {
        return cardWhatsAppShareBtnAnniversary;
    }

    public final View getCardWhatsAppShareLayout() {
        return cardWhatsAppShareLayout;
    }

    public final View getCcProfileIconSticker() {
        return ccProfileIconSticker;
    }

    public final View getChangeDesign() {
        return changeDesign;
    }

    public final View getChangePartyBTN() {
        return changePartyBTN;
    }

    public final TextView getChangePartyTV() {
        return changePartyTV;
    }

    public final AppCompatTextView getChangePersonalDetailBTN() {
        return changePersonalDetailBTN;
    }

    public final AppCompatTextView getChangePoliticalDetailBTN() {
        return changePoliticalDetailBTN;
    }

    public final View getClChangeDetails() {
        return clChangeDetails;
    }

    public final View getClFooter() {
        return clFooter;
    }

    public final View getClNameContainer() {
        return clNameContainer;
    }

    public final View getClProfileImages() {
        return clProfileImages;
    }

    public final View getClPurchaseView() {
        return clPurchaseView;
    }

    public final View getClRootLayout() {
        return clRootLayout;
    }

    public final View getClScalableView() {
        return clScalableView;
    }

    public final TextView getCommaTV() {
        return commaTV;
    }

    public final AppCompatTextView getContactNumber() {
        return contactNumber;
    }

    public final AppCompatImageView getContactNumberBackground() {
        return contactNumberBackground;
    }

    public final ImageView getContainer() {
        return container;
    }

    public final BackgroundFrameView getCreatorDetailsContainer() {
        return creatorDetailsContainer;
    }

    public final CardView getCvBody() {
        return cvBody;
    }

    public final CardView getDarkOne() {
        return darkOne;
    }

    public final CardView getDarkThree() {
        return darkThree;
    }

    public final CardView getDarkTwo() {
        return darkTwo;
    }

    public final View getDescriptionContainer() {
        return descriptionContainer;
    }

    public final View getDescriptionHolder() {
        return descriptionHolder;
    }

    public final AppCompatTextView getDialogHeading() {
        return dialogHeading;
    }

    public final View getDialogHeadingLayout() {
        return dialogHeadingLayout;
    }

    public final AppCompatTextView getDialogHeadingOverlap() {
        return dialogHeadingOverlap;
    }

    public final AppCompatTextView getDialogHeadingOverlapOutline() {
        return dialogHeadingOverlapOutline;
    }

    public final AppCompatTextView getDialogHeadingShadow() {
        return dialogHeadingShadow;
    }

    public final AppCompatTextView getDialogSubHeading() {
        return dialogSubHeading;
    }

    public final View getDivider1() {
        return divider1;
    }

    public final CardView getDownloadBtn() {
        return downloadBtn;
    }

    public final View getDownloadBtnView() {
        return downloadBtnView;
    }

    public final AppCompatImageView getDownloadIcon() {
        return downloadIcon;
    }

    public final View getDummyView() {
        return dummyView;
    }

    public final CardView getEditBtn() {
        return editBtn;
    }

    public final AppCompatImageView getEditIcon() {
        return editIcon;
    }

    public final View getEditNameButton() {
        return editNameButton;
    }

    public final AppCompatImageView getEditOtherUserNameIv() {
        return editOtherUserNameIv;
    }

    public final AppCompatImageView getEditOtherUserProfileImageIv() {
        return editOtherUserProfileImageIv;
    }

    public final RelativeLayout getEditorTextView() {
        return editorTextView;
    }

    public final RelativeLayout getEditorView() {
        return editorView;
    }

    public final AppCompatImageView getFbIV() {
        return fbIV;
    }

    public final View getFbLayout() {
        return fbLayout;
    }

    public final AppCompatTextView getFbTV() {
        return fbTV;
    }

    public final View getFeedPlayerProgress() {
        return feedPlayerProgress;
    }

    public final AppCompatImageView getFooterBackground() {
        return footerBackground;
    }

    public final AppCompatImageView getFooterBackgroundTwo() {
        return footerBackgroundTwo;
    }

    public final View getFrameBackground() {
        return frameBackground;
    }

    public final View getFrameContainer() {
        return frameContainer;
    }

    /**
     * Returns frameContainer1, not frameContainer. The numeric suffix is the only thing telling
     * the two getters apart.
     */
    public final View getFrameContainer1() {
        return frameContainer1;
    }

    public final View getFrameContainerHeading() {
        return frameContainerHeading;
    }

    public final Guideline getFrameGuidelineStart() {
        return frameGuidelineStart;
    }

    public final Guideline getFrameGuidelineTop() {
        return frameGuidelineTop;
    }

    public final AppCompatImageView getFrameImageView() {
        return frameImageView;
    }

    public final AppCompatImageView getFrameImageViewBG() {
        return frameImageViewBG;
    }

    public final View getFrmBorder() {
        return frmBorder;
    }

    public final View getFrmBorderIcons() {
        return frmBorderIcons;
    }

    public final View getFrmBorderText() {
        return frmBorderText;
    }

    public final View getFrmClose() {
        return frmClose;
    }

    public final View getFrmOption() {
        return frmOption;
    }

    public final View getFrmOptionClose() {
        return frmOptionClose;
    }

    public final View getFrmOptionText() {
        return frmOptionText;
    }

    public final View getFrmRoot() {
        return frmRoot;
    }

    public final AppCompatImageView getGifOverlay() {
        return gifOverlay;
    }

    public final Guideline getGuidelineEnd() {
        return guidelineEnd;
    }

    public final Guideline getGuidelineEndName() {
        return guidelineEndName;
    }

    public final Guideline getGuidelineForGreetingText() {
        return guidelineForGreetingText;
    }

    public final Guideline getGuidelineNameOverlayEnd() {
        return guidelineNameOverlayEnd;
    }

    public final Guideline getGuidelineNameOverlayStart() {
        return guidelineNameOverlayStart;
    }

    public final Guideline getGuidelineStart() {
        return guidelineStart;
    }

    public final Guideline getGuidelineTop() {
        return guidelineTop;
    }

    public final View getHeadingBackgroundView() {
        return headingBackgroundView;
    }

    public final AppCompatImageView getImageBg() {
        return imageBg;
    }

    /**
     * Returns the RecyclerView reference, which may be null. A caller that sets an adapter on the
     * result without a null check will throw a NullPointerException when the field was never
     * assigned.
     */
    public final RecyclerView getImageListRV() {
        return imageListRV;
    }

    public final View getIncDescriptionSelector() {
        return incDescriptionSelector;
    }

    public final View getIncNameSelector() {
        return incNameSelector;
    }

    public final View getIncPhotoSelector() {
        return incPhotoSelector;
    }

    public final ConstraintLayout getIncludeAddProductPhoto() {
        return includeAddProductPhoto;
    }

    public final ConstraintLayout getIncludeAddProductPhotoIndia() {
        return includeAddProductPhotoIndia;
    }

    public final ConstraintLayout getIncludeAddProductPhotoUsBrazil() {
        return includeAddProductPhotoUsBrazil;
    }

    public final AppCompatImageView getInstaIV() {
        return instaIV;
    }

    public final View getInstaLayout() {
        return instaLayout;
    }

    public final AppCompatTextView getInstaTV() {
        return instaTV;
    }

    public final AppCompatImageView getIvBirthdayPerson() {
        return ivBirthdayPerson;
    }

    public final AppCompatImageView getIvBirthdayPersonBackground() {
        return ivBirthdayPersonBackground;
    }

    public final AppCompatImageView getIvForFFmpeg() {
        return ivForFFmpeg;
    }

    public final AppCompatImageView getIvForFFmpegHorizontal() {
        return ivForFFmpegHorizontal;
    }

    public final AppCompatImageView getIvProfilePhotoFrame() {
        return ivProfilePhotoFrame;
    }

    public final LottieAnimationView getLeftPaheliLottie() {
        return leftPaheliLottie;
    }

    public final CardView getLightOne() {
        return lightOne;
    }

    public final CardView getLightTwo() {
        return lightTwo;
    }

    public final View getLlEdit() {
        return llEdit;
    }

    public final View getLlFooter() {
        return llFooter;
    }

    public final View getLlShareDownload() {
        return llShareDownload;
    }

    /**
     * Returns lledit, the lower-case field. getLlEdit, above, returns the other one.
     */
    public final View getLledit() {
        return lledit;
    }

    public final FrameLayout getMediaContainer() {
        return mediaContainer;
    }

    public final View getMediaContainerController() {
        return mediaContainerController;
    }

    public final View getNameBtn() {
        return nameBtn;
    }

    public final View getNameContainer() {
        return nameContainer;
    }

    public final View getNameDescriptionContainer() {
        return nameDescriptionContainer;
    }

    public final View getNameHolder() {
        return nameHolder;
    }

    public final AppCompatTextView getOtherUserNameTv() {
        return otherUserNameTv;
    }

    public final View getParentView() {
        return parentView;
    }

    public final AppCompatImageView getPattern() {
        return pattern;
    }

    public final AppCompatImageView getPatternFour() {
        return patternFour;
    }

    public final AppCompatImageView getPatternThree() {
        return patternThree;
    }

    public final AppCompatImageView getPatternTwo() {
        return patternTwo;
    }

    public final AppCompatImageView getPhoneIV() {
        return phoneIV;
    }

    public final View getPhoneLayout() {
        return phoneLayout;
    }

    public final AppCompatTextView getPhoneTV() {
        return phoneTV;
    }

    public final View getPhotoBtn() {
        return photoBtn;
    }

    public final AppCompatImageView getPratyashIV() {
        return pratyashIV;
    }

    public final AppCompatTextView getPratyashiAddressTV() {
        return pratyashiAddressTV;
    }

    public final AppCompatTextView getPratyashiNameTV() {
        return pratyashiNameTV;
    }

    public final View getPremiumLockedHolder() {
        return premiumLockedHolder;
    }

    public final View getPremiumPreviewHolder() {
        return premiumPreviewHolder;
    }

    public final View getProfileBgV1() {
        return profileBgV1;
    }

    public final View getProfileBgV2() {
        return profileBgV2;
    }

    public final AppCompatImageView getProfileFrameIV() {
        return profileFrameIV;
    }

    public final ShapeableImageView getProfileIcon() {
        return profileIcon;
    }

    public final View getProfileIconBackground() {
        return profileIconBackground;
    }

    public final View getProfileIconContainer() {
        return profileIconContainer;
    }

    public final View getProfileIconLayout() {
        return profileIconLayout;
    }

    public final AppCompatImageView getProfileIconSticker() {
        return profileIconSticker;
    }

    public final AppCompatImageView getProfileIconStickerDummy() {
        return profileIconStickerDummy;
    }

    public final View getProfileParentLayout() {
        return profileParentLayout;
    }

    public final View getProgress() {
        return progress;
    }

    public final ProgressBar getProgressBar() {
        return progressBar;
    }

    public final AppCompatImageView getQuoteBgBlurImage() {
        return quoteBgBlurImage;
    }

    public final View getQuoteContainer() {
        return quoteContainer;
    }

    public final TextInputEditText getQuoteEditText() {
        return quoteEditText;
    }

    public final AppCompatImageView getQuoteImage() {
        return quoteImage;
    }

    public final View getQuoteImageContainer() {
        return quoteImageContainer;
    }

    public final AppCompatImageView getQuotePreviewImage() {
        return quotePreviewImage;
    }

    public final View getQuoteShareLayout() {
        return quoteShareLayout;
    }

    public final RelativeLayout getQuoteShareRelLayout() {
        return quoteShareRelLayout;
    }

    public final AppCompatTextView getQuoteTextView() {
        return quoteTextView;
    }

    public final View getQuoteTextViewBackground() {
        return quoteTextViewBackground;
    }

    public final View getQuoteTextViewLayout() {
        return quoteTextViewLayout;
    }

    public final View getQuotesDateLayout() {
        return quotesDateLayout;
    }

    public final LottieAnimationView getRightPaheliLottie() {
        return rightPaheliLottie;
    }

    public final View getRlFrameContainer() {
        return rlFrameContainer;
    }

    public final View getRlProfilePhoto() {
        return rlProfilePhoto;
    }

    public final View getRootLayout() {
        return rootLayout;
    }

    public final View getRootLayoutView() {
        return rootLayoutView;
    }

    public final ImageView getSelectedIv() {
        return selectedIv;
    }

    public final AppCompatImageView getShareWhatsAppIcon() {
        return shareWhatsAppIcon;
    }

    public final AppCompatImageView getSocialIcon() {
        return socialIcon;
    }

    public final View getSocialLayout() {
        return socialLayout;
    }

    public final TextView getSocialTV() {
        return socialTV;
    }

    public final View getTextContainer() {
        return textContainer;
    }

    public final FrameLayout getTriColorBottomFrame() {
        return triColorBottomFrame;
    }

    public final FrameLayout getTriColorCenterFrame() {
        return triColorCenterFrame;
    }

    public final BackgroundFrameView getTriColorQuoteBg() {
        return triColorQuoteBg;
    }

    public final FrameLayout getTriColorTopFrame() {
        return triColorTopFrame;
    }

    public final AppCompatTextView getTryBtn() {
        return tryBtn;
    }

    public final StyledTextView getTvBestWishesFrom() {
        return tvBestWishesFrom;
    }

    public final AppCompatTextView getTvBirthdayPerson() {
        return tvBirthdayPerson;
    }

    public final AppCompatTextView getTvChangeDesign() {
        return tvChangeDesign;
    }

    public final AppCompatTextView getTvCreatorName() {
        return tvCreatorName;
    }

    public final AppCompatTextView getTvDownload() {
        return tvDownload;
    }

    public final AppCompatTextView getTvDownloadAnniversary() {
        return tvDownloadAnniversary;
    }

    public final TextView getTvEditOrAddName() {
        return tvEditOrAddName;
    }

    public final StyledTextView getTvEmptyMsg() {
        return tvEmptyMsg;
    }

    public final AppCompatTextView getTvGotoImageQuote() {
        return tvGotoImageQuote;
    }

    public final AppCompatTextView getTvGreetingMsg() {
        return tvGreetingMsg;
    }

    public final AppCompatTextView getTvHelp() {
        return tvHelp;
    }

    public final AppCompatTextView getTvName() {
        return tvName;
    }

    public final TextView getTvNameBtn() {
        return tvNameBtn;
    }

    public final AppCompatTextView getTvNameDummy() {
        return tvNameDummy;
    }

    public final AppCompatTextView getTvNext() {
        return tvNext;
    }

    public final AppCompatTextView getTvNumberOfQuoteShare() {
        return tvNumberOfQuoteShare;
    }

    public final AppCompatTextView getTvNumberOrShares() {
        return tvNumberOrShares;
    }

    public final TextView getTvPhotoBtn() {
        return tvPhotoBtn;
    }

    public final AppCompatTextView getTvShare() {
        return tvShare;
    }

    public final AppCompatTextView getTvShareAnniversary() {
        return tvShareAnniversary;
    }

    public final StyledTextView getTvSubtitleMonthlyPurchase() {
        return tvSubtitleMonthlyPurchase;
    }

    public final StyledTextView getTvSubtitleYearlyPurchase() {
        return tvSubtitleYearlyPurchase;
    }

    public final StyledTextView getTvTitleMonthlyPurchase() {
        return tvTitleMonthlyPurchase;
    }

    public final StyledTextView getTvTitleYearlyPurchase() {
        return tvTitleYearlyPurchase;
    }

    public final AppCompatTextView getTvUploadPhoto() {
        return tvUploadPhoto;
    }

    public final AppCompatImageView getTwitterIV() {
        return twitterIV;
    }

    public final View getTwitterLayout() {
        return twitterLayout;
    }

    public final AppCompatTextView getTwitterTV() {
        return twitterTV;
    }

    public final AppCompatTextView getUploadPoliticalPosterBTN() {
        return uploadPoliticalPosterBTN;
    }

    public final TextView getUserAddressBottomTV() {
        return userAddressBottomTV;
    }

    public final AppCompatImageView getUserAddressDrawable() {
        return userAddressDrawable;
    }

    public final TextView getUserAddressTV() {
        return userAddressTV;
    }

    public final ProgressBar getVideoProcessProgressBar() {
        return videoProcessProgressBar;
    }

    public final TextView getVideoProcessProgressBarTV() {
        return videoProcessProgressBarTV;
    }

    public final TextView getVideoProcessProgressHdr() {
        return videoProcessProgressHdr;
    }

    public final View getVideoProcessProgressLayout() {
        return videoProcessProgressLayout;
    }

    public final View getVideoProgressLayout() {
        return videoProgressLayout;
    }

    public final View getVideoShimmerProgress() {
        return videoShimmerProgress;
    }

    public final View getVideoShimmerVideoView() {
        return videoShimmerVideoView;
    }

    public final AppCompatImageView getViewBgBlurImage() {
        return viewBgBlurImage;
    }

    public final View getViewBorder() {
        return viewBorder;
    }

    public final ConstraintLayout getWaitingForVideoHolder() {
        return waitingForVideoHolder;
    }

    public final AppCompatImageView getWaitingForVideoIv() {
        return waitingForVideoIv;
    }

    public final AppCompatImageView getWappIV() {
        return wappIV;
    }

    public final View getWappLayout() {
        return wappLayout;
    }

    public final View getWappSocialLayout() {
        return wappSocialLayout;
    }

    public final TextView getWappTV() {
        return wappTV;
    }

    /**
     * Plain assignment with no null check, so passing null clears the reference and a later
     * getActionText returns null. A repeated call replaces the earlier value, and the last write
     * wins. Every setter below works the same way and returns void, so calls cannot be chained.
     */
    public final void setActionText(AppCompatTextView actionText) {
        this.actionText = actionText;
    }

    public final void setAddAddProductPhotoTv(TextView addAddProductPhotoTv) {
        this.addAddProductPhotoTv = addAddProductPhotoTv;
    }

    public final void setAddAddProductPhotoTvForIndia(TextView addAddProductPhotoTvForIndia) {
        this.addAddProductPhotoTvForIndia = addAddProductPhotoTvForIndia;
    }

    /**
     * When the parameter name differs from the field, as with button here, the bare field name
     * already refers to the field, so no this. prefix is needed. Setters written either way have
     * the same effect.
     */
    public final void setAddNameBtn(MaterialButton button) {
        addNameBtn = button;
    }

    public final void setAddNameHolder(View view) {
        addNameHolder = view;
    }

    public final void setAddedNameTV(AppCompatTextView view) {
        addedNameTV = view;
    }

    public final void setAddedNameTVShadow(AppCompatTextView view) {
        addedNameTVShadow = view;
    }

    public final void setAddressIV(AppCompatTextView view) {
        addressIV = view;
    }

    public final void setAddressLayout(View addressLayout) {
        this.addressLayout = addressLayout;
    }

    public final void setAddressLayoutBottom(View addressLayoutBottom) {
        this.addressLayoutBottom = addressLayoutBottom;
    }

    /**
     * The parameter has the same name as the field and shadows it, so this. is required. Without
     * it the assignment would write the parameter back to itself and leave the field unchanged.
     */
    public final void setBackgroundImage(ShapeableImageView backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public final void setBackgroundLayout(View view) {
        backgroundLayout = view;
    }

    public final void setBackgroundShape(ImageView view) {
        backgroundShape = view;
    }

    public final void setBannerImage(AppCompatImageView view) {
        bannerImage = view;
    }

    public final void setBannerImageLayout(View bannerImageLayout) {
        this.bannerImageLayout = bannerImageLayout;
    }

    public final void setBannerImageNonPremium(AppCompatImageView bannerImageNonPremium) {
        this.bannerImageNonPremium = bannerImageNonPremium;
    }

    public final void setBottomOverlayLayout(View view) {
        bottomOverlayLayout = view;
    }

    public final void setBottomStripHolder(View view) {
        bottomStripHolder = view;
    }

    public final void setBtnChangePhoto(MaterialButton button) {
        btnChangePhoto = button;
    }

    public final void setBtnChangeProductServices(StyledTextView btnChangeProductServices) {
        this.btnChangeProductServices = btnChangeProductServices;
    }

    public final void setBtnMonthlyPurchase(View btnMonthlyPurchase) {
        this.btnMonthlyPurchase = btnMonthlyPurchase;
    }

    public final void setBtnProductName(AppCompatTextView view) {
        btnProductName = view;
    }

    public final void setBtnShareWithoutPhoto(StyledTextView btnShareWithoutPhoto) {
        this.btnShareWithoutPhoto = btnShareWithoutPhoto;
    }

    public final void setBtnTextDelete(View view) {
        btnTextDelete = view;
    }

    public final void setBtnTextEdit(View view) {
        btnTextEdit = view;
    }

    public final void setBtnYearlyPurchase(View btnYearlyPurchase) {
        this.btnYearlyPurchase = btnYearlyPurchase;
    }

    public final void setBusinessDescTV(TextView businessDescTV) {
        this.businessDescTV = businessDescTV;
    }

    public final void setBusinessLayout(View businessLayout) {
        this.businessLayout = businessLayout;
    }

    public final void setBusinessLogo(AppCompatImageView businessLogo) {
        this.businessLogo = businessLogo;
    }

    public final void setBusinessNameShadowTV(TextView businessNameShadowTV) {
        this.businessNameShadowTV = businessNameShadowTV;
    }

    public final void setBusinessNameTV(TextView businessNameTV) {
        this.businessNameTV = businessNameTV;
    }

    /**
     * Storing the TextureView does not attach it anywhere or register for its surface. It only
     * makes the reference available to getCamerakitOutputPreview.
     */
    public final void setCamerakitOutputPreview(TextureView view) {
        camerakitOutputPreview = view;
    }

    /**
     * Storing a stub does not inflate it. Inflation happens only when some caller calls inflate()
     * or setVisibility on the stub.
     */
    public final void setCamerakitStub(ViewStub stub) {
        camerakitStub = stub;
    }

    public final void setCaptionTutorialLayout(View captionTutorialLayout) {
        this.captionTutorialLayout = captionTutorialLayout;
    }

    public final void setCardShareDownloadHolder(View cardShareDownloadHolder) {
        this.cardShareDownloadHolder = cardShareDownloadHolder;
    }

    public final void setCardShareDownloadHolderAnniversary(View view) {
        cardShareDownloadHolderAnniversary = view;
    }

    public final void setCardWhatsAppShareBtn(View cardWhatsAppShareBtn) {
        this.cardWhatsAppShareBtn = cardWhatsAppShareBtn;
    }

    public final void setCardWhatsAppShareBtnAnniversary(View cardWhatsAppShareBtnAnniversary) {
        this.cardWhatsAppShareBtnAnniversary = cardWhatsAppShareBtnAnniversary;
    }

    public final void setCardWhatsAppShareLayout(View cardWhatsAppShareLayout) {
        this.cardWhatsAppShareLayout = cardWhatsAppShareLayout;
    }

    public final void setCcProfileIconSticker(View ccProfileIconSticker) {
        this.ccProfileIconSticker = ccProfileIconSticker;
    }

    public final void setChangeDesign(View changeDesign) {
        this.changeDesign = changeDesign;
    }

    public final void setChangePartyBTN(View changePartyBTN) {
        this.changePartyBTN = changePartyBTN;
    }

    public final void setChangePartyTV(TextView changePartyTV) {
        this.changePartyTV = changePartyTV;
    }

    public final void setChangePersonalDetailBTN(AppCompatTextView changePersonalDetailBTN) {
        this.changePersonalDetailBTN = changePersonalDetailBTN;
    }

    public final void setChangePoliticalDetailBTN(AppCompatTextView changePoliticalDetailBTN) {
        this.changePoliticalDetailBTN = changePoliticalDetailBTN;
    }

    public final void setClChangeDetails(View view) {
        clChangeDetails = view;
    }

    public final void setClFooter(View clFooter) {
        this.clFooter = clFooter;
    }

    public final void setClNameContainer(View view) {
        clNameContainer = view;
    }

    public final void setClProfileImages(View view) {
        clProfileImages = view;
    }

    public final void setClPurchaseView(View view) {
        clPurchaseView = view;
    }

    public final void setClRootLayout(View clRootLayout) {
        this.clRootLayout = clRootLayout;
    }

    public final void setClScalableView(View view) {
        clScalableView = view;
    }

    public final void setCommaTV(TextView view) {
        commaTV = view;
    }

    public final void setContactNumber(AppCompatTextView contactNumber) {
        this.contactNumber = contactNumber;
    }

    public final void setContactNumberBackground(AppCompatImageView view) {
        contactNumberBackground = view;
    }

    /**
     * container is declared as an ImageView, so despite its name it cannot hold child views. This
     * setter accepts only an ImageView or a subclass of it.
     */
    public final void setContainer(ImageView view) {
        container = view;
    }

    public final void setCreatorDetailsContainer(BackgroundFrameView creatorDetailsContainer) {
        this.creatorDetailsContainer = creatorDetailsContainer;
    }

    public final void setCvBody(CardView cvBody) {
        this.cvBody = cvBody;
    }

    public final void setDarkOne(CardView darkOne) {
        this.darkOne = darkOne;
    }

    public final void setDarkThree(CardView darkThree) {
        this.darkThree = darkThree;
    }

    public final void setDarkTwo(CardView darkTwo) {
        this.darkTwo = darkTwo;
    }

    public final void setDescriptionContainer(View view) {
        descriptionContainer = view;
    }

    public final void setDescriptionHolder(View descriptionHolder) {
        this.descriptionHolder = descriptionHolder;
    }

    public final void setDialogHeading(AppCompatTextView dialogHeading) {
        this.dialogHeading = dialogHeading;
    }

    public final void setDialogHeadingLayout(View view) {
        dialogHeadingLayout = view;
    }

    public final void setDialogHeadingOverlap(AppCompatTextView view) {
        dialogHeadingOverlap = view;
    }

    public final void setDialogHeadingOverlapOutline(AppCompatTextView dialogHeadingOverlapOutline) {
        this.dialogHeadingOverlapOutline = dialogHeadingOverlapOutline;
    }

    public final void setDialogHeadingShadow(AppCompatTextView dialogHeadingShadow) {
        this.dialogHeadingShadow = dialogHeadingShadow;
    }

    public final void setDialogSubHeading(AppCompatTextView view) {
        dialogSubHeading = view;
    }

    public final void setDivider1(View view) {
        divider1 = view;
    }

    public final void setDownloadBtn(CardView view) {
        downloadBtn = view;
    }

    public final void setDownloadBtnView(View downloadBtnView) {
        this.downloadBtnView = downloadBtnView;
    }

    public final void setDownloadIcon(AppCompatImageView view) {
        downloadIcon = view;
    }

    public final void setDummyView(View view) {
        dummyView = view;
    }

    public final void setEditBtn(CardView view) {
        editBtn = view;
    }

    public final void setEditIcon(AppCompatImageView view) {
        editIcon = view;
    }

    public final void setEditNameButton(View view) {
        editNameButton = view;
    }

    public final void setEditOtherUserNameIv(AppCompatImageView view) {
        editOtherUserNameIv = view;
    }

    public final void setEditOtherUserProfileImageIv(AppCompatImageView view) {
        editOtherUserProfileImageIv = view;
    }

    public final void setEditorTextView(RelativeLayout editorTextView) {
        this.editorTextView = editorTextView;
    }

    public final void setEditorView(RelativeLayout editorView) {
        this.editorView = editorView;
    }

    public final void setFbIV(AppCompatImageView view) {
        fbIV = view;
    }

    public final void setFbLayout(View view) {
        fbLayout = view;
    }

    public final void setFbTV(AppCompatTextView view) {
        fbTV = view;
    }

    public final void setFeedPlayerProgress(View feedPlayerProgress) {
        this.feedPlayerProgress = feedPlayerProgress;
    }

    public final void setFooterBackground(AppCompatImageView view) {
        footerBackground = view;
    }

    public final void setFooterBackgroundTwo(AppCompatImageView view) {
        footerBackgroundTwo = view;
    }

    public final void setFrameBackground(View frameBackground) {
        this.frameBackground = frameBackground;
    }

    public final void setFrameContainer(View frameContainer) {
        this.frameContainer = frameContainer;
    }

    public final void setFrameContainer1(View frameContainer1) {
        this.frameContainer1 = frameContainer1;
    }

    public final void setFrameContainerHeading(View frameContainerHeading) {
        this.frameContainerHeading = frameContainerHeading;
    }

    public final void setFrameGuidelineStart(Guideline frameGuidelineStart) {
        this.frameGuidelineStart = frameGuidelineStart;
    }

    public final void setFrameGuidelineTop(Guideline frameGuidelineTop) {
        this.frameGuidelineTop = frameGuidelineTop;
    }

    public final void setFrameImageView(AppCompatImageView frameImageView) {
        this.frameImageView = frameImageView;
    }

    public final void setFrameImageViewBG(AppCompatImageView frameImageViewBG) {
        this.frameImageViewBG = frameImageViewBG;
    }

    public final void setFrmBorder(View view) {
        frmBorder = view;
    }

    public final void setFrmBorderIcons(View view) {
        frmBorderIcons = view;
    }

    public final void setFrmBorderText(View view) {
        frmBorderText = view;
    }

    public final void setFrmClose(View view) {
        frmClose = view;
    }

    public final void setFrmOption(View view) {
        frmOption = view;
    }

    public final void setFrmOptionClose(View view) {
        frmOptionClose = view;
    }

    public final void setFrmOptionText(View view) {
        frmOptionText = view;
    }

    public final void setFrmRoot(View view) {
        frmRoot = view;
    }

    public final void setGifOverlay(AppCompatImageView gifOverlay) {
        this.gifOverlay = gifOverlay;
    }

    public final void setGuidelineEnd(Guideline guidelineEnd) {
        this.guidelineEnd = guidelineEnd;
    }

    public final void setGuidelineEndName(Guideline guidelineEndName) {
        this.guidelineEndName = guidelineEndName;
    }

    public final void setGuidelineForGreetingText(Guideline guideline) {
        guidelineForGreetingText = guideline;
    }

    public final void setGuidelineNameOverlayEnd(Guideline guideline) {
        guidelineNameOverlayEnd = guideline;
    }

    public final void setGuidelineNameOverlayStart(Guideline guideline) {
        guidelineNameOverlayStart = guideline;
    }

    public final void setGuidelineStart(Guideline guidelineStart) {
        this.guidelineStart = guidelineStart;
    }

    public final void setGuidelineTop(Guideline guidelineTop) {
        this.guidelineTop = guidelineTop;
    }

    public final void setHeadingBackgroundView(View headingBackgroundView) {
        this.headingBackgroundView = headingBackgroundView;
    }

    public final void setImageBg(AppCompatImageView imageBg) {
        this.imageBg = imageBg;
    }

    /**
     * Replacing the reference does not detach or clear the old RecyclerView's adapter. The
     * previous view keeps all of its own state, and only this field stops pointing at it.
     */
    public final void setImageListRV(RecyclerView imageListRV) {
        this.imageListRV = imageListRV;
    }

    public final void setIncDescriptionSelector(View incDescriptionSelector) {
        this.incDescriptionSelector = incDescriptionSelector;
    }

    public final void setIncNameSelector(View incNameSelector) {
        this.incNameSelector = incNameSelector;
    }

    public final void setIncPhotoSelector(View view) {
        incPhotoSelector = view;
    }

    public final void setIncludeAddProductPhoto(ConstraintLayout includeAddProductPhoto) {
        this.includeAddProductPhoto = includeAddProductPhoto;
    }

    public final void setIncludeAddProductPhotoIndia(ConstraintLayout includeAddProductPhotoIndia) {
        this.includeAddProductPhotoIndia = includeAddProductPhotoIndia;
    }

    public final void setIncludeAddProductPhotoUsBrazil(ConstraintLayout includeAddProductPhotoUsBrazil) {
        this.includeAddProductPhotoUsBrazil = includeAddProductPhotoUsBrazil;
    }

    public final void setInstaIV(AppCompatImageView view) {
        instaIV = view;
    }

    public final void setInstaLayout(View view) {
        instaLayout = view;
    }

    public final void setInstaTV(AppCompatTextView view) {
        instaTV = view;
    }

    public final void setIvBirthdayPerson(AppCompatImageView view) {
        ivBirthdayPerson = view;
    }

    public final void setIvBirthdayPersonBackground(AppCompatImageView view) {
        ivBirthdayPersonBackground = view;
    }

    public final void setIvForFFmpeg(AppCompatImageView view) {
        ivForFFmpeg = view;
    }

    public final void setIvForFFmpegHorizontal(AppCompatImageView view) {
        ivForFFmpegHorizontal = view;
    }

    public final void setIvProfilePhotoFrame(AppCompatImageView view) {
        ivProfilePhotoFrame = view;
    }

    public final void setLeftPaheliLottie(LottieAnimationView leftPaheliLottie) {
        this.leftPaheliLottie = leftPaheliLottie;
    }

    public final void setLightOne(CardView lightOne) {
        this.lightOne = lightOne;
    }

    public final void setLightTwo(CardView lightTwo) {
        this.lightTwo = lightTwo;
    }

    public final void setLlEdit(View view) {
        llEdit = view;
    }

    public final void setLlFooter(View llFooter) {
        this.llFooter = llFooter;
    }

    public final void setLlShareDownload(View view) {
        llShareDownload = view;
    }

    /**
     * Writes lledit only. llEdit keeps whatever it held before; setLlEdit is the method that
     * writes it.
     */
    public final void setLledit(View lledit) {
        this.lledit = lledit;
    }

    public final void setMediaContainer(FrameLayout mediaContainer) {
        this.mediaContainer = mediaContainer;
    }

    public final void setMediaContainerController(View mediaContainerController) {
        this.mediaContainerController = mediaContainerController;
    }

    public final void setNameBtn(View view) {
        nameBtn = view;
    }

    public final void setNameContainer(View nameContainer) {
        this.nameContainer = nameContainer;
    }

    public final void setNameDescriptionContainer(View view) {
        nameDescriptionContainer = view;
    }

    public final void setNameHolder(View nameHolder) {
        this.nameHolder = nameHolder;
    }

    public final void setOtherUserNameTv(AppCompatTextView view) {
        otherUserNameTv = view;
    }

    public final void setParentView(View view) {
        parentView = view;
    }

    public final void setPattern(AppCompatImageView view) {
        pattern = view;
    }

    public final void setPatternFour(AppCompatImageView view) {
        patternFour = view;
    }

    public final void setPatternThree(AppCompatImageView view) {
        patternThree = view;
    }

    public final void setPatternTwo(AppCompatImageView view) {
        patternTwo = view;
    }

    public final void setPhoneIV(AppCompatImageView phoneIV) {
        this.phoneIV = phoneIV;
    }

    public final void setPhoneLayout(View phoneLayout) {
        this.phoneLayout = phoneLayout;
    }

    public final void setPhoneTV(AppCompatTextView view) {
        phoneTV = view;
    }

    public final void setPhotoBtn(View photoBtn) {
        this.photoBtn = photoBtn;
    }

    public final void setPratyashIV(AppCompatImageView view) {
        pratyashIV = view;
    }

    public final void setPratyashiAddressTV(AppCompatTextView view) {
        pratyashiAddressTV = view;
    }

    public final void setPratyashiNameTV(AppCompatTextView view) {
        pratyashiNameTV = view;
    }

    public final void setPremiumLockedHolder(View premiumLockedHolder) {
        this.premiumLockedHolder = premiumLockedHolder;
    }

    public final void setPremiumPreviewHolder(View premiumPreviewHolder) {
        this.premiumPreviewHolder = premiumPreviewHolder;
    }

    public final void setProfileBgV1(View view) {
        profileBgV1 = view;
    }

    public final void setProfileBgV2(View profileBgV2) {
        this.profileBgV2 = profileBgV2;
    }

    public final void setProfileFrameIV(AppCompatImageView profileFrameIV) {
        this.profileFrameIV = profileFrameIV;
    }

    public final void setProfileIcon(ShapeableImageView profileIcon) {
        this.profileIcon = profileIcon;
    }

    public final void setProfileIconBackground(View view) {
        profileIconBackground = view;
    }

    public final void setProfileIconContainer(View profileIconContainer) {
        this.profileIconContainer = profileIconContainer;
    }

    public final void setProfileIconLayout(View view) {
        profileIconLayout = view;
    }

    public final void setProfileIconSticker(AppCompatImageView view) {
        profileIconSticker = view;
    }

    public final void setProfileIconStickerDummy(AppCompatImageView view) {
        profileIconStickerDummy = view;
    }

    public final void setProfileParentLayout(View profileParentLayout) {
        this.profileParentLayout = profileParentLayout;
    }

    public final void setProgress(View progress) {
        this.progress = progress;
    }

    public final void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public final void setQuoteBgBlurImage(AppCompatImageView quoteBgBlurImage) {
        this.quoteBgBlurImage = quoteBgBlurImage;
    }

    public final void setQuoteContainer(View view) {
        quoteContainer = view;
    }

    /**
     * Stores only the edit text reference. Any TextWatcher or input filter already added to the
     * old view stays on that old view and does not move to the new one.
     */
    public final void setQuoteEditText(TextInputEditText quoteEditText) {
        this.quoteEditText = quoteEditText;
    }

    public final void setQuoteImage(AppCompatImageView view) {
        quoteImage = view;
    }

    public final void setQuoteImageContainer(View view) {
        quoteImageContainer = view;
    }

    public final void setQuotePreviewImage(AppCompatImageView quotePreviewImage) {
        this.quotePreviewImage = quotePreviewImage;
    }

    public final void setQuoteShareLayout(View quoteShareLayout) {
        this.quoteShareLayout = quoteShareLayout;
    }

    public final void setQuoteShareRelLayout(RelativeLayout quoteShareRelLayout) {
        this.quoteShareRelLayout = quoteShareRelLayout;
    }

    public final void setQuoteTextView(AppCompatTextView quoteTextView) {
        this.quoteTextView = quoteTextView;
    }

    public final void setQuoteTextViewBackground(View view) {
        quoteTextViewBackground = view;
    }

    public final void setQuoteTextViewLayout(View view) {
        quoteTextViewLayout = view;
    }

    public final void setQuotesDateLayout(View view) {
        quotesDateLayout = view;
    }

    /**
     * Swapping in a new LottieAnimationView does not stop or cancel an animation on the one being
     * replaced. A caller that needs it stopped must do that before overwriting the field.
     */
    public final void setRightPaheliLottie(LottieAnimationView rightPaheliLottie) {
        this.rightPaheliLottie = rightPaheliLottie;
    }

    public final void setRlFrameContainer(View rlFrameContainer) {
        this.rlFrameContainer = rlFrameContainer;
    }

    public final void setRlProfilePhoto(View rlProfilePhoto) {
        this.rlProfilePhoto = rlProfilePhoto;
    }

    public final void setRootLayout(View rootLayout) {
        this.rootLayout = rootLayout;
    }

    public final void setRootLayoutView(View rootLayoutView) {
        this.rootLayoutView = rootLayoutView;
    }

    public final void setSelectedIv(ImageView view) {
        selectedIv = view;
    }

    public final void setShareWhatsAppIcon(AppCompatImageView view) {
        shareWhatsAppIcon = view;
    }

    public final void setSocialIcon(AppCompatImageView socialIcon) {
        this.socialIcon = socialIcon;
    }

    public final void setSocialLayout(View socialLayout) {
        this.socialLayout = socialLayout;
    }

    public final void setSocialTV(TextView socialTV) {
        this.socialTV = socialTV;
    }

    public final void setTextContainer(View view) {
        textContainer = view;
    }

    public final void setTriColorBottomFrame(FrameLayout triColorBottomFrame) {
        this.triColorBottomFrame = triColorBottomFrame;
    }

    public final void setTriColorCenterFrame(FrameLayout triColorCenterFrame) {
        this.triColorCenterFrame = triColorCenterFrame;
    }

    public final void setTriColorQuoteBg(BackgroundFrameView view) {
        triColorQuoteBg = view;
    }

    public final void setTriColorTopFrame(FrameLayout triColorTopFrame) {
        this.triColorTopFrame = triColorTopFrame;
    }

    public final void setTryBtn(AppCompatTextView tryBtn) {
        this.tryBtn = tryBtn;
    }

    public final void setTvBestWishesFrom(StyledTextView view) {
        tvBestWishesFrom = view;
    }

    public final void setTvBirthdayPerson(AppCompatTextView view) {
        tvBirthdayPerson = view;
    }

    public final void setTvChangeDesign(AppCompatTextView view) {
        tvChangeDesign = view;
    }

    public final void setTvCreatorName(AppCompatTextView tvCreatorName) {
        this.tvCreatorName = tvCreatorName;
    }

    public final void setTvDownload(AppCompatTextView tvDownload) {
        this.tvDownload = tvDownload;
    }

    public final void setTvDownloadAnniversary(AppCompatTextView tvDownloadAnniversary) {
        this.tvDownloadAnniversary = tvDownloadAnniversary;
    }

    public final void setTvEditOrAddName(TextView view) {
        tvEditOrAddName = view;
    }

    public final void setTvEmptyMsg(StyledTextView tvEmptyMsg) {
        this.tvEmptyMsg = tvEmptyMsg;
    }

    public final void setTvGotoImageQuote(AppCompatTextView tvGotoImageQuote) {
        this.tvGotoImageQuote = tvGotoImageQuote;
    }

    public final void setTvGreetingMsg(AppCompatTextView view) {
        tvGreetingMsg = view;
    }

    public final void setTvHelp(AppCompatTextView view) {
        tvHelp = view;
    }

    public final void setTvName(AppCompatTextView view) {
        tvName = view;
    }

    public final void setTvNameBtn(TextView tvNameBtn) {
        this.tvNameBtn = tvNameBtn;
    }

    public final void setTvNameDummy(AppCompatTextView view) {
        tvNameDummy = view;
    }

    public final void setTvNext(AppCompatTextView view) {
        tvNext = view;
    }

    public final void setTvNumberOfQuoteShare(AppCompatTextView view) {
        tvNumberOfQuoteShare = view;
    }

    public final void setTvNumberOrShares(AppCompatTextView tvNumberOrShares) {
        this.tvNumberOrShares = tvNumberOrShares;
    }

    public final void setTvPhotoBtn(TextView tvPhotoBtn) {
        this.tvPhotoBtn = tvPhotoBtn;
    }

    public final void setTvShare(AppCompatTextView tvShare) {
        this.tvShare = tvShare;
    }

    public final void setTvShareAnniversary(AppCompatTextView tvShareAnniversary) {
        this.tvShareAnniversary = tvShareAnniversary;
    }

    public final void setTvSubtitleMonthlyPurchase(StyledTextView view) {
        tvSubtitleMonthlyPurchase = view;
    }

    public final void setTvSubtitleYearlyPurchase(StyledTextView view) {
        tvSubtitleYearlyPurchase = view;
    }

    public final void setTvTitleMonthlyPurchase(StyledTextView view) {
        tvTitleMonthlyPurchase = view;
    }

    public final void setTvTitleYearlyPurchase(StyledTextView view) {
        tvTitleYearlyPurchase = view;
    }

    public final void setTvUploadPhoto(AppCompatTextView view) {
        tvUploadPhoto = view;
    }

    public final void setTwitterIV(AppCompatImageView view) {
        twitterIV = view;
    }

    public final void setTwitterLayout(View view) {
        twitterLayout = view;
    }

    public final void setTwitterTV(AppCompatTextView view) {
        twitterTV = view;
    }

    public final void setUploadPoliticalPosterBTN(AppCompatTextView uploadPoliticalPosterBTN) {
        this.uploadPoliticalPosterBTN = uploadPoliticalPosterBTN;
    }

    public final void setUserAddressBottomTV(TextView userAddressBottomTV) {
        this.userAddressBottomTV = userAddressBottomTV;
    }

    public final void setUserAddressDrawable(AppCompatImageView view) {
        userAddressDrawable = view;
    }

    public final void setUserAddressTV(TextView userAddressTV) {
        this.userAddressTV = userAddressTV;
    }

    /**
     * Stores the ProgressBar without reading or setting its progress, max or visibility. Those
     * values stay wherever the ProgressBar itself holds them.
     */
    public final void setVideoProcessProgressBar(ProgressBar videoProcessProgressBar) {
        this.videoProcessProgressBar = videoProcessProgressBar;
    }

    public final void setVideoProcessProgressBarTV(TextView view) {
        videoProcessProgressBarTV = view;
    }

    public final void setVideoProcessProgressHdr(TextView videoProcessProgressHdr) {
        this.videoProcessProgressHdr = videoProcessProgressHdr;
    }

    public final void setVideoProcessProgressLayout(View videoProcessProgressLayout) {
        this.videoProcessProgressLayout = videoProcessProgressLayout;
    }

    public final void setVideoProgressLayout(View view) {
        videoProgressLayout = view;
    }

    public final void setVideoShimmerProgress(View videoShimmerProgress) {
        this.videoShimmerProgress = videoShimmerProgress;
    }

    public final void setVideoShimmerVideoView(View videoShimmerVideoView) {
        this.videoShimmerVideoView = videoShimmerVideoView;
    }

    public final void setViewBgBlurImage(AppCompatImageView viewBgBlurImage) {
        this.viewBgBlurImage = viewBgBlurImage;
    }

    public final void setViewBorder(View view) {
        viewBorder = view;
    }

    /**
     * The holder is typed as a ConstraintLayout, so a caller can change constraints on the stored
     * object directly. This method does nothing beyond assignment.
     */
    public final void setWaitingForVideoHolder(ConstraintLayout waitingForVideoHolder) {
        this.waitingForVideoHolder = waitingForVideoHolder;
    }

    public final void setWaitingForVideoIv(AppCompatImageView waitingForVideoIv) {
        this.waitingForVideoIv = waitingForVideoIv;
    }

    public final void setWappIV(AppCompatImageView view) {
        wappIV = view;
    }

    public final void setWappLayout(View wappLayout) {
        this.wappLayout = wappLayout;
    }

    public final void setWappSocialLayout(View wappSocialLayout) {
        this.wappSocialLayout = wappSocialLayout;
    }

    public final void setWappTV(TextView wappTV) {
        this.wappTV = wappTV;
    }

    /**
     * Passes the Context to View's constructor and sets no field, so every reference starts as
     * null. Each value must be filled in through its setter or the public field before the
     * matching getter returns anything but null.
     */
    public LoginRetryAction(Context context) {
        super(context);
    }
}
