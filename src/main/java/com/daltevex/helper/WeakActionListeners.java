/*
 * Hands back each given action listener unchanged from both create and remove, so callers always
 * get back exactly the listener they passed in.
 */
package com.daltevex.helper;

import java.awt.event.ActionListener;
import java.util.List;

public class WeakActionListeners {
	
	private static final boolean ENABLED = false;
	
	private List<ActionListener> strong;
	
	public ActionListener create(final ActionListener actionListener, final Object src) {
		return actionListener;
	}
		
	public ActionListener remove(final ActionListener actionListener) {
		return actionListener;
	}
}
