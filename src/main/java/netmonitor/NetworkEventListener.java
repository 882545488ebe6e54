/*
 * Turns the callbacks of an HTTP call's lifecycle into one HttpTrace per call and uploads each
 * finished trace. Each callback that records a time reads SystemClock.elapsedRealtime on the
 * calling thread, and every callback posts its work to ThreadHelper's handler. There the record is
 * found by the call object through the abstract get, put and remove methods that a subclass
 * supplies. onCallStart creates and stores the record, the middle callbacks only annotate a record
 * that is already stored, and onCallEnd, onCallFailed and onForceEnd remove it and hand it to
 * sendTrace. The first onCallStart starts a cleanup task that reposts itself and calls
 * evictExpired every five minutes.
 */
package netmonitor;

import logging.Logger;
import support.ThreadHelper;
import net.lorrivex.HttpTrace;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.sdk.android.networkmonitor.NetworkMonitorManager;
import com.ut.device.UTDevice;

import event.ByteCountEvent;
import event.ConnectEndEvent;
import event.ConnectFailedEvent;
import event.ConnectStartEvent;
import event.ConnectionAcquiredEvent;
import event.ConnectionReleasedEvent;
import event.DnsEndEvent;
import event.DnsStartEvent;
import event.ExceptionEvent;
import event.HeadersEvent;
import event.NetworkEvent;
import event.RequestHeadersStartEvent;
import event.SecureConnectEndEvent;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 网络事件监听
 *
 */
public abstract class NetworkEventListener {

    /**
     * 获取 callRecord
     */
    public abstract HttpTrace getCallRecord(Object call);

    /**
     * Stores the record under the call object; within this class onCallStart is its only caller.
     */
    public abstract void putCallRecord(Object call, HttpTrace callRecord);

    /**
     * Must return the stored record and forget it, or return null. onCallEnd, onCallFailed and
     * onForceEnd treat null as an unknown or already finished call and do nothing.
     */
    public abstract HttpTrace removeCallRecord(Object call);

    /**
     * 调用事件开始时调用
     */
    public void onCallStart(final Object call, final String url, final String networkLib, final String method) {
        // Read before posting, so the trace holds the moment the client reported the start, not
        // when the handler got to it. elapsedRealtime counts from boot and is not moved by changes
        // to the wall clock.
        final long now = SystemClock.elapsedRealtime(); //拦截器调用的时间
        ThreadHelper.getInstance().getHandler().post(
            new Runnable() {
            @Override
            public void run() {
                Logger.debug(getTag(), "callStart: call = " + call.toString());
                HttpTrace callRecord = new HttpTrace();
                callRecord.setFetchStart(now);
                callRecord.setUrl(url);
                callRecord.setNetworkLib(networkLib);
                callRecord.setMethod(method);
                callRecord.addEvent(new NetworkEvent("fetchStart", now));
                // From here on, callbacks for the same call object find this record. A callback
                // whose task runs before this one finds nothing, and its event is dropped.
                putCallRecord(call, callRecord);
                // compareAndSet lets only the first call on this listener schedule the cleanup.
                // The flag is never reset, because cleanupTask reposts itself, so later calls skip
                // this step.
                if (cleanupScheduled.compareAndSet(false, true)) {
                    //cleanUpTime 后出发 cleanupTask
                    ThreadHelper.getInstance().getHandler().postDelayed(cleanupTask, cleanUpTime);
                }
            }
        });
    }

    /**
     * 调用事件结束时调用
     */
    public void onCallEnd(final Object call) {
        final long now = SystemClock.elapsedRealtime();
        ThreadHelper.getInstance().getHandler().post(
            new Runnable() {
            @Override
            public void run() {
                // Removing first means that a second end or a late failure for the same call finds
                // nothing and cannot send the trace again.
                final HttpTrace callRecord = removeCallRecord(call);
                // A record marked from-cache through onFollowUp is still removed here but is not
                // sent.
                if (callRecord != null && ! callRecord.isFromCache()) {
                    callRecord.setCallEnd(now);
                    callRecord.addEvent(new NetworkEvent("callEnd", now));
                    Logger.debug(
                        getTag(),
                        "callEnd: call = " + call
                            .toString());
                    sendTrace(callRecord);
                }
            }
        });
    }

    /**
     * 调用事件执行异常时调用
     */
    public void onCallFailed(final Object call, final Throwable err) {
        final long now = SystemClock.elapsedRealtime();
        ThreadHelper.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                final HttpTrace callRecord = removeCallRecord(call);
                if (callRecord != null) {
                    // Unlike onCallEnd, this sends the record even when it is marked from-cache,
                    // with the throwable stored through setError.
                    callRecord.setCallEnd(now);
                    callRecord.addEvent(new NetworkEvent("callFailed", now));
                    // stackTraceToString renders err only for this debug line; the throwable
                    // itself goes to the record below.
                    Logger.debug(getTag(), "callFailed: call = " + call.toString() + ", exception = " + HttpTrace
                        .stackTraceToString(err));
                    callRecord.setError(err);
                    sendTrace(callRecord);
                }
            }
        });
    }

    /**
     * dns 开始时调用
     */
    public void onDnsStart(final Object call, final String domainName) {
        final long now = SystemClock.elapsedRealtime();
        ThreadHelper.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // An event for a call whose record was never stored or was already removed is
                    // dropped silently; every annotating callback below follows the same rule.
                    HttpTrace callRecord = getCallRecord(call);
                    if (callRecord != null) {
                        // Only the start time and the queried name are kept here; onDnsEnd adds
                        // the end time and the resolved addresses to the same record.
                        callRecord.setDomainLookupStart(now);
                        DnsStartEvent event = new DnsStartEvent(now);
                        event.setDomainName(domainName);
                        callRecord.addEvent(event);
                        Logger.debug(getTag(), "dnsStart: call = " + call.toString() + ", domainName = " + domainName);
                    }
                }
            });
    }

    /**
     * dns 结束时调用
     */
    public void onDnsEnd(final Object call, final String domainName, final List ipAddressList) {
        // The resolved addresses go into the event only. The record gets the end time, and its
        // destination IP is filled later by onConnectStart or onConnectionAcquired.
        final long now = SystemClock.elapsedRealtime();
        ThreadHelper.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    HttpTrace callRecord = getCallRecord(call);
                    if (callRecord != null) {
                        callRecord.setDomainLookupEnd(now);
                        DnsEndEvent event = new DnsEndEvent(now);
                        event.setDomainName(domainName);
                        event.setIps(ipAddressList);
                        callRecord.addEvent(event);
                        // ipAddressList must not be null, because its size is read for this log
                        // line.
                        Logger.debug(getTag(), "dnsEnd: call = " + call.toString() + ", domainName = " + domainName + ", ip num = " + ipAddressList.size());
                    }
                }
            });
    }

    /**
     * 连接开始时调用
     * @param inetSocketAddress ip 地址
     * @param proxy 代理
     */
    public void onConnectStart(final Object call, final InetSocketAddress inetSocketAddress, final Proxy proxy) {
        final long now = SystemClock.elapsedRealtime();
        ThreadHelper.getInstance().getHandler().post(
            new Runnable() {
            @Override
            public void run() {
                HttpTrace callRecord = getCallRecord(call);
                if (callRecord != null) {
                    callRecord.setConnectStart(now);
                    // For an unresolved InetSocketAddress, getAddress returns null, so the
                    // destination IP is set only for a resolved address. The event still keeps the
                    // raw socket address and the proxy.
                    if (inetSocketAddress != null) {
                        InetAddress address = inetSocketAddress.getAddress();
                        if (address != null) {
                            callRecord.setDestinationIp(address.getHostAddress());
                        }
                    }

                    ConnectStartEvent event = new ConnectStartEvent(now);
                    event.setInetSocketAddress(inetSocketAddress);
                    event.setProxy(proxy);
                    callRecord.addEvent(event);
                    Logger.debug(getTag(), "connectStart: call = " + call.toString() + ", inetSocketAddress = " + (inetSocketAddress == null?"null":inetSocketAddress.getAddress()) + ", proxy = " + (proxy == null?"null":proxy.toString()) );
                }
            }
        });
    }

    /**
     * secure connect 开始时调用
     */
    public void onSecureConnectStart(final Object call) {
        final long now = SystemClock.elapsedRealtime();
        ThreadHelper.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    HttpTrace callRecord = getCallRecord(call);
                    if (callRecord != null) {
                        callRecord.setSecureConnectionStart(now);
                        callRecord.addEvent(new NetworkEvent("secureConnectionStart", now));
                        Logger.debug(getTag(), "secureConnectStart: call = " + call.toString());
                    }
                }
            });
    }

    /**
     * secure connect 结束时调用
     */
    public void onSecureConnectEnd(final Object call, final String tlsVersion) {
        final long now = SystemClock.elapsedRealtime();
        ThreadHelper.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    HttpTrace callRecord = getCallRecord(call);
                    if (callRecord != null) {
                        callRecord.setSecureConnectionEnd(now);
                        SecureConnectEndEvent event = new SecureConnectEndEvent(now);
                        event.setTlsVersion(tlsVersion);
                        callRecord.addEvent(event);
                        Logger.debug(getTag(), "secureConnectEnd: call = " + call.toString() + ", tlsVersion = " + tlsVersion);
                    }
                }
            });
    }

    /**
     * 连接 失败时调用
     * @param address ip 地址
     * @param proxy 代理
     * @param error 异常信息
     */
    public void onConnectFailed(final Object call, final InetSocketAddress address, final Proxy proxy, final String protocol, final IOException error) {
        final long now = SystemClock.elapsedRealtime();
        ThreadHelper.getInstance().getHandler().post(
            new Runnable() {
            @Override
            public void run() {
                // The record is neither removed nor given an end time, so the call stays open and
                // later connect or end callbacks still find it.
                HttpTrace callRecord = getCallRecord(call);
                if (callRecord != null) {
                    ConnectFailedEvent event = new ConnectFailedEvent(now);
                    event.setProtocol(protocol);
                    event.setHost(hostOf(address));
                    event.setException(error);
                    callRecord.addEvent(event);
                    Logger.debug(getTag(), "connectFailed: call = " + call.toString() + ", protocol = " + protocol);
                }
            }
        });
    }

    /**
     * 连接建立后调用
     * @param destinationIp 目标 ip 地址
     * @param protocol 协议
     * @param tlsVersion tls
     * @param connection 连接
     */
    public void onConnectionAcquired(final Object call, final String url, final String destinationIp, final String protocol, final String tlsVersion, final int connection) {
        final long now = SystemClock.elapsedRealtime();
        ThreadHelper.getInstance().getHandler().post(
            new Runnable() {
            @Override
            public void run() {
                HttpTrace callRecord = getCallRecord(call);
                if (callRecord != null) {
                    // Replaces the IP and protocol that onConnectStart or onConnectEnd may have
                    // stored earlier with the values passed for the acquired connection.
                    callRecord.setDestinationIp(destinationIp);
                    callRecord.setNetworkProtocolName(protocol);
                    callRecord.setTlsVersion(tlsVersion);
                    ConnectionAcquiredEvent event = new ConnectionAcquiredEvent(now);
                    event.setUrl(url);
                    event.setDestinationIp(destinationIp);
                    event.setConnection(connection);
                    callRecord.addEvent(event);
                    Logger.debug(
                        getTag(),
                        "connectionAcquired: call = " + call.toString() + ", connectionUrl = " + url + ", destinationIp = " + destinationIp + ", protocol = " + protocol + ", tlsVersion = " + tlsVersion + ", connection = " + connection
                    );
                }
            }
        });
    }

    /**
     * 连接释放时调用
     */
    public void onConnectionReleased(final Object call, final int connection) {
        final long now = SystemClock.elapsedRealtime();
        ThreadHelper.getInstance().getHandler().post(
            new Runnable() {
            @Override
            public void run() {
                HttpTrace callRecord = getCallRecord(call);
                if (callRecord != null) {
                    // No timestamp field on the record is set; only the event in the list carries
                    // the release time.
                    ConnectionReleasedEvent event = new ConnectionReleasedEvent("connectReleased", now);
                    event.setConnection(connection);
                    callRecord.addEvent(event);
                    Logger.debug(getTag(), "connectionReleased: call = " + call.toString() + ", connection = " + connection);
                }
            }
        });
    }

    /**
     * 连接结束时调用
     */
    public void onConnectEnd(final Object call, final InetSocketAddress host, final Proxy proxy, final String protocol) {
        final long now = SystemClock.elapsedRealtime();
        ThreadHelper.getInstance().getHandler().post(
            new Runnable() {
            @Override
            public void run() {
                HttpTrace callRecord = getCallRecord(call);
                if (callRecord != null) {
                    callRecord.setConnectEnd(now);
                    // A null protocol leaves in place any name already stored by
                    // onConnectionAcquired or an earlier onConnectEnd.
                    if (protocol != null) {
                        callRecord.setNetworkProtocolName(protocol);
                    }
                    ConnectEndEvent event = new ConnectEndEvent(now);
                    event.setAddress(host);
                    event.setProtocol(protocol);
                    callRecord.addEvent(event);
                    Logger.debug(getTag(), "connectEnd: call = " + call.toString() + ", protocol = " + protocol);
                }
            }
        });
    }

    /**
     * request-header 开始
     */
    public void onRequestHeadersStart(final Object call, final String headers) {
        final long now = SystemClock.elapsedRealtime();
        ThreadHelper.getInstance().getHandler().post(
            new Runnable() {
            @Override
            public void run() {
                HttpTrace callRecord = getCallRecord(call);
                if (callRecord != null) {
                    // Only the start time and the event are stored here; the header text reaches
                    // the record's addUpStringBytes only in onRequestHeadersEnd.
                    callRecord.setRequestHeadersStart(now);
                    RequestHeadersStartEvent event = new RequestHeadersStartEvent(now);
                    event.setHeaders(headers);
                    callRecord.addEvent(event);
                    Logger.debug(getTag(), "requestHeadersStart: call = " + call.toString());
                }
            }
        });
    }

    /**
     * request-header 结束
     */
    public void onRequestHeadersEnd(final Object call, final String headers) {
        final long now = SystemClock.elapsedRealtime();
        ThreadHelper.getInstance().getHandler().post(
            new Runnable() {
            @Override
            public void run() {
                HttpTrace callRecord = getCallRecord(call);
                if (callRecord != null) {
                    callRecord.setRequestHeadersEnd(now);
                    callRecord.addUpStringBytes(headers);
                    // Request and response header events share HeadersEvent and differ by name;
                    // only the response event also carries a status code.
                    HeadersEvent event = new HeadersEvent("requestHeadersEnd", now);
                    event.setHeaders(headers);
                    callRecord.addEvent(event);
                    // 请求头可能含有凭据，不写入日志
                    Logger.debug(getTag(), "requestHeadersEnd: call = " + call.toString());
                }
            }
        });
    }

    /**
     * 修改请求
     */
    public void onCorrectRequest(final Object call, final String url) {
         // TextUtils.isEmpty is true for null and for "", so nothing is posted for a missing URL.
         // No time is read, since no event is recorded.
         if (TextUtils.isEmpty(url)) {
             return ;
         }
         ThreadHelper.getInstance().getHandler().post(
             new Runnable() {
            @Override
            public void run() {
                HttpTrace callRecord = getCallRecord(call);
                if (callRecord != null) {
                    // updateUrl reports whether the stored URL changed; the result is used only
                    // for the log.
                    boolean hasUpdate = callRecord.updateUrl(url);
                    Logger.debug(getTag(), "correctRequest: call = " + call.toString() + ", corrected = " + hasUpdate);
                }
            }
        });
    }

    /**
     * request-body 开始
     */
    public void onRequestBodyStart(final Object call) {
        final long now = SystemClock.elapsedRealtime();
        ThreadHelper.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    HttpTrace callRecord = getCallRecord(call);
                    if (callRecord != null) {
                        callRecord.setRequestBodyStart(now);
                        NetworkEvent event = new NetworkEvent("requestBodyStart", now);
                        callRecord.addEvent(event);
                        Logger.debug(getTag(), "requestBodyStart: call = " + call.toString());
                    }
                }
            });
    }

    /**
     * request-body bytes
     */
    public void onRequestBodyBytes(final Object call, final long byteCount) {
        // Records no time and no event. Each chunk only adds to the running body size that the
        // no-argument onRequestBodyEnd reports later.
        ThreadHelper.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    HttpTrace callRecord = getCallRecord(call);
                    if (callRecord != null) {
                        callRecord.addUpBodySize(byteCount);
                    }
                }
            });
    }

    /**
     * request-body 结束
     * @param byteCount 大小
     */
    public void onRequestBodyEnd(final Object call, final long byteCount) {
        final long now = SystemClock.elapsedRealtime();
        ThreadHelper.getInstance().getHandler().post(
            new Runnable() {
            @Override
            public void run() {
                HttpTrace callRecord = getCallRecord(call);
                if (callRecord != null) {
                    callRecord.setRequestBodyEnd(now);
                    // This overload adds byteCount to the running size and puts byteCount itself
                    // in the event. The overload without a count reports the total gathered by
                    // onRequestBodyBytes instead.
                    callRecord.addUpBodySize(byteCount);
                    ByteCountEvent event = new ByteCountEvent("requestBodyEnd", now);
                    event.setByteCount(byteCount);
                    callRecord.addEvent(event);
                    Logger.debug(getTag(), "requestBodyEnd: call = " + call.toString() + ", byteCount = " + byteCount);
                }
            }
        });
    }

    /**
     * request-body 结束
     */
    public void onRequestBodyEnd(final Object call) {
        final long now = SystemClock.elapsedRealtime();
        ThreadHelper.getInstance().getHandler().post(
            new Runnable() {
            @Override
            public void run() {
                HttpTrace callRecord = getCallRecord(call);
                if (callRecord != null) {
                    // The size is read as it stands at this point. After chunks of 100 and 50
                    // bytes from onRequestBodyBytes, the event carries 150.
                    long upBodySize = callRecord.getUpBodySize();
                    callRecord.setRequestBodyEnd(now);
                    ByteCountEvent event = new ByteCountEvent("requestBodyEnd", now);
                    event.setByteCount(upBodySize);
                    callRecord.addEvent(event);
                    Logger.debug(getTag(), "requestBodyEnd: call = " + call.toString() + ", byteCount = " + upBodySize);
                }
            }
        });
    }

    /**
     * response-header 开始
     */
    public void onResponseHeadersStart(final Object call) {
        final long now = SystemClock.elapsedRealtime();
        ThreadHelper.getInstance().getHandler().post(
            new Runnable() {
            @Override
            public void run() {
                HttpTrace callRecord = getCallRecord(call);
                if (callRecord != null) {
                    callRecord.setResponseHeadersStart(now);
                    callRecord.addEvent(new NetworkEvent("responseHeadersStart", now));
                    Logger.debug(getTag(), "responseHeadersStart: call = " + call.toString());
                }
            }
        });
    }

    /**
     * response- header 结束
     */
    public void onResponseHeadersEnd(final Object call, final String headers, final int code, final String contentType) {
        final long now = SystemClock.elapsedRealtime();
        ThreadHelper.getInstance().getHandler().post(
            new Runnable() {
            @Override
            public void run() {
                HttpTrace callRecord = getCallRecord(call);
                if (callRecord != null) {
                    callRecord.setResponseHeadersEnd(now);
                    // The code and content type are stored on the record as well as in the event,
                    // so the uploaded trace has them even though the log line leaves out the
                    // headers.
                    callRecord.addDownStringBytes(headers);
                    callRecord.setHttpCode(code);
                    callRecord.setContentType(contentType);
                    HeadersEvent event = new HeadersEvent("responseHeadersEnd", now);
                    event.setHeaders(headers);
                    event.setCode(code);
                    callRecord.addEvent(event);
                    // 响应头可能含有凭据，不写入日志
                    Logger.debug(getTag(), "responseHeadersEnd: call = " + call.toString() + ",code = " + code );
                }
            }
        });
    }

    /**
     * Response-body 开始
     */
    public void onResponseBodyStart(final Object call) {
        final long now = SystemClock.elapsedRealtime();
        ThreadHelper.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    HttpTrace callRecord = getCallRecord(call);
                    if (callRecord != null) {
                        callRecord.setResponseBodyStart(now);
                        callRecord.addEvent(new NetworkEvent("responseBodyStart", now));
                        Logger.debug(getTag(), "responseBodyStart: call = " + call.toString());
                    }
                }
            });
    }

    /**
     * Response-body 结束
     */
    public void onResponseBodyEnd(final Object call, final long byteCount) {
        final long now = SystemClock.elapsedRealtime();
        ThreadHelper.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    HttpTrace callRecord = getCallRecord(call);
                    if (callRecord != null) {
                        callRecord.setResponseBodyEnd(now);
                        // Adds to the downstream body size instead of replacing it, so repeated
                        // body-end reports for one call add up.
                        callRecord.addDownBodySize(byteCount);
                        ByteCountEvent event = new ByteCountEvent("responseBodyEnd", now);
                        event.setByteCount(byteCount);
                        callRecord.addEvent(event);
                        Logger.debug(getTag(), "responseBodyEnd: call = " + call.toString() + ", byteCount = " + byteCount);
                    }
                }
            });
    }

    /**
     * 设置是否来自缓存
     */
    public void onFollowUp(final Object call, final boolean followUp) {
        // No time is read, since only a flag changes.
        ThreadHelper.getInstance().getHandler().post(
            new Runnable() {
            @Override
            public void run() {
                HttpTrace callRecord = getCallRecord(call);
                if (callRecord != null) {
                    Logger.debug(getTag(), "followUp: call = " + call.toString() + ", followUp = " + followUp);
                    // The followUp value is stored as the from-cache mark; when it is true,
                    // onCallEnd removes the record without sending it.
                    callRecord.setFromCache(followUp);
                }
            }
        });
    }

    /**
     * 网络请求异常时调用
     */
    public void onEncounterException(final Object call, final boolean coverable, final Throwable error) {
        final long now = SystemClock.elapsedRealtime();
        ThreadHelper.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    HttpTrace callRecord = getCallRecord(call);
                    // A null error is ignored. Only the message is kept, the call is not ended,
                    // and coverable appears only in the log.
                    if (callRecord != null && error != null) {
                        ExceptionEvent event = new ExceptionEvent(now);
                        event.setMessage(error.getMessage());
                        callRecord.addEvent(event);
                        Logger.debug(getTag(), "encounterException: call = " + call.toString() + ", exception = " + error.getMessage() + ", coverable = " + coverable);
                    }
                }
            });
    }

    /**
     * 强制停止
     */
    public void onForceEnd(final Object call) {
        final long now = SystemClock.elapsedRealtime();
        ThreadHelper.getInstance().getHandler().post(
            new Runnable() {
            @Override
            public void run() {
                // Follows the same steps as onCallEnd, including the "callEnd" event name, but
                // skips the from-cache check, so a forced end sends any record that is still
                // stored.
                final HttpTrace callRecord = removeCallRecord(call);
                if (callRecord != null) {
                    callRecord.setCallEnd(now);
                    callRecord.addEvent(new NetworkEvent("callEnd", now));
                    Logger.debug(getTag(), "forceEnd: call = " + call.toString());
                    sendTrace(callRecord);
                }
            }
        });
    }

    /**
     * Returns the numeric text of the address, or null when the socket address or its resolved
     * InetAddress is null.
     */
    public final String hostOf(InetSocketAddress address) {
         if (address != null) {
             InetAddress inetAddress = address.getAddress();
             if (inetAddress != null) {
                 return inetAddress.getHostAddress();
             }
         }

         return null;
    }

    /**
     * 获取 tag
     */
    public abstract String getTag();

    /**
     * 线程定时清理任务。清理过期请求
     */
    private final AtomicBoolean cleanupScheduled = new AtomicBoolean(false);
    /**
     * Runs on the handler: it evicts stale records through the subclass's evictExpired, then posts
     * itself again cleanUpTime later. Nothing in this class cancels the repetition.
     */
    private final Runnable cleanupTask = new Runnable() {
        @Override
        public void run() {
            Logger.debug("InterceptorHelper",
                "clean up starting");
            evictExpired();
            // 重新调度自身，周期执行
            ThreadHelper.getInstance().getHandler().postDelayed(cleanupTask, cleanUpTime);
        }
    };

    /**
     * 清理过期的 CallRecord
     */
    public abstract void evictExpired();

    /**
     * 上传网络请求数据
     */
    public void sendTrace(HttpTrace callRecord) {
        if (callRecord == null) {
            return;
        }
        try {
            // The record's toString output serves both as the info log line and as the uploaded
            // payload.
            String message = callRecord.toString();
            Logger.info(getTag(), message);
            com.alibaba.sdk.android.networkmonitor.a_2 monitor = (com.alibaba.sdk.android.networkmonitor.a_2) NetworkMonitorManager.getInstance();
            Context context = monitor.a_8();
            String subType = "network";
            StringBuilder builder = new StringBuilder();
            String utdid = UTDevice.getUtdid(context);
            builder.append(utdid);
            builder.append('/');
            builder.append("monitor");
            builder.append('/');
            builder.append("procedure");
            builder.append('/');
            builder.append(subType);
            // Builds a path of the form utdid/monitor/procedure/network, with the utdid from
            // UTDevice for the context fetched above; it is sent with the prefix "ALI_APM/".
            String seed = builder.toString();
            // The upload is stamped with wall-clock time from System.currentTimeMillis, unlike the
            // elapsedRealtime values inside the trace.
            monitor.a_11().send(System.currentTimeMillis(), null, 61004, "AliHANetwork", message, "ALI_APM/" + seed, null);

        } catch (Throwable t) {
            // Any Throwable from serializing or sending is caught, and only its message is logged
            // at debug, so a failed upload never escapes into the handler task.
            Logger.debug(getTag(), t.getMessage());
        }
    }

    /**
     * Five minutes in milliseconds (5 * 60 * 1000 = 300000). It is both the cleanup period and the
     * age past which CallRecordEventListener's evictExpired treats a record as stale.
     */
    protected static final long cleanUpTime = 5 * 60 * 1000;

}
