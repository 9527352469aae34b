/*
 * Hosts a stack of folder views for the documents app, each a DocumentsAppFragment that carries
 * its sender, folder id and folder name as arguments. onCreate opens the root folder from the
 * launching intent's extras. Back presses pop one folder and retitle the toolbar from the fragment
 * left on top, while the toolbar's navigation button closes the whole activity.
 */
package com.quaranix.messenger.android.feature.apps.documents

import android.os.Bundle
import app.views.bind.bindActivityViewBinding
import app.documents.DocumentsAppFragment
import app.documents.DocumentsAppListener as DocumentsNavigator
import app.inject.InjectableActivity
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityDocumentAppBinding

class DocumentsAppActivity: InjectableActivity(R.layout.activity_document_app, 1), DocumentsNavigator  {

    private val senderId: String by lazy { intent.getStringExtra("senderId") ?: "" }
    private val rootFolderId: String by lazy { intent.getStringExtra("rootFolderId") ?: "" }
    private val folderName: String by lazy { intent.getStringExtra("documentAppFolderName") ?: "" }

    private val binding by bindActivityViewBinding(ActivityDocumentAppBinding::bind)

    /**
     * Builds and commits one folder fragment; add rather than replace keeps earlier folders in the
     * container underneath the new one.
     */
    override fun openFolder(
        senderId: String,
        folderId: String,
        folderName: String,
        addToBackStack: Boolean,
        animate: Boolean
    ){
        val transaction = supportFragmentManager.beginTransaction()

        val documentAppFragment = DocumentsAppFragment()

        documentAppFragment.arguments = Bundle().apply {
            putString("rootFolderId", folderId)
            putString("senderId", senderId)
            putString("documentAppFolderName", folderName)
        }

        if(animate){
            transaction.setCustomAnimations(
                android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                android.R.anim.slide_in_left, android.R.anim.slide_out_right
            )
        }

        transaction.add(R.id.fragmentContainer, documentAppFragment)

        // Entries are named by folder id; the root is opened without one, so back from the root
        // leaves the activity instead of emptying the container.
        if(addToBackStack)transaction.addToBackStack(folderId)

        transaction.commit()
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // The title comes from the documentAppFolderName argument of the last fragment still
        // attached after super has handled the press.
        supportFragmentManager.fragments.lastOrNull()?.let {
            binding.toolbar.title = it.arguments?.getString("documentAppFolderName")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState == null && intent.getBooleanExtra("openSubComment", false)) {
            navigator.openSubComments(intent.getStringExtra("mainCommentId"), false, true)
        }

        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // After recreation the fragment manager restores the stack itself, so opening the root
        // again would stack a second copy.
        if (savedInstanceState == null) openFolder(senderId, rootFolderId, folderName, addToBackStack = false, animate = false)
    }

}
