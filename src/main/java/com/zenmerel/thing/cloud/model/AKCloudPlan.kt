/*
 * Holds one cloud plan's id, name, name topic and market price.
 */
package com.zenmerel.thing.cloud.model

data class AKCloudPlan(
    var id: Int,
    var planName: String?,
    var planNameTopic: String?,
    var marketPrice: Int
)
