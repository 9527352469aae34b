package app.attachments

import app.base2.AppNavigator
import app.databinding.ItemFileBinding
import c9.y1_2

/**
 * Holds the binding and the navigator that the file click branch of ActionClickListener uses.
 */
class FileViewHolder(val binding: ItemFileBinding, val navigator: AppNavigator) :
    y1_2(binding.root) {

}
