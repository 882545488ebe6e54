/*
 * Collects the measurements of one HTTP call into a mutable record and renders it as a JSON
 * string. Callers feed it through setters as the call proceeds: phase timestamps, each of which
 * except the call end also becomes lastTime, size counters that only accumulate positive amounts,
 * URL changes, an error and validated events. toString reads all of this state at once, so it
 * reflects whatever has been set by the time it is called.
 */
package net.lorrivex;

import ids.IdGenerator;

import android.text.TextUtils;

import events.NetworkEvent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpTrace {

    private String traceId;

    private String method;

    private String destinationIp;

    private String url;

    private String networkLib;

    private int httpCode;

    /**
     * Holds the URL that updateUrl replaced; it is emitted only when non-empty.
     */
    private String originUrl;

    private String contentType;

    private String networkProtocolName;

    private String tlsVersion;

    private boolean fromCache = false;

    /**
     * Byte counters: body sizes come from addUpBodySize and addDownBodySize, string sizes from the
     * byte length of strings, and toString sums each direction's pair into upsize and downsize.
     */
    private long upBodySize = 0;
    private long upStringSize = 0;
    private long downStringSize = 0;

    private long downBodySize = 0;

    /**
     * Phase timestamps, each 0 until its setter runs; their unit is whatever callers pass.
     */
    private long fetchStart;

    private long domainLookupStart;

    private long domainLookupEnd;

    private long connectStart;

    private long secureConnectionStart;

    private long secureConnectionEnd;

    private long connectEnd;

    private long requestHeadersStart;

    private long requestHeadersEnd;

    private long requestBodyStart;

    private long requestBodyEnd;

    private long responseHeadersStart;

    private long responseHeadersEnd;

    private long responseBodyStart;

    private long responseBodyEnd;

    private long callEnd;

    /**
     * Value passed to the most recently called phase setter, which need not be the largest
     * timestamp; setCallEnd leaves it unchanged.
     */
    private long lastTime;

    private Throwable error;
    /**
     * Wall-clock milliseconds at construction, emitted under the key time.
     */
    private long startTime = System.currentTimeMillis();

    /**
     * Raw list of accepted NetworkEvent objects, created only on the first accepted event, so it
     * stays null when none arrive.
     */
    private List events;

    public HttpTrace() {
        // Each instance gets its identifier once here, and no setter changes it.
        this.traceId = IdGenerator.newId();
    }

    @Override
    public String toString() {
        // Builds the JSON in a fixed key order; under org.json, put with a null value stores no
        // key, so unset string fields simply do not appear.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("traceId", traceId);
            jsonObject.put("originIP", "");
            jsonObject.put("destinationIP", destinationIp);
            jsonObject.put("url", url);
            if(!TextUtils.isEmpty(originUrl)){
                jsonObject.put("originUrl", originUrl);
            }
            jsonObject.put("networkLib", networkLib);
            jsonObject.put("httpCode", httpCode);
            jsonObject.put("method", method);
            jsonObject.put("version", "1.0.0");
            jsonObject.put("sdkVersion", "1.6.5");
            jsonObject.put("contentType", contentType);
            jsonObject.put("networkProtocolName", networkProtocolName);
            jsonObject.put("tlsVersion", tlsVersion);
            // Example: addUpBodySize(100) plus addUpStringBytes("abc") gives an upsize of 103.
            jsonObject.put("upsize", upBodySize + upStringSize);
            jsonObject.put("downsize", downBodySize + downStringSize);
            jsonObject.put("time", startTime);
            jsonObject.put("performance", buildPerformanceJson());
            // The events key is left out entirely when no event was accepted.
            if(events != null && !events.isEmpty()){
                jsonObject.put("events", buildEventsJson());
            }
            // An error is nested as an object that holds only its printed stack trace.
            if(error != null){
                final JSONObject err = new JSONObject();
                err.put("stack", stackTraceToString(error));
                jsonObject.put("error", err);
            }
        } catch (JSONException e) {
        }
        // If a put throws JSONException, the keys added before it are still returned.
        return jsonObject.toString();
    }

    public String getTraceId() {
        return traceId;
    }



    public void setHttpCode(int httpCode){
        this.httpCode = httpCode;
    }

    /**
     * The setters from fetch start through response body end also record their value in lastTime,
     * so getLastTime follows the latest phase reached in call order.
     */
    public void setFetchStart(long fetchStart) {
        this.fetchStart = fetchStart;
        lastTime = fetchStart;
    }

    public void setTlsVersion(String tlsVersion) {
        this.tlsVersion = tlsVersion;
    }

    public void setDomainLookupStart(long domainLookupStart) {
        this.domainLookupStart = domainLookupStart;
        lastTime = domainLookupStart;
    }

    public void setDomainLookupEnd(long domainLookupEnd) {
        this.domainLookupEnd = domainLookupEnd;
        lastTime = domainLookupEnd;
    }

    public void setConnectStart(long connectStart) {
        this.connectStart = connectStart;
        lastTime = connectStart;
    }

    public void setSecureConnectionStart(long secureConnectionStart) {
        this.secureConnectionStart = secureConnectionStart;
        lastTime = secureConnectionStart;
    }

    public void setSecureConnectionEnd(long secureConnectionEnd) {
        this.secureConnectionEnd = secureConnectionEnd;
        lastTime = secureConnectionEnd;
    }

    public void setConnectEnd(long connectEnd) {
        this.connectEnd = connectEnd;
        lastTime = connectEnd;
    }

    public void setRequestHeadersStart(long requestHeadersStart) {
        this.requestHeadersStart = requestHeadersStart;
        lastTime = requestHeadersStart;
    }

    public void setRequestHeadersEnd(long requestHeadersEnd) {
        this.requestHeadersEnd = requestHeadersEnd;
        lastTime = requestHeadersEnd;
    }

    public void setRequestBodyStart(long requestBodyStart) {
        this.requestBodyStart = requestBodyStart;
        lastTime = requestBodyStart;
    }

    public void setRequestBodyEnd(long requestBodyEnd) {
        this.requestBodyEnd = requestBodyEnd;
        lastTime = requestBodyEnd;
    }

    public void setResponseHeadersStart(long responseHeadersStart) {
        this.responseHeadersStart = responseHeadersStart;
        lastTime = responseHeadersStart;
    }

    public void setResponseHeadersEnd(long responseHeadersEnd) {
        this.responseHeadersEnd = responseHeadersEnd;
        lastTime = responseHeadersEnd;
    }

    public void setResponseBodyStart(long responseBodyStart) {
        this.responseBodyStart = responseBodyStart;
        lastTime = responseBodyStart;
    }

    public void setResponseBodyEnd(long responseBodyEnd) {
        this.responseBodyEnd = responseBodyEnd;
        lastTime = responseBodyEnd;
    }

    /**
     * Unlike the phase setters, this leaves lastTime unchanged.
     */
    public void setCallEnd(long callEnd) {
        this.callEnd = callEnd;
    }

    public void setDestinationIp(String destinationIp) {
        this.destinationIp = destinationIp;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns false and changes nothing when the URL is the same, with null equal to null.
     * Otherwise the old URL moves to originUrl: starting from a, updateUrl(b) gives originUrl a,
     * and a later updateUrl(c) overwrites it with b, so only the latest previous URL is kept.
     */
    public boolean updateUrl(String url){
        if(TextUtils.equals(this.url, url)){
            return false;
        }
        this.originUrl = this.url;
        this.url = url;
        return true;
    }

    public void setNetworkLib(String networkLib) {
        this.networkLib = networkLib;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setError(Throwable error){
        this.error = error;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setNetworkProtocolName(String networkProtocolName) {
        this.networkProtocolName = networkProtocolName;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    /**
     * Non-positive amounts, such as -1 for an unknown length, are ignored, so the total never
     * decreases.
     */
    public void addUpBodySize(long upBodySize) {
        if(upBodySize > 0){
            this.upBodySize += upBodySize;
        }
    }

    /**
     * Counts bytes in the platform default charset; null or empty strings add nothing.
     */
    public void addUpStringBytes(String str){
        if(!TextUtils.isEmpty(str)){
            this.upStringSize += str.getBytes().length;
        }
    }

    public void addDownStringBytes(String str){
        if(!TextUtils.isEmpty(str)){
            this.downStringSize += str.getBytes().length;
        }
    }

    public void addDownBodySize(long downBodySize) {
        if(downBodySize > 0){
            this.downBodySize += downBodySize;
        }
    }

    public long getUpBodySize(){
        return upBodySize;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public long getLastTime(){
        return lastTime;
    }

    /**
     * Null events and those whose isValid returns false are dropped without notice.
     */
    public void addEvent(NetworkEvent networkEvent){
        if(networkEvent != null && networkEvent.isValid()){
            if(events == null){
                events = new ArrayList();
            }
            events.add(networkEvent);
        }
    }

    /**
     * Prints the full stack trace, causes included, into an in-memory writer; the writer is closed
     * in finally after the text has been taken.
     */
    public static String stackTraceToString(Throwable ex) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        try {
            ex.printStackTrace(printWriter);
            return stringWriter.toString();
        } finally {
            printWriter.close();
        }
    }

    /**
     * Every phase is written even when unset, so missing phases appear as 0.
     */
    private JSONObject buildPerformanceJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fetchStart", fetchStart);
        jsonObject.put("domainLookupStart", domainLookupStart);
        jsonObject.put("domainLookupEnd", domainLookupEnd);
        jsonObject.put("connectStart", connectStart);
        jsonObject.put("secureConnectionStart", secureConnectionStart);
        jsonObject.put("secureConnectionEnd", secureConnectionEnd);
        jsonObject.put("connectEnd", connectEnd);
        jsonObject.put("requestHeadersStart", requestHeadersStart);
        jsonObject.put("requestHeadersEnd", requestHeadersEnd);
        jsonObject.put("requestBodyStart", requestBodyStart);
        jsonObject.put("requestBodyEnd", requestBodyEnd);
        jsonObject.put("responseHeadersStart", responseHeadersStart);
        jsonObject.put("responseHeadersEnd", responseHeadersEnd);
        jsonObject.put("responseBodyStart", responseBodyStart);
        jsonObject.put("responseBodyEnd", responseBodyEnd);
        jsonObject.put("callEnd", callEnd);
        return jsonObject;
    }

    private JSONArray buildEventsJson() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        // The cast is needed because events is a raw List; addEvent only ever adds NetworkEvent
        // instances.
        for(NetworkEvent event : (List<NetworkEvent>) events){
            jsonArray.put(event.toJson());
        }
        return jsonArray;
    }
}
