/*
 * This is a callback that receives a count whenever an implementer reports a quantity change.
 */
package com.zalnolio.attach.view.edit

interface IQuantityChangeListener {
    fun onQuantityChange(count: Int)
}
