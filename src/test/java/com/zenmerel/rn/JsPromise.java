/*
 * Records how a promise ended, so a test can poll settled and then read value, or code and error.
 * Every reject overload goes through fail, which keeps the code and user-info map where given and
 * drops messages and throwables; overloads without a code store null.
 */
package com.zenmerel.rn;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

/** A JS promise as the bridge hands it to a module method: resolve(value) or reject(code, ..., map). */
public class JsPromise implements Promise {
    /**
     * Volatile because the promise may be settled on another thread while the test polls settled.
     */
    public volatile Object value;
    public volatile String code;
    public volatile ReadableMap error;
    public volatile boolean settled;

    /**
     * Sets code and error before settled, so a reader that sees settled true also sees them.
     */
    private void fail(String code, WritableMap map) {
        this.code = code;
        this.error = map;
        settled = true;
    }

    @Override public void resolve(Object value) { this.value = value; settled = true; }
    @Override public void reject(String code, String message) { fail(code, null); }
    @Override public void reject(String code, Throwable throwable) { fail(code, null); }
    @Override public void reject(String code, String message, Throwable throwable) { fail(code, null); }
    @Override public void reject(Throwable throwable) { fail(null, null); }
    @Override public void reject(Throwable throwable, WritableMap userInfo) { fail(null, userInfo); }
    @Override public void reject(String code, WritableMap userInfo) { fail(code, userInfo); }
    @Override public void reject(String code, Throwable throwable, WritableMap userInfo) { fail(code, userInfo); }
    @Override public void reject(String code, String message, WritableMap userInfo) { fail(code, userInfo); }
    @Override public void reject(String code, String message, Throwable throwable, WritableMap userInfo) { fail(code, userInfo); }
    @Override public void reject(String message) { fail(null, null); }
}
