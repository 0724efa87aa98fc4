// Stand-in for Mojang's DataFixerUpper DataResult: a value or an error message.
package com.mojang.serialization;

import java.util.function.Consumer;

public class DataResult<R> {
    private final R result;
    private final String error;

    private DataResult(R result, String error) {
        this.result = result;
        this.error = error;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(result, null);
    }

    public static <R> DataResult<R> error(String message) {
        return new DataResult<>(null, message);
    }

    /**
     * Ignores allowPartial; real DataResult may then return a partial result.
     */
    public R getOrThrow(boolean allowPartial, Consumer<String> onError) {
        if (error == null) return result;
        onError.accept(error);
        throw new RuntimeException(error);
    }
}
