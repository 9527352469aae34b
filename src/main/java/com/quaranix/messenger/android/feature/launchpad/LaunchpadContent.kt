package com.quaranix.messenger.android.feature.launchpad

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The launchpad: its title and the tenant's links, one a row; tapping a link records the click and
 * opens the link's address.
 */
@Composable
fun LaunchpadContent(activity: LaunchpadActivity) {
    val links by activity.viewModel.linksStateFlow.collectAsState()
    val texts by activity.viewModel.linkStateFlow.collectAsState()
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        BasicText(texts.title, style = TextStyle(fontSize = 20.sp))
        if (links.isEmpty()) {
            BasicText(texts.emptyText, Modifier.padding(top = 16.dp))
        }
        LazyColumn(Modifier.fillMaxWidth()) {
            items(links) { link ->
                BasicText(
                    link.title ?: link.url.orEmpty(),
                    Modifier
                        .fillMaxWidth()
                        .clickable {
                            activity.viewModel.trackLinkClick("Launchpad", link, "")
                            link.url?.let { activity.navigator.openUrlInBrowser(it) }
                        }
                        .padding(vertical = 12.dp),
                    style = TextStyle(fontSize = 16.sp),
                )
            }
        }
    }
}
