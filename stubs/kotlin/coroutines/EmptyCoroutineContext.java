// Stand-in for the Kotlin runtime's empty coroutine context.
package kotlin.coroutines;

public final class EmptyCoroutineContext implements CoroutineContext {
  public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

  private EmptyCoroutineContext() {
  }
}
