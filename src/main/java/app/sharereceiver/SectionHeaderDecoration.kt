/*
 * Header decoration that shows one shared header view above a single item. The frame and its
 * layout are built once at construction, and the same instance is returned on every request. Only
 * the item at position 1 gets the header, and only while the view model's channelsData holds true.
 */
package app.sharereceiver

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.channel.ui.HeaderDecoration
import com.quaranix.beats.engage.android.R
import com.quaranix.messenger.android.feature.sharereceiver.ShareReceiverViewModel

class SectionHeaderDecoration(
            context: Context,
            private val viewModel: ShareReceiverViewModel,
) : HeaderDecoration() {

            private val headerView: SectionHeaderFrame

            init {
                        val sectionHeaderView = SectionHeaderFrame(context)
                        headerView = sectionHeaderView
                        val layoutInflater = LayoutInflater.from(context)
                        layoutInflater.inflate(R.layout.view_section_header_decoration, sectionHeaderView, true)
            }

            override fun getHeaderView(): View {
                        return headerView

            }

            override fun hasHeader(child: View, parent: RecyclerView): Boolean {
                        val isVisible = viewModel.channelsData.value
                        // A null value, before any has been set, hides the header the same way
                        // false does.
                        if (true == isVisible) {
                                    val headerPosition = HeaderDecoration.positionOf(child)
                                    // For example, a child at position 1 gets the header; children
                                    // at positions 0 and 2 do not.
                                    return headerPosition == 1
                        } else {
                        return false
                        }
            }
}
