/*
 * Receives a single callback carrying the current recording time count.
 */
package com.zenmerel.p2p.listener

interface IRecordTimeListener {
    fun onUpdateTime(recordTimes: Int)
}
