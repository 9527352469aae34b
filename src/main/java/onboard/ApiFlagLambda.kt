/*
 * Sets the config repository's API flag to whether the settings environment is exactly "api".
 */
package onboard

import com.quaranix.messenger.android.feature.onboard.OnboardingViewModel

internal suspend fun apiFlagLambda(model: OnboardingViewModel){
    val isApi = model.settings.getEnvironment() == "api"
    model.configRepository.updateApiFlag(isApi)
}
