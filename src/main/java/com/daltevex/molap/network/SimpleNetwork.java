/*
 * Presents a link data frame as a directed graph whose edges are its rows and whose endpoints are
 * the values in a from column and a to column. Each constructor settles those columns and a node
 * data frame, registers a listener on the link frame, and calls update. Update rebuilds the vertex
 * list and the outgoing and incoming edge maps from every row, then fires a network change.
 * Getters read whatever the latest update swapped in; the node frame is set only at construction.
 */
package com.daltevex.molap.network;

import com.daltevex.molap.dataframe.DataFrame;
import com.daltevex.molap.dataframe.DataFrameEvent;
import com.daltevex.molap.dataframe.DataFrameListener;
import com.daltevex.molap.dataframe.SortKey;
import com.daltevex.molap.dataframe.SortOrder;
import com.daltevex.utils.UniversalComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimpleNetwork<Node, Link, Column, Value> extends AbstractNetwork<Node, Link, Column, Value> {

    private DataFrame<Node, Column, Value> nodeDataFrame;
    private DataFrame<Link, Column, Value> linkDataFrame;

    private Column fromColumn;
    private Column toColumn;

    /**
     * Distinct endpoints of all links, sorted, and replaced whole by each update.
     */
    private List<Node> vertices;

    /**
     * Maps a node to the links whose from value, or for edgesToMap whose to value, is that node; a
     * node never seen on that side has no entry.
     */
    private Map<Node, List<Link>> edgesFromMap;
    private  Map<Node, List<Link>> edgesToMap;

    public SimpleNetwork(DataFrame<Link, Column, Value> dataFrame) {
        this.linkDataFrame = dataFrame;

        // Columns literally named "From" and "To" take precedence; otherwise the first and second
        // columns of the column index are used.
        if (dataFrame.getColumnIndex().contains("From")) {
            fromColumn = (Column) "From";
        } else {
            fromColumn = dataFrame.getColumnIndex().getKey(0);
        }
        if (dataFrame.getColumnIndex().contains("To")) {
            toColumn = (Column) "To";
        } else {
            toColumn = dataFrame.getColumnIndex().getKey(1);
        }

        // Aggregates a count of the to column, labelled "Links", drilled down by the from column,
        // then reindexes by that column and sorts ascending.
        DataFrame<Node, Column, Value> df = dataFrame.aggregate(dataFrame.getCount(toColumn).as("Links")).drillDown(fromColumn);

        nodeDataFrame = df.reindexRows(fromColumn).orderRows(new SortKey<Node, Column>(fromColumn, SortOrder.ASCENDING));

        dataFrame.addDataFrameListener(new DataFrameListener<Link, Column>() {
            @Override
            public final void dataFrameChanged(final DataFrameEvent<Link, Column> event) {
                update();
            }
        });

        // The listener is registered first, so every later change to the link frame triggers a
        // full rebuild.
        update();
    }

    public SimpleNetwork(DataFrame<Link, Column, Value> dataFrame, Column fromColumn, Column toColumn) {
        this.linkDataFrame = dataFrame;
        this.fromColumn = fromColumn;
        this.toColumn = toColumn;

        DataFrame<Node, Column, Value> df = dataFrame.aggregate(dataFrame.getCount(toColumn).as("Links")).drillDown(fromColumn);

        nodeDataFrame = df.reindexRows(fromColumn).orderRows(new SortKey<Node, Column>(fromColumn, SortOrder.ASCENDING));

        dataFrame.addDataFrameListener(new DataFrameListener<Link, Column>() {
            @Override
            public final void dataFrameChanged(final DataFrameEvent<Link, Column> event) {
                update();
            }
        });

        update();
    }

    /**
     * Here the caller supplies the node frame; only the link frame is watched.
     */
    public SimpleNetwork(DataFrame<Node, Column, Value> nodeDataFrame, DataFrame<Link, Column, Value> linkDataFrame, Column fromColumn, Column toColumn) {
        this.linkDataFrame = linkDataFrame;
        this.fromColumn = fromColumn;
        this.toColumn = toColumn;
        this.nodeDataFrame = nodeDataFrame;

        linkDataFrame.addDataFrameListener(new DataFrameListener<Link, Column>() {
            @Override
            public final void dataFrameChanged(final DataFrameEvent<Link, Column> event) {
                update();
            }
        });

        update();
    }

    private void update() {
        // Built in fresh locals and assigned to the fields only when complete, so the fields keep
        // the previous result until the new one is finished.
        final List<Node> vertices = new ArrayList<Node>();
        final Map<Node, List<Link>> edgesToMap = new HashMap<Node, List<Link>>();
        final Map<Node, List<Link>> edgesFromMap = new HashMap<Node, List<Link>>();

        for (Link row : linkDataFrame.rows()) {
            final Node from = getFrom(row);
            final Node to = getTo(row);

            List<Link> rowsFromMap;
            if (!edgesFromMap.containsKey(from)) {
                rowsFromMap = new ArrayList<Link>();
                edgesFromMap.put(from, rowsFromMap);

                // A node joins vertices the first time it appears on either side: links A->B then
                // B->C add A and B, then skip B as a from node since it is already a to key, then
                // add C.
                if (!edgesToMap.containsKey(from)) {
                    vertices.add(from);
                }
            } else {
                rowsFromMap = edgesFromMap.get(from);
            }
            rowsFromMap.add(row);

            List<Link> rowsToMap;
            if (!edgesToMap.containsKey(to)) {
                rowsToMap = new ArrayList<Link>();
                edgesToMap.put(to, rowsToMap);

                // For a self-loop A->A, A was just put in edgesFromMap, so it is not added twice.
                if (!edgesFromMap.containsKey(to)) {
                    vertices.add(to);
                }
            } else {
                rowsToMap = edgesToMap.get(to);
            }

            rowsToMap.add(row);
        }
        Collections.sort(vertices, new UniversalComparator());

        this.vertices = vertices;
        this.edgesToMap = edgesToMap;
        this.edgesFromMap = edgesFromMap;

        notifyNetworkChanged();
    }

    @Override
    public DataFrame<Node, Column, Value> getNodeDataFrame() {
        return nodeDataFrame;
    }

    @Override
    public DataFrame<Link, Column, Value> getLinkDataFrame() {
        return linkDataFrame;
    }

    @Override
    public Iterable<Node> getVertices() {
        return vertices;
    }

    @Override
    public Iterable<Link> getEdges() {
        return linkDataFrame.rows();
    }

    @Override
    public Node getFrom(final Link row) {
        return (Node) linkDataFrame.getValueAt(row, fromColumn);
    }

    @Override
    public Node getTo(final Link row) {
        return (Node) linkDataFrame.getValueAt(row, toColumn);
    }

    public Value getWeight(Link row) {
        // Like "From" and "To", the weight column is found by its name, "Weight".
        return linkDataFrame.getValueAt(row, (Column) "Weight");
    }

    @Override
    public Iterable<Link> getEdgesTo(final Node node) {
        // A node with no incoming links, or one not in the graph, gets null from HashMap.get
        // rather than an empty iterable; getEdgesFrom behaves the same for outgoing links.
        return edgesToMap.get(node);
    }

    @Override
    public Iterable<Link> getEdgesFrom(Node node) {
        return edgesFromMap.get(node);
    }
}
