/*
 * Walks a Swing/AWT component tree depth first and strips each node of what can keep it reachable:
 * popup menus, menu accelerators and action listeners, child components, borders, input and action
 * maps, transfer handlers and registered listeners. Children are cleaned before their parent is
 * emptied, so every descendant is reached through its parent's child list. Root pane containers
 * take a shorter path: their children are cleaned and removed, and the content pane's layout is
 * cleared.
 */
package com.daltevex.helper;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.RootPaneContainer;

/**
 * Utility class to detach a Swing component tree so that it can be garbage collected.
 */

public class ComponentCleaner {

    /**
     * Recursively removes the children, listeners, input and action maps, borders,
     * popup menus and transfer handlers of the given component, so that no dependency
     * chains keep the component tree from being garbage collected.
     * Containers implementing {@link Disposable} are disposed.
     * @param baseComponent the root of the component tree to clean; may be null
     */

    public static void cleanComponent(final Component baseComponent) {
        // A null root, or a null child handed down by a recursive call, ends that branch.
        if(baseComponent == null) {
            return;
        }
        if(baseComponent instanceof JComponent) {
            // The component's popup menu is not one of its children, so it is cleaned through this
            // separate call.
            JPopupMenu popupMenu = ((JComponent) baseComponent).getComponentPopupMenu();
            if(popupMenu != null) {
                cleanComponent(popupMenu);
            }
        }

        if(baseComponent instanceof JMenuItem) {
            JMenuItem menuItem = (JMenuItem)baseComponent;
            // JMenu is skipped because its setAccelerator throws an Error instead of accepting a
            // value.
            if(!(baseComponent instanceof JMenu)) {
                menuItem.setAccelerator(null);
            }

            for(ActionListener l : menuItem.getActionListeners()) {
                menuItem.removeActionListener(l);
            }

            // A menu's sub-element is its popup, which is not among the menu's children, so the
            // popup's items are reached only through this loop.
            for(MenuElement menuElement: menuItem.getSubElements()) {
                cleanComponent(menuElement.getComponent());
            }
        }


        if(baseComponent instanceof Container)   {
            if(baseComponent instanceof RootPaneContainer) {
                Container cont = (Container)baseComponent;

                // getComponents() returns a copy and the count is read before the loop, so
                // removing each child does not shift the entries still to visit.
                int numChildren = cont.getComponentCount();
                Component[] childComponents = cont.getComponents();
                for (int i = 0; i < numChildren; i++) {
                    cleanComponent(childComponents[i]);
                    cont.remove(childComponents[i]);
                }
                ((RootPaneContainer) cont).getContentPane().setLayout(null);

            } else {
                Container  cont = (Container)baseComponent;

                int numChildren = cont.getComponentCount();
                Component[] childComponents = cont.getComponents();
                for (int i = 0; i < numChildren; i++)  {
                    Component childComponent = childComponents[i];
                    if (childComponent != null) {
                        cleanComponent(childComponent);
                    }
                }

                // dispose runs after the descendants are cleaned but before they are removed by
                // removeAll below.
                if (cont instanceof Disposable) {
                    ((Disposable) cont).dispose();
                }

                if(cont instanceof JComponent) {
                    JComponent  component = (JComponent )cont;
                    component.setBorder(null);
                    component.setInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW, null);
                    component.setInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, null);
                    component.setInputMap(JComponent.WHEN_FOCUSED, null);
                    component.setActionMap(null);
                    // The NoSuchMethodError catch lets the cleanup continue on a runtime whose
                    // JComponent lacks setComponentPopupMenu.
                    try {
                        component.setComponentPopupMenu(null);
                    } catch (java.lang.NoSuchMethodError e) {
                       
                    }
                    component.setTransferHandler(null);
                    component.setBorder(null);
                }

                // Each getter returns an array of the registered listeners, so removing them one
                // by one while looping over that array is allowed.
                for (PropertyChangeListener l: cont.getPropertyChangeListeners()) {
                    cont.removePropertyChangeListener(l);
                }

                for (ComponentListener l : cont.getComponentListeners()) {
                    cont.removeComponentListener(l);
                }

                for (FocusListener l : cont.getFocusListeners()) {
                    cont.removeFocusListener(l);
                }

                for (KeyListener l : cont.getKeyListeners()) {
                    cont.removeKeyListener(l);
                }

                for (MouseListener l : cont.getMouseListeners()) {
                    cont.removeMouseListener(l);
                }

                for (MouseMotionListener l : cont.getMouseMotionListeners()) {
                    cont.removeMouseMotionListener(l);
                }

                // A NullPointerException from removeAll is swallowed so that the window listener
                // removal below still runs.
                try {
                    cont.removeAll();
                } catch (NullPointerException e) {
                    // ignored
                }


                // Frames also hold window, window state and window focus listeners, which the
                // Container getters above do not cover.
                if(cont instanceof Frame) {
                    Frame frame = (Frame)cont;
                    for (WindowListener l : frame.getWindowListeners()) {
                        frame.removeWindowListener(l);
                    }


                    for(WindowStateListener l : frame.getWindowStateListeners()) {
                        frame.removeWindowStateListener(l);
                    }



                    for(WindowFocusListener l: frame.getWindowFocusListeners()) {
                        frame.removeWindowFocusListener(l);
                    }

                    if(cont instanceof JFrame) {
                        JFrame jFrame = (JFrame) frame;
                        if (jFrame.getRootPane() != null) {
                            ComponentCleaner.cleanComponent(jFrame.getRootPane());
                        }
                        if (jFrame.getContentPane() != null) {
                            ComponentCleaner.cleanComponent(jFrame.getContentPane());
                        }
                        if (jFrame.getLayeredPane() != null) {
                            ComponentCleaner.cleanComponent(jFrame.getLayeredPane());
                        }
                        if (jFrame.getJMenuBar() != null) {
                            ComponentCleaner.cleanComponent(jFrame.getJMenuBar());
                        }
                        jFrame.setJMenuBar(null);
                        jFrame.setMenuBar(null);
                    }
                }
            }
        }
    }
}
