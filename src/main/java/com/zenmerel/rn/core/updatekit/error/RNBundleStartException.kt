package com.zenmerel.rn.core.updatekit.error

/**
 * A bundle could not be made ready to start (download, unzip or version query failed); [errorCode] is one of the
 * update kit's codes (RNUpdateObject / RNBundleDownloadMgr.IZipCallback).
 */
class RNBundleStartException(message: String?, val errorCode: Int) : Exception(message)
