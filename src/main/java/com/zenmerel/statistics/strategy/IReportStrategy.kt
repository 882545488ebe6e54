/*
 * Contract for sending one map of collected data to its destination.
 */
package com.zenmerel.statistics.strategy

/**
 * 上报策略
 */
interface IReportStrategy {

    fun report(data: Map<String, Any>)

}
