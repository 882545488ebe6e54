/*
 * Declares an empty interface; implementing it adds no methods or state.
 */
package com.zalnolio.base.presentation.compose;

public interface ComposeMarker {
}
