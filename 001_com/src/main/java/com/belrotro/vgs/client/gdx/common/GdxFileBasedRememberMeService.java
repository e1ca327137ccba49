/*
 * Keeps every remembered value in one in-memory Properties object backed by a file in libGDX local
 * storage. The constructor loads the file if it exists. Each store method passes key/value pairs
 * to store, which sets them and rewrites the whole file, so keys set earlier are kept. Getters
 * read only the in-memory object, and byte arrays are saved as Base64 text.
 */
package com.belrotro.vgs.client.gdx.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;
import com.belrotro.vgs.client.api.domain.Triple;
import com.belrotro.vgs.client.core.login.RememberMeService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Base64;
import java.util.Properties;

/**
 * Remembers the logins, the device fingerprint, the hotline and the meta in one properties file in
 * libGDX's local storage. The file is read once when the service is made and written on every
 * store, so what was stored is there again for the service of the next start.
 */
public class GdxFileBasedRememberMeService implements RememberMeService {

    private static final String FILE_NAME = "remember-me.properties";

    private final Properties properties = new Properties();

    public GdxFileBasedRememberMeService() {
        FileHandle file = Gdx.files.local(FILE_NAME);
        if (file.exists()) {
            InputStream in = file.read();
            try {
                properties.load(in);
            } catch (IOException e) {
                // A read failure stops construction with a GdxRuntimeException instead of starting
                // with an empty store.
                throw new GdxRuntimeException("Unable to read " + FILE_NAME, e);
            } finally {
                StreamUtils.closeQuietly(in);
            }
        }
    }

    @Override
    public Triple<String, String, String> getUsernamePassword() {
        // The plain credentials and the login credentials live under separate keys; the login keys
        // carry the "login." prefix.
        return triple("username", "password", "type");
    }

    @Override
    public void storeUsernamePassword(String username, String password, String type) {
        store(new String[]{"username", username, "password", password, "type", type});
    }

    @Override
    public Triple<String, String, String> getUsernamePasswordLogin() {
        return triple("login.username", "login.password", "login.type");
    }

    @Override
    public void storeUsernamePasswordLogin(String username, String password, String type) {
        store(new String[]{"login.username", username, "login.password", password, "login.type", type});
    }

    @Override
    public byte[] getAvatar() {
        return bytes("avatar");
    }

    @Override
    public String getInfo() {
        return properties.getProperty("info");
    }

    @Override
    public void storeInfo(String info) {
        store(new String[]{"info", info});
    }

    @Override
    public void storeHotline(String hotline) {
        store(new String[]{"hotline", hotline});
    }

    @Override
    public byte[] getMeta() {
        return bytes("meta");
    }

    @Override
    public void storeMeta(byte[] meta) {
        // meta must not be null, because encodeToString throws a NullPointerException for null.
        store(new String[]{"meta", Base64.getEncoder().encodeToString(meta)});
    }

    private Triple<String, String, String> triple(String left, String right, String type) {
        // Only the first key decides presence. If that key is missing, the whole triple is null;
        // if it is present, the other two values may still be null.
        if (properties.getProperty(left) == null) {
            return null;
        }
        return new Triple<String, String, String>(properties.getProperty(left), properties.getProperty(right), properties.getProperty(type));
    }

    private byte[] bytes(String key) {
        String value = properties.getProperty(key);
        // A stored value that is not valid Base64 makes decode throw an IllegalArgumentException.
        return value != null ? Base64.getDecoder().decode(value) : null;
    }

    /**
     * Sets the given key/value pairs and writes the whole file anew.
     */
    private synchronized void store(String[] keyValues) {
        // keyValues alternates keys and values, so it must have an even length; for example,
        // {"info", x} sets info to x. A null value makes Properties throw a NullPointerException
        // before the file is touched. The method is synchronized so that concurrent stores do not
        // interleave their updates and file writes.
        for (int i = 0; i < keyValues.length; i += 2) {
            properties.setProperty(keyValues[i], keyValues[i + 1]);
        }
        // write(false) truncates the file, and the complete set of properties is written, not only
        // the changed ones.
        OutputStream out = Gdx.files.local(FILE_NAME).write(false);
        try {
            properties.store(out, null);
        } catch (IOException e) {
            throw new GdxRuntimeException("Unable to write " + FILE_NAME, e);
        } finally {
            StreamUtils.closeQuietly(out);
        }
    }
}
