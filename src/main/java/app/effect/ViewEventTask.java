package app.effect;

import com.zendebex.effectsdk.view.BEFView;

import queue.QueuedTask;

public final class ViewEventTask implements Runnable {
    public final BEFView view;
    public final String text;
    public final long first;
    public final long second;
    public final long third;

    public ViewEventTask(BEFView view, long first, long second, long third, String text) {
        this.view = view;
        this.first = first;
        this.second = second;
        this.third = third;
        this.text = text;
    }

    @Override
    public final void run() {
        this.view.g.add(new QueuedTask(3, this));
    }
}
