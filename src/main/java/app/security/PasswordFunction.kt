/*
 * Packs twenty unrelated callbacks into one Function1, picking one by kind and casting the
 * captured target and the incoming value to the types that branch expects. A mismatched target or
 * value for a kind fails with ClassCastException at the cast. Kinds 7 and 8 return Booleans, 12 a
 * re-keyed map, 13 an Observable and 14 a list, and every other branch returns Unit. Kind 0 builds
 * the alert whose buttons are PasswordDialogClickListener kinds 0 and 1.
 */
package app.security

import android.content.Intent
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import app.account.AlertDialogModel
import app.blog.ViewActionLambda
import app.chat.model.Attachment
import app.chat.model.Contact
import app.chat.model.ContactEntry
import contacts.selection.ContactsDataSource
import app.network.ApiResponse
import app.persistence.dao.CommentDao
import app.poll.widget.PollWidgetViewHolder
import app.preference.Preference
import app.prefs.store.PreferenceStore
import app.prefs.store.StringAdapter
import app.sync.ChannelSyncRepository
import app.search3.FunctionObserver
import app.sorting.SortOrder
import app.sync.SocketEvent
import app.sync.SyncCoordinator
import app.sync.UploadManager
import terms.NavigationTarget
import app.translations.TranslationStore
import app.ui.BaseActivity
import app.views.bind.MimeTypeUtils
import app.views.bind.SpanConfig
import app.widget.holders.BaseWidgetView
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.FragmentPasswordBinding
import com.quaranix.messenger.android.databinding.PollWidgetBinding
import com.quaranix.messenger.android.databinding.WidgetBinding
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.messenger.android.feature.settings.password.PasswordFragment
import com.quaranix.messenger.android.feature.settings.password.SecurityViewModel
import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverActivity
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.TermsResponse
import com.quaranix.messenger.android.io.model.receive.TranslationResponse
import com.quaranix.messenger.android.io.network.exceptions.UserDeletedException
import com.quaranix.messenger.android.views.AttachmentDocs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.ContentType
import io.ktor.http.HeadersBuilder
import io.ktor.http.contentType
import io.reactivex.rxjava3.core.Observable
import java.net.URI
import kotlinx.coroutines.channels.ProducerScope

class PasswordFunction(val target: Any, val kind: Int) : Function1<Any?, Any?> {
  override fun invoke(value: Any?): Any? = when (kind) {
      0 -> {
        val fragment = target as PasswordFragment
        val dialogModel = value as AlertDialogModel
        val context = fragment.requireContext()
        // The dialog cannot be cancelled, so it closes only through a button: negative runs the
        // cancel path, positive the enrollment path.
        MaterialAlertDialogBuilder(context, R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert_Destroying).setTitle(dialogModel.title).setMessage(
            dialogModel.message
          ).setCancelable(false).setNegativeButton(dialogModel.negativeButtonText, PasswordDialogClickListener(fragment, 0)).setPositiveButton(dialogModel.positiveButtonText,
            PasswordDialogClickListener(fragment, 1)).show()
        Unit
      }

      1 -> {
        val binding = target as FragmentPasswordBinding
        binding.setUiModel(value as SecurityViewModel.PasswordFragmentUIModel)
        Unit
      }

      2 -> {
        val model = target as SecurityViewModel
        val text = value as String
        // Adds the app-name string LiveData as a source of resetAppButtonText, observed through an
        // observer built around the model and the captured text.
        model.resetAppButtonText.addSource(model.stringLiveData(R.string.security_reset_app_button), FunctionObserver(17, ViewActionLambda(14, model, text)))
        Unit
      }

      3 -> {
        val activity = target as ShareReceiverActivity
        // A null URI does nothing.
        val uri = value as URI?
        if (uri != null) {
          val navigator = activity.navigator
          // Opens the current user's own contact details with the shared image as the avatar and
          // profile editing enabled.
          val contactId = activity.preferences.currentUserId
          val intent = Intent(navigator.activity, ContactDetailsActivity::class.java)
          intent.putExtra("contactId", contactId)
          intent.putExtra("sharedAvatar", uri)
          intent.putExtra("editProfileEnabled", true)
          navigator.startActivity(intent)
        }
        Unit
      }

      4 -> {
        val activity = target as AcceptTermsActivity
        when (value as NavigationTarget?) {
          NavigationTarget.HOME -> {
            val navigator = activity.navigator
            val intent = Intent(navigator.activity, HomeActivity::class.java)
            // The clear-task flags leave the new activity alone in a fresh task, so Back cannot
            // return to the terms screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            navigator.startActivity(intent)
          }

          NavigationTarget.ONBOARDING -> {
            val navigator = activity.navigator
            val intent = Intent(navigator.activity, OnBoardingActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            navigator.startActivity(intent)
            // The terms URL opens on top of onboarding only if it is non-blank. A null or any
            // other target does nothing.
            val url = (activity.viewModel.terms.value as TermsResponse?)?.url
            if (url != null && !url.isBlank()) activity.navigator.openUrl(url)
          }

          else -> {}
        }
        Unit
      }

      5 -> {
        val holder = target as PollWidgetViewHolder
        val visible = value as Boolean?
        (holder.binding as PollWidgetBinding).pollWidgetRoot.setVisibility(MimeTypeUtils.toVisibility(visible))
        Unit
      }

      6 -> {
        val widget = target as BaseWidgetView
        val config = value as SpanConfig
        val context = (widget.binding as WidgetBinding).container.getContext()
        val span = ForegroundColorSpan(ContextCompat.getColor(context, R.color.action_color))
        // The caller's config is filled in place. EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge of the span uncoloured.
        config.span = span
        config.flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        Unit
      }

      7 -> {
        val coordinator = target as SyncCoordinator
        val response = value as ChannelResponse
        val members = response.members
        // True only if some member is the current user and is an admin who is not blocked. For
        // example, members [A admin, B blocked admin] with current user B gives false. A null or
        // empty list gives false.
        if (members == null || members.isEmpty()) false else {
          var found = false
          val iterator = members.iterator()
          while (iterator.hasNext()) {
            val member = iterator.next()
            if (member.user.id == coordinator.preferences.currentUserId && member.isAdmin && !member.isBlocked) {
              found = true;
              break
            }
          };
          found
        }
      }

      8 -> {
        val ids = target as List<*>
        // Tests whether the contact's id is in the captured list.
        ids.contains((value as Contact).id)
      }

      9 -> {
        val manager = target as UploadManager
        (value as List<Attachment>?)!!.map { manager.channel?.trySend(it) }
        Unit
      }

      10 -> {
        val repository = target as ChannelSyncRepository
        val response = value as ContactResponse
        val isSameUser = repository.preferences.currentUserId == response.id
        val contactRepository = repository.contactRepository
        val preferences = repository.preferences
        // When the response is for a different user, cached contacts, session, user data, channels
        // and chat rows are wiped before the new identity is stored.
        if (!isSameUser) {
          contactRepository.cache.clear();
          preferences.clearSession();
          preferences.clearUserData();
          repository.channelStore.clear();
          repository.chatRepository.dao.deleteAll()
        }
        val domain = preferences.domain;
        val store = preferences.store;
        // The current domain is stored as previous_domain whether or not the user changed.
        Preference(store.sharedPreferences, "previous_domain", "", StringAdapter, store.serializer).set(domain);
        preferences.currentUserId = response.id;
        val slug = response.slug
        if (slug == null) {
          // A null slug deletes the stored key rather than storing an empty string.
          preferences.store.stringPref("slug", "").delete()
        } else {
          preferences.store.stringPref("slug", "").set(slug)
        }
        val permissions = response.globalPermissions.toSet();
        preferences.store.stringSetPref("global_permissions").set(permissions);
        // A null temporaryPassword counts as false.
        val enforcePasswordChange = response.temporaryPassword == true;
        preferences.store.booleanPref("enforce_password_change", PreferenceStore.DEFAULT_BOOLEAN).set(enforcePasswordChange);
        // Thrown after the id, slug, permissions and password flag are saved, but before the
        // contact is inserted and the terms flag is set.
        if (response.status == "DELETED" || response.status == "INACTIVE") throw UserDeletedException();
        val contacts = listOf(response.toContact());
        contactRepository.contactDao.insertAll(contacts);
        // Any termsAcceptance other than "ACCEPTED", including null, marks acceptance as required.
        preferences.termsAcceptanceRequired = response.termsAcceptance != "ACCEPTED"
        Unit
      }

      11 -> {
        (target as CommentDao).setSortOrder(value as SortOrder)
        Unit
      }

      12 -> {
        // Renames keys through keyNames and keeps unmapped keys as they are. If two keys map to
        // one name, the later entry wins. A null source returns null, while a null keyNames with a
        // non-null source throws.
        val source = target as Map<String, Any?>?
        val keyNames = value as Map<String, String>?
        source?.mapKeys { keyNames!![it.key] ?: it.key }
      }

      13 -> {
        val store = target as TranslationStore
        val response = value as ApiResponse<List<TranslationResponse>>
        val body = response.body
        when (body) {
          // A null body re-emits the existing translations. Otherwise a copy is overlaid with each
          // entry that has a key: {a: x} plus [a→y, null→z] gives {a: y}.
          null -> store.translations
          else -> LinkedHashMap<String, String?>().apply {
            putAll(store.translations)
            body.forEach f@{
              val key = it.key ?: return@f
              put(key, it.translation)
            }
          }
        }.let { Observable.just(it) }
      }

      14 -> {
        // Converts each element, which must be a ContactEntry, to a list item in order.
        val dataSource = target as ContactsDataSource
        (value as List<*>).map { dataSource.toListItem(it as ContactEntry) }
      }

      15 -> {
        val scope = target as ProducerScope<String>
        val text = value as String
        // The trySend result is ignored, so text is dropped without error if the channel cannot
        // accept it.
        scope.trySend(text)
        Unit
      }

      16 -> {
        val docs = target as AttachmentDocs
        val event = value as SocketEvent
        docs.socketEventHandler.onEvent(event)
        Unit
      }

      17 -> {
        // The value is only checked to be a Boolean; the action runs whether it is true or false.
        value as Boolean
        (target as Function0<*>).invoke()
        Unit
      }

      18 -> {
        val request = target as HttpRequestBuilder
        // The headers builder is unused; only the request's content type is set to JSON.
        value as HeadersBuilder
        request.contentType(ContentType.Application.Json)
        Unit
      }

      else -> {
        val activity = target as BaseActivity
        val active = value as Boolean
        // Opens the app lock only when app lock is enabled, this activity requires locking and the
        // value is false.
        if (activity.appLockManager.isEnabled() && activity.isLockRequired() && !active) activity.navigator.openAppLock(false, null)
        Unit
      }
    }
}
