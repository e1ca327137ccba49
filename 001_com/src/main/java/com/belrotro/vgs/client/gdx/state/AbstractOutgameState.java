/*
 * Abstract libgdx state that leaves screen info, the asset manager, the avatar and back() to
 * subclasses; it holds no state of its own.
 */
package com.belrotro.vgs.client.gdx.state;

import com.badlogic.gdx.assets.AssetManager;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.gdx.AbstractLibgdxState;

public abstract class AbstractOutgameState extends AbstractLibgdxState {
    protected abstract ScreenInfo getScreenInfo();

    protected abstract AssetManager getAssetManager();

    protected abstract Avatar getAvatar();

    protected abstract void back();
}
