package com.zalnolio.rv.item

/**
 * A row that [com.zalnolio.rv.listener.DefaultItemTouchCallback] may drag. [itemOrientationDrag]
 * holds ItemTouchHelper direction flags (UP|DOWN|LEFT|RIGHT = 15); 0 means the row stays put.
 */
interface ItemDrag {
    var itemOrientationDrag: Int
}
