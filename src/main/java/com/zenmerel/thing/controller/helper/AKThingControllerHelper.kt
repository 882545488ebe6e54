/*
 * Helpers that build command parameter maps and read one boolean flag out of a device model JSON
 * array.
 */
package com.zenmerel.thing.controller.helper

import android.util.ArrayMap
import com.zenmerel.common.utils.AKJsonUtils
import org.json.JSONArray
import org.json.JSONObject
import kotlin.random.Random

object AKThingControllerHelper {
    fun generateThingCommonParams(cmd:String):ArrayMap<String,Any?>{
        return ArrayMap<String,Any?>().apply{
            // Random id in 0 until Int.MAX_VALUE; ids can repeat between calls, and nothing here
            // checks uniqueness.
            put("msg_id", Random.nextInt(Int.MAX_VALUE))
            put("cmd", cmd)
           put("timestamp", System.currentTimeMillis())
        }
    }

    fun generateGetThingCommonParams(cmd:String):ArrayMap<String,Any?>{
        return ArrayMap<String,Any?>().apply {
            put("cmd",cmd)
        }
    }

    fun getThingPower(deviceModel: String?): Boolean {
        try{
            val jsonArray = JSONArray(deviceModel)
            val length = jsonArray.length()
            if(length<=0)return false

            // Only the first entry with thingId 10001 decides the result; an entry lacking an
            // integer thingId throws, which ends the scan and returns false.
            for (i in 0 until length) {
                val obj: JSONObject = jsonArray.getJSONObject(i)
                val thingId = obj.getInt("thingId")
                if (thingId == 10001) {
                    val value = obj.getString("value")
                    // Empty text or the literal text "null" counts as false before the value is
                    // handed to AKJsonUtils.
                    return if (value != null && value != "null" && value.isNotEmpty()) {
                        AKJsonUtils.parseJsonBoolean(value,"value")
                    } else {
                        false
                    }
                }
            }
        }catch (e:Exception){

        }
        return false
    }
}
