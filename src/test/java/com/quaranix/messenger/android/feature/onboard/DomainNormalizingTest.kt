package com.quaranix.messenger.android.feature.onboard

import org.junit.Assert.assertEquals
import org.junit.Test

/** The tenant domain as the sign-in keeps it, whatever form the user typed it in. */
class DomainNormalizingTest {
    @Test
    fun aSchemeAndAPathAreDroppedAndABareNameGetsTheHostingDomain() {
        assertEquals("intranet.test", OnboardingViewModel.normalizeDomain("https://intranet.test/f/login"))
        assertEquals("intranet.test", OnboardingViewModel.normalizeDomain("http://intranet.test"))
        // a keyboard that capitalizes the first letter
        assertEquals("intranet.test", OnboardingViewModel.normalizeDomain("Https://intranet.test"))
        assertEquals("acme.tenant.example", OnboardingViewModel.normalizeDomain(" acme "))
    }
}
