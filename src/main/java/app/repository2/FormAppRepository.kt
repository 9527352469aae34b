package app.repository2

/**
 * The repository behind a form app's screen. Its view model takes it but asks it for nothing yet:
 * the screen's add and update states stay idle, so it has no operations.
 */
class FormAppRepository
