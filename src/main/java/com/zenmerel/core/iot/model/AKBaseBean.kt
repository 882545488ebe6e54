/*
 * Subclasses implement transformBeanInfo to fill themselves from an untyped object; objInfo is a
 * mutable untyped slot.
 */
package com.zenmerel.core.iot.model

abstract class AKBaseBean {

    var objInfo:Any? = null

    abstract fun transformBeanInfo(obj:Any?)

}
