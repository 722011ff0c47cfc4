// Stand-in for ProtocolLib's StructureModifier: a packet's fields of one type, by index.
package com.comphenix.protocol.reflect;

import java.util.TreeMap;

public class StructureModifier<T> extends TreeMap<Integer, T> {
	public StructureModifier<T> write(int index, T value) {
		put(index, value);
		return this;
	}
}
