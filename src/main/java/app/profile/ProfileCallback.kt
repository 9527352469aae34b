package app.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The first step by which case 0 of ContactDetailsCallback maps the stored profile field sections
 * over the contact's custom field values ([fields]). The view model's loadSections already fills
 * each section with the shown contact's values, so the sections pass on as they are. Nothing calls
 * that case.
 */
class ProfileCallback(private val fields: Map<String, String>, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(sections: Any?): Any? = sections

    /** The sections as live data: the contact details view model's profileFieldsProvider. */
    class Provider(sections: Any?) {
        val fields: LiveData<Any?> = MutableLiveData(sections)
    }
}
