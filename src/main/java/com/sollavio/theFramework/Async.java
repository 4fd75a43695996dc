/*
 * Runs a Callable on a new background thread and hands back its result either by a blocking,
 * time-limited wait or by a callback on the thread that started it. Task.Run builds a Task whose
 * constructor starts the CallableExecuter at once. The worker stores the result or exception in
 * volatile fields, which GetResult reads after join. When a Notify is given, the constructor
 * creates a Handler on the calling thread, so that thread needs a Looper; the worker posts
 * TaskCompleted to it once done.
 */
package com.sollavio.theFramework;

import android.os.Handler;

import java.util.concurrent.Callable;

public class Async {
    private Async() {
    }

    public interface Notify<TResult> {
        void TaskCompleted(Task<TResult> task);
    }

    public static class Task<TResult> {
        private volatile Exception _exception;
        private volatile TResult _result;
        private final Callable<TResult> _callable;
        private final CallableExecuter _callableExecuter;

        private final Notify<TResult> _notify;
        private final Handler _handler;

        public static <T> Task<T> Run(Callable<T> callable) {
            return new Task<T>(callable, null);
        }

        public static <T> Task<T> Run(Callable<T> callable, Notify<T> notify) {
            return new Task<T>(callable, notify);
        }

        private Task(Callable<TResult> callable, Notify<TResult> notify) {
            _callable = callable;
            _callableExecuter = new CallableExecuter();

            _notify = notify;
            _handler = notify != null ? new Handler() : null;

            _callableExecuter.start();
        }

        public TResult GetResult(int timeoutMs) {
            try {
                // join(0) waits with no limit. After a timed-out join the worker keeps running,
                // and a null _result then means no result yet, which gives "Timeout".
                _callableExecuter.join(timeoutMs);

                if(_exception != null)
                    throw _exception;
                else if(_result == null)
                    throw new RuntimeException("Timeout");
                else
                    return _result;
            } catch (RuntimeException ex) {
                // Unchecked exceptions pass through unchanged; checked ones from the Callable are
                // wrapped below.
                throw ex;
            } catch(Exception ex) {
                throw new RuntimeException("Exception", ex);
            }
        }

        private class CallableExecuter extends Thread {
            @Override
            public void run() {
                try {
                    _result = _callable.call();

                    // A null result is turned into an exception, so GetResult can treat null as
                    // meaning the worker has not finished.
                    if(_result == null)
                        _exception = new RuntimeException("Null return unsupported");
                } catch(Exception ex) {
                    _exception = ex;
                }

                if(_handler != null)
                    _handler.post(new Runnable() {
                        @Override
                        public void run() {
                            _notify.TaskCompleted(Task.this);
                        }
                    });
            }
        }
    }
}
