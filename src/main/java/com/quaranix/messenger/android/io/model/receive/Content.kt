package com.quaranix.messenger.android.io.model.receive

/**
 * One language version of a story's text: the existing [StoryContent] (language and content).
 */
typealias Content = StoryContent
