package ai.grazie.rules.util;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class EmptyContinuationTest {
  /** Compiled as a suspending function is: the continuation comes last, and the result is returned directly. */
  private static Object twice(int value, Continuation<Object> continuation) {
    return value * 2;
  }

  @Test
  void servesCallsThatDoNotSuspend() {
    assertEquals(42, twice(21, EmptyContinuation.INSTANCE));
    assertSame(EmptyCoroutineContext.INSTANCE, EmptyContinuation.INSTANCE.getContext());
    assertThrows(UnsupportedOperationException.class, () -> EmptyContinuation.INSTANCE.resumeWith(1));
  }
}
