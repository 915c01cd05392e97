/*
 * Gives one shared table factory for JavaFX. Each createTable call returns a new JavaFXTable with
 * no model, so setModel must be called on it before data is shown.
 */
package com.daltevex.table.javafx;

import com.daltevex.table.Table;
import com.daltevex.table.TableFactory;

import javafx.scene.Node;
import javafx.scene.paint.Color;

public class JavaFXTableFactory implements TableFactory<Node, Color> {

    private static JavaFXTableFactory ourInstance = new JavaFXTableFactory();

    public static JavaFXTableFactory getInstance() {
        return ourInstance;
    }

    private JavaFXTableFactory() {
    }

    @Override
    public <R, C, V> Table<Node, Color, ?, R, C, V> createTable() {
        return new JavaFXTable<R, C, V>();
    }
}
