/*
 * Pairs each home role constant with a fixed string value.
 */
package com.zenmerel.core.iot.model.home

enum class AKRoleKey(val value: String) {
    HOME_OWNER("HomeOwner"),
    HOME_ADMIN("HomeAdmin"),
    HOME_USER("HomeUser")
}
