/*
 * Loads country records from a bundled JSON asset into an in-memory list and answers lookups by
 * domain abbreviation. initCountryList starts a background IO load through getFileCountryList,
 * which reads the asset text with parseCountJson and parses it with Gson. The result replaces the
 * shared list. Until that load finishes, or if the asset is missing or empty, getCountryList
 * returns an empty list and getBeanByAbbreviation returns null, so callers need initCountryList to
 * run first.
 */
package com.zalnolio.base.app

import android.content.res.AssetManager
import android.text.TextUtils
import android.util.Log
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.log.AKLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

object CountryManager {

    const val TAG = "CountryManager"

    /**
     * This list is written from the IO coroutine and read by any caller. It starts empty and is
     * only ever replaced as a whole, never changed in place.
     */
    private var mCountryList: List<Country> = emptyList()


    /**
     * get country list from json file.
     */
    internal fun getCountryListFromJsonFile(): List<Country>? {
        val json = parseCountJson()
        // A missing or unreadable asset produces an empty string, which returns null here instead
        // of being passed to Gson.
        return if (TextUtils.isEmpty(json)) {
            null
        } else Gson().fromJson(
            json,
            object : TypeToken<List<Country?>?>() {}.type
        )
    }

    private fun getFileCountryList() {
        AKGlobalCoroutine.runOnIO {
            this.mCountryList = getCountryListFromJsonFile() ?: listOf()
        }
    }

    private fun parseCountJson(): String {
        var bis: InputStream? = null
        var isr: InputStreamReader?
        var br: BufferedReader? = null
        val assetManager: AssetManager = GlobalApp.getAppContext().getAssets()
        val stringBuilder = StringBuilder()
        try {
            bis = assetManager.open("cn_cn.json")
            isr = InputStreamReader(bis)
            br = BufferedReader(isr)
            var line: String?
            while (br.readLine().also { line = it } != null) {
                stringBuilder.append(line)
            }
        } catch (e: FileNotFoundException) {
            AKLog.w(TAG,"config file not found")
        } catch (e1: IOException) {
            e1.printStackTrace()
        } finally {
            try {
                br?.close()
                bis?.close()
            } catch (e2: IOException) {
                e2.printStackTrace()
            }
        }
        return stringBuilder.toString()
    }

    fun getBeanByAbbreviation(domainAbbreviation: String): Country? {
        Log.d(TAG, "getBeanByAbbreviation: mCountryList $mCountryList domainAbbreviation $domainAbbreviation")
        if (mCountryList.isNotEmpty()) {
            for (countryBean in this.mCountryList) {
                // The comparison ignores case, so "cn" matches a record holding "CN". The first
                // match in list order wins, and a record with a null abbreviation never matches.
                if (domainAbbreviation.equals(countryBean.domainAbbreviation, ignoreCase = true)) {
                    return countryBean
                }
            }
        }
        return null
    }

    fun getCountryList(): List<Country> {
        return mCountryList
    }

    fun initCountryList() {
        getFileCountryList()
    }
}
