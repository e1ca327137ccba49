/*
 * Builds a modal rules popup for the card games. It has a full-stage backdrop, a centred Window
 * holding a vertically scrolling wrapped label, and a title label and close icon laid over the
 * window's top edge. The constructor wires these actors once. show(stage, key) must then run to
 * size and place them against the stage, attach the group, and fill the label by passing the key
 * through bindContent to one of the fixed text getters. Clicking the backdrop or the close icon,
 * or calling doHide, detaches the whole group, and a later show can attach it again.
 */
package com.belrotro.vgs.client.gdx.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.belrotro.vgs.client.api.graphics.Hidable;
import com.belrotro.vgs.client.api.graphics.ScreenInfo;
import com.belrotro.vgs.client.gdx.assets.CommonTexture;
import com.belrotro.vgs.client.gdx.util.CommonStyles;

/**
 * Children are added with addActor rather than add(), so they sit outside the Table's cell layout;
 * every position and size they get comes from the explicit setSize/setPosition calls in the
 * constructor and show.
 */
public class EventGuideGroup extends Table implements Hidable {
    /**
     * Read only in show, where the display resolution's scale ratio picks the window width.
     */
    private ScreenInfo screenInfo;
    private Image backgroundImg;
    /**
     * The constructor never sizes this window; it has no usable size or position until show sets
     * both.
     */
    Window window;
    /**
     * Separate heading actor owned by this group rather than by the window, so show must place it
     * over the window's top edge by hand.
     */
    private Label title;
    private LabelStyle labelStyle;
    /**
     * Wraps the message label inside the scroll pane; its only cell holds the message.
     */
    private Table msgTable;
    private Label message;
    private Image closeImg;
    /**
     * Key passed to the most recent show; it stays null until show first runs, and bindContent
     * calls a method on it without a null check.
     */
    private String gameSelected;
    public EventGuideGroup(ScreenInfo screenInfo, AssetManager manager, BitmapFont font){
        super();
        this.screenInfo     = screenInfo;
        // window
        WindowStyle ws = new WindowStyle();
        // Popup background drawable comes from the shared style helper, built from the same asset
        // manager and screen info.
        ws.background = CommonStyles.getPopupBackground(manager, screenInfo);
        ws.titleFont = font;
        // The window's own title is empty because the visible heading is the separate title label
        // added to this group.
        window = new Window("",ws);
        // background group
        backgroundImg = new Image(CommonTexture.instance().bgTrans);
        backgroundImg.addListener(new ClickListener(){
            public void clicked(InputEvent event, float x, float y) {
                // ClickListener has no remove method, so this call resolves to the enclosing
                // group's remove and detaches the whole popup, not just the backdrop.
                remove();
            }
        });

        //title
        title = CommonStyles.getLabel("Hướng dẫn",CommonStyles.getLargeFont(manager), Color.valueOf("e9c302"));

        //label style
        labelStyle = new LabelStyle();
        // Message text uses the font passed to the constructor, the same one the window style uses
        // for its title.
        labelStyle.font = font;
        labelStyle.fontColor = Color.WHITE;
        //table message
        msgTable = new Table();
        // The message table gets the same bgTrans texture as the backdrop, wrapped in a drawable.
        msgTable.setBackground(new TextureRegionDrawable(new TextureRegion(CommonTexture.instance().bgTrans)));
        //content
        message = new Label("",labelStyle);
        // A wrapped label takes its line width from its cell; the expand/fill cell below gives it
        // the message table's width, so long lines break instead of widening the table.
        message.setWrap(true);
        message.setAlignment(Align.left);
        // Five units of padding on every side keep the text off the scroll pane's edges.
        msgTable.add(message).expand().fill().pad(5);

        ScrollPaneStyle scrollPaneStyle = new ScrollPaneStyle();
        scrollPaneStyle.vScrollKnob = new TextureRegionDrawable(new TextureRegion(CommonTexture.instance().bgTrans));
        // The pane scrolls the message table; it is built from the table alone.
        ScrollPane scrollPane= new ScrollPane(msgTable);
        // With horizontal scrolling off, the pane holds the message table to the pane's width, so
        // wrapped text only grows downward and only vertical scrolling happens when it is taller
        // than the window.
        scrollPane.setScrollingDisabled(true,false);
        // Scroll bars fade out while the pane is idle.
        scrollPane.setFadeScrollBars(true);
        //table content
        Table tableContent = new Table();
        // Contents are top-aligned within this table.
        tableContent.top();
        tableContent.add(scrollPane).expand().fill();
        // The content table fills the window's single cell, so resizing the window in show resizes
        // the scroll area with it.
        window.add(tableContent).expand().fill().center();

        // A Table starts as childrenOnly touchable; enabling it makes empty parts of the content
        // area hit this table instead of falling through to the Window, where the hit override
        // would reroute them to the title.
        tableContent.setTouchable(Touchable.enabled);
        addActor(backgroundImg);
        addActor(window);
        // The fixed 52-wide size is what show uses to centre the title; changing the width here
        // shifts that centring.
        title.setSize(52,12);
        addActor(title);
        closeImg = new Image(CommonTexture.instance().closeIcon);
        // show centres this icon on the window's top-right corner using half of these 18.5 units,
        // so it overhangs both edges by 9.25.
        closeImg.setSize(18.5f,18.5f);
        closeImg.addListener(new ClickListener(){
            public void clicked(InputEvent e, float x, float y){
                // Resolves to the group's remove, the same as the backdrop listener, so the icon
                // and the backdrop close the popup the same way.
                remove();
            }
        });
        // Added last, so the icon starts above the window and title; the hit override keeps it in
        // front afterward.
        addActor(closeImg);
    }
    // keeps the close icon and title above the window; hits on the window itself go to the title
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Group.hit walks children from the last-drawn to the first and returns the deepest
        // touchable actor under the point, or null.
        Actor hitActor = super.hit(x, y, touchable);
        // Reordering runs on every hit test, so the icon and the title stay drawn after the window
        // even if something else changes the child order.
        closeImg.toFront();
        title.toFront();
        // A Window result means the point is on the window's surface and not on its content. The
        // title is a sibling, not inside the window, so the event then reaches only the title and
        // this group. The window's own listeners get nothing, and the backdrop does not fire, so
        // the popup stays open.
        return hitActor instanceof Window ? title : hitActor;
    }
    /**
     * Picks the rule text for gameSelected and sets it on the message label.
     */
    protected void bindContent(){
        // Matching is whole-string and case-insensitive, so "TLMN" takes this branch while
        // "tlmndl" falls through to its own branch further down. A key that matches none leaves
        // the label's previous text in place, which is empty on a first show.
        if(gameSelected.equalsIgnoreCase("tlmn"))
            message.setText(getStringTLMN());
         else if(gameSelected.equalsIgnoreCase("phom"))
            message.setText(getStringPhom());
         else if(gameSelected.equalsIgnoreCase("sam"))
            message.setText(getStringSam());
         else if(gameSelected.equalsIgnoreCase("bacay"))
            message.setText(getStringBacay());
         else if(gameSelected.equalsIgnoreCase("chan"))
            message.setText(getStringChan());
         else if(gameSelected.equalsIgnoreCase("lieng"))
            message.setText(getStringLieng());
         else if(gameSelected.equalsIgnoreCase("tlmndl"))
            message.setText(getStringtldl());
         else if(gameSelected.equalsIgnoreCase("maubinh"))
            message.setText(getStringMauBinh());
         else if(gameSelected.equalsIgnoreCase("poker"))
            message.setText(getStringPoker());
    }

    /**
     * Must run before the popup is usable. It sizes and places every child against the given
     * stage, attaches the group, then binds the text for gameSelected.
     */
    public void show(Stage stage, String gameSelected){
        // The backdrop covers the whole stage so any touch outside the window closes the popup.
        backgroundImg.setSize(stage.getWidth(),stage.getHeight());
        // Only a scale ratio of exactly 1 gives a 300x200 window; any other ratio gives 360x200.
        if(screenInfo.getDisplayResolution().getScaleRatio() == 1){
            window.setSize(300,200);
        }else {
            window.setSize(360,200);
        }
        // Centres the window on the stage. Example: on an 800x480 stage with ratio 1, the window
        // is 300x200 at (250, 140).
        window.setPosition((stage.getWidth() -  window.getWidth())/2,(stage.getHeight() - window.getHeight())/2);
        // Centres the icon on the window's top-right corner. In the same example, x = 250 + 300 -
        // 9.25 = 540.75 and y = 140 + 200 - 9.25 = 330.75.
        closeImg.setPosition(window.getX() + window.getWidth() - closeImg.getWidth()/2, window.getY() + window.getHeight() - closeImg.getHeight()/2);
        // Centres the title horizontally on the stage, which matches the window's centre because
        // both are centred. Example: x = (800 - 52) / 2 = 374 and y = 140 + 200 - 18 = 322, so the
        // title sits 18 units below the window's top edge.
        title.setPosition((stage.getWidth() - title.getWidth())/2,window.getY() + window.getHeight() - 18);

        // Attaching happens before the key is stored and the text is bound; the label content is
        // set while the group is already on the stage.
        stage.addActor(this);
        this.gameSelected = gameSelected;
        // Content is chosen on each show, so one instance can show a different game's rules each
        // time it opens.
        bindContent();
    }

    /**
     * Hidable hook, shared by the close paths as a plain remove of the group from its parent.
     */
    @Override
    public boolean doHide() {
        // Returns remove's result: true if the group had a parent and was detached, false if it
        // was already off the stage.
        return remove();
    }
    /**
     * Text for key "tlmn". Like every getter here, it returns one fixed string whose lines are
     * split by newlines, with a first line "Luật chơi" and a later line "Cách chơi" dividing the
     * two parts.
     */
    private String getStringTLMN(){
        // The turn timings mentioned in this text are display text only; nothing in this class
        // enforces them.
        String str = "Luật chơi\n" +
                "Tiến lên Miền Nam là trò chơi đánh bài liên tục theo vòng, ai đánh hết bài của mình trước thì người đó là người chiến thắng. Mỗi người chơi được nhận 13 lá bài.\n" +
                "- Khi so sánh 4 lá bài có cùng giá trị, lá bài có chất Bích là yếu nhất, tiếp theo là Tép, Rô, Cơ.\n" +
                "- Khi người chơi đánh ra một quân bài / nhóm bài, người tiếp theo phải bắt bằng quân bài / nhóm bài lớn hơn.\n" +
                "- Những nhóm có cùng số lượng vài và giá trị của những lá bài như nhau thì nhóm mạnh hơn là nhóm có lá bài cao nhất có chất mạnh hơn.\n" +
                "- Sau khi một người đánh quân bài, nếu ai không bắt sẽ bị mất vòng. Nếu người chơi đánh mà không còn ai bắt nữa thì một vòng chơi kết thúc. Người này có quyền đánh quân bài tiếp theo tùy ý.\n" +
                "- Tứ Quý chặt được : 1 con heo đen, 1 con heo đỏ, 2 con heo đen, 2 con heo đỏ, 2 con heo vừa đen vừa đỏ, 3 đôi thông nhỏ hơn và Tứ Quý nhỏ hơn. - Ba đôi thông chặt được : 1 con heo đen, 1 con heo đỏ, 3 đôi thông nhỏ hơn.\n" +
                "Cách chơi\n" +
                "- Dùng tay chạm vào quần bài để chọn bài, kéo thả để đổi chỗ vị trí các quân bài. Nhấn phím 'Đánh' để đánh quân bài hoặc bộ bài. Nhấn phím 'Bỏ Lượt' nếu không có bài để đánh\n" +
                "- Đến lượt mình chơi bạn có 30 giây để đánh bài hoặc bỏ lượt. Nếu quá giờ tự động bạn sẽ bỏ lượt vòng đó.\n" +
                "- Nhấn nút 'Xếp' để máy tự xếp bài cho bạn.";
        // A new concatenation result is returned on each call; bindContent passes it straight to
        // the label.
        return str;
    }

    /**
     * Text for key "phom", in the same two-part layout with newline-separated lines.
     */
    private String getStringPhom(){
        // Several lines run far wider than the window, so they rely on the label's wrapping and
        // the pane's vertical scrolling.
        String str = "Luật chơi\n" +
                "- Ban đầu mỗi người có 9 lá bài, ngoại trừ người đi đầu có 10 lá bài. Những lá bài còn lại được đặt ở giữa bàn.\n" +
                "- Phỏm : 3 lá bài trở lên cùng số, hoặc 3 lá bài trở lên cùng chất liên tục.\n" +
                "- Người đi đầu bỏ đi 1 lá bài rác trên tay của mình. Người kế tiếp có thể ăn lá bài đó nếu nó có thể hợp với bài trên tay thành một phỏm.\n" +
                "- Nếu người kế tiếp không thể ăn hay không muốn ăn lá bài rác người tay trên đánh xuống, người đó phải nhận thêm một lá bài.\n" +
                "- Ván bài kết thục khi có một người ù. Những lá bài trên tay người này có thể được sắp xếp thành phỏm và không dư lá bài rác nào.\n" +
                "- Một trường hợp Ù đặc biệt là Ù Khan. Cụ thể là một người chơi sau khi chia bài có 9 lá bài trong đó không có đôi nào có khả năng sẽ ghép thêm với một lá khác thành một phỏm.\n" +
                "- Nếu không có ai ù, ván bài sẽ kết thúc sau 4 vòng đánh. Trước khi vứt đi lá bài rác trong vòng 4, người chơi cần trình tất cả những phỏm mình có cho mọi người biết.\n" +
                "Cách chơi\n" +
                "- Dùng tay chạm vào quần bài để chọn bài, kéo thả để đổi chỗ vị trí các quân bài. Nhấn phím 'Đánh' để đánh 1 quân bài.\n" +
                "- Đến lượt mình chơi bạn có 30 giây để đánh bài. Nếu quá giờ thì máy sẽ tự động bốc bài và đánh bỏ 1 quân bài.\n" +
                "- Nhấn nút 'Xếp' để máy tự xếp bài cho bạn\n" +
                "- Để đánh bài nhấc một cây bài lên và nhấn nút Đánh. Để ăn 1 cây bài, chạm vào cây có thể ăn được. Nếu không muốn ăn cây bài hoặc không thể ăn bạn có thể nhấn nút 'Bốc bài' để nhận cây bài từ nọc. \n" +
                "- Hạ bài: Nhấn 'Hạ bài' khi bạn muốn hạ phỏm mà máy tự động chọn cho bạn hoặc bạn chọn phỏm muốn hạ rồi ấn phím 'Hạ bài'\n" +
                "-Nhấn 'Gửi bài' khi bạn muốn gửi bài.";
        // Returned to bindContent, which sets it on the message label.
        return str;
    }
    /**
     * Text for key "sam", in the same two-part layout.
     */
    private String getStringSam(){
        // Its last rules line ends with a literal single quote mark inside the string, which the
        // label shows as written.
        String str = "Luật chơi\n" +
                "- Mỗi bàn có từ 1 – 4 người, tối đa 4 người chơi.\n" +
                "- Mỗi người chơi được chia 10 quân bài trong 52 quân bài. Chiều chia bài được tính theo chiều ngược chiều kim đồng hồ.\n" +
                "- Chủ bàn là người đánh đầu tiên từ ván bài thứ nhất. Các ván tiếp theo, người nào thắng ván trước được đánh trước\n" +
                "- Các quân bài được phân biệt cao thấp qua thứ tự quân, Thứ tự dưới đây được mô tả từ bé đến lớn\n" +
                "- Các lá bài trong Sâm không phân biệt về chất nên khi đánh 1 bộ dọc 345, thì bắt buộc phải đánh bộ dọc lớn hơn như 456 trở lên.\n" +
                "- Có thể đánh các bộ dọc A23, 2345…\n" +
                "- Lá bài cao nhất Quy định cộng, trừ tiền của game Sâm: Người về Nhất được tất cả số tiền người chơi còn lại mất. Người thua mất bằng số quân bài trên tay nhân với tiền cược.'\n" +
                "Cách chơi\n" +
                "- Dùng tay chạm vào quần bài để chọn bài, kéo thả để đổi chỗ vị trí các quân bài. Nhấn phím 'Đánh' để đánh quân bài hoặc bộ bài. Nhấn phím 'Bỏ Lượt' nếu không có bài để đánh\n" +
                "- Đến lượt mình chơi bạn có 30 giây để đánh bài hoặc bỏ lượt. Nếu quá giờ tự động bạn sẽ bỏ lượt vòng đó.\n" +
                "- Nhấn nút 'Xếp' để máy tự xếp bài cho bạn.";
        // Returned unchanged to bindContent.
        return str;
    }

    /**
     * Text for key "bacay", in the same two-part layout.
     */
    private String getStringBacay(){
        // Worked examples inside the text are fixed display content; the class computes no scores.
        String str = "Luật chơi\n" +
                "- Bộ bài 52 quân bỏ đi các cây 10 và cây hình (J, Q, K). Trò chơi có thể tham gia đến 8 người chơi. Mỗi người chơi sẽ dược chia 3 quân bài. Với mỗi ván chới sẽ chọn ra 1 người cầm chương. Khi bắt đầu ván chơi mỗi người chơi được quyền đặt cược một số xu nhất định, khi hạ bài điểm của 3 cây bài sẽ được so với nhà cầm chương. Ai cao hơn sẽ ăn được tiền của đối phương.\n" +
                "- Nguyên tắc tính điểm như sau : quân A tính 1 điểm, các quân 2,3…9 lần lượt tính điểm tương ứng với số. Điểm chung của 3 cây là tổng điêmt của 3 cây bài nhưng chỉ lấy phần dư từ 1 đến 10, Ví dụ 3 cây : 2,3,8 sẽ có điểm là 3 (tổng là 13); 3 cây 4./,7,8 sẽ có điểm là 10. Ai có điểm cao hơn sẽ thắng.\n" +
                "- Nếu 2 người có cùng điểm se so sánh cây bài to nhất trong bộ của người chơi với ưu tiên chất trước theo thứ tự Rô > Cơ >Tép > Bích, số sau theo thứ tự A > 9 > 8>…> 2, Ví dụ bộ 3 cây 4 Bích, 7 Rô, 9 Cơ và bộ có 3 cây 3 Cơ, 6 Tép, A Rô có cùng 10 điểm, nhưng bộ sau lớn hơn dó có A Rô (cây cao nhất của bộ 2 ) lớn hơn 7 Rô (cây cao nhất của bộ 1 )\n" +
                "Cách chơi\n" +
                "- Trong 20 giây đầu sau khi bắt đầu ván chơi, nếu bạn không cầm chương bạn phải chọn số tiền đặt cược. Giới hạn số tiền đặt cược tùy thuộc vào số tiền đặt cược cơ bản của bàn.\n" +
                "- Trong 20 giây tiếp theo bạn có thể lật bài để xem ; có thể lật từng cây hoặc lật cả và hạ bài cho người khác thấy bài của mình.";
        // Returned unchanged to bindContent.
        return str;
    }

    /**
     * Text for key "lieng". The rules part has several unprefixed lines mixed with dash-prefixed
     * items.
     */
    private String getStringLieng(){
        // Only the first line is a section heading; the second heading appears near the end,
        // before the timing lines.
        String str = "Luật chơi\n" +
                "Trò chơi Liêng có thể tham gia đến 6 người chơi. Mỗi người sẽ được chia 3 cây bài. Dựa vào bài của mình người chơi có thể tố một số tiền cược nhất định. Ban đầu khi tham gia vao ván chơi mỗi người sẽ bỏ ra số tiền cược bằng số tiền cược cơ bản của bàn.\n" +
                "Lượt chơi sẽ thực hiện ngược chiều kim đồn hồ. Đến lượt mình người chơi có 3 lựa chọn:\n" +
                "- Tố: đồng ý thêm tiền để tiếp tục tham gia lượt chơi và đặt cược thêm một số tiền cược.\n" +
                "- Theo: chấp nhận bỏ ra thêm tiền để theo lượt và không tố thêm;\n" +
                "- Bỏ: không tham gia tiếp ván đó nữa (tất nhiên sẽ mất toàn bộ số tiền đã cược trong ván).\n" +
                "Ván chơi sẽ kết thúc khi không có ai tố thêm. Nếu còn lại ít nhất 2 người chơi theo vòng tố thì tất cả người chơi đó sẽ hạ bài ra để so điểm. Bài ai mạnh nhất sẽ thắng. Nếu cuối cùng chỉ còn lại 1 người theo vòng thì bài người đó sẽ vẫn được giấu kín.\n" +
                "Chú ý: số vòng tố tối đa của mỗi ván chơi là 3.\n" +
                "Thứ tự từ mạnh đến yếu của bài như sau:\n" +
                "- Sáp: 3 cây cùng số (giảm dần từ A xuống 2), ví dụ sáp 3 cây K thắng sáp cây 4.\n" +
                "- Liêng: 3 cây có số liên tiếp (chấp nhận bộ Liêng A, 2, 3 và bộ Q, K, A). Bộ liêng có số to hơn sẽ mạnh hơn. 2 Bộ liêng có số giống nhau thì mạnh bằng nhau.\n" +
                "- Đĩ: 3 cây toàn đầu người (J, Q, K), không tính bộ liêng J, Q, K. Nếu cùng là Đĩ thì hòa.\n" +
                "- Các trường hợp còn lại sẽ tính điểm: bằng số dư của tổng điểm của 3 cây trong phép chia cho 10. Trong đó các cây có số 2->10 tính theo điểm tương ứng với số. Cây A tính 1 điểm, các cây J, Q, K đều tính 0 điểm. Ví dụ bài 3 cây 3 Cơ, 5 Rô, Q Bích có điểm là 8. Bài có điểm cao hơn sẽ mạnh hơn (9 điểm mạnh nhất). 2 bài bằng điểm sẽ hòa nhau.\n" +
                "Cách chơi\n" +
                "- Mỗi người chơi sẽ có 20 giây để tố, theo hoặc bỏ bài.\n" +
                "- Nếu muốn tố thêm, người chơi có thể nhấn nút Tố, sau đó nhập vào số tiền muốn tố, rồi nhấn OK.\n" +
                "- Nếu hết 20 giây không thực hiện hành động gì thì máy sẽ tự động bỏ bài.";
        // Returned unchanged to bindContent.
        return str;
    }
    /**
     * Text for key "maubinh", among the longest here, so it usually needs the pane's vertical
     * scrolling.
     */
    private String getStringMauBinh(){
        // Lines starting with "+" are sub-items under the dash-prefixed lines; the label renders
        // them as plain text lines.
        String str = "Luật chơi\n" +
                "Mỗi người được chia 13 lá bài. Bạn phải sắp xếp các cây bài thành 3 phần gọi là chi: chi đầu 3 lá, chi giữa 5 lá và chi cuối 5 lá còn lại.\n" +
                "- Chi đầu gồm 3 lá bài. Có 3 loại và giá trị giảm dần theo thứ tự như sau: Xám chi > Dách > Rác.\n" +
                "+ Xám chi: 3 lá bài cùng giá trị\n" +
                "+ Dách: 2 trong 3 lá bài có cùng giá trị\n" +
                "+ Rác: cả 3 lá bài đều khác nhau\n" +
                "- Chi giữa và chi cuối, mỗi chi có 5 lá bài. Có tất cả 9 loại và giá trị giảm dần theo thứ tự như sau:\n" +
                "+ Cù lũ: 3 trong 5 lá bài cùng giá trị và 2 lá bài còn lại cũng cùng giá trị với nhau.\n" +
                "+ Thùng: 5 lá bài đồng chất.\n" +
                "+ Sảnh: 5 lá bài hình thành 1 dãy liên tiếp khác chất nhau.\n" +
                "+ Xám chi: 3 trong 5 lá bài cùng giá trị và 2 lá bài còn lại khác nhau.\n" +
                "+ Thú: có 2 lá bài cùng giá trị, 2 lá bài khác cũng cùng giá trị (khác với 2 lá bài trước) và 1 lá bài rác.\n" +
                "+ Dách: 2 trong 5 lá bài cùng giá trị và 3 lá bài còn lại khác nhau từng đôi một.\n" +
                "+ Rác: cả 5 lá bài khác giá trị, và không hợp thành 1 sảnh, và không hợp thành 1 thùng.\n" +
                "- 3 chi phải đựơc sắp xếp theo thự tự tăng dần. Chi đầu < hơn chi giữa < hơn chi cuối. Nếu không thỏa mãn điều kiện trên bài sẽ bị Binh lũng.\n" +
                "- Khi so sánh 2 chi, loại của chúng sẽ được xem xét trước. Chi nào có loại tốt hơn sẽ tốt hơn. Nếu cả 2 chi cùng loại, các lá bài hợp thành 2 chi đó sẽ được so sánh theo thứ tự: thứ nhất, các lá bài hình thành nên loại của chi đó, sau đó sẽ tới những lá bài thêm.\n" +
                "- Trường hợp Mậu binh sẽ không phải so bài từng chi. Nếu 2 người cùng Mậu binh sẽ hòa nhau. Có các trường hợp Mậu binh sau:\n" +
                "+ 13 đen (hoặc đỏ)\n" +
                "+ 12 đen 1 đỏ (hoặc 12 đỏ 1 đen)\n" +
                "+ 6 đôi\n" +
                "+ 5 đôi thông\n" +
                "+ thùng phá sảnh\n" +
                "+ tứ quý\n" +
                "+ 3 thùng\n" +
                "+ 3 sảnh\n" +
                "Cách chơi\n" +
                "- Mỗi người sẽ có 90 giây để sắp xếp các lá bài của mình tạo thành 3 chi trừ trường hợp bài có Mậu binh. Người chơi sẽ phải nhấn nút Xong trước thời gian trên để so bài với các đối thủ khác nếu không sẽ bị Binh lũng.\n" +
                "- Để đổi chỗ 2 lá bài: nhấc 2 lá bài đó lên và nhấn nút Đổi hoặc có thể đổi bài bằng cách kéo lá 1 lá bài xuống rồi di chuyển đến vị trí cần thiết.\n" +
                "- Để kiểm tra bài hiện tại bạn có thể nhấn nút Kiểm tra.";
        // Returned unchanged to bindContent.
        return str;
    }

    /**
     * Text for key "poker". It uses lines starting with "*" and indented lines in addition to the
     * shared two-part layout.
     */
    private String getStringPoker(){
        // Leading spaces on some lines are part of the string and are passed to the label as-is.
        String str = "Luật chơi\n" +
                "* Bắt đầu:\n" +
                "Bàn chơi có từ 2 đến 4 người chơi.\n" +
                "Mỗi người sẽ chia 2 lá bài, ẩn với mọi người.\n" +
                "Ngẫu nghiên 1 người sẽ bỏ ra 2 cược gọi là Bigblind và 1 người bỏ ra 1 cược gọi là Smallblind. Smallblind luôn ở vị trí bên phải Bigblind.\n" +
                "Những người còn lại sẽ không phải bỏ tiền cược trước.\n" +
                "Vòng đánh\n" +
                "Vòng đầu tiên: Smallblind luôn là người được đánh trước, tiếp đến là người chưa đặt cược. Kết thúc vòng cược là Bigblind.\n" +
                "Vòng chia 3 lá bài chung: Khi kết thúc vòng đầu tiên, 3 lá bài chung sẽ xuất hiện trên bàn. Mỗi người trong bàn đều có thể sử dụng các lá bài chung để kết hợp với 2 lá bài ẩn của mình tạo Liên kết mạnh nhất.\n" +
                "Các vòng tiếp theo: Cứ mỗi khi kết thúc 1 vòng thì lại xuất hiện thêm 1 lá bài chung.\n" +
                "Vòng cuối: Khi trên bàn có 5 lá bài chung.\n" +
                "Tạo liên kết:\n" +
                "Người chơi sử dụng 5 lá bài chung kết hợp với 2 lá bài ẩn của mình để chọn ra 5 lá bài có liên kết mạnh nhất.\n" +
                "Đánh bài:\n" +
                "Theo ngược chiều kim đồng hồ\n" +
                "Mỗi người có 40s để đánh bài.\n" +
                "Khi tới lượt, mỗi người có thể chọn một trong các lựa chọn sau:\n" +
                " - Cược: Là người đầu tiên bỏ ra số phỉnh đặt trên bàn trong 1 vòng đánh (số phỉnh cược phải <= Giới hạn và >= 1 cược). Những người khác muốn chơi tiếp phải bỏ ra số phỉnh bằng người Cược.\n" +
                "  - Cược thêm: Khi có 1 người cược trước, mà bạn muốn nâng cao số phỉnh cược. Số phỉnh cược thêm phải <= Giới hạn và >= 1 cược.\n" +
                "  - Theo cược: Bỏ ra bàn số phỉnh giống người Cược để theo bài.\n" +
                "  - Xem bài: Nếu trước đó chưa ai Cược, thì có thể Xem bài để không phải bỏ tiền ra mà vẫn theo được bài.\n" +
                "  - Úp bài: Không chấp nhận cược, coi như bỏ ván chơi. Sau 40s người chơi không đánh bài cũng coi như ''Bỏ'' ván chơi.\n" +
                "Giới hạn cược:\n" +
                "  + Giới hạn cược ban đầu là số phỉnh thấp nhất của 1 người chơi trong bàn.\n" +
                "  + Nếu người có giới hạn thấp nhất đã chơi hết số phỉnh, người đó có thể Úp bỏ hoặc Xem bài để theo ván chơi.\n" +
                "  + Giới hạn cược lúc này là số phỉnh của người thấp thứ 2 trong bàn.\n" +
                "  + Giới hạn cuối: Là số phỉnh của người cao thứ 2 bàn chơi.\n" +
                "* Kết thúc\n" +
                "Khi 5 lá bài chung xuất hiện và mọi người đã thỏa thuận Theo cược hoặc Úp bỏ.\n" +
                "* Tính tiền\n" +
                " + Người thắng: Sẽ nhận được toàn bộ số tiền cược trên bàn.\n" +
                "  + Trường hợp người thắng có số phỉnh thấp nhất khi bắt đầu chơi thì người này sẽ được nhận về số phỉnh bằng giới hạn của họ. Số tiền thừa còn lại sẽ thuộc về người về nhì.\n" +
                " + Nếu 2 người thắng có cùng liên kết, sẽ cùng chia gà.\n" +
                "  + Người thua: Sẽ mất toàn bộ số tiền mình cược.\n" +
                "Cách chơi\n" +
                "- Mỗi người chơi sẽ có 20 giây để tố, theo hoặc bỏ bài.\n" +
                "- Nếu muốn tố thêm, người chơi có thể nhấn nút Tố, sau đó nhập vào số tiền muốn tố, rồi nhấn OK.\n" +
                "- Nếu hết 20 giây không thực hiện hành động gì thì máy sẽ tự động bỏ bài.";
        // Returned unchanged to bindContent.
        return str;
    }

    /**
     * Text for key "tlmndl"; the method name differs from the key, so look up the mapping in
     * bindContent.
     */
    private String getStringtldl(){
        // Its turn rules and how-to-play lines largely repeat the "tlmn" text, with a different
        // opening paragraph.
        String str = "Luật chơi\n" +
                "TLMN đếm lá chơi theo kiểu giải phóng bài, nghĩa là ai hết bài trước thì thắng (tới). Bắt đầu ván chơi, người đánh trước sẽ ra 1 lá hoặc một bộ các lá bài (ta gọi chung là nhóm bài). Lần lượt theo chiều bên phải, mỗi người sẽ ra một nhóm bài lớn hơn, hoặc bỏ qua lượt của mình mà không ra bài. Khi tất cả những người khác bỏ qua thì kết thúc 1 vòng ra bài, người ra bài cuối cùng sẽ đánh tiếp. Nếu ai đã bỏ qua (gọi là bỏ vòng) thì trong vòng ra bài đó, họ sẽ không được quyền đánh (Trừ trường hợp ''4 đôi thông'').\n" +
                "- Khi so sánh 4 lá bài có cùng giá trị, lá bài có chất Bích là yếu nhất, tiếp theo là Tép, Rô, Cơ.\n" +
                "- Khi người chơi đánh ra một quân bài / nhóm bài, người tiếp theo phải bắt bằng quân bài / nhóm bài lớn hơn.\n" +
                "- Những nhóm có cùng số lượng vài và giá trị của những lá bài như nhau thì nhóm mạnh hơn là nhóm có lá bài cao nhất có chất mạnh hơn.\n" +
                "- Sau khi một người đánh quân bài, nếu ai không bắt sẽ bị mất vòng. Nếu người chơi đánh mà không còn ai bắt nữa thì một vòng chơi kết thúc. Người này có quyền đánh quân bài tiếp theo tùy ý.\n" +
                "- Tứ Quý chặt được : 1 con heo đen, 1 con heo đỏ, 2 con heo đen, 2 con heo đỏ, 2 con heo vừa đen vừa đỏ, 3 đôi thông nhỏ hơn và Tứ Quý nhỏ hơn. - Ba đôi thông chặt được : 1 con heo đen, 1 con heo đỏ, 3 đôi thông nhỏ hơn.\n" +
                "Cách chơi\n" +
                "- Dùng tay chạm vào quần bài để chọn bài, kéo thả để đổi chỗ vị trí các quân bài. Nhấn phím 'Đánh' để đánh quân bài hoặc bộ bài. Nhấn phím ''Bỏ Lượt'' nếu không có bài để đánh\n" +
                "- Đến lượt mình chơi bạn có 30 giây để đánh bài hoặc bỏ lượt. Nếu quá giờ tự động bạn sẽ bỏ lượt vòng đó.\n" +
                "- Nhấn nút 'Xếp'  để máy tự xếp bài cho bạn.";
        // Returned unchanged to bindContent.
        return str;
    }

    /**
     * Text for key "chan".
     */
    private String getStringChan(){
        // Consecutive newlines around the second heading produce empty rows in the wrapped label,
        // which add vertical space in the scroll pane.
        String str = "Luật chơi\n" +
                "- Chắn : là một đôi có 2 quân bài giống nhau hoàn toàn về cả chũ và số .\n" +
                "- Cạ : là một đôi chỉ giống nhau về phần số còn phần chữ thì khác nhau\n" +
                "1- Nếu đợi ù con Chi Chi, chỉ được phép đợi ù bạch thủ, nếu đã có 6 chắn trở lên thì được phép ăn Chi chi để tạo thành Chắn Chi, rồi tính toán để đợi ù con khác. 2- Khi ù ba đầu thì không được hô bạch thủ. Ví dụ Nếu trên bài có 5 chắn, 3 cạ, và 3 đầu:Tam sách, Tam Vạn, Tam Văn, thì gọi là Ba đầu Tam; nếu dưới nọc lật ra 1 con Tam bất kỳ nào, thì sẽ được ù, nhưng không được phép hô là ù bạch thủ. \n" +
                "3- Không được ăn cạ đổi chờ. Ví dụ : trên bài đang đợi ù bạch thủ con Tam Sách, và có 1 cạ Nhị vạn Nhị văn, nếu dưới nọc lật ra 1 con Tam Vạn thì tức là chưa ù được, nhưng mình sẽ không được phép ăn con Tam Vạn này (để thành Cạ Tam sách, Tam Vạn) rồi đánh ra 1 trong 2 con Nhị để đợi ù con Nhị. \n" +
                "4- Nếu đã không ăn cạ hoặc chắn ở cửa trên thì cũng không được ăn cạ hoặc chắn ở cửa chì\n" +
                "5- Nếu người bên tay trái đánh 1 cây ra Cửa trên, hoặc lật nọc vào Cửa trên hay Cửa chì mà bị người khác Chíu, cây Trả cửa được phép ăn, không được phép ù, dĩ nhiên là trừ trường hợp Chíu ù. \n" +
                "Nếu mình đánh ra hoặc Trả cửa vào Cửa mình mà bị người khác Chíu thì dĩ nhiên là cây Trả của người đó không được ăn, chỉ được phép Chíu ù. \n" +
                "Nếu gặp trường hợp mình Trả cửa vào Cửa trên, và cây này bị người khác Chíu, thì cây Trả cửa của người đó mình vẫn có thể ăn được. \n" +
                "6- Được phép đánh ra 1 cây y hệt cây Trả cửa của người khác vào Cửa mình (cái cây Trả cửa này trước đó mình không được phép ăn theo . Ngoài ra thì không được phép đánh ra 1 cây giống y hệt 1 cây bất kỳ ở Cửa trên, Cửa mình, hay Chắn, Cạ của mình ở dưới chiếu. \n" +
                "7- Không được ăn cạ rồi lại đánh đi một cạ trên bài mình cũng như nếu đã đánh đi một cạ rồi thì chỉ được ăn chắn.\n" +
                "* Lưu ý khi ăn và xếp bài xuống chiếu:\n" +
                "8- Trái vỉ : Khi ăn 1 cây nào đó để tạo thành 1 Cạ để dưới chiếu, cây bị ăn phải đặt ở dưới, tức là cây rút từ bài ra phải đặt lên trên. Làm như thế để thiên hạ có thể phỏng đoán bài. Nếu vi phạm thì gọi là bị lỗi Trái vỉ.\n" +
                "9- Treo Tranh : Khi ăn 1 cây nào đó để tạo thành 1 Cạ để dưới chiếu, ví dụ như trên bài có cây Nhị Văn, ta ăn cây Nhị vạn để tạo thành Cạ Nhị vạn Nhị văn, phải để ý xem trên bài có Chắn nhị vạn không. Nếu có phải hạ cây Nhị vạn trên bài xuống chiếu để tạo thành Chắn nhị vạn đặt dưới chiếu, còn trên bài thì ta đã có Cạ nhị vạn nhị văn. Nếu có chắn này mà không phát hiện ra, thì mình sẽ bị mắc lỗi Treo Tranh. Ở những nơi nghiêm khắc, hạ tịch bất hồi, vi phạm lỗi là phải để nguyên, ai phát hiện ra thì nói, không thì thôi. Còn thông thường thì sau 1 vòng mới bắt lỗi, tức là ta có thể thay đổi, trong ví dụ trên: giả sử nhầm lẫn hạ con Nhị văn xuống, ta có thể thay đổi ngay, hạ con Nhị vạn trên bài xuống, cầm con Nhị văn lên. Để tránh trường hợp này, thông thường khi ăn để tạo Cạ, người ta thường úp cây từ trên bài xuống rồi đánh đi cây khác cho nhanh ván bài, rồi kiểm tra xem trên bài minh có chắn nào trùng với cây vừa ăn không.\n" +
                "\n" +
                "Cách chơi\n" +
                "\n" +
                "* Chơi bài\n" +
                "- Để đánh quân bài, bạn click vào quân bài đó và ấn nút “Đánh”. Sau 20 giây mà bạn không đánh, hệ thống sẽ tự động đánh đi 1 quân trong bài của bạn.\n" +
                "- Để ăn 1 quân, bạn ấn vào quân bài đang có sẽ kết hợp với quân định ăn và ấn nút “Ăn”. Sau 20 giây mà bạn không ăn, hệ thống sẽ tự động Bốc nọc hoặc “Dưới”\n" +
                "- Nếu bạn không muốn ăn cây của cửa trên đánh/dưới, hãy ấn vào “Bốc” để bốc nọc. Nếu sau 20 giây sau khi bốc nọc mà bạn không làm gì thì hệ thống sẽ tự động “Dưới”\n" +
                "- Nếu không ăn được quân bốc nọc, bạn ấn nút “Dưới”\n" +
                "- Khi có 1 quân mà bạn có thể chíu, nút “Chíu” sẽ nhấp nháy lên trong vòng 8 giây, nếu bạn muốn chíu, hãy ấn vào nút “Chíu”. Hết 8 giây, hệ thống sẽ không cho bạn chíu nữa.\n" +
                "- Nếu bạn được ù, hệ thống sẽ hiện lên danh sách các cước bên trái và danh sách bài để bạn xướng. Hãy lựa chọn cước ù cho chính xác và ấn nút Xướng. Nếu lỡ kích nhầm 1 cước nào đó, hãy ấn liên tiếp tới khi nó mất đi. Nếu bạn muốn có 2-3-4 tôm/lèo/bòn/chíu, hãy ấn 2-3-4 lần nút tôm/lèo/bòn/chíu\n" +
                "- Sau khi xướng, hệ thống sẽ báo cho bạn điểm và tên cước tương ứng. Nếu bạn xướng sai, hệ thống sẽ báo cước mà bạn xướng sai cũng như số điểm mà bạn bị trừ.";
        // Returned unchanged to bindContent.
        return str;
    }
}
