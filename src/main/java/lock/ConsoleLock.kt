package lock

/**
 * Lock class the console log strategy synchronizes on, so prints from several threads do not
 * interleave.
 */
class ConsoleLock
