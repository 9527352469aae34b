/*
 * Renders a user-profile widget. When the item's data is a contact response, bind fills the
 * contact card, its details, the avatar and three click actions. Otherwise it shows a translated
 * not-found message. This holder is passed to each ContactActionListener, and as a TextListener
 * its onText opens a URL through urlNavigator. The widget settings decide only whether the detail
 * section is visible.
 */
package app.widget.holders

import app.base2.AppNavigator
import app.base2.UrlNavigator
import app.membership.TextListener
import app.views.bind.setClickListener
import app.views.bind.setTextOrGone
import app.views.bind.setVisible
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.UserProfileWidgetSettings
import com.quaranix.messenger.android.databinding.AdapterItemWidgetUserProfileBinding
import app.helper.ActivityHelper
import image2.ImageLoader
import app.data.TranslationsRepository
import com.quaranix.messenger.android.io.model.receive.ContactResponse as UserProfileWidgetData
import app.widget.model.WidgetItem
import app.widget.BaseWidgetView

class UserProfileWidgetViewHolder(
    binding: AdapterItemWidgetUserProfileBinding,
    val urlNavigator: UrlNavigator,
    val navigator: AppNavigator,
    val intentHandler: ActivityHelper,
    val imageLoader: ImageLoader,
    val translationsRepository: TranslationsRepository
) : BaseWidgetView(binding), TextListener {

    override fun bind(item: WidgetItem, position: Int) {
        val widgetSettings = (item.settings as UserProfileWidgetSettings)

        with(binding as AdapterItemWidgetUserProfileBinding) {
            val data = item.data
            // The type check also covers null: null data or any other type falls to the not-found
            // branch.
            if (data is UserProfileWidgetData) {
                contact = data

                noContactText.setVisible(false)
                contactContainer.setVisible(true)
                // The detail section follows the showInfo setting, whatever fields the contact
                // actually has.
                contactDetail.setVisible(widgetSettings.showInfo)

                // Each label is given the same field as its value, so the label and its value are
                // handled alike.
                email.setTextOrGone(data.email)
                emailLabel.setTextOrGone(data.email)
                phone.setTextOrGone(data.phone)
                phoneLabel.setTextOrGone(data.phone)
                department.setTextOrGone(data.department)
                departmentLabel.setTextOrGone(data.department)
                externalWorkspaceMember.setVisible(data.externalWorkspaceMember)

                // The last argument selects the action: 0 for the card, 1 for the e-mail, 2 for the phone
                root.setClickListener(
                    ContactActionListener(data, this@UserProfileWidgetViewHolder, 0)
                )
                email.setClickListener(
                    ContactActionListener(data, this@UserProfileWidgetViewHolder, 1)
                )
                phone.setClickListener(
                    ContactActionListener(data, this@UserProfileWidgetViewHolder, 2)
                )
                // The avatar call gets the names and the avatar field, along with the image view
                // and the text view of the avatar layout.
                with(contactAvatar) {
                    imageLoader.showAvatar(
                        data.firstName,
                        data.lastName,
                        data.avatar,
                        imageView,
                        textView
                    )
                }
            } else {
                // Only the message and the two container visibilities change here; every other
                // view keeps its state from the previous bind.
                notFoundMessage = translationsRepository.getStringBlocking(R.string.widget_user_profile_not_found)

                noContactText.setVisible(true)
                contactContainer.setVisible(false)
            }
        }
    }

    /**
     * Opens the given URL through urlNavigator.
     */
    override fun onText(url: String) {
        urlNavigator.openUrl(url)
    }
}
