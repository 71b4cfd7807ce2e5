// Plain stand-in for HMS com.huawei.hmf.tasks.Tasks (not served): a failed task, whose failure listeners run at once.
package com.huawei.hmf.tasks;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> fromException(Exception e) {
        return new Failed<>(e);
    }

    private static final class Failed<TResult> extends Task<TResult> {
        private final Exception exception;

        Failed(Exception exception) {
            this.exception = exception;
        }

        @Override
        public boolean isSuccessful() {
            return false;
        }

        @Override
        public TResult getResult() {
            return null;
        }

        @Override
        public Exception getException() {
            return exception;
        }

        @Override
        public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
            return this;
        }

        @Override
        public Task<TResult> addOnFailureListener(OnFailureListener listener) {
            listener.onFailure(exception);
            return this;
        }
    }
}
