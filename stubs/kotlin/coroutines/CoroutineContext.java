// Stand-in for the Kotlin runtime's coroutine context; the code only passes it on.
package kotlin.coroutines;

public interface CoroutineContext {
}
