package com.belrotro.vgs.client.gdx.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.belrotro.vgs.client.api.domain.Triple;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GdxFileBasedRememberMeServiceTest {

    @Test
    public void rememberedLoginAndMetaSurviveANewService() {
        Application application = RuntimeEnvironment.getApplication();
        Gdx.files = new DefaultAndroidFiles(application.getAssets(), application, false);

        GdxFileBasedRememberMeService first = new GdxFileBasedRememberMeService();
        assertNull(first.getUsernamePasswordLogin());
        first.storeUsernamePasswordLogin("123|Anna", "fb-token", "4");
        first.storeMeta(new byte[1]);

        GdxFileBasedRememberMeService next = new GdxFileBasedRememberMeService();
        Triple<String, String, String> login = next.getUsernamePasswordLogin();
        assertEquals("123|Anna", login.getLeft());
        assertEquals("fb-token", login.getRight());
        assertEquals("4", login.getType());
        assertArrayEquals(new byte[1], next.getMeta());
        assertNull(next.getUsernamePassword());
    }
}
