package com.syrino.android.app.services

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData

/**
 * A service that runs one upload per start, off the main thread: each start intent becomes a
 * message (see [parseMessage]) handled by [handleMessage] on the service's own thread. The bound
 * client hears of the outcome through the handlers, always on the main thread; the service stops
 * once the upload of its latest start has ended.
 */
abstract class MNUploadService : MNService()
{
    /**
     * These handlers are called on the main thread; one left null drops its events.
     */
    var onSuccessHandler: MNConsumer<in AssetData>? = null
    var onErrorHandler: MNConsumer<in CommandError>? = null
    var onProgressUpdateHandler: MNConsumer<Int>? = null
    var onCommandSetHandler: MNConsumer<Command<*>>? = null

    private lateinit var serviceThread: HandlerThread
    private lateinit var serviceHandler: Handler
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate()
    {
        super.onCreate()
        // One background-priority thread per service, so starts are handled one at a time, in
        // arrival order, off the UI thread.
        serviceThread = HandlerThread(javaClass.simpleName, Process.THREAD_PRIORITY_BACKGROUND).apply { start() }
        serviceHandler = object : Handler(serviceThread.looper)
        {
            override fun handleMessage(msg: Message)
            {
                this@MNUploadService.handleMessage(msg)
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int
    {
        val msg = serviceHandler.obtainMessage()
        // The startId travels with the message so that stopSelf(startId) stops the service only if
        // no newer start has come in.
        msg.arg1 = startId
        // This runs on the main thread, before the message is queued; intent can be null if a
        // subclass makes the service sticky and the system restarts it.
        parseMessage(msg, intent)
        serviceHandler.sendMessage(msg)
        return getStartCommandFlag()
    }

    override fun onDestroy()
    {
        // quitSafely lets messages already due run before the thread ends; later ones are dropped.
        serviceThread.quitSafely()
        super.onDestroy()
    }

    /** Runs the work of one start, on the service's thread. */
    abstract fun handleMessage(msg: Message)

    /** Puts what [handleMessage] needs from the start [intent] into [msg]. */
    abstract fun parseMessage(msg: Message, intent: Intent?)

    /** What the system does with the service if it is killed; see [Service.onStartCommand]. */
    open fun getStartCommandFlag(): Int = Service.START_NOT_STICKY

    /** Stops [commandRequest], an upload command this service reported through [sendCommandRegistered]. */
    open fun cancelRequest(commandRequest: Command<*>)
    {
        // Any cleanup beyond the command's own cancel is for subclasses that override this.
        commandRequest.cancel()
    }

    protected fun sendSuccessMessage(msg: Message, data: AssetData?)
    {
        // An upload that ends without an asset is reported as a bad response.
        mainHandler.post {
            if (data != null) onSuccessHandler?.accept(data) else onErrorHandler?.accept(CommandError.badResponse())
        }
        // Stopping with this start's id ends the service only if this was its latest start.
        stopSelf(msg.arg1)
    }

    protected fun sendErrorMessage(msg: Message, error: CommandError?)
    {
        // A null error becomes a generic one, so the error handler always gets a value.
        mainHandler.post { onErrorHandler?.accept(error ?: CommandError.genericError()) }
        stopSelf(msg.arg1)
    }

    protected fun sendProgressMessage(progress: Int)
    {
        // Progress reports never stop the service; only success or error do.
        mainHandler.post { onProgressUpdateHandler?.accept(progress) }
    }

    protected fun sendCommandRegistered(commandRequest: Command<*>?)
    {
        // A null command is never reported to the client.
        if (commandRequest == null) return
        mainHandler.post { onCommandSetHandler?.accept(commandRequest) }
    }
}
