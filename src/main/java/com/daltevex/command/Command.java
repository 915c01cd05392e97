package com.daltevex.command;

/**
 * An action run by a button.
 */
public interface Command {
    void execute();
}
