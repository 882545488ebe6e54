/*
 * Holds a generated integer resource id for the prism_window view.
 */
package com.zenmerel.buried;

public final class R$id {
    private R$id() {
    }

    public static int prism_window = 2131231697;
}
