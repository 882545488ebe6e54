package com.zalnolio.rv.annotaion

/**
 * Where [com.zalnolio.rv.utils.dividerSpace] puts its gaps: HORIZONTAL between rows of a vertical
 * list, VERTICAL between columns of a horizontal list, GRID between rows and columns of a grid.
 */
enum class DividerOrientation {
    HORIZONTAL, VERTICAL, GRID
}
