package app.home

/** What the Home picker asks the user for once photo access is allowed. */
enum class ImageUploadMode {
    IMAGE_ONLY,
    VIDEO_ONLY
}
