package app.login

/** Which step of the phone login the screen shows: the number entry or the OTP entry. */
enum class OtpScreenState {
    NUMBER_SCREEN,
    OTP_SCREEN,
}
