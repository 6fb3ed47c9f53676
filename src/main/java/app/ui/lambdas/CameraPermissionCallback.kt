package app.ui.lambdas

/**
 * Told whether the profile-photo camera flow may go on: true to continue, false when it stopped
 * (for example after a failed save of the user's changes).
 */
typealias CameraPermissionCallback = (Boolean) -> Unit
