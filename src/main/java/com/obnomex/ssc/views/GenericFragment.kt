/*
 * Provides a base fragment that runs subclass work from theLogicOfTheTask in coroutines tied to
 * the fragment's lifecycle. Each doTask method lazily creates one shared HttpLifecycleScope,
 * registers it as a lifecycle observer and launches on it. The launched coroutine hands the work
 * to a runner and switches to Dispatchers.IO for the task itself. The scope owns a Job that the
 * lifecycle callbacks and onHiddenChanged cancel and replace, so pausing, stopping, destroying or
 * hiding the fragment cancels work in flight.
 */
package com.obnomex.ssc.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.obnomex.ssc.Helpers.Helper
import com.obnomex.ssc.helper.ControlledRunner
import com.obnomex.ssc.helper.SingleRunner
import java.util.concurrent.Executors
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class GenericFragment : Fragment() {
    companion object {
        // Single worker; tasks submitted while it is busy are discarded
        val corTypeOne =
            ThreadPoolExecutor(
                1,
                1,
                1000,
                TimeUnit.SECONDS,
                SynchronousQueue(),
                ThreadPoolExecutor.DiscardPolicy()
            ).asCoroutineDispatcher()
        /**
         * One thread with an unbounded queue, so dispatched blocks wait their turn in order
         * instead of being dropped as on corTypeOne.
         */
        val corTypeTwo = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
        val THREAD_TYPE_ONE = 1
        private val THREAD_TYPE_TWO = 2

        init {
            try {
                val field = Fragment::class.java!!.getDeclaredField("mChildFragmentManager")
                field.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Helper.logException(null, e)
            }
        }
    }

    private var httpScope2: HttpLifecycleScope? = null
    var singleRunner: SingleRunner? = null
    var controlledRunner: ControlledRunner<String>? = null
    var controlledRunner2: ControlledRunner<String>? = null
    var controlledRunner3: ControlledRunner<String>? = null
    /**
     * Hook for subclasses; every doTask method calls it on Dispatchers.IO with the idProcess it
     * received, and the default does nothing.
     */
    open suspend fun theLogicOfTheTask(taskNumber: Int) {}

    /**
     * Runs the task on the IO dispatcher after the previously queued task has finished.
     */
    fun doTaskOneSequencially(idProcess: Int) {
        // The scope is created on first use and shared by all four doTask methods; addObserver
        // replays the events up to the current state, so onCreate and onStart set a job before
        // anything launches.
        if (httpScope2 == null) {
            httpScope2 = HttpLifecycleScope(THREAD_TYPE_TWO)
            val lifecycle: Lifecycle = lifecycle
            lifecycle.addObserver(httpScope2!!)
        }
        // Kept across calls so each new task is sequenced against earlier ones through the same
        // runner.
        if (singleRunner == null) {
            singleRunner = SingleRunner()
        }
        httpScope2?.let {
            // The coroutine is named after the runtime subclass and starts on corTypeTwo, because
            // the scope was built with THREAD_TYPE_TWO.
            it.launch(CoroutineName(javaClass!!.name!!)) {
                singleRunner?.afterPrevious {
                    withContext(
                        Dispatchers.IO
                    ) { theLogicOfTheTask(idProcess) }
                }
            }
        }
    }

    /**
     * Joins the running request of controlledRunner if there is one, otherwise runs the task
     * on the IO dispatcher.
     * @param idProcess
     */
    fun doTaskOneTimeRequest(idProcess: Int) {
        if (httpScope2 == null) {
            httpScope2 = HttpLifecycleScope(THREAD_TYPE_TWO)
            val lifecycle: Lifecycle = lifecycle
            lifecycle.addObserver(httpScope2!!)
        }
        if (controlledRunner == null) {
            controlledRunner = ControlledRunner()
        }
        httpScope2?.let {
            it.launch(CoroutineName(javaClass!!.name!!)) {
                // The block must yield the runner's String type, hence the empty string returned
                // once the task completes.
                controlledRunner?.joinPreviousOrRun {
                    withContext(
                        Dispatchers.IO
                    ) { theLogicOfTheTask(idProcess) }
                    ""
                }
            }
        }
    }

    /**
     * Same as doTaskOneTimeRequest, using controlledRunner2.
     */
    fun doTaskOneTimeRequest2(idProcess: Int) {
        if (httpScope2 == null) {
            httpScope2 = HttpLifecycleScope(THREAD_TYPE_TWO)
            val lifecycle: Lifecycle = lifecycle
            lifecycle.addObserver(httpScope2!!)
        }
        if (controlledRunner2 == null) {
            controlledRunner2 = ControlledRunner()
        }
        httpScope2?.let {
            it.launch(CoroutineName(javaClass!!.name!!)) {
                controlledRunner2?.joinPreviousOrRun {
                    withContext(
                        Dispatchers.IO
                    ) { theLogicOfTheTask(idProcess) }
                    ""
                }
            }
        }
    }

    /**
     * Same as doTaskOneTimeRequest, but using controlledRunner3, so these requests are grouped
     * apart from those of the other two runners.
     */
    fun doTaskOneTimeRequest3(idProcess: Int) {
        if (httpScope2 == null) {
            httpScope2 = HttpLifecycleScope(THREAD_TYPE_TWO)
            val lifecycle: Lifecycle = lifecycle
            lifecycle.addObserver(httpScope2!!)
        }
        if (controlledRunner3 == null) {
            controlledRunner3 = ControlledRunner()
        }
        httpScope2?.let {
            it.launch(CoroutineName(javaClass!!.name!!)) {
                controlledRunner3?.joinPreviousOrRun {
                    withContext(
                        Dispatchers.IO
                    ) { theLogicOfTheTask(idProcess) }
                    ""
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Coroutine scope whose Job follows the observed lifecycle; cancelling that job cancels every
     * coroutine launched on the scope while the job was current.
     */
    class HttpLifecycleScope(private val threadType: Int = THREAD_TYPE_ONE) : CoroutineScope,
        LifecycleObserver {
        private lateinit var job: Job
        override val coroutineContext: CoroutineContext get() {
            // Creates a job lazily in case the scope is used before any lifecycle event has
            // arrived.
            if (!::job.isInitialized) {
                job = Job()
            }
            // For example, threadType 2 gives job plus corTypeTwo; any other value, including the
            // default 1, picks corTypeOne.
            return job + if (threadType == THREAD_TYPE_ONE) corTypeOne else corTypeTwo
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onCreate() {
            job = Job()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            job.cancel()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            // Work launched while resumed does not outlive a pause; a later onResume or onStart
            // supplies a fresh job.
            job.cancel()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            // Resuming after ON_PAUSE needs a new job if the old one was cancelled.
            if (job.isCancelled) {
                job = Job()
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            // Replaces the job without checking its state, so launches after a start attach to a
            // new job.
            job = Job()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onStop() {
            job.cancel()
        }

    }

    /**
     * Hiding cancels the scope's work through onPause, and showing again calls onStart to install
     * a new job. Nothing happens if no doTask method has created the scope yet.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        httpScope2?.let {
            if (!hidden) it.onStart() else {
                it.onPause()
            }
        }
    }

    /**
     * Throws if the fragment is not attached, since activity!! fails on null; the same holds for
     * the String overload below.
     */
    fun setTitle(nameRes: Int) {
        activity!!.setTitle(nameRes)
    }

    open fun setTitle(nameRes: String?) {
        activity!!.setTitle(nameRes)
    }
}
