/*
 * Lets TabPane hand its shared content table to the active tab, which fills it. The size hints
 * default to zero.
 */
package com.belrotro.vgs.client.gdx.actor.tabcontent;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Fills the content table of a tab when the tab is shown.
 */
public interface ITabContent {
	void setContent(Table table);

	/** The size the content asks for; 0 where it asks for none. */
	default float getWidth() {
		return 0;
	}

	default float getHeight() {
		return 0;
	}
}
