/*
 * Binds the timeline's create bar row. setupButtons shows the current user through a LiveData
 * observer and fills the button labels from TranslationsRepository. It also shows or hides the
 * poll, kudos and media buttons from feature flags and stored settings. Each button reports its
 * click to CreateTimelineItemCallback.
 */
package app.timeline

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.prefs.TimelineUIListItem
import com.quaranix.beats.engage.android.R
import dagger.hilt.android.internal.managers.ViewComponentManager
import com.quaranix.messenger.android.databinding.AdapterItemTimelineCreateItemBinding
import app.data.TranslationsRepository
import app.base2.FeatureFlags
import app.base2.getAs
import image2.ImageLoader

class TimelineCreateBarHolder(
  val binding: AdapterItemTimelineCreateItemBinding,
  val imageLoader: ImageLoader,
  private val user: LiveData<app.chat.model.Contact?>,
  private val onClickFilePicker: FilePickerCallback,
  private val onClickCreateTimelineItem: CreateTimelineItemCallback,
  onClickImagePicker: ImagePickerCallback,
  private val translationsRepository: TranslationsRepository,
  private val featureManager: FeatureFlags,
) : TimelineRowHolder(binding.root) {

  private val userObserver = Observer<app.chat.model.Contact?> { item ->
    binding.user = item
  }

  fun setupButtons() {
    // Hilt wraps the context of views inside fragments
    val activityContext =
      if (binding.root.context is ViewComponentManager.FragmentContextWrapper) {
        (binding.root.context as ViewComponentManager.FragmentContextWrapper).baseContext
      } else {
        binding.root.context
      }
    // A single observer per holder is re-registered on every bind, and it is tied to the
    // activity's lifecycle rather than the holder's.
    user.removeObserver(userObserver)
    // The cast throws ClassCastException when the unwrapped context is not a LifecycleOwner.
    // Removing the observer first avoids LiveData's IllegalArgumentException when the same
    // observer would be attached with a different owner.
    user.observe(activityContext as LifecycleOwner, userObserver)

    with(binding) {
      shareSomethingText = translationsRepository.getStringBlocking(R.string.timeline_share_something)

      kudosText =
        translationsRepository.getStringBlocking(R.string.shared_kudos)
      pollText =
        translationsRepository.getStringBlocking(R.string.timeline_poll)
      mediaText =
        translationsRepository.getStringBlocking(R.string.shared_media)

      // The polls button is shown only when isTimelinePollsEnabled is true.
      timelinePollsButton.visibility =
        if (featureManager.isTimelinePollsEnabled) View.VISIBLE else View.GONE

      // Kudos is read from stored settings under "key_kudos" and counts as off when the key is
      // missing.
      kudosButton.visibility =
        if (featureManager.sharedPrefs.settings.getAs("key_kudos", false)) {
          View.VISIBLE
        } else {
          View.GONE
        }
      // the media button only gives way when both kudos and polls are shown
      mediaButton.visibility =
        if (kudosButton.visibility == View.VISIBLE && timelinePollsButton.visibility == View.VISIBLE) {
          // This reads the two visibilities set just above, so it must come after them. With kudos
          // and polls both on, media is hidden. With kudos on and polls off, media stays visible.
          View.GONE
        } else {
          View.VISIBLE
        }

      timelinePollsButton.setOnClickListener {
        // Polls pass false as the first argument. Kudos, media and share-something pass true, and
        // kudos also sets isKudos.
        onClickCreateTimelineItem.invoke(false)
      }
      kudosButton.setOnClickListener {
        onClickCreateTimelineItem.invoke(true, isKudos = true)
      }
      mediaButton.setOnClickListener {
        onClickCreateTimelineItem.invoke(true)
      }
      // "Share something" opens the post editor, as media does.
      shareSomething.setOnClickListener {
        onClickCreateTimelineItem.invoke(true)
      }
    }
  }
}
