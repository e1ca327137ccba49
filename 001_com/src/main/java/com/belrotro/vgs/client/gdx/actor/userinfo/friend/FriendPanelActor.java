/*
 * Builds and runs a modal friends popup on a scene2d stage. The popup has a dimming backdrop, a
 * fixed 320×170 window holding a tab pane, a close icon and a title label. init() must run before
 * anything else, since it creates every child actor. show() then sizes and centres them against
 * the stage, adds this group to the stage and pushes the friend, invitation, message and
 * coin-balance data into the tab groups. Each tab's content comes from an ITabContent that puts
 * the matching group into the table it is given. The tab pane and coin-transfer group are static,
 * so the panel that most recently ran init() is the one the static setPushXU() drives.
 */
package com.belrotro.vgs.client.gdx.actor.userinfo.friend;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.common.LoadingActor;
import com.belrotro.vgs.client.api.common.WarningActor;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.api.lifecycle.Initable;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.common.command.CommonCommandSender;
import com.belrotro.vgs.client.core.avatar.Avatar;
import com.belrotro.vgs.client.core.avatar.AvatarDownloader;
import com.belrotro.vgs.client.gdx.actor.FriendFBInfoGroup;
import com.belrotro.vgs.client.gdx.actor.FriendGroup;
import com.belrotro.vgs.client.gdx.actor.FriendInfoGroup;
import com.belrotro.vgs.client.gdx.actor.FriendMessageGroup;
import com.belrotro.vgs.client.gdx.actor.FriendMessageInfoGroup;
import com.belrotro.vgs.client.gdx.actor.PushXuGroup;
import com.belrotro.vgs.client.gdx.actor.tabcontent.ITabContent;
import com.belrotro.vgs.client.gdx.actor.tabcontent.TabPane;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.assets.GamesTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class FriendPanelActor extends Group implements Hidable, Initable {
	private final ScreenInfo								screenInfo;
	private final AssetManager								assetManager;
	private final AvatarDownloader							avatarDownloader;
	private final Toaster									toaster;
	/**
	 * Supplies the session Token; init() reads its transfer-disabled flag to decide whether the
	 * coin tab is added.
	 */
	private final ObjectQuery								tokenQuery;
	private final WarningActor								warningActor;
	/**
	 * Supplies the current Avatar, whose money balance seeds the coin-transfer group in init() and
	 * refreshes it in each show().
	 */
	private final ObjectStore								avatarQuery;
	/**
	 * Guards init() so the children are built once per instance; a second call does nothing.
	 */
	private boolean											inited;
	private BitmapFont										font12;
	Image													backgroundImg;
	private Window											window;
	private Table											tableContent;
	private Label											title;
	private Image											closeImg;
	FriendInfoGroup 										infoFriend;
	FriendMessageInfoGroup									infoMessage;
	FriendMessageGroup										messageGroup;
	/**
	 * Static, so it is shared by every instance and replaced whenever another instance runs
	 * init(); setPushXU() relies on this.
	 */
	private static TabPane									tabPane;
	List													buddiesInvitations;
	Group													friendInfo;	
	private List											userMessages;
	private final LoadingActor								loadingActor;
	private FriendFBInfoGroup								infoFb;
	private final CommonCommandSender						commandSender;
	private ExecutorService									executorService;
	private FriendGroup										friendGroup;
	private final ProgressDialog							progressDialog;
	/**
	 * Static for the same reason as tabPane, letting setPushXU() reach it without an instance.
	 */
	static PushXuGroup										pushXuGroup;
	
	public FriendPanelActor(AssetManager assetManager, ScreenInfo screenInfo, AvatarDownloader avatarDownloader, LoadingActor loadingActor, CommonCommandSender commandSender, Toaster toaster, ExecutorService executorService,ObjectStore avatarQuery,ObjectQuery tokenQuery,
			FriendGroup	friendGroup, ProgressDialog progressDialog, WarningActor warningActor) {
		this.screenInfo = screenInfo;
		this.assetManager = assetManager;
		this.avatarDownloader = avatarDownloader;
		this.toaster = toaster;
		this.tokenQuery = tokenQuery;
		this.warningActor = warningActor;
		this.avatarQuery = avatarQuery;
		this.loadingActor = loadingActor;
		this.commandSender = commandSender;
		this.executorService = executorService;
		this.friendGroup  = friendGroup;
		this.progressDialog = progressDialog;
	}

	@Override
	public void init() {
		if (!inited) {
			TextureRegionDrawable normalDrawable = new TextureRegionDrawable(GamesTexture.instance().shop_tab_normal);
			TextureRegionDrawable activeDrawable = new TextureRegionDrawable(GamesTexture.instance().shop_tab_active);
			
			closeImg = new Image(CommonTexture.instance().closeIcon);
			closeImg.setSize(18.5f, 18.5f);
			closeImg.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					doHide();
				}
			});
			font12 = CommonStyles.getSmallFont(assetManager);
			WindowStyle style = new WindowStyle();
			style.background = CommonStyles.getPopupBackground(assetManager, screenInfo);
			style.titleFont = font12;
			window = new Window("", style);
			title = CommonStyles.getLabel("Bạn bè", CommonStyles.getLargeFont(assetManager), Color.valueOf("e9c302"));
			tabPane = new TabPane(2,normalDrawable, activeDrawable, CommonStyles.getMediumFont(assetManager), Color.WHITE); 
			tabPane.setAlign(Align.left);
			tabPane.setPad(0);
			tabPane.addTab("Bạn bè", createTabContent("Friend",screenInfo),true);
			tabPane.addTab("Tin nhắn", createTabContent("Message",screenInfo),true);
			tabPane.addTab("Lời mời", createTabContent("Request",screenInfo),true);
			// Adds the coin tab only when the flag is non-null and true; the null check keeps a
			// null Boolean from being unboxed, which would throw.
			if(((Token) tokenQuery.get()).getTransferXuDisabled()!= null && ((Token) tokenQuery.get()).getTransferXuDisabled()){
				tabPane.addTab("Tặng xu", createTabContent("Money",screenInfo),true);
			}
			// These two tabs have empty names, so their content adds nothing to the table.
			tabPane.addTab("", createTabContent("",screenInfo),false);
			tabPane.addTab("", createTabContent("",screenInfo),false);
			tabPane.setSize(80,33);
			tabPane.setActiveTab(0);
			tableContent = new Table();
			tableContent.top();
			tableContent.add(tabPane).expand().fill().top().center();
			window.top();
			window.add(tableContent).expand().fill().top().padTop(0).padLeft(-4);
			infoFriend = new FriendInfoGroup(assetManager, screenInfo, font12,avatarDownloader,commandSender, toaster,executorService,progressDialog, warningActor);
			infoMessage = new FriendMessageInfoGroup(screenInfo, assetManager,avatarDownloader,commandSender,toaster,executorService,progressDialog);
			messageGroup = new FriendMessageGroup(assetManager, screenInfo, font12,avatarDownloader,commandSender, toaster,executorService,progressDialog);
			// The balance is read from the avatar store once here; show() pushes a fresh value
			// each time the popup opens.
			pushXuGroup	= new PushXuGroup(screenInfo, assetManager, font12, commandSender, ((Avatar) avatarQuery.get()).getMoney().getBalance(), toaster, progressDialog);
			inited = true;
			backgroundImg = new Image(CommonTexture.instance().bgTrans);
			// Once show() stretches this image over the whole stage, touches outside the window
			// land on it, and the empty handler makes them do nothing.
			backgroundImg.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
				}
			});
			// Add order sets drawing order: backdrop under the window, with the close icon and
			// title on top.
			addActor(backgroundImg);
			addActor(window);
			addActor(closeImg);
			window.setMovable(false);
			addActor(title);
		}
	}

	/**
	 * Raises the close icon and title on every hit test so they stay above the window. A hit on
	 * the window itself is reported as a hit on the title, so the window never becomes the touch
	 * target. Hits on the window's children pass through unchanged.
	 */
	@Override
	public Actor hit(float x, float y, boolean touchable) {
		final Actor actor = super.hit(x, y, touchable);
		closeImg.toFront();
		title.toFront();
		return  actor instanceof Window ? title : actor;
	}

	/**
	 * Replaces the stored message list and refreshes only the message tab's group.
	 */
	public void setNewMessage(List messages){
		userMessages = messages;
		messageGroup.setData(userMessages);
	}
	
	
	/**
	 * Requires init() first. Example with a 480×320 stage: the window sits at ((480−320)/2,
	 * (320−170)/2) = (80, 75), and the 18.5 close icon is placed at (390.75, 235.75). That puts
	 * its centre on the window's top-right corner (400, 245). The title's y is 75+170−18 = 227.
	 */
	public void show(Stage stage,List friends, List buddiesInvitations, List messages,Group info){
		userMessages = messages;
		backgroundImg.setSize(stage.getWidth(), stage.getHeight());
		backgroundImg.setPosition(0, 0);
		window.setSize(320, 170);
		window.setPosition((stage.getWidth() - window.getWidth())/2,(stage.getHeight() - window.getHeight())/2);
		closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth()/2, window.getY() + window.getHeight() - closeImg.getHeight()/2);
		title.setPosition((stage.getWidth() - title.getWidth())/2, window.getY() + window.getHeight() -18);
		// Adding to the stage appends this group to the stage's actors, so it draws above
		// everything already there.
		stage.addActor(this);      
		
		infoFriend.setData(friends);
		this.buddiesInvitations = buddiesInvitations;
		friendInfo = info;
		tabPane.bindTab();
		// The invitation list feeds the Request tab's group, not the message group.
		infoMessage.setData(buddiesInvitations);
		messageGroup.setData(userMessages);
		pushXuGroup.setData(((Avatar) avatarQuery.get()).getMoney().getBalance());
	}	
	
	public void setTab(int tab){
		tabPane.setTab(tab);
	}
	
	public void disablePushXu(){
		pushXuGroup.disableButton();
	}
	
	/**
	 * Static entry point: switches to tab index 3, the fourth tab added, which is the coin tab
	 * when init() added it and the first blank tab otherwise. It then sets the recipient ID. It
	 * works only after some instance has run init().
	 */
	public static void setPushXU(String id){
		tabPane.setTab(3);
		pushXuGroup.setID(id);	
	}
	
	/**
	 * Delegates to the push-message subgroup of the friend list group.
	 */
	public void setMessageStatus(){
		infoFriend.getPushMessageGroup().setStatus();
	}
	
	/**
	 * Returns a content provider keyed by tabName. setContent clears the given table and adds the
	 * group for Friend, Message, Request or Money. Any other name, such as the empty one used by
	 * the blank tabs, leaves the table empty before packing.
	 */
	private ITabContent createTabContent(final String tabName, final ScreenInfo screenInfo) {
		return new ITabContent() {

			@Override
			public void setContent(Table table) {
				table.clear();
				if(tabName.toString().equals("Friend")) {
					table.add(infoFriend).fill().expand().left().padLeft(-50);
				}
				else if(tabName.toString().equals("Message")){
					table.add(messageGroup).fill().expand().left().padLeft(-30);
				}
				else if(tabName.toString().equals("Request")){
					table.add(infoMessage).fill().expand().left().padLeft(-30);
				}
				else if(tabName.toString().equals("Money")){
					table.add(pushXuGroup).expand().fill().left().padLeft(-45).padTop(-42);
					// Each time the coin tab's content is set, the recipient ID is reset to this
					// placeholder text, overwriting any ID set before.
					pushXuGroup.setID("ID nhận");
				}
				table.pack();
			}

			@Override
			public float getWidth() {
				return screenInfo.getScreenWidth();
			}

			@Override
			public float getHeight() {
				return screenInfo.getScreenWidth();
			}
		};
	}
	
	/**
	 * Refreshes the friend group with the given list and switches to the Friend tab, index 0.
	 */
	public void setData(List messages){
		infoFriend.setData(messages);
		tabPane.setTab(0);
	}
	
	/**
	 * Refreshes the invitation group and switches to the Request tab, index 2.
	 */
	public void setRequest(List messages){
		infoMessage.setData(messages);
		tabPane.setTab(2);
	}
	/**
	 * Closes the on-screen keyboard, resets the coin-transfer group and detaches this group from
	 * its parent. It returns remove()'s result, which is false when the group was not attached.
	 * The children built by init() are kept, so show() can reopen the popup.
	 */
	@Override
	public boolean doHide() {
		Gdx.input.setOnscreenKeyboardVisible(false);
		pushXuGroup.reset();
		return remove();
	}
}
