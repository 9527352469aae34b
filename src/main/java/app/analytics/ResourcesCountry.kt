package app.analytics

import android.content.res.Resources

/**
 * The country of the configuration's first locale (ISO 3166 code, e.g. "de"; empty when the
 * locale names no country).
 */
fun Resources.countryCode(): String =
    configuration.locales.get(0)?.country.orEmpty()

/** The language of the configuration's first locale (ISO 639 code, e.g. "de"). */
fun getLanguage(resources: Resources): String =
    resources.configuration.locales.get(0)?.language.orEmpty()
