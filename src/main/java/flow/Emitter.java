package flow;

import coroutines.Continuation;

public interface Emitter {
    Object emit(Object obj, Continuation continuation);
}
