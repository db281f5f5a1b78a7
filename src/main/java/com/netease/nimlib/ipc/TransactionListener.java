/*
 * Receives a transaction together with a name and returns a boolean to its caller.
 */
package com.netease.nimlib.ipc;

public interface TransactionListener {
    boolean handle(String name, Transaction t);
}
