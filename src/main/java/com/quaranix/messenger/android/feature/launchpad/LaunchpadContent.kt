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
import androidx.compose.ui.text.font.FontWeight
import com.quaranix.messenger.android.io.model.receive.LaunchpadLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The launchpad: its title, then each of the tenant's categories (in the server's order) with its
 * links, one a row. Tapping a link records the click (with its category) and opens the link as the
 * app opens links: an intranet address the app knows in its own screen, any other in the browser.
 */
@Composable
fun LaunchpadContent(activity: LaunchpadActivity) {
    val loaded by activity.viewModel.categoriesStateFlow.collectAsState()
    val categories = loaded.orEmpty()
    val texts by activity.viewModel.linkStateFlow.collectAsState()
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        BasicText(texts.title, style = TextStyle(fontSize = 20.sp))
        if (loaded != null && categories.none { !it.data?.content.isNullOrEmpty() }) {
            BasicText(texts.emptyText, Modifier.padding(top = 16.dp))
        }
        LazyColumn(Modifier.fillMaxWidth()) {
            categories.filter { !it.data?.content.isNullOrEmpty() }.forEach { category ->
                item {
                    BasicText(
                        category.name.orEmpty(),
                        Modifier.padding(top = 16.dp, bottom = 4.dp),
                        style = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold),
                    )
                }
                items(category.data?.content.orEmpty()) { link ->
                    BasicText(
                        link.title ?: link.url.orEmpty(),
                        Modifier
                            .fillMaxWidth()
                            .clickable { openLink(activity, link, category.name.orEmpty()) }
                            .padding(vertical = 12.dp),
                        style = TextStyle(fontSize = 16.sp),
                    )
                }
            }
        }
    }
}

/** Records the tap on [link] of category [category] and opens it; a link without address only records. */
private fun openLink(activity: LaunchpadActivity, link: LaunchpadLink, category: String) {
    activity.viewModel.trackLinkClick("Launchpad", link, category)
    val url = link.url ?: return
    activity.urlResolver.resolveUrl(url)?.let { activity.urlNavigator.openUrl(it) }
}
