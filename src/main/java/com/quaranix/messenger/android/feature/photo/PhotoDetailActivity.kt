/*
 * Shows the images passed in the launching intent as a horizontally swiped pager, under a
 * half-transparent toolbar whose title tracks the page as "n/total". The pager adapter gets the
 * images here and calls back through imageRequest to load each one with the view model's loader.
 * The share menu item hands the current image to the view model, which later posts a pending event
 * carrying a local file. The activity observes that event and offers the file to other apps
 * through a chooser. Messages from the view model appear as snackbars.
 */
package com.quaranix.messenger.android.feature.photo

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.weblogin.GeneratedActivityBase
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityPhotoDetailBinding
import com.quaranix.messenger.android.io.persistence.data.ImageSource
import image.ImagePagerAdapter
import image.PhotoPageListener
import javax.inject.Inject
import app.membership.FileSharingManager as PhotoDetailPresenter
import com.google.android.material.snackbar.Snackbar
import app.views.bind.bindActivityViewBinding

class PhotoDetailActivity : GeneratedActivityBase(R.layout.activity_photo_detail, 3), PhotoPageListener {

  @Inject lateinit var presenter: PhotoDetailPresenter

  private val binding by bindActivityViewBinding(ActivityPhotoDetailBinding::bind)

  private val viewModel by viewModels<PhotoDetailsViewModel>()
  /**
   * Read lazily on first use, which happens in onCreate; the intent must carry both extras, or the
   * `!!` throws.
   */
  private val images by lazy { intent.extras!!.getParcelableArrayList<ImageSource>("imageList")!! }
  /**
   * Bundle.getInt gives 0 when the key is absent, so the first image is the default.
   */
  private val startIndex by lazy { intent.extras!!.getInt("selected_image_index") }
  /**
   * This activity is passed in as the PhotoPageListener, so the adapter's image loads come back
   * through imageRequest.
   */
  private val pagerAdapter by lazy { ImagePagerAdapter(binding.viewPager, this) }

  private fun updateTitle(currentPosition: Int) {
    // With zero or one image the title is left as is, so "1/1" never shows.
    if (images.size <= 1) return
    binding.toolbar.title = "$currentPosition/${images.size}"
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (images.isEmpty()) {
      viewModel.errorMessage.observe(this, ::showErrorSnackbar)
    }

    viewModel.pendingEvent.observe(this) {
      sharePendingImage(it)
    }

    binding.toolbar.run {
      setNavigationIcon(R.drawable.ic_arrow_back_white)
      setNavigationOnClickListener { onBackPressed() }

      // Alpha 127 of 255 is about half, so the image stays visible behind the toolbar.
      val toolbarColorDrawable = ColorDrawable(Color.BLACK).apply { alpha = 127 }
      background = toolbarColorDrawable
      popupTheme = R.style.AppTheme_PopupOverlay

      // The toolbar becomes the action bar, so the menu inflated in onCreateOptionsMenu appears on
      // it.
      setSupportActionBar(this)
      supportActionBar?.show()
    }

    binding.viewPager.run {
      adapter = pagerAdapter
      orientation = ViewPager2.ORIENTATION_HORIZONTAL
      registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
          // Pager positions start at 0, so page 0 of 4 shows "1/4".
          updateTitle(position + 1)
        }
      })
    }

    // Data goes in before a page is selected, so the start index refers to a loaded page.
    pagerAdapter.loadData(images)
    binding.viewPager.setCurrentItem(startIndex)
    // The callback covers later page changes; this sets the title for the start page.
    updateTitle(startIndex + 1)
  }

  override fun imageRequest(url: String) = viewModel.imageRequest(url)

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.photo_details_menu, menu)
    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when(item.itemId){
      R.id.photoDetailsMenuShare -> {
        val position = binding.viewPager.currentItem
        // The position is checked because it indexes images directly; a value outside the list
        // would throw.
        if (position !in images.indices) return true
        val imageSource: ImageSource = images[position]
        // An image that is not yet available is not shared; the still-loading message is shown
        // instead.
        if (imageSource.isImageAvailable) {
          viewModel.shareImage(imageSource)
        } else {
          viewModel.loadingMessage.observe(this, ::showSnackbar)
        }
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  /** Shows [message] at the bottom of the screen as an error. */
  private fun showErrorSnackbar(message: String?) = showSnackbar(message)

  /** Shows [message] at the bottom of the screen. */
  private fun showSnackbar(message: String?) {
    if (message.isNullOrEmpty()) return
    Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
  }

  /** Offers the loaded image to other apps (the share chooser), through the app's file provider. */
  private fun sharePendingImage(event: PendingImageEvent) {
    try {
      // The authority must match the app's declared file provider; a file outside its paths
      // throws, and the catch below handles it.
      val uri = androidx.core.content.FileProvider.getUriForFile(this, "$packageName.fileprovider", event.file)
      val intent = android.content.Intent(android.content.Intent.ACTION_SEND)
        .setType(contentResolver.getType(uri) ?: "image/*")
        .putExtra(android.content.Intent.EXTRA_STREAM, uri)
        .addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
      // The read-permission flag lets the app the user picks open the content URI.
      startActivity(android.content.Intent.createChooser(intent, null))
    } catch (e: Exception) {
      presenter.errorHandler.handle(e)
    }
  }
}
