package app.home

/** Where a Home click leads ([HomeFragment.handleRouting]). */
enum class HomeRoute {
    ProfileSettings,
    UploadWidget,
    UploadButton,
    UploadVideoButton
}
