package com.zalnolio.base.utils

import com.zenmerel.rn.core.utils.AKToolbarUtils

/** The app pages' name for the status-bar helpers, which stand in [AKToolbarUtils]. */
typealias ToolbarUtils = AKToolbarUtils
