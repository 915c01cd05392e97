/*
 * Wraps a JavaFX button whose action runs a cross-platform command, with enabling and visibility
 * mapped onto the node's disable, visible and managed flags.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.command.Command;
import com.daltevex.crossplatform.CPButton;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Button;

public class JavaFXButton extends AbstractJavaFXComponent<Node> implements CPButton<Node> {
    private final Button button;

    public JavaFXButton(final String text) {
        button = new Button(text);
    }

    public void setCommand(final Command command) {
        // setOnAction replaces any earlier handler, so only the most recent command runs on a
        // click.
        button.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                command.execute();
            }
        });
    }

    public void setEnabled(boolean enabled) {
        // Disable is the inverse of enabled: passing false greys the button out and blocks its
        // action.
        button.setDisable(!enabled);
    }

    public void setVisible(boolean visible) {
        // Hidden, the button is not drawn and takes no clicks; unmanaged, it takes no space in its
        // parent's layout.
        button.setVisible(visible);
        button.setManaged(visible);
    }

    @Override
    public Node getNativeComponent() {
        return button;
    }
}
