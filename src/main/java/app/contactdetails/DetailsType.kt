package app.contactdetails

/**
 * The kind of a profile field, by the type name the server gives the field: it picks the input
 * (text, e-mail, phone, a list of options, a yes/no value shown as a switch, a date, a date and time).
 * ContactDetailsFragment names it ContactDetailsCells.
 */
enum class DetailsType {
    TEXT,

    /** A long text; its end button shows the whole text. */
    TEXTAREA,
    EMAIL,
    PHONE,
    OPTIONS,
    BOOLEAN,
    DATE,
    DATE_TIME,

    /** A web address, checked by [UrlValidator]. */
    LINK
}

/** The profile field kinds under the name the contact details fragment uses. */
typealias ContactDetailsCells = DetailsType
