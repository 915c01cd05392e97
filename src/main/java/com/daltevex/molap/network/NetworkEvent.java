package com.daltevex.molap.network;

import java.util.EventObject;

/**
 * A change of a network; its source is the network.
 */
public class NetworkEvent<Node, Link, Column, Value> extends EventObject {

    public NetworkEvent(Network<Node, Link, Column, Value> source) {
        super(source);
    }
}
