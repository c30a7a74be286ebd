/*
 * Builds one shared OkHttp client and the Retrofit CommandService when this object is first used,
 * and decides how each failed Command is handled from its HTTP status and its ServerErrorPolicy. A
 * request passes through the Datadog, 204 and logging interceptors, then through the converters,
 * where an empty body becomes null before Gson reads it. asyncExecute hands a Command's source to
 * AsyncExecutor and turns any throwable into a CommandError for handleCommandError. That function
 * then calls onError, starts an App-level flow, does both, or retries. getDynamicCommandService
 * builds a separate, plainer client on each call, and two debug-only flags sit alongside.
 */
package com.syrino.android.app.network

import androidx.annotation.VisibleForTesting
import com.datadog.android.DatadogEventListener
import com.datadog.android.DatadogInterceptor
import com.google.gson.GsonBuilder
import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.data.constants.ServerErrorPolicy
import com.syrino.android.data.constants.ServerErrorPolicy.BUBBLE_ALL
import com.syrino.android.data.constants.ServerErrorPolicy.BUBBLE_AND_HANDLE
import com.syrino.android.data.constants.ServerErrorPolicy.BUBBLE_CRITICAL
import com.syrino.android.data.constants.ServerErrorPolicy.BUBBLE_PAYMENT
import com.syrino.android.data.constants.ServerErrorPolicy.BUBBLE_SESSION
import com.syrino.android.data.constants.ServerErrorPolicy.IGNORE
import com.syrino.android.data.json.PostData
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.network.PostDataSerializer
import com.syrino.android.presenters.network.SpaceDeserializer
import com.syrino.android.presenters.threads.AsyncExecutor
import com.syrino.android.presenters.utils.Log
import com.syrino.android.presenters.utils.MNHttpLoggingInterceptor
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.utils.FlipperHelper
import interceptors.PassThroughInterceptor
import interceptors.DebugInterceptor
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

object CommandExecutor
{
    // Built once in init and shared by commandService; getOkHttpClient returns this same instance.
    private val okHttpClient: OkHttpClient
    val commandService: CommandService
    // Both flags start false and change only through the toggles below, which act only in debug
    // builds, so other builds always read false.
    private var cacheBypassMode: Boolean = false
    private var maintenanceMode: Boolean = false

    init
    {
        Timber.d("Initializing Command Executor...")

        // Application interceptors run in the order they are added, so the Datadog interceptor
        // wraps NoContentInterceptor and sees a 204 only as a thrown NoContentException.
        // CustomInterceptor is a network interceptor, so it runs only for requests that go to the
        // network, not for cache hits.
        var builder = OkHttpClient.Builder()
            .addInterceptor(DatadogInterceptor())
            .eventListenerFactory(DatadogEventListener.Factory())
            .addInterceptor(NoContentInterceptor())
            .addNetworkInterceptor(CustomInterceptor)
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)

        // Interceptors added here come after NoContentInterceptor, so they sit closer to the
        // network and see a raw 204 response before NoContentInterceptor turns it into an
        // exception.
        if (Config.isDebug())
        {
            FlipperHelper.addNetworkInterceptor(builder)
            builder.addInterceptor(DebugInterceptor())
            builder.addInterceptor(PassThroughInterceptor())
        }

        // Logging is added in every build, not only in debug, and as the last application
        // interceptor it is the innermost one.
        val logging = MNHttpLoggingInterceptor(Log.RetrofitLog())
        logging.level(HttpLoggingInterceptor.Level.BODY)

        builder.addInterceptor(logging)

        // A 10 MiB disk cache (10 × 1024 × 1024 = 10,485,760 bytes) in the app cache directory; if
        // creating it throws, the error is logged and the client is built without a cache.
        try
        {
            builder.cache(Cache(MBApplication.context.cacheDir, 10L * 1024L * 1024L))
        }
        catch(exception: Exception)
        {
            Timber.e("Unable to set HTTP Cache: ${exception.message}")
        }

        okHttpClient = builder.build()

        // NullOnEmptyConverterFactory is registered before Gson, so Retrofit asks it first, and it
        // fetches the Gson converter itself as the next one; Gson is built with the PostData and
        // Space adapters registered.
        commandService = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(Config.getServerUrl())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
            .registerTypeAdapter(PostData::class.java, PostDataSerializer())
            .registerTypeAdapter(Space::class.java, SpaceDeserializer()).create()))
            .build()
            .create(CommandService::class.java)
    }

    // The when takes the first branch that matches. A network error is therefore handled before
    // any retry or status check, and a status that shouldRetry accepts is retried instead of
    // getting its status handling. IGNORE is checked only after all the status branches, so it
    // does not silence 503, 402, 403, 406, 423, 426, 401 or 498.
    private fun <T : Any> handleCommandError(error: CommandError?,
                                             handler: SubscriptionHandler,
                                             command: Command<T>,
                                             onSuccess: MNConsumer<T>,
                                             onError: MNConsumer<CommandError>)
    {
        // A null error, such as the 204 case from asyncExecute, calls neither callback.
        if (error == null)
        {
            Timber.w("Non-Command Error Caught")
            return
        }

        Timber.d("Command Error (Code ${error.code}): ${error.message}")

        when
        {
            error.isCode(ErrorCode.NETWORK_ERROR) ->
            {
                // Any policy other than these two bubbling ones, IGNORE included, shows the
                // connection-lost state without calling onError.
                when(command.errorPolicy)
                {
                    ServerErrorPolicy.BUBBLE_AND_HANDLE ->
                    {
                        Timber.d("Network Connection Problems. Bubbling, but also handling the error...")
                        MNCallback.safeInvoke(onError, error)
                        App.beginConnectionLost()
                    }
                    ServerErrorPolicy.BUBBLE_ALL ->
                    {
                        Timber.d("Network Connection Problems. Bubbling as per Server Error Policy...")
                        MNCallback.safeInvoke(onError, error)
                    }
                    else ->
                    {
                        Timber.d("Network Connection Problems. Showing Connection Lost Error...")
                        App.beginConnectionLost()
                    }
                }
            }

            // The retry runs as a new Command built from retrySource, sent with the same handler
            // and callbacks.
            command.shouldRetry(error.status) ->
            {
                val retrySource: Observable<T> = command.retrySource
                val retryCommand = Command<T>()
                retryCommand.send(handler, retrySource, onSuccess, onError)
            }

            error.status == 503 ->
            {
                run {
                    // Because run is inline, the return below leaves handleCommandError itself.
                    // For example, BUBBLE_ALL calls onError and stops, BUBBLE_AND_HANDLE calls
                    // onError and then falls through to beginMaintenance, and any other policy
                    // skips onError and goes straight to beginMaintenance.
                    if (command.errorPolicy.isEqualAny(BUBBLE_ALL, BUBBLE_AND_HANDLE))
                    {
                        Timber.d("Bubbling HTTP 503 as per Server Error Policy...")
                        MNCallback.safeInvoke(onError, error)
                        if (!command.errorPolicy.isEqualAny(BUBBLE_AND_HANDLE))
                            return
                    }
                    Timber.d("Handling Maintenance Mode Error (HTTP 503)")
                }

                // Reached when the policy doesn't bubble, or bubbles and also handles
                App.beginMaintenance(handler)
            }

            error.status == 402 ->
            {
                run {
                    // BUBBLE_PAYMENT and BUBBLE_CRITICAL also bubble a 402. The payment flow gets
                    // an empty success callback, and a failed resolution passes its own error to
                    // onError.
                    if (command.errorPolicy.isEqualAny(
                            BUBBLE_ALL,
                            BUBBLE_CRITICAL,
                            BUBBLE_AND_HANDLE,
                            BUBBLE_PAYMENT
                        )
                    )
                    {
                        Timber.d("Bubbling HTTP 402 as per Server Error Policy...")
                        MNCallback.safeInvoke(onError, error)
                        if (!command.errorPolicy.isEqualAny(BUBBLE_AND_HANDLE))
                            return
                    }
                    Timber.d("Handling Payment Required Error (HTTP 402)")
                }

                // Reached when the policy doesn't bubble, or bubbles and also handles
                LoadingDialog.showDark()
                App.beginPaymentResolution(
                    handler,
                    error,
                    { },
                    { MNCallback.safeInvoke(onError, it) }
                )
            }

            // Both statuses share one path and one log message. Unlike 402, a completed resolution
            // reports the original error to onError, while a failed one reports the resolution's
            // own error.
            error.status.isEqualAny(
                403,
                406
            ) ->
            {
                run {
                    if (command.errorPolicy.isEqualAny(
                            BUBBLE_ALL,
                            BUBBLE_CRITICAL,
                            BUBBLE_AND_HANDLE,
                            BUBBLE_PAYMENT
                        )
                    )
                    {
                        Timber.d("Bubbling HTTP 403 as per Server Error Policy...")
                        MNCallback.safeInvoke(onError, error)
                        if (!command.errorPolicy.isEqualAny(BUBBLE_AND_HANDLE))
                            return
                    }
                    Timber.d("Handling Forbidden (403) and Not Acceptable (406) Errors")
                }

                // Reached when the policy doesn't bubble, or bubbles and also handles
                LoadingDialog.showDark()
                App.beginErrorResolution(
                    handler,
                    error,
                    { MNCallback.safeInvoke(onError, error) },
                    { MNCallback.safeInvoke(onError, it) }
                )
            }

            // Only BUBBLE_ALL and BUBBLE_AND_HANDLE bubble a 423; otherwise any loading dialog is
            // closed and the locked-item dialog is shown.
            error.status == 423 ->
            {
                run {
                    if (command.errorPolicy.isEqualAny(BUBBLE_ALL, BUBBLE_AND_HANDLE))
                    {
                        Timber.d("Bubbling HTTP 423 as per Server Error Policy...")
                        MNCallback.safeInvoke(onError, error)
                        if (!command.errorPolicy.isEqualAny(BUBBLE_AND_HANDLE))
                            return
                    }
                    Timber.d("Handling Locked Resource Error (HTTP 423)")
                }

                // Reached when the policy doesn't bubble, or bubbles and also handles
                LoadingDialog.close()
                DialogHelper.showItemLockedDialog()
            }

            // This branch ignores the error policy: onError is not called, and the server's
            // message is shown when present, or the upgrade_required string otherwise.
            error.status == 426 ->
            {
                App.beginUpgradeRequired(
                    error.message ?: TechDebt.resolveString(R.string.upgrade_required)
                )
            }

            error.status.isEqualAny(
                401,
                498
            )
                ->
            {
                // BUBBLE_SESSION bubbles only this status branch, and BUBBLE_PAYMENT does not
                // bubble it.
                run {
                    if (command.errorPolicy.isEqualAny(
                            BUBBLE_ALL,
                            BUBBLE_CRITICAL,
                            BUBBLE_SESSION,
                            BUBBLE_AND_HANDLE
                        )
                    )
                    {
                        Timber.d("Bubbling HTTP 401/498 as per Server Error Policy...")
                        MNCallback.safeInvoke(onError, error)
                        if (!command.errorPolicy.isEqualAny(BUBBLE_AND_HANDLE))
                            return
                    }
                }

                // This only logs; the session-expired flow below still runs while onboarding is
                // active.
                if (ExternalOnboarding.isActive())
                {
                    Timber.e("ONBOARDING IS ACTIVE BUT SERVER ERROR POLICY WON'T BUBBLE ERRORS!!!")
                }

                // Reached when the policy doesn't bubble, or bubbles and also handles
                App.beginSessionExpired(handler, error, { }, onError)
            }

            // Reached only for errors that no branch above matched; IGNORE drops them with a log
            // and no callback.
            command.errorPolicy.isEqualAny(IGNORE) ->
            {
                Timber.d("Ignoring HTTP ${error.status} as per Server Error Policy...")
            }

            else ->
            {
                Timber.d("Received HTTP ${error.status}. Bubbling Error Up.")
                MNCallback.safeInvoke(onError, error)
            }
        }
    }

    // Returns AsyncExecutor's Disposable for the subscription. onSuccess is passed through
    // unchanged, and the casts below are tried in order, so a thrown CommandError arrives as is.
    // Because the 204 case ends as a null error, neither onSuccess nor onError runs for it.
    @JvmStatic
    fun <T : Any> asyncExecute(
        handler: SubscriptionHandler,
        command: Command<T>,
        onSuccess: MNConsumer<T>,
        onError: MNConsumer<CommandError>
    ): Disposable
    {
        // Every failure of the source is routed through handleCommandError: an HTTP error answer
        // as the server's error, a failed connection as a network error, any other throwable (an
        // unreadable body) as a generic error; a 204 reply, which has no body to hand on, reaches
        // it as null.
        return AsyncExecutor.execute(
            handler,
            command.source,
            onSuccess,
            { throwable: Throwable ->

                handleCommandError(
                    throwable as? CommandError
                        ?: (throwable as? HttpException)?.let { CommandError.fromResponse(ErrorCode.GENERIC_SERVER_ERROR, it.response()) }
                        ?: (throwable as? IOException)?.takeIf { it !is NoContentException }?.let { CommandError.networkError() }
                        ?: CommandError.genericError().takeIf { throwable !is NoContentException },
                    handler,
                    command,
                    onSuccess,
                    onError
                )
            }
        )
    }

    // Lets an endpoint reply with an empty body: a Content-Length of 0 yields null instead of
    // going to Gson, while an unknown length (-1, as with chunked bodies) is still passed on.
    class NullOnEmptyConverterFactory: Converter.Factory()
    {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *>
        {
            // nextResponseBodyConverter skips this factory and returns the next converter that
            // accepts the type, which in commandService is the Gson one.
            val delegate = retrofit.nextResponseBodyConverter<Any>(this, type, annotations)

            return Converter<ResponseBody, Any?> {
                r ->
                    if (r.contentLength() == 0L) null
                    else delegate.convert(r)
            }
        }
    }

    @VisibleForTesting
    fun getOkHttpClient(): OkHttpClient
    {
        return okHttpClient
    }

    // Each call builds a new client and Retrofit for the given base URL. It has none of the shared
    // client's Datadog, 204, debug or cache setup, no NullOnEmptyConverterFactory and no PostData
    // or Space adapters; only the 30-second timeouts and body logging match. A url with a path
    // must end in a slash, or Retrofit's baseUrl throws.
    @JvmStatic
    fun getDynamicCommandService(url: String, disableHtmlEscaping: Boolean): DynamicCommandService
    {
        val builder = OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)

        val logging = MNHttpLoggingInterceptor(Log.RetrofitLog())
        logging.level(HttpLoggingInterceptor.Level.BODY)

        builder.addInterceptor(logging)

        val gsonBuilder = GsonBuilder()
        // By default Gson writes characters such as <, > and & as unicode escapes; this flag keeps
        // them literal.
        if (disableHtmlEscaping)
        {
            gsonBuilder.disableHtmlEscaping()
        }

        return Retrofit.Builder()
            .client(builder.build())
            .baseUrl(url)
            .addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(DynamicCommandService::class.java)
    }

    fun isCacheBypassModeEnabled(): Boolean
    {
        return cacheBypassMode
    }

    fun isMaintenanceModeEnabled(): Boolean
    {
        return maintenanceMode
    }

    // Does nothing outside debug builds; each call flips the flag and shows the new state in a
    // toast.
    fun toggleCacheBypassMode()
    {
        if (Config.isDebug())
        {
            cacheBypassMode = !cacheBypassMode
            val state = if(cacheBypassMode) "enabled!" else "disabled!"
            ToastUtil.showDefault("Cache Bypass Mode is now: $state")
        }
    }

    // The same debug-only flip and toast as the cache toggle, for the maintenance flag.
    fun toggleMaintenanceMode()
    {
        if (Config.isDebug())
        {
            maintenanceMode = !maintenanceMode
            val state = if(maintenanceMode) "enabled!" else "disabled!"
            ToastUtil.showDefault("Maintenance mode is now ${state}")
        }
    }

    // Added in init as an application interceptor on the shared client. It turns every 204 reply
    // into a NoContentException, so Retrofit never converts a 204, and the failure goes to
    // asyncExecute's error mapping instead.
    class NoContentInterceptor : Interceptor
    {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response
        {
            val original = chain.request()
            // newBuilder().build() yields a copy with the same URL, headers and body, so the
            // request is sent unchanged.
            val request = original.newBuilder().build()

            val response = chain.proceed(request)
            if (response.code == 204)
            {
                throw NoContentException()
            }

            return response
        }
    }

    // Subclasses IOException so that intercept may throw it under OkHttp's interceptor contract;
    // asyncExecute therefore has to tell it apart from real connection failures.
    class NoContentException : IOException();
}
