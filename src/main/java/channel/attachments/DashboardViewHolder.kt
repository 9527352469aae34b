package channel.attachments

import c9.y1_2
import databinding.ItemImageAttachmentBinding
import qa.i_2

/**
 * Holds the image attachment binding together with the image loader used by kind 0 to render the
 * collage.
 */
class DashboardViewHolder(
    val host: AttachmentsAdapter,
    val binding: ItemImageAttachmentBinding,
    val coilImageLoader: i_2,
) : y1_2(binding.root)
