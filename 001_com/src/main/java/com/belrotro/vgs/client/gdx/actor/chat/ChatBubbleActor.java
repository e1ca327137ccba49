/*
 * Shows a chat message in a floating bubble that hides itself five seconds later. The constructor
 * builds one Window holding a content Table. Each show call refills that table with a single
 * Label, breaks long text into lines, sizes the window to the text and places it against the
 * anchor and corner stored by setBubdlePosition and setBubbleLocation. Those setters only store
 * values, so they must run before show to affect it. The timer hides the whole group, not just the
 * window.
 */
package com.belrotro.vgs.client.gdx.actor.chat;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.google.common.base.Preconditions;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.core.chat.ChatBubbleLocation;
import com.belrotro.vgs.client.gdx.actor.NoHitGroup;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

public class ChatBubbleActor extends NoHitGroup {
    private final Window window;
    private final Table contentTable;
    private final LabelStyle labelStyle;
    private final float maxWidth;
    private ChatBubbleLocation bubbleLocation = ChatBubbleLocation.BOTTOM_LEFT;
    private float bubbleX, bubbleY;
    private int maxMessageLength;

    public ChatBubbleActor(ScreenInfo screenInfo, int maxMessageLength, float maxWidth, Drawable bubbleStyle, final TextureRegion bubbleTip, LabelStyle style) {
        super();
        // Rejects a message length of 3 or less and a non-positive width before any UI is built.
        Preconditions.checkArgument(maxMessageLength > 3, "maxMessageLength not set?");
        Preconditions.checkArgument(maxWidth > 0, "maxWidth not set?");
        this.maxWidth = maxWidth;
        this.maxMessageLength = maxMessageLength;
        setTouchable(Touchable.disabled);
        labelStyle = style;
        final WindowStyle windowStyle = new WindowStyle();
        windowStyle.background = CommonStyles.getLoadingBackground(null, screenInfo);
        windowStyle.titleFont = style.font;
        window = new Window("", windowStyle);
        window.setTouchable(Touchable.disabled);
        contentTable = new Table();
        window.add(contentTable);
        addActor(window);
    }

    public void setBubbleLocation(ChatBubbleLocation location) {
        this.bubbleLocation = location;
    }

    public void show(String content) {
        StringBuffer maxContent = new StringBuffer();
        // Text is split only when it is longer than maxMessageLength + 2. With a limit of 10, a
        // 12-character message is shown unchanged.
        if (content.length() - 2 > maxMessageLength) {
            // len is the chunk count rounded up. For 19 characters at limit 10, 19 / 10 gives 1,
            // and the remainder of 9 adds one, so there are 2 chunks.
            int len = content.length() / maxMessageLength;
            if (content.length() % maxMessageLength != 0) {
                len++;
            }
            // Each chunk ends at the first space at or after its nominal end, so words are not
            // cut; the last chunk's nominal end is the final character. For "hello world foo bar"
            // at limit 10, chunk 0 goes from 'd' at index 10 on to the space at 11, giving "hello
            // world ", and chunk 1 takes "foo bar". Each chunk is followed by a newline. The loop
            // also stops early once an earlier chunk has reached the end of the text.
            for (int i = 0, startIdx = 0; i < len && startIdx < content.length(); i++) {
                int endIdx;
                if (i != len - 1) {
                    endIdx = maxMessageLength * (i + 1);
                } else {
                    endIdx = content.length() - 1;
                }
                // When the previous chunk ran past this chunk's nominal end while looking for a
                // space, the end is raised to startIdx, so substring never gets a reversed range.
                endIdx = Math.max(endIdx, startIdx);
                char ch = content.charAt(endIdx);
                while (ch != ' ' && endIdx < content.length() - 1) {
                    ch = content.charAt(++endIdx);
                }
                maxContent.append(content.substring(startIdx, endIdx + 1));
                maxContent.append("\n");
                startIdx = endIdx + 1;
            }
        } else {
            maxContent.append(content);
        }
        // Clearing first drops the pending hide from an earlier show, so each show restarts the
        // five-second timer.
        window.clearActions();
        window.addAction(Actions.delay(5.f, Actions.sequence(Actions.run(new Runnable() {
            @Override
            public void run() {
                // Hides this whole group, not only the window; the next show makes it visible
                // again.
                setVisible(false);
            }
        }))));
        setVisible(true);
        contentTable.clear();
        window.getColor().a = 1;
        final Label label = new Label(maxContent.toString(), labelStyle);
        label.setAlignment(8); // left
        Cell<?> cell = contentTable.add(label).center();
        // Only text wider than maxWidth is wrapped. The cell's preferred width then caps the
        // column, so the pack below gives the window that width.
        if (label.getPrefWidth() > maxWidth) {
            label.setWrap(true);
            label.setWidth(maxWidth);
            cell.prefWidth(maxWidth);
        }
        // pack must run before positioning, because every case below uses the window's packed
        // width or height.
        window.pack();
        // The anchor is the named point of the window. For example, TOP_RIGHT puts the window's
        // top-right corner at the anchor. Without setBubbleLocation() it is BOTTOM_LEFT.
        switch (bubbleLocation) {
            case BOTTOM_CENTER:
                window.setPosition(bubbleX - window.getWidth() / 2, bubbleY);
                break;
            case BOTTOM_LEFT:
                window.setPosition(bubbleX, bubbleY);
                break;
            case BOTTOM_RIGHT:
                window.setPosition(bubbleX - window.getWidth(), bubbleY);
                break;
            case CENTER_LEFT:
                window.setPosition(bubbleX, bubbleY - window.getHeight() / 2);
                break;
            case CENTER_RIGHT:
                window.setPosition(bubbleX - window.getWidth(), bubbleY - window.getHeight() / 2);
                break;
            case TOP_CENTER:
                window.setPosition(bubbleX - window.getWidth() / 2, bubbleY - window.getHeight());
                break;
            case TOP_LEFT:
                window.setPosition(bubbleX, bubbleY - window.getHeight());
                break;
            case TOP_RIGHT:
                window.setPosition(bubbleX - window.getWidth(), bubbleY - window.getHeight());
                break;
        }
    }

    /**
     * Stores the anchor only; the window moves on the next show.
     */
    public void setBubdlePosition(float bubbleX, float bubbleY) {
        this.bubbleX = bubbleX;
        this.bubbleY = bubbleY;
    }

    /**
     * The next show splits its text with this length.
     */
    public void setMaxMessageLength(int maxMessageLength) {
        this.maxMessageLength = maxMessageLength;
    }
}
