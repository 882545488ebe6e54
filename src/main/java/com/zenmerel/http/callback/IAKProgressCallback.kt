/*
 * Receives progress updates, each as one integer value.
 */
package com.zenmerel.http.callback

interface IAKProgressCallback {
      fun onProgress(percent: Int)
}
