// Stand-in for the local module collection.map (KeyValueMap, not in the source): a map that keeps
// its entries in the order they were put.
package collection.map;

import java.util.LinkedHashMap;

public class KeyValueMap<K, V> extends LinkedHashMap<K, V> {
}
