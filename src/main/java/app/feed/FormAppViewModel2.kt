/*
 * Declares separate Idle-initialized states for adding and for updating an Item, each with a
 * read-only view.
 */
package app.feed

import app.repository2.FormAppRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import resource.Idle
import resource.Resource
import viewmodel.BaseViewModel

/**
 * The repository is a plain constructor parameter and is not kept as a property.
 */
class FormAppViewModel2(formAppRepository: FormAppRepository) : BaseViewModel() {

    private val addItemMutableState = MutableStateFlow<Resource<Item>>(Idle)
    private val addItemState = addItemMutableState.asStateFlow()

    private val updateItemMutableState = MutableStateFlow<Resource<Item>>(Idle)
    private val updateItemState = updateItemMutableState.asStateFlow()


}
