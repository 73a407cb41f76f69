/*
 * Holds properties loaded from files or streams in the given order, so a key in a later source
 * overrides the same key from an earlier one.
 */
package elbero;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ValueInjector {

	private Properties properties = new Properties();

	public ValueInjector(File... propertyFiles)
			throws FileNotFoundException, IOException {
		for (File propertyFile : propertyFiles) {
			// Each file stream is closed even if loading fails. Streams passed to the other
			// constructor are left open for the caller to close.
			FileInputStream inputStream = new FileInputStream(propertyFile);
			try {
				properties.load(inputStream);
			} finally {
				inputStream.close();
			}
		}
	}

	public ValueInjector(InputStream... inputStreams)
			throws FileNotFoundException, IOException {
		for (InputStream inputStream : inputStreams) {
			properties.load(inputStream);
		}
	}

	public String getValue(String propertyName) {
		return properties.getProperty(propertyName);
	}
}
