// Stand-in for the Kotlin runtime's continuation, with only the members that the code calls.
package kotlin.coroutines;

public interface Continuation<T> {
  CoroutineContext getContext();

  void resumeWith(Object result);
}
