/*
 * Builds a small Swing tree: a disposable panel holding a button, both with mouse listeners, and a
 * popup menu whose submenu item has an accelerator and a weak action listener. It checks that
 * ComponentCleaner.cleanComponent strips all of these. DisposablePanel's dispose logs listener
 * counts at the moment it is called, which shows the order cleaning follows.
 */
package com.daltevex.helper;

import org.junit.jupiter.api.Test;

import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

class ComponentCleanerTest {

    @Test
    void cleaningDetachesTheTreeAndDisposesContainers() {
        List<String> log = new ArrayList<>();
        JButton button = new JButton();
        button.addMouseListener(new MouseAdapter() { });
        JPanel panel = new DisposablePanel(button, log);
        panel.addMouseListener(new MouseAdapter() { });
        JMenuItem item = new JMenuItem();
        item.setAccelerator(KeyStroke.getKeyStroke('x'));
        ActionListener action = e -> { };
        item.addActionListener(new WeakActionListeners().create(action, panel));
        JMenu menu = new JMenu();
        menu.add(item);
        JPopupMenu popup = new JPopupMenu();
        popup.add(menu);
        panel.setComponentPopupMenu(popup);

        // The cleaner is handed only the panel; it must reach the button, the popup, the menu
        // inside it and the item inside that.
        ComponentCleaner.cleanComponent(panel);

        // disposal comes after the children are cleaned and before the panel's own listeners go
        assertEquals(List.of("children 0, own listeners 1"), log);
        // The log entry shows that dispose ran once, after the button's listeners were gone and
        // while the panel still had its own one listener.
        assertEquals(0, button.getMouseListeners().length);
        assertEquals(0, panel.getMouseListeners().length);
        assertEquals(0, panel.getComponentCount());
        assertNull(panel.getComponentPopupMenu());
        // The item sits inside the menu inside the popup, yet it also loses its listener and
        // accelerator.
        assertEquals(0, item.getActionListeners().length);
        assertNull(item.getAccelerator());
        // A fresh WeakActionListeners still hands back the same action from remove, so what create
        // records isn't held per instance.
        assertSame(action, new WeakActionListeners().remove(action));
    }

    /**
     * A panel that is also Disposable, so the cleaner calls dispose on it.
     */
    static class DisposablePanel extends JPanel implements Disposable {
        private final JButton child;
        private final List<String> log;

        DisposablePanel(JButton child, List<String> log) {
            this.child = child;
            this.log = log;
            add(child);
        }

        @Override
        public void dispose() {
            // Records the counts seen at the time of disposal, not after cleaning has finished.
            log.add("children " + child.getMouseListeners().length + ", own listeners " + getMouseListeners().length);
        }
    }
}
