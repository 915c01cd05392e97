/*
 * Wraps a plain JavaFX Button that runs the given command each time the button fires its action
 * event.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.command.Command;
import com.daltevex.crossplatform.CPColorButton;
import com.daltevex.igraphics.CPColor;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.paint.Color;

public class JavaFXColorButton extends AbstractJavaFXComponent<Node> implements CPColorButton<Node, Color> {
  private final Button button = new Button();

  public JavaFXColorButton(CPColor<Color> color, final Command command) {
    // JavaFX delivers action events on the application thread, so the command runs there.
    button.setOnAction(new EventHandler<ActionEvent>() {
      @Override
      public void handle(ActionEvent event) {
        command.execute();
      }
    });
  }

  @Override
  public Node getNativeComponent() {
    return button;
  }
}
