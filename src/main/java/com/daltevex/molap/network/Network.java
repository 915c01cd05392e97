package com.daltevex.molap.network;

import com.daltevex.molap.dataframe.DataFrame;

/**
 * A directed network whose links are the rows of a link data frame; each link row names the node
 * it comes from and the node it goes to.
 */
public interface Network<Node, Link, Column, Value> {

    DataFrame<Node, Column, Value> getNodeDataFrame();

    DataFrame<Link, Column, Value> getLinkDataFrame();

    Iterable<Node> getVertices();

    Iterable<Link> getEdges();

    Node getFrom(Link row);

    Node getTo(Link row);

    /**
     * Returns the links that end at the node, or null if there are none.
     */
    Iterable<Link> getEdgesTo(Node node);

    /**
     * Returns the links that start at the node, or null if there are none.
     */
    Iterable<Link> getEdgesFrom(Node node);

    void addNetworkListener(NetworkListener<Node, Link, Column, Value> listener);

    void removeNetworkListener(NetworkListener<Node, Link, Column, Value> listener);
}
