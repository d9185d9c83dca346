// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.nbio;

/**
 * Stand-in for the SDN controller's non-blocking I/O library (the host cannot be had here): a
 * message read from or written to a channel.
 */
public interface Message {

    int length();

    byte[] data();
}
