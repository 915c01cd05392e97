/*
 * Checks that the two JavaFX widget factories build controls that stay in step with the model
 * objects passed to them, in both directions, and that a button, a switch, a slider and a timer
 * behave as expected. startFX calls FX.start once for the class, and every test except the timer
 * test does its work inside FX.run. Each test builds its own models, so no state carries from one
 * test to the next.
 */
package com.daltevex.crossplatform.javafx;

import com.daltevex.FX;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.daltevex.crossplatform.CPFactory;
import com.daltevex.igraphics.CPColor;
import com.daltevex.igraphics.javafx.JavaFXColor;
import com.daltevex.interval.SimpleBoundedInterval;
import com.daltevex.properties.implementation.SimpleProperty;
import com.daltevex.selection.implementation.SimpleSelection;
import com.daltevex.selection.implementation.SimpleSingleSelection;
import com.daltevex.timer.CPTimer;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListView;
import javafx.scene.control.Slider;
import javafx.scene.paint.Color;

import org.controlsfx.control.CheckListView;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class JavaFXFactoryTest {
    @BeforeAll
    static void startFX() {
        // Runs once before any test in the class, so each FX.run call below finds FX already
        // started.
        FX.start();
    }


    @Test
    void bothFactoriesCreateWidgetsBoundToTheirModels() throws Throwable {
        FX.run(() -> {
            // Every assertion in the loop body must hold for both JavaFXFactory and JFXFactory;
            // the explicit type witness lets List.of hold both under the shared CPFactory<Node,
            // Color> type.
            for (CPFactory<Node, Color> factory : List.<CPFactory<Node, Color>>of(JavaFXFactory.getInstance(), JFXFactory.getInstance())) {
                SimpleProperty<Boolean> on = new SimpleProperty<>(true);
                CheckBox checkBox = (CheckBox) factory.createCheckBox(on).getNativeComponent();
                // The switch is cast to CheckBox as well, and it shares the property with the
                // check box, so a change made through one widget reaches the other only by way of
                // the model.
                CheckBox switchBox = (CheckBox) factory.createSwitch(on).getNativeComponent();
                assertTrue(checkBox.isSelected() && switchBox.isSelected());
                on.setValue(false);
                assertFalse(checkBox.isSelected() || switchBox.isSelected());
                // Ticking the check box must write true into the property, which then pushes it on
                // to the switch: widget to model to second widget.
                checkBox.setSelected(true);
                assertTrue(on.getValue() && switchBox.isSelected());

                SimpleProperty<CPColor<Color>> color = new SimpleProperty<>(new JavaFXColor(Color.RED));
                ColorPicker picker = (ColorPicker) factory.createColorPicker(color).getNativeComponent();
                assertEquals(Color.RED, picker.getValue());
                color.setValue(new JavaFXColor(Color.GREEN));
                assertEquals(Color.GREEN, picker.getValue());
                // The picker holds a plain Color, but the property holds a CPColor wrapper, so the
                // binding must wrap on the way in and unwrap through getNativeColor on the way
                // out.
                picker.setValue(Color.BLUE);
                assertEquals(Color.BLUE, color.getValue().getNativeColor());

                SimpleSingleSelection<String> chosen = new SimpleSingleSelection<>("b");
                ComboBox<String> comboBox = (ComboBox<String>) factory.createComboBox(chosen, List.of("a", "b", "c")).getNativeComponent();
                assertEquals("b", comboBox.getValue());
                // Choosing through the combo box's selection model, not setValue, must still reach
                // the SimpleSingleSelection.
                comboBox.getSelectionModel().select("c");
                assertEquals("c", chosen.getSelected());
                chosen.setSelected("a");
                assertEquals("a", comboBox.getValue());

                SimpleSingleSelection<String> current = new SimpleSingleSelection<>("b");
                SimpleSelection<String> checks = new SimpleSelection<>("a");
                // The single selection drives the highlighted row and the SimpleSelection drives
                // the ticks; both are checked separately below.
                ListView<String> list = (ListView<String>) factory.createCheckBoxList(current, checks, List.of("a", "b", "c")).getNativeComponent();
                assertEquals("b", list.getSelectionModel().getSelectedItem());
                list.getSelectionModel().select("c");
                assertEquals("c", current.getSelected());
                current.setSelected("a");
                assertEquals("a", list.getSelectionModel().getSelectedItem());
                // The check part runs only when the factory returns a CheckListView; for any other
                // ListView only the highlighted row is checked.
                if (list instanceof CheckListView) {
                    CheckListView<String> checkList = (CheckListView<String>) list;
                    assertTrue(checkList.getCheckModel().isChecked("a"));
                    checkList.getCheckModel().check("c");
                    // Checking c adds it to the a that was already checked, giving {a, c} rather
                    // than replacing a.
                    assertEquals(Set.of("a", "c"), checks.getSelectedSet());
                }

                // The first argument shows up as the slider value and as getStart; the other two
                // give the slider's range.
                SimpleBoundedInterval interval = new SimpleBoundedInterval(3, 0, 10);
                Slider slider = (Slider) factory.createSlider(interval).getNativeComponent();
                assertEquals(3, slider.getValue());
                // Moving the slider to 7 must write back to the interval's start.
                slider.setValue(7);
                assertEquals(7, interval.getStart());
            }

            AtomicInteger runs = new AtomicInteger();
            JavaFXButton button = new JavaFXButton("Run");
            // The button is built directly rather than through a factory; firing it must run the
            // command exactly once.
            button.setCommand(runs::incrementAndGet);
            ((Button) button.getNativeComponent()).fire();
            assertEquals(1, runs.get());
        });
    }

    @Test
    @SuppressWarnings("unchecked")
    void checkBoxListFollowsItsChecks() throws Throwable {
        FX.run(() -> {
            for (CPFactory<Node, Color> factory : List.<CPFactory<Node, Color>>of(JavaFXFactory.getInstance(), JFXFactory.getInstance())) {
                SimpleSelection<String> checks = new SimpleSelection<>("a", "c");
                // Unlike the first test, this casts without checking, so both factories must
                // return a CheckListView here.
                CheckListView<String> list = (CheckListView<String>) factory
                        .createCheckBoxList(new SimpleSingleSelection<>(), checks, List.of("a", "b", "c")).getNativeComponent();
                // setSelectedElements replaces {a, c} with {b}; the checked items must become
                // exactly [b], not b added to the old checks.
                checks.setSelectedElements("b");
                assertEquals(List.of("b"), list.getCheckModel().getCheckedItems());
                assertEquals(Set.of("b"), checks.getSelectedSet());
            }
        });
    }

    @Test
    void aHiddenButtonOrSwitchIsNeitherDrawnNorLaidOut() throws Throwable {
        FX.run(() -> {
            JavaFXButton button = new JavaFXButton("Run");
            JFXSwitch toggle = new JFXSwitch();
            button.setVisible(false);
            toggle.setVisible(false);
            for (Node node : List.of(button.getNativeComponent(), toggle.getNativeComponent())) {
                // Both flags must be false: invisible means not drawn, and unmanaged means the
                // parent's layout leaves no space for it.
                assertEquals(List.of(false, false), List.of(node.isVisible(), node.isManaged()));
            }
        });
    }

    @Test
    void sliderFollowsItsInterval() throws Throwable {
        FX.run(() -> {
            SimpleBoundedInterval interval = new SimpleBoundedInterval(7, 0, 10);
            Slider slider = (Slider) JavaFXFactory.getInstance().createSlider(interval).getNativeComponent();
            interval.setStart(5);
            assertEquals(5, slider.getValue());
            // Widening the bounds to 0..20 must reach the slider's min and max, not only its
            // value.
            interval.setMinMax(0, 20);
            assertEquals(List.of(0.0, 20.0), List.of(slider.getMin(), slider.getMax()));
        });
    }

    @Test
    void timerFiresOnceAfterTheLastRestart() throws InterruptedException {
        AtomicInteger firings = new AtomicInteger();
        AtomicLong firedAt = new AtomicLong();
        // Only JavaFXFactory's timer is tested. The atomic holders let the callback lambda, which
        // can't assign local variables, record its count and firing time.
        CPTimer timer = JavaFXFactory.getInstance().createTimer("TestTimer", 300, true, () -> {
            firedAt.set(System.nanoTime());
            firings.incrementAndGet();
        });
        long lastRestart = 0;
        // Restarts at about 0, 100 and 200 ms are each within the 300 ms delay of the one before,
        // so every restart pushes the firing back.
        for (int i = 0; i < 3; i++) {
            lastRestart = System.nanoTime();
            timer.restart();
            Thread.sleep(100);
        }
        // Sleeping 800 ms after the last restart leaves room for the single firing, due about 300
        // ms after it.
        Thread.sleep(800);
        assertEquals(1, firings.get());
        // The firing must come at least 290 ms after the last restart, 10 ms under the 300 ms
        // delay, which shows that the delay counted from that restart.
        assertTrue(firedAt.get() - lastRestart >= TimeUnit.MILLISECONDS.toNanos(290));
    }
}
