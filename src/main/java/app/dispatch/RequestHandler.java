package app.dispatch;

import java.util.LinkedHashMap;

import app.dispatch.b_2;

public abstract class RequestHandler {
    public final LinkedHashMap entries = new LinkedHashMap();

    public abstract Object process(b_2 task);
}
