/*
 * Handles the result of a service toggle request by signing the user out and then pointing the
 * HTTP client at the given base URL. The same steps run on an IO coroutine whether the request
 * succeeded or failed. First clearAccount is called. In both of its outcomes, notifyLogout runs
 * before setBaseUrl(service), so the switch still takes place when clearing the account fails.
 */
package com.zalnolio.mine.presentation.page.userinfo

import com.zenmerel.auth.AKAuth
import com.zenmerel.common.helper.AKGlobalCoroutine
import com.zenmerel.core.callback.IAKCallback
import com.zenmerel.core.exception.AKException
import com.zenmerel.http.AKHttp

class ToggleServiceCallback(private val service: String): IAKCallback<String> {

    override fun onSuccess(result: String?) {
        AKGlobalCoroutine.runOnIO {
            AKAuth.clearAccount(object : IAKCallback<String> {
                override fun onSuccess(result: String?) {
                    AKAuth.notifyLogout()
                    AKHttp.setBaseUrl(service)
                }

                override fun onFailed(e: AKException?) {
                    AKAuth.notifyLogout()
                    AKHttp.setBaseUrl(service)
                }
            })
        }
    }

    override fun onFailed(e: AKException?) {
        AKGlobalCoroutine.runOnIO {
            AKAuth.clearAccount(object : IAKCallback<String> {
                override fun onSuccess(result: String?) {
                    AKAuth.notifyLogout()
                    AKHttp.setBaseUrl(service)
                }

                override fun onFailed(e: AKException?) {
                    AKAuth.notifyLogout()
                    AKHttp.setBaseUrl(service)
                }
            })
        }
    }
}
