// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.serializer;

/**
 * Stand-in for the SDN controller's serializer API (the host cannot be had here): turns objects
 * to bytes and back.
 */
public interface Serializer<T> {

    byte[] serialize(T object);

    T deserialize(byte[] bytes);
}
