/*
 * Stand-in for the Bukkit server API: a YAML configuration read and written through SnakeYAML,
 * with dotted paths such as "ad-check.check" and a set of defaults for keys it lacks.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> Values;
	private FileConfiguration Defaults;

	private FileConfiguration(Map<String, Object> values) {
		Values = values == null ? new LinkedHashMap<>() : values;
	}

	/**
	 * Reads YAML and closes the stream; no stream gives an empty configuration.
	 */
	public static FileConfiguration Load(InputStream in) throws IOException {
		if (in == null) {
			return new FileConfiguration(null);
		}
		try (in) {
			return new FileConfiguration(new Yaml().load(in));
		}
	}

	public void SetDefaults(FileConfiguration defaults) {
		Defaults = defaults;
	}

	/**
	 * Writes the values set, not the defaults.
	 */
	public void Save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer out = new FileWriter(file)) {
			new Yaml(options).dump(Values, out);
		}
	}

	public String getString(String path) {
		Object value = Get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(Get(path));
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = Values;
		for (int i = 0; i < keys.length - 1; i++) {
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		}
		section.put(keys[keys.length - 1], value);
	}

	private Object Get(String path) {
		Object value = Values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null && Defaults != null ? Defaults.Get(path) : value;
	}
}
