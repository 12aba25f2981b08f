package flow;

import coroutines.Continuation;

public interface Collector {
    Object collectFrom(Emitter emitter, Continuation continuation);
}
