/*
 * Lazy, synchronized singleton that builds the client's configuration by reflection.
 */
package com.belrotro.vgs.client.api;

/**
 * Gives the one configuration of the client, an instance of the class that the system property
 * "cfg" names, made on first use.
 */
public class ConfigurationManager {
	private static final ConfigurationManager INSTANCE = new ConfigurationManager();
	private Configuration configuration;

	public static ConfigurationManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Synchronized so that two threads on first use cannot build two configurations; later calls
	 * return the stored one.
	 */
	public synchronized Configuration getConfiguration() {
		if (configuration == null) {
			String name = System.getProperty("cfg");
			try {
				// Any failure, including an unset property (a null name) or a class that is not a
				// Configuration, becomes a ClientGameRTException carrying the cause. The field
				// stays null, so the next call tries again.
				configuration = (Configuration) Class.forName(name).newInstance();
			} catch (Exception e) {
				ClientGameRTException exception = new ClientGameRTException(String.format("Unable to create configuration cfg{%s}", name));
				exception.initCause(e);
				throw exception;
			}
		}
		return configuration;
	}

	/**
	 * Objects are found by a type they have.
	 */
	public interface Configuration {
		public <T> T get(Class<T> type);
	}

	public interface WritableConfiguration extends Configuration {
		public void set(Object object);

		public void clear();
	}
}
