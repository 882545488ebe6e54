/*
 * Declares a package-level log tag constant.
 */
package com.zalnolio.base.app

/**
 * Top-level, so distinct from GlobalApp.TAG.
 */
const val TAG = "ArgusGlobalException"
