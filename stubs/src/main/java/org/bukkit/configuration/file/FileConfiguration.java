// Stand-in of the server API, not the real server (README.md).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A dotted path names nested sections: "A.B" is the key B in the section A. */
public abstract class FileConfiguration {

	protected Map<Object, Object> root = new LinkedHashMap<Object, Object>();

	@SuppressWarnings("unchecked")
	private Map<Object, Object> section(String path, boolean create) {
		Map<Object, Object> map = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1 && map != null; i++) {
			Object next = map.get(keys[i]);
			if (!(next instanceof Map) && create)
				map.put(keys[i], next = new LinkedHashMap<Object, Object>());
			map = next instanceof Map ? (Map<Object, Object>) next : null;
		}
		return map;
	}

	/**
	 * No defaults here: a missing key gives null, where the real class falls back to defaults.
	 */
	private Object get(String path) {
		Map<Object, Object> map = section(path, false);
		return map == null ? null : map.get(path.substring(path.lastIndexOf('.') + 1));
	}

	public boolean contains(String path) { return get(path) != null; }

	/**
	 * A null value is stored; the real set removes the key.
	 */
	public void set(String path, Object value) { section(path, true).put(path.substring(path.lastIndexOf('.') + 1), value); }

	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(root, out);
		}
	}
}
