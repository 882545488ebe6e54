/*
 * Auth business scenarios, each carrying a fixed integer value from 1 to 4.
 */
package com.zenmerel.auth.model

enum class AKBizType(val value: Int) {
    REGISTER(1),
    LOGIN(2),
    FORGET_PASSWORD(3),
    MODIFY_PASSWORD(4)
}
