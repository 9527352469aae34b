package com.quaranix.messenger.android.feature.home.news

import android.os.Bundle
import app.blog.BlogArticleDetailsFragment
import app.inject.InjectableActivity
import com.quaranix.beats.engage.android.R

class BlogArticlesActivity : InjectableActivity(R.layout.activity_blog_articles, 20) {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		if (savedInstanceState != null) return

		val transaction = supportFragmentManager.beginTransaction()
		// The fragment gets this activity's intent extras unchanged as its arguments.
		val fragment = BlogArticleDetailsFragment()
		fragment.arguments = intent.extras
		// Added only on first creation; after recreation the fragment manager restores the
		// earlier fragment.
		transaction.add(R.id.articlesFragmentContainer, fragment)
		transaction.commit()
	}
}
