package com.daltevex;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

/** Starts the (headless) JavaFX toolkit once for all tests and runs test code on its thread. */
public final class FX {

    private FX() {
    }

    public static void start() {
        try {
            Platform.startup(() -> { });
        } catch (IllegalStateException alreadyStarted) {
            // another test class started the toolkit
        }
        // A test that closes its stage must not end the toolkit for the tests after it.
        Platform.setImplicitExit(false);
    }

    /** Runs on the FX thread and waits; an exception thrown by a JavaFX listener fails the call too. */
    public static void run(Runnable body) throws Throwable {
        CompletableFuture<Void> done = new CompletableFuture<>();
        Platform.runLater(() -> {
            Thread fx = Thread.currentThread();
            Thread.UncaughtExceptionHandler handler = fx.getUncaughtExceptionHandler();
            fx.setUncaughtExceptionHandler((t, e) -> { throw new RuntimeException(e); });
            try {
                body.run();
                done.complete(null);
            } catch (Throwable t) {
                done.completeExceptionally(t);
            } finally {
                fx.setUncaughtExceptionHandler(handler);
            }
        });
        try {
            done.get(10, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            throw e.getCause();
        }
    }
}
