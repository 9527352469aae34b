package app.weblogin

/**
 * A message that the web pages shown in the app post to the app through the JavaScript bridge
 * (JsBridge.postMessage): the page is ready ([app.auth.InitEvent]), it moved to another view
 * ([TransitionEvent]), or its sign-in service reports a login, an idle state or a logout
 * ([AuthServiceLogin], [AuthServiceIdle], [AuthServiceLogout]).
 */
abstract class AuthResponse
