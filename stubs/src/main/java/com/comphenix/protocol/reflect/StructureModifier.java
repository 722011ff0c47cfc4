// Stand-in for ProtocolLib's StructureModifier: a packet's fields of one type, by index.
package com.comphenix.protocol.reflect;

import java.util.Map;
import java.util.TreeMap;

public class StructureModifier<T> {
	private final Map<Integer, T> fields = new TreeMap<>();

	public StructureModifier<T> write(int index, T value) {
		fields.put(index, value);
		return this;
	}

	@Override
	public String toString() {
		return fields.toString();
	}
}
