/*
 * Holds one user's display state (name, avatar reference, balance, picture bytes or texture, win
 * and lose counts) and pushes changes to a single attached AvatarView. The picture, texture,
 * fullname and money setters call the view's matching change method whenever a view is set. The
 * avatar reference, counts and default picture change silently. Balance updates are ordered by the
 * BalanceSequence's sequence, so an older balance never replaces a newer one. Two Avatars are
 * equal exactly when their usernames match.
 */
package com.belrotro.vgs.client.core.avatar;

import com.badlogic.gdx.graphics.Texture;
import com.google.common.base.Objects;
import com.belrotro.vgs.client.api.util.StringUtil;
import com.belrotro.vgs.common.api.BalanceSequence;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class Avatar {

    private final String username;
    /**
     * Replaced by setMoney only when the incoming sequence is higher; setMoneyUnCheck replaces it
     * unconditionally.
     */
    private BalanceSequence money;
    /**
     * Volatile because RootAvatarInitiator sets it from an executor thread while the view reads it
     * on another.
     */
    private volatile byte[] picture;
    private volatile byte[] defaultPicture;
    /**
     * The picture as a texture, made on the render thread; the view shows it before the bytes.
     */
    private volatile Texture texture;
    private String fullname;
    private String avatar;
    private AvatarView avatarView;
    private Integer loseCount;
    private Integer winCount;

    public Avatar(String username) {
        this.username = username;
    }

    public Avatar(String username, BalanceSequence money) {
        this.username = username;
        this.money = money;
    }

    /**
     * check link of avatar.
     */
    public boolean isLink() {
        // Any avatar value containing "http" anywhere is treated as a full URL rather than an id.
        if (hasAvatar() && avatar.indexOf("http") != -1) {
            return true;
        }
        return false;
    }

    public boolean hasAvatar() {
        return (avatar != null);
    }


    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    /**
     * The id the server knows the user by in buddy requests: the username.
     */
    public String getCustomId() {
        return username;
    }

    public byte[] getPicture() {
        return picture;
    }

    public byte[] getDefaultPicture() {
        return defaultPicture;
    }

    public void setPicture(byte[] picture) {
        this.picture = picture;
        if (avatarView != null) {
            avatarView.pictureChanged();
        }
    }

    public Texture getTexture() {
        return texture;
    }

    public void setTexture(Texture texture) {
        this.texture = texture;
        if (avatarView != null) {
            avatarView.pictureChanged();
        }
    }

    public void setDefaultPicture(byte[] defaultPicture) {
        // Null or empty input is ignored, so a previously set default picture survives.
        if (defaultPicture != null && defaultPicture.length != 0) {
            this.defaultPicture = defaultPicture;
        }
    }

    public AvatarView getAvatarView() {
        return avatarView;
    }

    public BalanceSequence getMoney() {
        return money;
    }

    /**
     * Compact form via formatMoney; getMoneyStringDetail uses StringUtil's formatting instead.
     */
    public String getMoneyString() {
        return money != null ? formatMoney(money.getBalance()) : "";
    }

    /**
     * Show money on player.
     *
     * @return formated money string.
     */
    public String getMoneyStringDetail() {
        return money != null ? StringUtil.formatMoney(money.getBalance()) : "";
    }

    /**
     * Shortens to K for 100,000 to 999,999, e.g. 250000 gives "250K" and 250500 gives "250.5K".
     * Shortens to M from 1,000,000 up to just below 10,000,000,000, using the truncated thousands:
     * 1234567 becomes mm 1234, giving "1.2M", and 2000500 gives "2M". Anything else, including
     * negatives, small amounts and very large ones, is grouped with dots, e.g. 12345 becomes
     * "12.345".
     */
    public static String formatMoney(long money) {
        long mm = money / 1000;
        String x = "";
        if (mm >= 100 && mm < 1000) {
            if ((money % 1000) == 0) {
                x = (mm + "K");
            } else {
                x = String.format("%.1f", money / 1000f) + "K";
                // String.format uses the default locale, which may write a decimal comma; this
                // forces a dot.
                x = x.replace(",", ".");
            }
        } else if (mm >= 1000 && mm < 10000000) {
            if ((mm % 1000) == 0) {
                x = (mm / 1000 + "M");
            } else {
                x = String.format("%.1f", mm / 1000f) + "M";
                x = x.replace(",", ".");
            }
        } else {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            DecimalFormat decimalFormat = new DecimalFormat("#,###,###", symbols);
            return decimalFormat.format(money);
        }
        return x;
    }

    public void setMoney(BalanceSequence money) {
        // A new balance is accepted only if its sequence is strictly higher. The view is notified
        // even when the update is rejected.
        if (money != null && (this.money == null || this.money.getSequence() < money.getSequence())) {
            this.money = money;
        }
        if (avatarView != null) {
            avatarView.moneyChanged();
        }
    }

    public void setMoneyUnCheck(long money) {
        // Sequence 0 means any later setMoney with a positive sequence will replace this value,
        // while one with sequence 0 will not.
        this.money = new BalanceSequence(money, 0);
        if (avatarView != null) {
            avatarView.moneyChanged();
        }
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
        if (avatarView != null) {
            avatarView.fullnameChanged();
        }
    }

    /**
     * Attaching a view fires no change callback; the view must read current values itself.
     */
    public void setAvatarView(AvatarView avatarView) {
        this.avatarView = avatarView;
    }

    @Override
    public int hashCode() {
        return com.google.common.base.Objects.hashCode(username);
    }

    @Override
    public boolean equals(Object obj) {
        // Matches hashCode: only the username counts, so balance or picture differences don't
        // affect equality or set membership.
        return obj instanceof Avatar ? ((Avatar) obj).username.equals(this.username) : false;
    }

    public Integer getLoseCount() {
        return loseCount;
    }

    public Integer getWinCount() {
        return winCount;
    }

    public void setLoseCount(Integer loseCount) {
        this.loseCount = loseCount;
    }

    public void setWinCount(Integer winCount) {
        this.winCount = winCount;
    }
}
