package com.quaranix.messenger.android.feature.home.timeline.reportitem

/** What the user wrote as the reason of a report. */
data class ReportRequestBody(val message: String)
