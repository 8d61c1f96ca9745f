// Stand-in of the server API, not the real server (README.md).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** A missing file gives an empty configuration; one that can't be read says so and does too. */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration cfg = new YamlConfiguration();
		if (file.isFile())
			try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
				Object data = new Yaml().load(in);
				if (data instanceof Map)
					cfg.root = (Map<Object, Object>) data;
			} catch (Exception e) {
				System.out.println("Cannot load " + file + ": " + e);
			}
		return cfg;
	}
}
