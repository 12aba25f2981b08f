package com.talreria.android.data.model

/** The `data` of a push message's `widget`, as NotificationBuilder reads it. */
data class NotificationData(
    var title: String? = null,
    var bannerUrl: String? = null,
    var profileUrl: String? = null,
    var membershipExpired: MembershipExpired? = null,
)

data class MembershipExpired(
    var name: String? = null,
    var profileImageUrl: String? = null,
    var instagramContactInfo: String? = null,
    var whatsappContactInfo: String? = null,
    var businessName: String? = null,
    var resourceUrl: String? = null,
)
