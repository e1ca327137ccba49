/*
 * At init, builds the Avatar for the logged-in user from the current token, puts it in
 * avatarStorage and starts a background download of its picture. Fullname falls back to the
 * username. The balance is set without a sequence check. When the token has no username, nothing
 * is created. The download runs on the executor, so init returns at once, and the picture arrives
 * later through setPicture, which notifies any attached view.
 */
package com.belrotro.vgs.client.core.avatar;

import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.ObjectStorage;
import com.belrotro.vgs.client.api.lifecycle.Initable;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.core.login.RememberMeService;

import java.util.concurrent.ScheduledExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RootAvatarInitiator implements Initable {

    static final Logger logger = LoggerFactory.getLogger("RootAvatarInitiator");

    private final ObjectQuery tokenQuery;
    private final ObjectStorage avatarStorage;
    final AvatarDownloader avatarDownloader;
    private final ScheduledExecutorService executorService;
    final RememberMeService rememberMeService;

    public RootAvatarInitiator(ObjectQuery tokenQuery,
                               ObjectStorage avatarStorage,
                               AvatarDownloader avatarDownloader,
                               ScheduledExecutorService executorService, RememberMeService rememberMeService) {

        this.tokenQuery = tokenQuery;
        this.avatarStorage = avatarStorage;
        this.avatarDownloader = avatarDownloader;
        this.executorService = executorService;
        this.rememberMeService = rememberMeService;
    }

    public ObjectStorage getAvatarStorage() {
        return avatarStorage;
    }

    @Override
    public void init() {
        Token token = (Token) tokenQuery.get();

        if (token.getUsername() != null) {
            String username = token.getUsername();
            Avatar rootAvatar = new Avatar(username);
            if (token.getFullname() != null) {
                rootAvatar.setFullname(token.getFullname());
            } else {
                rootAvatar.setFullname(username);
            }

            rootAvatar.setAvatar(token.getAvatar());

            // Sequence 0 lets any later server balance with a positive sequence replace this token
            // value through setMoney.
            rootAvatar.setMoneyUnCheck(token.getMoney());

            avatarStorage.put(rootAvatar);

            // The download starts only when no picture is present yet.
            if (rootAvatar.getPicture() == null) {
                executorService.execute(new Runnable() {

                    @Override
                    public void run() {
                        // Up to 10 back-to-back attempts with no delay between them. After ten
                        // failures retry reaches 0 and the task returns. On success retry becomes
                        // -1, then -2 after the decrement, so the next pass exits.
                        int retry = 10;
                        do {
                            if (retry <= 0) return;
                            byte[] pic = avatarDownloader.getAvatarPicture(rootAvatar);
                            if (pic != null) {
                                rootAvatar.setPicture(pic);
                                retry = -1;
                            }
                            --retry;
                        } while (true);
                    }
                });
            }
        }
    }


}
