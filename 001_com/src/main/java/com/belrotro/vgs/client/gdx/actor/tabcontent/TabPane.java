/*
 * Builds a tab bar above one shared content table. addTab appends a button and its ITabContent at
 * the same index, so the two lists stay parallel. A click on an enabled button calls setTab with
 * that index; setTab restyles every button and then asks the matching ITabContent to fill the
 * content table. setSize changes only the sizes of the tab cells, not the size of the pane itself.
 */
package com.belrotro.vgs.client.gdx.actor.tabcontent;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs over one content table. Showing a tab marks its button active and lets its
 * ITabContent fill the content table. setSize sets the size of each tab button; where the pane is
 * narrower than the row of tabs, the tabs shrink alike, so the row and the content stay inside.
 */
public class TabPane extends Table {
	private final Table tabs = new Table();
	private final Table content = new Table();
	private final TextButtonStyle normalStyle = new TextButtonStyle();
	private final TextButtonStyle activeStyle = new TextButtonStyle();
	private final List<TextButton> buttons = new ArrayList<TextButton>();
	private final List<ITabContent> contents = new ArrayList<ITabContent>();
	private int activeTab;

	public TabPane(int space, Drawable normal, Drawable active, BitmapFont font, Color fontColor) {
		normalStyle.up = normal;
		normalStyle.disabled = normal;
		normalStyle.font = font;
		normalStyle.fontColor = fontColor;
		activeStyle.up = active;
		activeStyle.font = font;
		activeStyle.fontColor = fontColor;
		tabs.defaults().space(space);
		// minWidth(0) lets the cell of the tab row shrink below its preferred width instead of
		// forcing the pane to grow wider.
		add(tabs).expandX().minWidth(0).row();
		add(content).expand().fill();
	}

	public void setAlign(int align) {
		getCell(tabs).align(align);
	}

	public void setPad(float pad) {
		pad(pad);
	}

	/**
	 * A tab added as not enabled cannot be clicked.
	 */
	public void addTab(String name, ITabContent tabContent, boolean enabled) {
		// The index is read before the button is added, so the listener's index equals this tab's
		// position in both lists; for example, the third tab added gets 2.
		final int index = buttons.size();
		TextButton button = new TextButton(name, normalStyle);
		if (enabled) {
			button.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					setTab(index);
				}
			});
		} else {
			button.setDisabled(true);
		}
		buttons.add(button);
		contents.add(tabContent);
		tabs.add(button);
	}

	@Override
	public void setSize(float width, float height) {
		for (Cell cell : tabs.getCells()) {
			// Each cell prefers the given width but may shrink to zero width, while its height
			// stays fixed at the given height.
			cell.prefSize(width, height).minSize(0, height);
		}
		// Invalidates the parents as well, so the changed cell sizes are laid out again.
		tabs.invalidateHierarchy();
	}

	/**
	 * An index outside the list leaves every button in the normal style, and bindTab then throws.
	 */
	public void setActiveTab(int index) {
		activeTab = index;
		for (int i = 0; i < buttons.size(); i++) {
			buttons.get(i).setStyle(i == index ? activeStyle : normalStyle);
		}
		bindTab();
	}

	public void setTab(int index) {
		setActiveTab(index);
	}

	/**
	 * Fills the content table again from the active tab.
	 */
	public void bindTab() {
		// At least one tab must have been added first: activeTab starts at 0, and get on an empty
		// list throws IndexOutOfBoundsException.
		contents.get(activeTab).setContent(content);
	}
}
