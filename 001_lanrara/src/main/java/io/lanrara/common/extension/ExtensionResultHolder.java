package io.lanrara.common.extension;

/**
 * Carries a value into and out of an extension call.
 */
public class ExtensionResultHolder<T> {
    private T result;

    public ExtensionResultHolder() {
    }

    public ExtensionResultHolder<T> withResult(T result) {
        this.result = result;
        return this;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
