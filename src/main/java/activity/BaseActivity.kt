package activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.inject.InjectableActivity
import com.quaranix.beats.engage.android.R

/**
 * A screen whose whole content is one fragment, made by the subclass ([createContent]) and kept
 * across re-creations; [screenMode] tells the subclass's purpose (2: picking the colleague of a
 * new one-to-one chat).
 */
abstract class BaseActivity(val screenMode: Int) : InjectableActivity(R.layout.activity_contact_selection, 30) {

    /** The fragment shown on this screen. */
    lateinit var content: Fragment

    abstract fun createContent(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        content = supportFragmentManager.findFragmentById(R.id.contactsContainer)
            ?: createContent().also { fragment ->
                supportFragmentManager.beginTransaction().replace(R.id.contactsContainer, fragment).commit()
            }
    }
}
