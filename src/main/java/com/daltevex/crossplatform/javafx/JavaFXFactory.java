/*
 * Implements the cross-platform factory for JavaFX: one shared instance, reached through
 * getInstance, creates widgets bound to their models, wraps JavaFX colours as CPColor and builds
 * postponing timers. Each widget method only hands its arguments to the matching wrapper class,
 * which does the binding. A timer pairs a PostponingTimer with a daemon thread that runs its loop;
 * its listener is called either on that thread or on the JavaFX application thread.
 * JavaFXColorMapFactory takes its colours from this same instance through createColor.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.crossplatform.CPCheckBox;
import com.daltevex.crossplatform.CPCheckBoxList;
import com.daltevex.crossplatform.CPColorPicker;
import com.daltevex.crossplatform.CPComboBox;
import com.daltevex.crossplatform.CPFactory;
import com.daltevex.crossplatform.CPSlider;
import com.daltevex.crossplatform.CPSwitch;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.javafx.JavaFXColor;
import com.daltevex.interval.MutableBoundedInterval;
import com.daltevex.properties.MutableProperty;
import com.daltevex.selection.MutableSelection;
import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.timer.CPTimer;
import com.daltevex.timer.CPTimerListener;
import com.daltevex.timer.PostponingTimer;
import com.daltevex.timer.TimerListener;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.paint.Color;

/**
 * Builds the plain JavaFX widgets and timers. Combo box, switch and slider exist only as JFoenix
 * controls, so those come from the JFX classes here too.
 */
public class JavaFXFactory implements CPFactory<Node, Color> {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static JavaFXFactory ourInstance = new JavaFXFactory();

    public static JavaFXFactory getInstance() {
        return ourInstance;
    }

    /**
     * Protected rather than private, so subclasses can extend the factory; getInstance still
     * returns only this base instance.
     */
    protected JavaFXFactory() {
    }

    /**
     * The listener fires once, delay ms after the last restart; restarts within the delay
     * postpone it. With background true it runs on the timer's own daemon thread, named name;
     * otherwise it is posted to the JavaFX application thread.
     */
    public CPTimer createTimer(String name, int delay, final boolean background, final CPTimerListener listener) {
        final PostponingTimer timer = new PostponingTimer(delay, new TimerListener() {
            @Override
            public void timerTriggered() {
                // The flag is captured once, so each firing of a given timer uses the same thread
                // choice.
                if (background) {
                    listener.timerTriggered();
                } else {
                    // runLater only queues the call, so the timer thread goes on without waiting
                    // for the listener to finish.
                    Platform.runLater(listener::timerTriggered);
                }
            }
        });
        // Every timer gets its own thread. The daemon flag keeps these threads from holding the
        // JVM open on exit.
        Thread thread = new Thread(timer::run, name);
        thread.setDaemon(true);
        thread.start();
        return new CPTimer() {
            @Override
            public void restart() {
                timer.restart();
            }
        };
    }

    @Override
    public CPColor<Color> createColor(int red, int green, int blue, int alpha) {
        // ColorMapFactory calls this with channels in 0..255 and alpha 255.
        return new JavaFXColor(red, green, blue, alpha);
    }

    @Override
    public CPColor<Color> getBlack() {
        // A new wrapper around the JavaFX constant is built on each call.
        return new JavaFXColor(Color.BLACK);
    }

    @Override
    public CPColor<Color> getDarkGray() {
        return new JavaFXColor(Color.DARKGRAY);
    }

    @Override
    public <E> CPComboBox<Node, E> createComboBox(MutableSingleSelection<E> selection, Iterable<E> values) {
        return new JFXComboBox<E>(selection, values);
    }

    @Override
    public <E> CPCheckBoxList<Node, E> createCheckBoxList(MutableSingleSelection<E> selection, MutableSelection<E> checks, Iterable<E> values) {
        return new JavaFXCheckBoxList<E>(selection, checks, values);
    }

    @Override
    public CPColorPicker<Node, Color> createColorPicker() {
        return new JavaFXColorPicker();
    }

    @Override
    public CPColorPicker<Node, Color> createColorPicker(MutableProperty<CPColor<Color>> color) {
        return new JavaFXColorPicker(color);
    }

    @Override
    public CPCheckBox<Node> createCheckBox(String label) {
        return new JavaFXCheckBox(label);
    }

    @Override
    public CPCheckBox<Node> createCheckBox(MutableProperty<Boolean> on) {
        return new JavaFXCheckBox(on);
    }

    @Override
    public CPSwitch<Node> createSwitch() {
        return new JFXSwitch();
    }

    @Override
    public CPSwitch<Node> createSwitch(MutableProperty<Boolean> on) {
        return new JFXSwitch(on);
    }

    @Override
    public CPSlider<Node> createSlider(MutableBoundedInterval interval) {
        return new JFXSlider(interval);
    }
}
