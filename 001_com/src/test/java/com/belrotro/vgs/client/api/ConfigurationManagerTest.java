package com.belrotro.vgs.client.api;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.belrotro.vgs.client.api.ConfigurationManager.WritableConfiguration;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.core.cfg.ClientConfiguration;

import org.junit.Test;

public class ConfigurationManagerTest {

    @Test
    public void setByTypeIsFoundByTypeUntilCleared() {
        System.setProperty("cfg", ClientConfiguration.class.getName());
        OnscreenKeyboardHeightValue keyboardHeight = new OnscreenKeyboardHeightValue() {
            @Override
            public int getOnscreenKeyboardHeight() {
                return 300;
            }
        };
        WritableConfiguration configuration = (WritableConfiguration) ConfigurationManager.getInstance().getConfiguration();
        configuration.clear();
        configuration.set(keyboardHeight);
        assertSame(keyboardHeight, ConfigurationManager.getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class));
        configuration.clear();
        assertNull(ConfigurationManager.getInstance().getConfiguration().get(OnscreenKeyboardHeightValue.class));
    }
}
