package com.daltevex.molap.network;

import java.util.EventListener;

/**
 * Told when the link structure of a network has changed.
 */
public interface NetworkListener<Node, Link, Column, Value> extends EventListener {

    void networkChanged(NetworkEvent<Node, Link, Column, Value> event);
}
