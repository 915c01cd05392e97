/*
 * Keeps the network's listeners and gives subclasses notifyNetworkChanged. It sends one event,
 * with this network as its source, to each registered listener in registration order.
 */
package com.daltevex.molap.network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Provides notification support to a {@link Network}.
 */
public abstract class AbstractNetwork<Node, Link, Column, Value> implements Network<Node, Link, Column, Value> {

    /**
     * Iteration works on a snapshot, so a listener can remove itself during notification without a
     * ConcurrentModificationException. A listener added twice is called twice.
     */
    private final List<NetworkListener<Node, Link, Column, Value>> listeners = new CopyOnWriteArrayList<NetworkListener<Node, Link, Column, Value>>();

    @Override
    public void addNetworkListener(NetworkListener<Node, Link, Column, Value> listener) {
        listeners.add(listener);
    }

    @Override
    public void removeNetworkListener(NetworkListener<Node, Link, Column, Value> listener) {
        listeners.remove(listener);
    }

    protected void notifyNetworkChanged() {
        final NetworkEvent<Node, Link, Column, Value> event = new NetworkEvent<Node, Link, Column, Value>(this);
        for (NetworkListener<Node, Link, Column, Value> listener : listeners) {
            listener.networkChanged(event);
        }
    }
}
