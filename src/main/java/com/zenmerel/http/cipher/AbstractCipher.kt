/*
 * Empty abstract base for ciphers; subclasses must supply all three ICipher methods.
 */
package com.zenmerel.http.cipher

abstract class AbstractCipher : ICipher      {
}
