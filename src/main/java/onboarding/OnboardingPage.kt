package onboarding

/**
 * The steps of the onboarding screen (OnBoardingActivity shows one at a time; its view model posts
 * them).
 */
enum class OnboardingPage {
    /** The welcome page that the sign-in starts from. */
    SHOW_START,

    /** The tenant domain input that follows the welcome page. */
    SHOW_NEXT_STEP,

    /** The username and password sign-in. */
    SHOW_LOGIN,

    /** The sign-in page of the chosen provider (single sign-on), shown in a web view. */
    SSO_LOGIN,

    /** The tenant's password reset page. */
    RESET_PASSWORD,

    /** The signed-in user must change the password before going on. */
    SHOW_CHANGE_PASSWORD,

    /** The user must accept the terms of use before going on. */
    ACCEPT_TERMS,
}
