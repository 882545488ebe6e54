package eventinfo

/**
 * The RN side's name for the download queue's entity; one class, s3.EventItemInfo.
 */
typealias EventItemInfo = s3.EventItemInfo
