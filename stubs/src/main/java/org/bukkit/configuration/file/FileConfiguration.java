package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's YAML configuration: a config.yml over the defaults in the jar, read and written with SnakeYAML. */
public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();

	/** Reads the defaults, where there are any, then the file, where it exists. */
	public FileConfiguration(InputStream defaults, File file) throws IOException {
		load(defaults);
		if (file.exists()) load(new FileInputStream(file));
	}

	private void load(InputStream in) throws IOException {
		try (in) {
			Map<String, Object> read = in == null ? null : new Yaml().load(in);
			if (read != null) values.putAll(read);
		}
	}

	public boolean getBoolean(String key) {
		return Boolean.TRUE.equals(values.get(key));
	}

	public List<String> getStringList(String key) {
		List<String> list = new ArrayList<>();
		if (values.get(key) instanceof List<?> read) for (Object value : read) list.add(String.valueOf(value));
		return list;
	}

	public void set(String key, Object value) {
		values.put(key, value);
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		try (Writer out = new FileWriter(file)) {
			new Yaml().dump(values, out);
		}
	}
}
