/*
 * Shows the report form in Compose. When the activity is created, it copies the intent's report
 * flag and item id into the view model and starts loading the form texts. Back finishes the
 * activity.
 */
package com.quaranix.messenger.android.feature.contactdetails.report

import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.lifecycle.viewModelScope
import androidx.activity.viewModels
import kotlinx.coroutines.launch
import app.base.GeneratedComponentActivity

class ReportUserActivity : GeneratedComponentActivity() {

    val viewModel: ReportUserViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.apply {
            with(viewModel) {
                getBooleanExtra("blockUserOrPost", false)
                reportUserOrPost = getBooleanExtra("reportUserOrPost", false)
                // the user reported (the profile's)
                userId = getStringExtra("itemId").orEmpty()

                // The fields are set before loading so the texts follow the intent's flag. With no
                // intent, the defaults stay and nothing loads.
                viewModelScope.launch {
                    loadReportData()
                }
            }
        }
        setContent {
            ReportUserScreen(viewModel = viewModel, onClickBack = {
                finish()
            }) {
                // This trailing callback only shows a toast and leaves the screen open.
                Toast.makeText(applicationContext, "Thanks for Reporting", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
