package com.zalnolio.rv.item

/**
 * A group row. When a model list is handed to the adapter, the sublist of every group whose
 * [itemExpand] is true is placed right after the group.
 */
interface ItemExpand {
    var itemExpand: Boolean
    val itemSublist: List<Any?>?
    /** Index of the group among the top-level models, set by the adapter. */
    var itemGroupPosition: Int
}
