/*
 * HashMap from each key to a collection of values, adding only a fixed serial version.
 */
package com.bririzo.server.api.struct;

import java.util.Collection;
import java.util.HashMap;

public class CollectionMultiMap<K, V> extends HashMap<K, Collection<V>>
{
    private static final long serialVersionUID = -3740891403663430855L;
}
