// Stand-in of the Bukkit API: a YAML file's top-level keys, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	/** Loads the file if it exists; a missing or empty file gives an empty configuration. */
	public void load(File file) throws IOException {
		if(file.isFile()) {
			try(Reader reader = Files.newBufferedReader(file.toPath())) {
				Map<String, Object> read = new Yaml().load(reader);
				if(read != null) {
					values.putAll(read);
				}
			}
		}
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml().dumpAsMap(values));
	}

	/** A new list of the key's values as text, empty when the key is missing or holds no list. */
	public List<String> getStringList(String key) {
		List<String> list = new ArrayList<String>();
		if(values.get(key) instanceof List<?> stored) {
			for(Object value : stored) {
				list.add(String.valueOf(value));
			}
		}
		return list;
	}

	public void set(String key, Object value) {
		values.put(key, value);
	}
}
