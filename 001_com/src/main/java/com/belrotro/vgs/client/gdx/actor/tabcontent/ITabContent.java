package com.belrotro.vgs.client.gdx.actor.tabcontent;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Fills the content table of a tab when the tab is shown.
 */
public interface ITabContent {
	void setContent(Table table);
}
