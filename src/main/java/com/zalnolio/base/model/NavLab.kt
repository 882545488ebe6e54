/*
 * Enumerates seven NavLab values; each ordinal follows declaration order.
 */
package com.zalnolio.base.model

enum class NavLab {
    HOME, ACCOUNT, CLOUD, MINE, DEVICE, MESSAGE, SHARE,
}
