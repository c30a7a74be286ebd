/*
 * Runs work on a shared bounded thread pool and hands results to the Android main thread through
 * RxJava. The pool is built once, on first use of the object. Both execute overloads subscribe on
 * that pool, apply the lifecycle binding for the given handler, and then switch to the main thread
 * before any callback runs.
 */
package com.syrino.android.presenters.threads

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.JvmStatic

object AsyncExecutor
{

    //***********************************************************************************************
    // region Values
    //***********************************************************************************************

    private val threadPool: ThreadPoolExecutor

    // endregion Values

    init
    {
        // Up to 10 tasks wait here once the 5 core threads are busy. Extra threads, up to 128,
        // start only when this queue is full; with 128 busy and 10 queued, the executor's default
        // handler rejects new work.
        val queue = LinkedBlockingQueue<Runnable>(10)
        val factory = object : ThreadFactory
        {
            val counter = AtomicInteger(0)
            // The first thread is named Mighty #1 because incrementAndGet raises the counter
            // before the name is built.
            override fun newThread(runnable: Runnable): Thread =
                Thread(runnable, "Mighty #${counter.incrementAndGet()}")
        }
        // Threads beyond the 5 core ones end after 1 second idle.
        threadPool = ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, queue, factory)
    }

    @JvmStatic fun <T> execute(handler: SubscriptionHandler?,
                               source: Observable<T>,
                               onNext: MNConsumer<T>,
                               onError: MNConsumer<Throwable>): Disposable
    {
        val nextCallback: (T) -> Unit = { value -> MNCallback.safeInvoke(onNext, value) }
        val errorCallback: (Throwable) -> Unit = { error -> MNCallback.safeInvoke(onError, error) }
        // observeOn comes after the lifecycle step, so onNext and onError run on the main thread
        // whatever thread the source emits on.
        return source.subscribeOn(Schedulers.from(threadPool))
            .compose(RxUtil.bindToLifecycle<T>(handler))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(nextCallback,
                       errorCallback
            )
    }

    fun execute(handler: SubscriptionHandler?,
                action: MNAction): Disposable =
        execute(handler,
                Observable.create<Any> { emitter ->
                    MNCallback.safeInvoke(action)
                    // The stream completes without emitting, so the empty onNext consumer is never
                    // given a value.
                    emitter.onComplete()
                },
                RxUtil.getEmptyConsumer(),
                RxUtil.getEmptyConsumer())

} // end object AsyncExecutor
