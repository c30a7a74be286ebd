package com.syrino.android.app.realtime

import com.syrino.android.app.managers.Config
import com.syrino.android.app.realtime.api.PusherAPI
import com.syrino.android.app.realtime.api.PusherHeaderInterceptor
import com.syrino.android.app.realtime.constants.AuthorizationType
import com.syrino.android.app.useragent.UserAgentUtil
import com.syrino.android.app.utils.AuthUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.feed.screens.FeedCallbackDispatcher
import com.syrino.android.presenters.utils.Log
import com.syrino.android.presenters.utils.MNHttpLoggingInterceptor
import com.syrino.android.utils.FlipperHelper
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.connection.ConnectionState
import com.pusher.client.util.HttpAuthorizer
import java.util.Observable
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import realtime.pusher.ChannelBatchRequest
import realtime.pusher.PusherConnectionListener
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * Singleton for interacting with [Pusher] realtime updates service.
 *
 * Configures the Pusher instance with our authorization endpoint: PUSHER_AUTH_PATH
 *
 * This singleton is responsible for registering [RealtimeChannel] objects and
 * delivering callbacks to the correct objects when events are broadcast.
 *
 * @see [com.syrino.android.app.realtime.RealtimeChannel]
 */
object Realtime : Observable() {

    const val PUSHER_AUTH_PATH = "pusher/auth"

    // Last state reported by the connection listeners
    internal var connectionState = ConnectionState.CONNECTING

    private var appPusher : Pusher? = null
    private var userPusher: Pusher? = null

    //Channel channelName, RealtimeChannel
    internal val channelMap = mutableMapOf<String, RealtimeChannel>()

    //Channel channelName, presence auth data
    internal val channelAuthMap = mutableMapOf<String, String>()

    private val applicationListener = PusherConnectionListener(AuthorizationType.APPLICATION)
    private val userListener = PusherConnectionListener(AuthorizationType.USER)

    private var connectionCheckScheduler: ScheduledThreadPoolExecutor? = null

    /**
     * Logging at BODY level records full request and response bodies, including the returned
     * channel auth data.
     */
    private val pusherApi = OkHttpClient.Builder()
            .addNetworkInterceptor(MNHttpLoggingInterceptor(Log.RetrofitLog()).also {
                it.level(HttpLoggingInterceptor.Level.BODY)
            })
            .also { FlipperHelper.addNetworkInterceptor(it) }
            .addInterceptor(PusherHeaderInterceptor())
            .build()
            .run {
                Retrofit.Builder()
                        .client(this)
                        .baseUrl(Config.getServerUrl())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(PusherAPI::class.java)
            }

    // Start time of the batch currently being collected, 0 when no batch is pending
    internal var lastBatchTimestamp: Long = 0
    private var batchJob: Job? = null

    private val pendingBatch = mutableListOf<ChannelBatchRequest>()

    private fun createPusher(authorizationType: AuthorizationType): Pusher {
        // Every Pusher instance uses the same auth endpoint and key; only the Authorization header
        // differs between the application and user connections.
        val newPusher = { authorization: String ->
            val authorizer = HttpAuthorizer(Config.getServerUrl() + PUSHER_AUTH_PATH)
            authorizer.setHeaders(getHeaders(authorization))
            val options = PusherOptions().setAuthorizer(authorizer)
            Config.getPusherHost().takeIf { it.isNotEmpty() }?.let { options.setHost(it).setWsPort(Config.getPusherPort()).setUseTLS(false) }
            Pusher(Config.getPusherKey(), options)
        }

        return when (authorizationType) {
            AuthorizationType.APPLICATION -> newPusher(AuthUtil.getAppAuth()).also {
                it.connect(applicationListener, ConnectionState.ALL)
            }
            AuthorizationType.USER -> newPusher(AuthUtil.getUserAuth()).also {
                it.connect(userListener, ConnectionState.ALL)
            }
        }
    }

    private fun getPusher(authorizationType: AuthorizationType): Pusher {
        return when (authorizationType) {
            // Instances are created lazily and cached; clearAndStop clears the cache, so the next
            // call builds and connects a new instance.
            AuthorizationType.APPLICATION -> appPusher ?: createPusher(authorizationType).also { appPusher = it }
            AuthorizationType.USER -> userPusher ?: createPusher(authorizationType).also { userPusher = it }
        }
    }

    /**
     * Queues a channel for authorization. The first request of a batch starts a job
     * that authorizes all queued channels in one call.
     */
    internal suspend fun addToBatch(pusher: Pusher, channel: RealtimeChannel, callback: (Boolean, Pusher) -> Unit) {
        val socketId = pusher.connection.socketId
        pendingBatch.add(ChannelBatchRequest(channel.channelName) { result -> callback(result, pusher) })
        Timber.d("Authorizing channel ${channel.channelName} with socketId $socketId, last batch timestamp: $lastBatchTimestamp")

        // A timestamp of 0 means no batch is pending, so only the first request of a batch
        // launches a flush job; later requests just join pendingBatch until flushBatch resets the
        // timestamp.
        if (lastBatchTimestamp <= 0) {
            lastBatchTimestamp = System.currentTimeMillis()
            // This snapshot holds only the requests queued so far, so if the job is cancelled or
            // throws, only those callbacks are failed here; requests added afterwards are not
            // covered by this handler.
            val batch = pendingBatch.toList()
            batchJob = MBApplication.getScope().launch {
                // Yielding lets other register calls already queued on the scope add their
                // channels before the flush, so several registrations share one authorization
                // request.
                yield()
                flushBatch(pusher)
            }.also { job ->
                job.invokeOnCompletion { cause ->
                    if (cause != null) {
                        batch.forEach { it.callback.invoke(false) }
                    }
                }
            }
        }
    }

    /**
     * Sends all queued channels to the authorization endpoint, waiting for a socket ID first.
     */
    internal fun flushBatch(pusher: Pusher) {
        // The authorization endpoint needs the socket ID, which is null until the connection is
        // established, so the flush retries by relaunching itself rather than sending a request
        // without it.
        if (pusher.connection.socketId == null) {
            Timber.d("Socket ID is null, waiting to flush batch...")
            // Each retry yields first, so waiting for the socket ID does not block other work on
            // the scope; it keeps retrying with no limit until an ID appears.
            MBApplication.getScope().launch {
                yield()
                flushBatch(pusher)
            }
            return
        }

        Timber.d("Flushing batch of ${pendingBatch.size} channels: [${pendingBatch.joinToString { it.channelName }}]")
        val (batch, rest) = pendingBatch.partition { (pusherFor(it.channelName) ?: pusher) === pusher }
        // The list is split before clearing, so requests arriving after this point start a new
        // batch instead of being lost or sent twice.
        pendingBatch.clear()
        pendingBatch.addAll(rest)

        Timber.d("Resetting timestamp()")
        // Resetting here, not when the response arrives, lets the next register call start a fresh
        // batch while this request is still in flight.
        lastBatchTimestamp = 0

        val channelNames = batch.map { it.channelName }.toTypedArray()
        // The batch is sent with the socket ID of the pusher passed in; channels queued through
        // the other pusher stay pending and are flushed with that pusher's socket ID.
        pusherApi.authorize(channelNames, pusher.connection.socketId)
                .enqueue(FlushBatchCallback(batch))

        rest.mapNotNull { pusherFor(it.channelName) }.firstOrNull()?.let { other ->
            lastBatchTimestamp = System.currentTimeMillis()
            MBApplication.getScope().launch {
                yield()
                flushBatch(other)
            }
        }
    }

    private fun pusherFor(channelName: String): Pusher? {
        return when (channelMap[channelName]?.authType) {
            AuthorizationType.APPLICATION -> appPusher
            AuthorizationType.USER -> userPusher
            null -> null
        }
    }

    private fun reconnectPushers() {
        appPusher?.let {
            // Only fully disconnected instances are reconnected, so connections that are still
            // connecting or reconnecting are left alone.
            if (it.connection.state == ConnectionState.DISCONNECTED) {
                Timber.d("Reconnecting Application Pusher Listener...")
                it.connect(applicationListener, ConnectionState.ALL)
            }
        }

        userPusher?.let {
            if (it.connection.state == ConnectionState.DISCONNECTED) {
                Timber.d("Reconnecting User Pusher Listener...")
                it.connect(userListener, ConnectionState.ALL)
            }
        }
    }

    @JvmStatic
    fun clearAndStop() {
        Timber.d("Cleaning Channels and Stopping Pusher...")
        // The keys are copied first because unregister removes entries from channelMap while
        // iterating.
        channelMap.keys.toList().forEach { this.unregister(it) }
        channelAuthMap.clear()

        Timber.d("Stopping Pusher Connection Check Scheduler...")
        connectionCheckScheduler?.shutdownNow()

        // The old instances are disconnected and dropped here.
        appPusher?.disconnect()
        userPusher?.disconnect()
        appPusher = null
        userPusher = null
    }

    /**
     * Returns the loaded [RealtimeChannel]
     *
     * @param [channelName] of the requested [RealtimeChannel].
     */
    @JvmStatic
    fun getChannel(channelName: String): RealtimeChannel? {
        return channelMap[channelName]
    }

    /**
     * Return a set of headers for http requests to the Pusher Authorization endpoint.
     */
    @JvmStatic
    fun getHeaders(authorization: String): MutableMap<String, String> {
        return hashMapOf(
                "Authorization" to authorization,
                "Accept" to "application/json",
                "User-Agent" to UserAgentUtil.getUSER_AGENT_REST()
        )
    }

    /**
     * Checks whether a channel is currently registered for callbacks.
     *
     * @param [channelName] to be checked
     */
    @JvmStatic
    fun isChannelRegistered(channelName: String): Boolean {
        return channelMap.containsKey(channelName)
    }

    /**
     * Register a channel with Pusher. Its authorization is requested together with
     * other channels registered at the same time.
     */
    @JvmStatic
    fun register(channel: RealtimeChannel) {
        // A duplicate registration is ignored, so the callbacks of the second channel object are
        // never notified.
        if (channelMap.containsKey(channel.channelName)) {
            Timber.w("Duplicate Registration: ${channel.channelName}")
            return
        }

        Timber.d("Registering Channel: ${channel.channelName}")

        // The channel is stored before authorization completes, so isChannelRegistered is true
        // even while authorization is pending or after it fails.
        channelMap[channel.channelName] = channel

        val onAuthorized = { result: Boolean, pusher: Pusher ->
            channel.notifyCallbacks(result)

            if (result) {
                // Subscribing happens only after successful batch authorization, as a private or a
                // presence channel by its kind; events are bound for every name in eventNames,
                // with the channel itself as listener, and the channel keeps its instance.
                FeedCallbackDispatcher(channel, 22).invoke(pusher)
            }
        }

        getPusher(channel.authType).let { pusher ->
            MBApplication.getScope().launch {
                addToBatch(pusher, channel, onAuthorized)
            }
        }
    }

    /**
     * Reconnect Pusher and periodically check the connection.
     */
    @JvmStatic
    fun resume() {
        Timber.d("Resuming Pusher...")
        reconnectPushers()

        Timber.d("Starting Pusher Connection Check Scheduler...")
        // Any earlier scheduler is stopped first, so repeated resume calls leave only one checker
        // running.
        connectionCheckScheduler?.shutdownNow()
        connectionCheckScheduler = ScheduledThreadPoolExecutor(1).also {
            // The first check runs immediately, then every 30 seconds after the previous check
            // finishes.
            it.scheduleWithFixedDelay({
                reconnectPushers()
            }, 0, 30, TimeUnit.SECONDS)
        }
    }

    /** The periodic connection check: reconnects each pusher that is fully disconnected. */
    @JvmStatic
    fun handleScheduledTask() {
        reconnectPushers()
    }

    /**
     * Disconnect Pusher and wait until you need realtime updates.
     */
    @JvmStatic
    fun suspend() {
        Timber.d("Suspending Pusher...")
        Timber.d("Stopping Pusher Connection Check Scheduler...")
        connectionCheckScheduler?.shutdownNow()
        appPusher?.disconnect()
        userPusher?.disconnect()
    }

    /**
     * Unregister a channel with Pusher.
     * The channel must be registered, otherwise this method does nothing.
     */
    @JvmStatic
    fun unregister(channelName: String): Boolean {
        Timber.d("Unregistering Channel: $channelName")
        if (!channelMap.containsKey(channelName)) {
            Timber.w("...channel ($channelName) was not registered!")
            return false
        }

        // getPusher may create and connect a new instance if the cached one was cleared, just to
        // unsubscribe.
        channelMap[channelName]?.let {
            val pusher = getPusher(it.authType)
            pusher.unsubscribe(it.channelName)
        }

        channelMap.remove(channelName)
        channelAuthMap.remove(channelName)
        return true
    }

    fun getChannelAuth(channelName: String): String? {
        return channelAuthMap[channelName]
    }

    fun getSocketId(): String? {
        // Only the user connection's socket ID is returned; null if the user pusher has not been
        // created or is not connected.
        return userPusher?.connection?.socketId
    }

}
