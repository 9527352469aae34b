package app.contactdetails

/**
 * The kind of a profile field, by the type name the server gives the field: it picks the input
 * (text, e-mail, phone, a list of options, a checkbox shown as a switch, a date, a date and time).
 */
enum class DetailsType {
    TEXT,
    EMAIL,
    PHONE,
    OPTIONS,
    CHECKBOX,
    DATE,
    DATE_TIME
}
