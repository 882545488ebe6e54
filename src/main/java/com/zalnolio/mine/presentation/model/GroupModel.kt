/*
 * Titled expandable group header whose ChildModel children back the ItemExpand sublist.
 */
package com.zalnolio.mine.presentation.model

import com.zalnolio.rv.item.ItemExpand

data class GroupModel(
    val title: String,
    var itemType: String
) : ItemExpand {
    override var itemExpand: Boolean = false
    override var itemGroupPosition: Int = 0
    var sublist: MutableList<ChildModel> = mutableListOf()
    /**
     * Returns the same sublist object, so edits through either name are shared.
     */
    override val itemSublist: MutableList<ChildModel>
        get() = sublist
}
