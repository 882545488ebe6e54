/*
 * Resolves hostnames for OkHttp on a separate thread and stops waiting after timeoutSeconds, so a
 * stalled system lookup cannot hold up a call indefinitely. Any failure, timeouts included, is
 * thrown again as an UnknownHostException.
 */
package com.zenmerel.http

import okhttp3.Dns
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

class TimeoutDns(val timeoutSeconds: Long) : Dns {

    override fun lookup(hostname: String): List<InetAddress> {
        try {
            val futureTask = FutureTask<List<InetAddress>> {
                // Resolve all IP addresses for the hostname
                InetAddress.getAllByName(hostname).toList()
            }
            Thread(futureTask).start()
            // Wait at most timeoutSeconds for the lookup to finish
            return futureTask.get(timeoutSeconds, TimeUnit.SECONDS)
        } catch (e: Exception) {
            val unknownHostException = UnknownHostException(
                "Broken system behaviour for dns lookup of $hostname"
            )
            // Attaching the cause keeps the timeout or the resolver's own error visible to whoever
            // catches the exception.
            unknownHostException.initCause(e)
            throw unknownHostException
        }
    }
}
