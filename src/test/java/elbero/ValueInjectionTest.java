/*
 * Tests that a ValueInjector built from property files or a stream sets String, Integer and Long
 * fields by key through ValueInjectionPoints. A file given later overrides earlier ones, and a key
 * that is absent leaves the field's initial value alone.
 */
package elbero;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ValueInjectionTest {

	public static class Config {
		private String name;
		private Integer port;
		private Long size;
		/**
		 * The initializer is the marker that shows an absent key leaves the field untouched.
		 */
		private String kept = "default";
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File file(String name, String text) throws IOException {
		File file = folder.newFile(name);
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
		return file;
	}

	/**
	 * Each field maps to its key under the "app." prefix, with a fresh context per call.
	 */
	private static Config config(ValueInjector valueInjector) throws Exception {
		DiContext context = new DiContext(valueInjector);
		PrototypeBeanFactory factory = new PrototypeBeanFactory(Config.class);
		factory.addInjectionPoint(new ValueInjectionPoint("name", "app.name"), 0);
		factory.addInjectionPoint(new ValueInjectionPoint("port", "app.port"), 0);
		factory.addInjectionPoint(new ValueInjectionPoint("size", "app.size"), 0);
		factory.addInjectionPoint(new ValueInjectionPoint("kept", "app.kept"), 0);
		context.addFactory("config", factory);
		return (Config) context.getBean("config");
	}

	@Test
	public void laterFileOverridesAndTypedFieldsAreSet() throws Exception {
		Config config = config(new ValueInjector(
				file("a.properties", "app.name=first\napp.port=1\n"),
				file("b.properties", "app.port=8080\napp.size=9000000000\n")));
		assertEquals("first", config.name);
		assertEquals(Integer.valueOf(8080), config.port);
		assertEquals(Long.valueOf(9000000000L), config.size);
	}

	@Test
	public void missingPropertyFromStreamLeavesField() throws Exception {
		Config config = config(new ValueInjector(
				new ByteArrayInputStream("app.name=streamed".getBytes("ISO-8859-1"))));
		assertEquals("streamed", config.name);
		assertEquals("default", config.kept);
	}

}
