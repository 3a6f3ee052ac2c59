/*
 * A shared Kotlin Continuation with an empty coroutine context; resumeWith always throws
 * UnsupportedOperationException, so it fits where a continuation is required but must never be
 * resumed.
 */
package ai.grazie.rules.util;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.jetbrains.annotations.NotNull;

public class EmptyContinuation implements Continuation<Object> {
  public static final EmptyContinuation INSTANCE = new EmptyContinuation();
  @Override
  @NotNull
  public CoroutineContext getContext() {
    return EmptyCoroutineContext.INSTANCE;
  }

  @Override
  public void resumeWith(@NotNull Object o) {
    throw new UnsupportedOperationException();
  }
}
