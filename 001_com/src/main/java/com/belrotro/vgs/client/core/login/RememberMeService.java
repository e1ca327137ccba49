/*
 * Persistent store for client data, arranged as getter and store pairs. The three strings of each
 * Triple match the three arguments of its store method, in order.
 */
package com.belrotro.vgs.client.core.login;

import com.belrotro.vgs.client.api.domain.Triple;

/**
 * What the client remembers between starts: the typed login (name, password or token, login
 * type), the login used by auto-login, the device fingerprint, the hotline and the meta switch.
 */
public interface RememberMeService {

    Triple<String, String, String> getUsernamePassword();

    void storeUsernamePassword(String username, String password, String type);

    Triple<String, String, String> getUsernamePasswordLogin();

    void storeUsernamePasswordLogin(String username, String password, String type);

    byte[] getAvatar();

    String getInfo();

    void storeInfo(String info);

    void storeHotline(String hotline);

    /**
     * Raw bytes, read and written whole through getMeta and storeMeta.
     */
    byte[] getMeta();

    void storeMeta(byte[] meta);
}
