/*
 * Holds one template and fills it on each call of parse; the two static helpers find and read a
 * template file by name.
 */
package vn.lanlaro.esb.core.util;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills the ${Name} placeholders of a template with the values of a map.
 */
public class SimpleParser {
	/**
	 * \w admits only letters, digits and underscore, so "${first-name}" never matches and stays in
	 * the text as written.
	 */
	private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{(\\w+)\\}");

	private String template;

	public SimpleParser(String template) {
		this.template = template;
	}

	public String parse(Map<String, String> values) {
		Matcher matcher = PLACEHOLDER.matcher(template);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			String value = values.get(matcher.group(1));
			// A name missing from the map leaves its placeholder unchanged. quoteReplacement keeps
			// a '$' or '\' in a value literal instead of letting it be read as a group reference.
			matcher.appendReplacement(result, Matcher.quoteReplacement(value != null ? value : matcher.group()));
		}
		matcher.appendTail(result);
		return result.toString();
	}

	/**
	 * The template of a web service is named after the last part of its path, e.g.
	 * "http://host/sms/SendMT" has "SendMT.xml".
	 */
	public static String getTemplateName(String uri) throws MalformedURLException {
		String path = new URL(uri).getPath();
		// Only the path counts, so a query string is ignored; a URI ending in '/' gives ".xml".
		return path.substring(path.lastIndexOf('/') + 1) + ".xml";
	}

	public static String getTemplate(String path) throws IOException {
		// Reads the whole file at once and decodes it as UTF-8.
		return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
	}
}
