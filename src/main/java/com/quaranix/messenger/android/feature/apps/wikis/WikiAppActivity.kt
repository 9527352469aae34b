/*
 * Shows wiki articles as a stack of WikiArticleFragments in wikiFragmentContainer. onCreate opens
 * the article named by the intent once, and each article click adds another one on top with
 * animation and a back stack entry. Back presses are passed on only when the top fragment does not
 * handle them itself.
 */
package com.quaranix.messenger.android.feature.apps.wikis

import android.os.Bundle
import app.inject.InjectableActivity
import actions.ItemClickListener
import app.ui.actions.WikiArticleFragment
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.WikiArticle

class WikiAppActivity : InjectableActivity(R.layout.activity_wiki_app, 2), ItemClickListener {

    private fun openArticle(articleId: String, addToBackStack: Boolean, animate: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        val wikiArticleFragment = WikiArticleFragment()

        // Arguments are the launching intent's extras plus the article id and sub-comment values,
        // so every article opened here gets the same sub-comment settings; with no extras at all,
        // the fragment gets no arguments.
        wikiArticleFragment.arguments = intent.extras?.apply {
            putString("wikiAppClickedWikiId", articleId)
            putBoolean("openSubComment", intent.getBooleanExtra("openSubComment", false))
            putString("mainCommentId", intent.getStringExtra("mainCommentId"))
        }

        if (animate) {
            transaction.setCustomAnimations(
                android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                android.R.anim.slide_in_left, android.R.anim.slide_out_right
            )
        }
        transaction.add(R.id.wikiFragmentContainer, wikiArticleFragment)
        if (addToBackStack) transaction.addToBackStack(articleId)

        transaction.commit()
    }

    override fun onWikiArticleClicked(wikiArticle: WikiArticle) {
        openArticle(wikiArticle.id, addToBackStack = true, animate = true)
    }

    override fun onBackPressed() {
        val wikiArticleFragment = supportFragmentManager.fragments.lastOrNull()
        if (wikiArticleFragment !is WikiArticleFragment || !wikiArticleFragment.hasCustomBackHandling()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val clickedWikiId = intent.getStringExtra("wikiAppClickedWikiId")
        if (savedInstanceState == null) {
            // A missing id is passed on as an empty string.
            openArticle(clickedWikiId ?: "", addToBackStack = false, animate = false)
        }
    }

}
