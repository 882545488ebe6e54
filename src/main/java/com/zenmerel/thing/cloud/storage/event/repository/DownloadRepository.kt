package com.zenmerel.thing.cloud.storage.event.repository

/**
 * Public top-level constant, so a second top-level TAG in this package would clash.
 */
const val TAG = "DownloadRepository"
