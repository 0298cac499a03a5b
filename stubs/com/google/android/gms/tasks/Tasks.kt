// Stand-in for the outside services SDK's task API: a task keeps the result it is completed with.
package com.google.android.gms.tasks

class Task<T> {
    var isComplete = false
    /**
     * This gives null before completion, while the services SDK's getResult throws
     * IllegalStateException.
     */
    var result: T? = null
}

class TaskCompletionSource<T> {
    val task = Task<T>()

    fun setResult(result: T) = check(trySetResult(result))

    fun trySetResult(result: T): Boolean {
        if (task.isComplete) return false
        task.result = result
        task.isComplete = true
        return true
    }
}

object Tasks {
    @JvmStatic
    fun <T> forResult(result: T): Task<T> = TaskCompletionSource<T>().apply { setResult(result) }.task
}

interface SuccessContinuation<T, R> {
    fun then(result: T): Task<R>
}
