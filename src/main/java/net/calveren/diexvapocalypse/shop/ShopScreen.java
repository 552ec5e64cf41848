/*
 * Client-side shop screen. It lists ShopItem entries in a paged four-column grid and filters them
 * three ways: by a buyable/sellable tab, by the search box text and, in the TACZ shop, by a weapon
 * category. A detail panel lets the player set a quantity and send a PurchaseItemPacket or
 * SellItemPacket through ModNetwork. m_7856_ computes every rectangle into fields that the draw
 * method and the mouse handlers reuse, so it has to run first. The filtered list is never stored:
 * the draw method and the click, drag and wheel handlers each rebuild it from shopItems with the
 * same predicate, and scrollOffset picks which part is on screen. selectedItem, purchaseQuantity
 * and isBuyMode carry the player's choice between frames, and packets name the item by its index
 * in the unfiltered shopItems list.
 */
package net.calveren.diexvapocalypse.shop;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.calveren.diexvapocalypse.network.ModNetwork;
import net.calveren.diexvapocalypse.network.PurchaseItemPacket;
import net.calveren.diexvapocalypse.network.SellItemPacket;
import net.calveren.diexvapocalypse.util.TaczIntegration;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * All interaction is hand-made: buttons other than the search box and close button are plain
 * filled rectangles, and every hit test compares the mouse against coordinates cached in fields or
 * recomputed with the same constants. Layout numbers in the draw helpers and in the click handler
 * therefore have to be changed together.
 */
public class ShopScreen extends Screen {
    
    /**
     * Read only. Its slots are scanned when counting owned items for selling, and its f_35978_
     * field is passed to PlayerShopData.getCoins for every balance shown.
     */
    private final Inventory playerInventory;
    /**
     * Replaced wholesale when the shop type changes. Purchase and sell packets carry the selected
     * item's index in this unfiltered list, not its position in the grid.
     */
    private List<ShopItem> shopItems;
    /**
     * Compared by identity (==), both to highlight its grid cell and to find the index sent in
     * packets. While it is null the detail panel shows only the hint text.
     */
    private ShopItem selectedItem;
    
    // 商店物品滚动相关
    private int scrollOffset = 0;
    /**
     * Set when a click lands on the list scrollbar thumb and cleared on any mouse release; while
     * it is set, drag events move the page from the cursor's y. scrollOffset above counts items,
     * not rows, and every assignment keeps it a multiple of COLUMNS.
     */
    private boolean isDragging = false;
    /**
     * Same role for the category strip's horizontal scrollbar; while it is set, drag events set
     * categoryScrollOffset from the cursor's x.
     */
    private boolean isDraggingCategory = false;
    /**
     * Page capacity in items. Divided by COLUMNS it gives the 10 visible rows that drawing, click
     * mapping, dragging and wheel scrolling all use.
     */
    private final int MAX_VISIBLE_ITEMS = 40; // 4列 x 10行 = 40个物品
    
    // 购买数量相关
    private int purchaseQuantity = 1;
    /**
     * Only consulted for items whose canSell() is true, to choose between the buy and sell panels.
     * It is set from showBuyableItems whenever a new grid item is picked, and forced false by the
     * sellable tab.
     */
    private boolean isBuyMode = true; // true=购买模式, false=出售模式
    
    // 鼠标位置
    private int mouseXPos = 0;
    /**
     * Last cursor position seen by the mouse-move handler. The detail panel helpers take no mouse
     * arguments, so their hover effects read these instead of the draw method's mouseX and mouseY.
     */
    private int mouseYPos = 0;
    
    // 物品筛选相关
    private boolean showBuyableItems = true; // true=显示可购买, false=显示可出售
    /**
     * Copy of the search box text, refreshed once per frame by the draw method. Every filter pass
     * reads this copy rather than the box, so an edit reaches the click handler only after the
     * next frame has run.
     */
    private String searchText = "";
    /**
     * Created in m_7856_; the draw method reads it every frame, so it must exist before the first
     * frame.
     */
    private EditBox searchBox;
    
    // 总物品数量（用于滚动条）
    private int totalItemCount = 0;
    
    // 商店类型：true=普通商店, false=TACZ商店
    private boolean isRegularShop = true;
    
    // TACZ商店分类过滤：all/pistol/rifle/sniper/smg/shotgun/machinegun/ammo/attachment
    private String taczCategoryFilter = "all";
    
    // 分类按钮滚动相关
    private int categoryScrollOffset = 0;
    
    // 按钮位置
    private int regularShopBtnX, regularShopBtnY, regularShopBtnWidth, regularShopBtnHeight;
    /**
     * Shop tab rectangles, filled only when TACZ is loaded. Otherwise they stay zero, and the code
     * that draws or clicks them is gated by the same isTaczLoaded check.
     */
    private int taczShopBtnX, taczShopBtnY, taczShopBtnWidth, taczShopBtnHeight;
    /**
     * Nine rows, one per category string in the arrays repeated in the draw, click, drag and wheel
     * code; row i here must stay paired with categories[i] there. Coordinates are unscrolled: the
     * strip's offset is applied to the pose or to the mouse, never stored here.
     */
    private int[][] categoryBtnPositions = new int[9][4]; // [x, y, width, height] for each category
    /**
     * Visible window of the category strip. It is 320 px wide (five 60 px buttons plus four 5 px
     * gaps), while all nine buttons span 9 * 65 - 5 = 580 px, leaving a scroll range of 260 px.
     */
    private int categoryScrollX, categoryScrollY, categoryScrollWidth, categoryScrollHeight;
    
    // 界面尺寸常量
    private int listX, listY, listWidth, listHeight;
    /**
     * The detail panel starts 20 px right of the list and shares its top and height. Its controls
     * are placed from detailY + 65 both when drawn and when clicked.
     */
    private int detailX, detailY, detailWidth, detailHeight;
    /**
     * Cells repeat every COLUMN_WIDTH + 5 = 90 px, so column 3 starts at listX + 275 and ends at
     * listX + 360, inside the 365 px list.
     */
    private final int COLUMN_WIDTH = 85;  // 每列宽度
    /**
     * Ten rows of 22 px plus the 5 px top margin fill 225 of the 230 px list height.
     */
    private final int ITEM_HEIGHT = 22;   // 每个物品高度
    private final int COLUMNS = 4;        // 4列

    /**
     * Starts in regular-shop mode with the default item list and nothing selected. The geometry
     * fields stay zero until m_7856_ runs.
     */
    public ShopScreen(Inventory playerInventory) {
        super(Component.m_237115_("gui.diexvapocalypse.shop"));
        this.playerInventory = playerInventory;
        this.shopItems = ShopItem.getDefaultShopItems();
        this.selectedItem = null;
    }

    /**
     * Computes the layout from this.f_96543_ and adds the search box and close button. Each
     * geometry field used by the draw and mouse methods is written here. For example, with
     * f_96543_ = 854, listX = (854 - 750) / 2 + 75 = 127 and detailX = 127 + 365 + 20 = 512.
     */
    @Override
    protected void m_7856_() {
        // 初始化界面尺寸
        listX = (this.f_96543_ - 750) / 2 + 75;
        // A fixed top of 65 leaves room above the list for the title at y 15, the coin line at y
        // 27 and the category strip from y 45 to 64.
        listY = 65;
        listWidth = 365;
        listHeight = 230;
        detailX = listX + listWidth + 20;
        detailY = listY;
        detailWidth = 200;
        detailHeight = listHeight;
        
        // 搜索框
        this.searchBox = new EditBox(
            this.f_96547_,
            detailX,
            detailY - 20,
            detailWidth,
            16,
            Component.m_237115_("gui.diexvapocalypse.shop.search")
        );
        // Configured right after creation. The draw method compares its text with searchText every
        // frame to detect edits, instead of relying on a change callback.
        this.searchBox.m_94199_(50);
        this.searchBox.m_94182_(true);
        this.searchBox.m_94202_(0xFFFFFF);
        this.searchBox.m_257771_(Component.m_237115_("gui.diexvapocalypse.shop.search.hint"));
        this.m_142416_(this.searchBox);
        
        // TACZ商店切换按钮 - 仅当TACZ加载时显示
        if (TaczIntegration.isTaczLoaded()) {
            // Two 100 x 20 tabs with a 10 px gap, placed 45 px above the detail panel (y 20 when
            // detailY is 65). The TACZ tab therefore begins at detailX + 110.
            int shopBtnWidth = 100;
            int shopBtnHeight = 20;
            int shopBtnGap = 10;
            int shopBtnY = detailY - 45;
            int shopBtnStartX = detailX; // 紧贴详情框左侧
            
            // 普通商店按钮
            regularShopBtnX = shopBtnStartX;
            regularShopBtnY = shopBtnY;
            regularShopBtnWidth = shopBtnWidth;
            regularShopBtnHeight = shopBtnHeight;
            
            // TACZ商店按钮
            taczShopBtnX = shopBtnStartX + shopBtnWidth + shopBtnGap;
            taczShopBtnY = shopBtnY;
            taczShopBtnWidth = shopBtnWidth;
            taczShopBtnHeight = shopBtnHeight;
            
            // 分类按钮（横向滚动）- 列表框上方
            int catBtnY = 45;
            int catBtnWidth = 60;
            int catBtnHeight = 16;
            int catBtnGap = 5;
            String[] categories = {"all", "pistol", "rifle", "sniper", "smg", "shotgun", "machinegun", "ammo", "attachment"};
            
            // Only five buttons fit in the window; the other four are reached by scrolling the
            // strip.
            int visibleWidth = 5 * catBtnWidth + 4 * catBtnGap; // 显示5个按钮宽度
            categoryScrollX = listX;
            categoryScrollY = catBtnY;
            categoryScrollWidth = visibleWidth;
            categoryScrollHeight = catBtnHeight;
            
            // 初始化分类按钮位置
            for (int i = 0; i < categories.length; i++) {
                // Button i starts at categoryScrollX + i * 65. For example "attachment" (i = 8)
                // starts at +520, well outside the 320 px window until the strip is scrolled.
                categoryBtnPositions[i][0] = categoryScrollX + i * (catBtnWidth + catBtnGap);
                categoryBtnPositions[i][1] = catBtnY;
                categoryBtnPositions[i][2] = catBtnWidth;
                categoryBtnPositions[i][3] = catBtnHeight;
            }
        }
        
        // 关闭按钮（放在中央偏下，整体居中）
        int totalWidth = listWidth + 20 + detailWidth; // 左右框总宽度
        Button closeButton = Button.m_253074_(
            Component.m_237115_("gui.diexvapocalypse.shop.close"),
            btn -> this.m_7379_()
        ).m_252987_(listX + totalWidth / 2 - 100, this.f_96544_ - 30, 200, 20).m_253136_();
        this.m_142416_(closeButton);
    }

    /**
     * Draws the whole screen each frame in a fixed order: header, shop tabs and category strip,
     * list background and grid, list scrollbar, filter tabs, item count, detail panel, then the
     * superclass. Because the filtered list is rebuilt here every frame, totalItemCount always
     * matches what is drawn.
     */
    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);
        
        guiGraphics.m_280168_();
        
        // 更新搜索框并同步搜索文本
        this.searchBox.m_94120_();
        // A changed search resets scrollOffset and the selection: the old offset may exceed the
        // new filtered list, and the selected item may no longer be listed.
        if (!this.searchBox.m_94155_().equals(this.searchText)) {
            this.searchText = this.searchBox.m_94155_();
            this.scrollOffset = 0;
            this.selectedItem = null;
        }
        
        // 标题
        guiGraphics.m_280137_(
            this.f_96547_,
            Component.m_237115_("gui.diexvapocalypse.shop").getString(),
            this.f_96543_ / 2,
            15,
            0xFFFFFF
        );
        
        // 显示玩家金币
        int playerCoins = PlayerShopData.getCoins(playerInventory.f_35978_);
        String coinsText = "§6💰 §e" + playerCoins;
        guiGraphics.m_280137_(this.f_96547_, coinsText, this.f_96543_ / 2, 27, 0xFFFFFF);
        
        // 渲染TACZ商店切换按钮（如果TACZ加载）
        if (TaczIntegration.isTaczLoaded()) {
            // Hover tests include both edges, as the click handler does, so a 100 px wide
            // rectangle answers for 101 x positions.
            boolean isRegularHovered = mouseX >= regularShopBtnX && mouseX <= regularShopBtnX + regularShopBtnWidth &&
                                       mouseY >= regularShopBtnY && mouseY <= regularShopBtnY + regularShopBtnHeight;
            boolean isTaczHovered = mouseX >= taczShopBtnX && mouseX <= taczShopBtnX + taczShopBtnWidth &&
                                    mouseY >= taczShopBtnY && mouseY <= taczShopBtnY + taczShopBtnHeight;
            
            // 绘制普通商店按钮
            int regularColor = isRegularShop ? 0x55FF55 : (isRegularHovered ? 0x666666 : 0x444444);
            guiGraphics.m_280509_(regularShopBtnX, regularShopBtnY, regularShopBtnX + regularShopBtnWidth, regularShopBtnY + regularShopBtnHeight, regularColor);
            if (isRegularHovered) {
                guiGraphics.m_280509_(regularShopBtnX - 1, regularShopBtnY - 1, regularShopBtnX + regularShopBtnWidth + 1, regularShopBtnY + 1, 0xFFFFFFFF);
                guiGraphics.m_280509_(regularShopBtnX - 1, regularShopBtnY + regularShopBtnHeight, regularShopBtnX + regularShopBtnWidth + 1, regularShopBtnY + regularShopBtnHeight + 1, 0xFFFFFFFF);
                guiGraphics.m_280509_(regularShopBtnX - 1, regularShopBtnY, regularShopBtnX, regularShopBtnY + regularShopBtnHeight, 0xFFFFFFFF);
                guiGraphics.m_280509_(regularShopBtnX + regularShopBtnWidth, regularShopBtnY, regularShopBtnX + regularShopBtnWidth + 1, regularShopBtnY + regularShopBtnHeight, 0xFFFFFFFF);
            }
            String regularText = isRegularShop ? "§a" + Component.m_237115_("gui.diexvapocalypse.shop.regular").getString() : Component.m_237115_("gui.diexvapocalypse.shop.regular").getString();
            guiGraphics.m_280137_(this.f_96547_, regularText, regularShopBtnX + regularShopBtnWidth / 2, regularShopBtnY + 7, 0xFFFFFF);
            
            // 绘制TACZ商店按钮
            int taczColor = !isRegularShop ? 0xFFAA00 : (isTaczHovered ? 0x666666 : 0x444444);
            guiGraphics.m_280509_(taczShopBtnX, taczShopBtnY, taczShopBtnX + taczShopBtnWidth, taczShopBtnY + taczShopBtnHeight, taczColor);
            if (isTaczHovered) {
                guiGraphics.m_280509_(taczShopBtnX - 1, taczShopBtnY - 1, taczShopBtnX + taczShopBtnWidth + 1, taczShopBtnY + 1, 0xFFFFFFFF);
                guiGraphics.m_280509_(taczShopBtnX - 1, taczShopBtnY + taczShopBtnHeight, taczShopBtnX + taczShopBtnWidth + 1, taczShopBtnY + taczShopBtnHeight + 1, 0xFFFFFFFF);
                guiGraphics.m_280509_(taczShopBtnX - 1, taczShopBtnY, taczShopBtnX, taczShopBtnY + taczShopBtnHeight, 0xFFFFFFFF);
                guiGraphics.m_280509_(taczShopBtnX + taczShopBtnWidth, taczShopBtnY, taczShopBtnX + taczShopBtnWidth + 1, taczShopBtnY + taczShopBtnHeight, 0xFFFFFFFF);
            }
            String taczText = !isRegularShop ? "§a" + Component.m_237115_("gui.diexvapocalypse.shop.tacz").getString() : Component.m_237115_("gui.diexvapocalypse.shop.tacz").getString();
            guiGraphics.m_280137_(this.f_96547_, taczText, taczShopBtnX + taczShopBtnWidth / 2, taczShopBtnY + 7, 0xFFFFFF);
            
            // 渲染TACZ分类按钮（如果选择了TACZ商店）
            if (!isRegularShop) {
                String[] categories = {"all", "pistol", "rifle", "sniper", "smg", "shotgun", "machinegun", "ammo", "attachment"};
                int catBtnWidth = 60;
                int catBtnGap = 5;
                // Full strip width is 9 * 60 + 8 * 5 = 580 px. It is compared with the 320 px
                // window to decide whether the horizontal scrollbar is drawn.
                int totalWidth = categories.length * (catBtnWidth + catBtnGap) - catBtnGap;
                
                // 绘制分类按钮容器背景
                guiGraphics.m_280509_(categoryScrollX, categoryScrollY, categoryScrollX + categoryScrollWidth, 
                               categoryScrollY + categoryScrollHeight + 3, 0x40000000);
                
                // 启用裁剪 - 只显示容器范围内的按钮
                int scissorX = categoryScrollX;
                int scissorY = categoryScrollY;
                int scissorWidth = categoryScrollWidth;
                int scissorHeight = categoryScrollHeight + 3;
                
                // 将GUI坐标转换为屏幕坐标（处理GUI缩放）
                double guiScale = Minecraft.m_91087_().m_91268_().m_85449_();
                // The scissor box is given in framebuffer pixels measured from the bottom edge, so
                // the GUI y is flipped as f_96544_ minus the box bottom, then everything is
                // scaled. With scale 2, f_96544_ 240 and a box from y 45 to 64, screenScissorY =
                // (240 - 64) * 2 = 352 and the height is 19 * 2 = 38.
                int screenScissorX = (int) (scissorX * guiScale);
                int screenScissorY = (int) ((this.f_96544_ - (scissorY + scissorHeight)) * guiScale);
                int screenScissorWidth = (int) (scissorWidth * guiScale);
                int screenScissorHeight = (int) (scissorHeight * guiScale);
                
                RenderSystem.enableScissor(screenScissorX, screenScissorY, screenScissorWidth, screenScissorHeight);
                
                // 绘制分类按钮（应用水平偏移）
                PoseStack categoryPoseStack = guiGraphics.m_280168_();
                categoryPoseStack.m_85836_();
                // Shifts all button drawing left by the scroll offset, so the stored positions
                // stay in unscrolled coordinates. The matching call after the loop restores the
                // pose; without it the rest of the frame would be drawn shifted.
                categoryPoseStack.m_252880_(-categoryScrollOffset, 0.0F, 0.0F);
                
                for (int i = 0; i < categories.length; i++) {
                    int x = categoryBtnPositions[i][0];
                    int y = categoryBtnPositions[i][1];
                    int w = categoryBtnPositions[i][2];
                    int h = categoryBtnPositions[i][3];
                    
                    // 鼠标悬停检测需要考虑偏移
                    boolean isHovered = mouseX + categoryScrollOffset >= x && mouseX + categoryScrollOffset <= x + w &&
                                       mouseY >= y && mouseY <= y + h;
                    boolean isSelected = taczCategoryFilter.equals(categories[i]);
                    
                    int btnColor = isSelected ? 0xFFAA00 : (isHovered ? 0x666666 : 0x444444);
                    guiGraphics.m_280509_(x, y, x + w, y + h, btnColor);
                    
                    if (isHovered) {
                        guiGraphics.m_280509_(x - 1, y - 1, x + w + 1, y + 1, 0xFFFFFFFF);
                        guiGraphics.m_280509_(x - 1, y + h, x + w + 1, y + h + 1, 0xFFFFFFFF);
                        guiGraphics.m_280509_(x - 1, y, x, y + h, 0xFFFFFFFF);
                        guiGraphics.m_280509_(x + w, y, x + w + 1, y + h, 0xFFFFFFFF);
                    }
                    
                    // 分类名称（绘制在按钮上，需要位置也应用偏移）
                    String catText = Component.m_237115_("gui.diexvapocalypse.shop.category." + categories[i]).getString();
                    if (isSelected) {
                        catText = "§a" + catText;
                    }
                    guiGraphics.m_280137_(this.f_96547_, catText, x + w / 2, y + 5, 0xFFFFFF);
                }
                
                categoryPoseStack.m_85849_();
                
                // 取消裁剪
                RenderSystem.disableScissor();
                
                // 绘制分类按钮水平滚动条（如果需要）
                if (totalWidth > categoryScrollWidth) {
                    // The thumb width is proportional to the visible share, with a 20 px minimum:
                    // 320 * 320 / 580 = 176. Its x travels over the remaining 144 px, so offset
                    // 130 of 260 puts it at categoryScrollX + 72.
                    int scrollbarWidth = Math.max(20, categoryScrollWidth * categoryScrollWidth / totalWidth);
                    int maxOffset = totalWidth - categoryScrollWidth;
                    int scrollbarX = categoryScrollX + (categoryScrollWidth - scrollbarWidth) * categoryScrollOffset / maxOffset;
                    // Drawn after the scissor is removed, on the 2 px band just below the buttons
                    // that the container background also covers.
                    int scrollbarY = categoryScrollY + categoryScrollHeight + 1;
                    int scrollbarHeight = 2;
                    
                    guiGraphics.m_280509_(categoryScrollX, scrollbarY, categoryScrollX + categoryScrollWidth, scrollbarY + scrollbarHeight, 0x30FFFFFF);
                    guiGraphics.m_280509_(scrollbarX, scrollbarY, scrollbarX + scrollbarWidth, scrollbarY + scrollbarHeight, 0xFFFFFFFF);
                }
            }
        }
        
        // 绘制列表区域背景
        guiGraphics.m_280509_(listX, listY, listX + listWidth, listY + listHeight, 0x80000000);
        
        // 筛选物品列表（根据过滤条件）
        List<ShopItem> filteredItems = new ArrayList<>();
        for (ShopItem item : shopItems) {
            // The buyable tab lists items whose canSell() is false and the sellable tab those
            // where it is true, so no item shows in both. Search is a case-insensitive substring
            // match on getName(), and an empty search matches everything. The click, drag and
            // wheel handlers repeat this predicate, and every copy must agree or they will index a
            // different list than the one drawn.
            boolean matchesFilter = showBuyableItems ? !item.canSell() : item.canSell();
            boolean matchesSearch = searchText.isEmpty() || item.getName().toLowerCase().contains(searchText.toLowerCase());
            boolean matchesCategory = true;
            
            // 如果是TACZ商店且选择了分类，额外过滤
            if (!isRegularShop && !taczCategoryFilter.equals("all")) {
                matchesCategory = item.matchesTaczCategory(taczCategoryFilter);
            }
            
            if (matchesFilter && matchesSearch && matchesCategory) {
                filteredItems.add(item);
            }
        }
        
        // 更新总物品数
        this.totalItemCount = filteredItems.size();
        
        // Despite its name this is the number of visible rows, 40 / 4 = 10.
        int itemsPerColumn = MAX_VISIBLE_ITEMS / COLUMNS; // 每列可显示的物品数 = 10
        
        // 绘制物品网格
        for (int i = 0; i < MAX_VISIBLE_ITEMS && i + scrollOffset < filteredItems.size(); i++) {
            int index = i + scrollOffset;
            ShopItem item = filteredItems.get(index);
            
            // 计算物品位置（网格布局）
            int column = i % COLUMNS;
            int row = i / COLUMNS;
            int x = listX + 5 + column * (COLUMN_WIDTH + 5);
            int y = listY + 5 + row * ITEM_HEIGHT;
            
            // 鼠标悬停检测
            boolean isHovered = mouseX >= x && mouseX <= x + COLUMN_WIDTH && 
                              mouseY >= y && mouseY <= y + ITEM_HEIGHT;
            
            // 绘制物品背景
            if (item == selectedItem) {
                // The highlight spans x - 2 to x + 83 and y - 2 to y + 20, slightly offset from
                // the hover test box. A selected cell keeps its brighter shade even while hovered.
                guiGraphics.m_280509_(x - 2, y - 2, x + COLUMN_WIDTH - 2, y + ITEM_HEIGHT - 2, 0x40FFFFFF); // 半透明白色背景
            } else if (isHovered) {
                guiGraphics.m_280509_(x - 2, y - 2, x + COLUMN_WIDTH - 2, y + ITEM_HEIGHT - 2, 0x20FFFFFF); // 半透明白色背景
            }

            
            // 物品图标
            ItemStack stack = item.getItemStack();
            guiGraphics.m_280480_(stack, x + 3, y + 3);
            
            // 物品名称（裁剪过长的名称）
            String itemName = item.getName();
            int nameMaxWidth = 60; // 留出空间显示价格和图标
            // Names wider than 60 px are cut to 50 px before "..." is appended, so the ellipsis
            // still fits beside the icon.
            if (this.f_96547_.m_92895_(itemName) > nameMaxWidth) {
                itemName = this.f_96547_.m_92834_(itemName, nameMaxWidth - 10) + "...";
            }
            guiGraphics.m_280488_(this.f_96547_, itemName, x + 22, y + 5, 0xFFFFFF);
            
            // 价格
            String priceText = "§6" + item.getPrice() + "💰";
            guiGraphics.m_280488_(this.f_96547_, priceText, x + 22, y + 14, 0xFFFF55);
            
            // 绘制分隔线（在每行底部，下方还有物品时）
            if (row < itemsPerColumn - 1 && index + COLUMNS < filteredItems.size()) {
                int lineY = y + ITEM_HEIGHT - 1;
                guiGraphics.m_280509_(x, lineY, x + COLUMN_WIDTH, lineY + 1, 0x30FFFFFF); // 更透明的分隔线
            }
        }
        
        // 绘制滚动条
        int totalRows = (filteredItems.size() + COLUMNS - 1) / COLUMNS; // 向上取整
        int visibleRows = itemsPerColumn;
        if (totalRows > visibleRows) {
            // scrollOffset / COLUMNS turns the item offset into the row offset drawScrollbar
            // expects. The division is exact because scrollOffset stays a multiple of 4.
            drawScrollbar(guiGraphics, listX + listWidth - 8, listY, 8, listHeight, scrollOffset / COLUMNS, totalRows, visibleRows);
        }
        
        // 绘制筛选按钮（可购买/可出售）
        int filterBtnY = listY + listHeight + 5;
        int filterBtnWidth = 100;
        int filterBtnHeight = 20;
        int gap = 10;
        // Two 100 px tabs centred 5 px below the list with a 10 px gap. The buyable tab spans
        // listX + 77 to +177 and the sellable tab +187 to +287; the click handler repeats these
        // numbers.
        int buyFilterBtnX = listX + listWidth / 2 - filterBtnWidth - gap / 2;
        int sellFilterBtnX = listX + listWidth / 2 + gap / 2;
        
        // 可购买按钮
        boolean isBuyFilterHovered = mouseX >= buyFilterBtnX && mouseX <= buyFilterBtnX + filterBtnWidth &&
                                     mouseY >= filterBtnY && mouseY <= filterBtnY + filterBtnHeight;
        boolean isSellFilterHovered = mouseX >= sellFilterBtnX && mouseX <= sellFilterBtnX + filterBtnWidth &&
                                      mouseY >= filterBtnY && mouseY <= filterBtnY + filterBtnHeight;
        int buyFilterColor = showBuyableItems ? 0x55FF55 : (isBuyFilterHovered ? 0x666666 : 0x444444);
        guiGraphics.m_280509_(buyFilterBtnX, filterBtnY, buyFilterBtnX + filterBtnWidth, filterBtnY + filterBtnHeight, buyFilterColor);
        if (isBuyFilterHovered) {
            guiGraphics.m_280509_(buyFilterBtnX - 1, filterBtnY - 1, buyFilterBtnX + filterBtnWidth + 1, filterBtnY + 1, 0xFFFFFFFF);
            guiGraphics.m_280509_(buyFilterBtnX - 1, filterBtnY + filterBtnHeight, buyFilterBtnX + filterBtnWidth + 1, filterBtnY + filterBtnHeight + 1, 0xFFFFFFFF);
            guiGraphics.m_280509_(buyFilterBtnX - 1, filterBtnY, buyFilterBtnX, filterBtnY + filterBtnHeight, 0xFFFFFFFF);
            guiGraphics.m_280509_(buyFilterBtnX + filterBtnWidth, filterBtnY, buyFilterBtnX + filterBtnWidth + 1, filterBtnY + filterBtnHeight, 0xFFFFFFFF);
        }
        guiGraphics.m_280137_(this.f_96547_, Component.m_237115_("gui.diexvapocalypse.shop.buyable").getString(), 
                                      buyFilterBtnX + filterBtnWidth / 2, filterBtnY + 7, 0xFFFFFF);
        
        // 可出售按钮
        int sellFilterColor = !showBuyableItems ? 0xFFAA00 : (isSellFilterHovered ? 0x666666 : 0x444444);
        guiGraphics.m_280509_(sellFilterBtnX, filterBtnY, sellFilterBtnX + filterBtnWidth, filterBtnY + filterBtnHeight, sellFilterColor);
        if (isSellFilterHovered) {
            guiGraphics.m_280509_(sellFilterBtnX - 1, filterBtnY - 1, sellFilterBtnX + filterBtnWidth + 1, filterBtnY + 1, 0xFFFFFFFF);
            guiGraphics.m_280509_(sellFilterBtnX - 1, filterBtnY + filterBtnHeight, sellFilterBtnX + filterBtnWidth + 1, filterBtnY + filterBtnHeight + 1, 0xFFFFFFFF);
            guiGraphics.m_280509_(sellFilterBtnX - 1, filterBtnY, sellFilterBtnX, filterBtnY + filterBtnHeight, 0xFFFFFFFF);
            guiGraphics.m_280509_(sellFilterBtnX + filterBtnWidth, filterBtnY, sellFilterBtnX + filterBtnWidth + 1, filterBtnY + filterBtnHeight, 0xFFFFFFFF);
        }
        guiGraphics.m_280137_(this.f_96547_, Component.m_237115_("gui.diexvapocalypse.shop.sellable").getString(), 
                                      sellFilterBtnX + filterBtnWidth / 2, filterBtnY + 7, 0xFFFFFF);
        
        // 显示物品数量
        String countText = String.format(Component.m_237115_("gui.diexvapocalypse.shop.item.count").getString(), totalItemCount);
        guiGraphics.m_280137_(this.f_96547_, countText, listX + listWidth / 2, filterBtnY + filterBtnHeight + 12, 0xFFFFFF);
        
        // 绘制详情区域
        if (selectedItem != null) {
            // The detail controls drawn here are hit-tested in the click handler using the same
            // offsets from detailX and detailY.
            drawItemDetail(guiGraphics, detailX, detailY, detailWidth, detailHeight);
        } else {
            // 未选中商品时的提示
            guiGraphics.m_280137_(this.f_96547_, 
                Component.m_237115_("gui.diexvapocalypse.shop.click.to.view").getString(),
                detailX + detailWidth / 2, 
                detailY + detailHeight / 2 - 5, 
                0x888888);
        }
        
        // Called after all custom drawing, so anything the superclass draws lands on top of the
        // panels.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }
    
    /**
     * Draws a shared header (icon, name, unit price) in the top 65 px, then hands the area from y
     * + 65 down to the buy or sell panel. selectedItem must be non-null; the draw method checks
     * this before calling.
     */
    private void drawItemDetail(GuiGraphics guiGraphics, int x, int y, int width, int height) {
        // 背景
        guiGraphics.m_280509_(x, y, x + width, y + height, 0x80000000);
        
        // 物品图标
        ItemStack stack = selectedItem.getItemStack();
        guiGraphics.m_280480_(stack, x + width / 2 - 8, y + 10);
        
        // 物品名称
        guiGraphics.m_280137_(this.f_96547_, selectedItem.getName(), 
            x + width / 2, y + 35, 0xFFFF55);
        
        // 单价
        String priceText = String.format(Component.m_237115_("gui.diexvapocalypse.shop.unit.price").getString(), selectedItem.getPrice());
        guiGraphics.m_280137_(this.f_96547_, priceText, 
            x + width / 2, y + 50, 0xFFFFFF);
        
        // 根据模式绘制不同的界面
        if (selectedItem.canSell()) {
            // 如果是可出售物品，根据模式显示不同界面
            if (isBuyMode) {
                drawBuyInterface(guiGraphics, x, y + 65, width, height - 65);
            } else {
                drawSellInterface(guiGraphics, x, y + 65, width, height - 65);
            }
        } else {
            // 普通物品只能购买
            drawBuyInterface(guiGraphics, x, y + 65, width, height - 65);
        }
    }
    
    /**
     * 绘制购买界面
     */
    private void drawBuyInterface(GuiGraphics guiGraphics, int x, int y, int width, int height) {
        // 数量选择器
        int controlY = y;
        // The buy panel is laid out from controlY: label at +0, the - and + buttons at +15, the
        // totals at y + 45, 60, 72 and 85, and the buy button 25 px above the panel bottom. The
        // click handler assumes the +15 button row.
        guiGraphics.m_280137_(this.f_96547_, Component.m_237115_("gui.diexvapocalypse.shop.buy.quantity").getString(), 
            x + width / 2, controlY, 0xFFFFFF);

        // 减少按钮
        int minusBtnX = x + width / 2 - 40;
        int minusBtnY = controlY + 15;
        int btnSize = 20;
        // The hover area is padded 2 px on every side, 24 x 24 around the 20 px button, the same
        // margin the click handler uses.
        boolean isMinusHovered = mouseXPos >= minusBtnX - 2 && mouseXPos <= minusBtnX + btnSize + 2 &&
                                mouseYPos >= minusBtnY - 2 && mouseYPos <= minusBtnY + btnSize + 2;
        int minusColor = isMinusHovered ? 0xFF7777 : 0xFF5555;
        guiGraphics.m_280509_(minusBtnX, minusBtnY, minusBtnX + btnSize, minusBtnY + btnSize, minusColor);
        if (isMinusHovered) {
            guiGraphics.m_280509_(minusBtnX - 1, minusBtnY - 1, minusBtnX + btnSize + 1, minusBtnY + 1, 0xFFFFFFFF);
            guiGraphics.m_280509_(minusBtnX - 1, minusBtnY + btnSize, minusBtnX + btnSize + 1, minusBtnY + btnSize + 1, 0xFFFFFFFF);
            guiGraphics.m_280509_(minusBtnX - 1, minusBtnY, minusBtnX, minusBtnY + btnSize, 0xFFFFFFFF);
            guiGraphics.m_280509_(minusBtnX + btnSize, minusBtnY, minusBtnX + btnSize + 1, minusBtnY + btnSize, 0xFFFFFFFF);
        }
        guiGraphics.m_280137_(this.f_96547_, "-", minusBtnX + btnSize / 2, minusBtnY + 7, 0xFFFFFF);

        // 数量显示
        guiGraphics.m_280137_(this.f_96547_, String.valueOf(purchaseQuantity), 
            x + width / 2, minusBtnY + 7, 0xFFFFFF);

        // 增加按钮
        int plusBtnX = x + width / 2 + 20;
        int plusBtnY = controlY + 15;
        boolean isPlusHovered = mouseXPos >= plusBtnX - 2 && mouseXPos <= plusBtnX + btnSize + 2 &&
                               mouseYPos >= plusBtnY - 2 && mouseYPos <= plusBtnY + btnSize + 2;
        int plusColor = isPlusHovered ? 0x77FF77 : 0x55FF55;
        guiGraphics.m_280509_(plusBtnX, plusBtnY, plusBtnX + btnSize, plusBtnY + btnSize, plusColor);
        if (isPlusHovered) {
            guiGraphics.m_280509_(plusBtnX - 1, plusBtnY - 1, plusBtnX + btnSize + 1, plusBtnY + 1, 0xFFFFFFFF);
            guiGraphics.m_280509_(plusBtnX - 1, plusBtnY + btnSize, plusBtnX + btnSize + 1, plusBtnY + btnSize + 1, 0xFFFFFFFF);
            guiGraphics.m_280509_(plusBtnX - 1, plusBtnY, plusBtnX, plusBtnY + btnSize, 0xFFFFFFFF);
            guiGraphics.m_280509_(plusBtnX + btnSize, plusBtnY, plusBtnX + btnSize + 1, plusBtnY + btnSize, 0xFFFFFFFF);
        }
        guiGraphics.m_280137_(this.f_96547_, "+", plusBtnX + btnSize / 2, plusBtnY + 7, 0xFFFFFF);

        // 总价和余额信息
        int totalPrice = selectedItem.getPrice() * purchaseQuantity;
        int playerCoins = PlayerShopData.getCoins(playerInventory.f_35978_);
        String totalText = String.format(Component.m_237115_("gui.diexvapocalypse.shop.total.price").getString(), totalPrice);
        guiGraphics.m_280137_(this.f_96547_, totalText, x + width / 2, y + 45, 0xFFFFFF);

        // 本次花费
        int remainingCoins = playerCoins - totalPrice;
        String costInfo = String.format(Component.m_237115_("gui.diexvapocalypse.shop.cost").getString(), totalPrice);
        guiGraphics.m_280137_(this.f_96547_, costInfo, x + width / 2, y + 60, 0xFFFFFF);

        // 剩余金币
        String remainInfo = remainingCoins >= 0 
                ? String.format(Component.m_237115_("gui.diexvapocalypse.shop.remaining").getString(), remainingCoins)
                : String.format(Component.m_237115_("gui.diexvapocalypse.shop.remaining.insufficient").getString(), remainingCoins);
        guiGraphics.m_280137_(this.f_96547_, remainInfo, x + width / 2, y + 72, 0xFFFFFF);

        // 余额状态
        boolean canAfford = playerCoins >= totalPrice;
        String balanceText = canAfford 
                ? Component.m_237115_("gui.diexvapocalypse.shop.balance.sufficient").getString()
                : Component.m_237115_("gui.diexvapocalypse.shop.balance.insufficient").getString();
        guiGraphics.m_280137_(this.f_96547_, balanceText, x + width / 2, y + 85, 0xFFFFFF);

        // 购买按钮（放在底部）
        int buyBtnY = y + height - 25;
        int buyBtnWidth = 120;
        int buyBtnX = x + width / 2 - buyBtnWidth / 2;
        boolean isBuyBtnHovered = mouseXPos >= buyBtnX && mouseXPos <= buyBtnX + buyBtnWidth &&
                                 mouseYPos >= buyBtnY && mouseYPos <= buyBtnY + 20;
        int btnColor = canAfford 
                ? (isBuyBtnHovered ? 0x77FF77 : 0x55FF55)
                : (isBuyBtnHovered ? 0x888888 : 0x666666);
        guiGraphics.m_280509_(buyBtnX, buyBtnY, buyBtnX + buyBtnWidth, buyBtnY + 20, btnColor);
        if (isBuyBtnHovered && canAfford) {
            guiGraphics.m_280509_(buyBtnX - 1, buyBtnY - 1, buyBtnX + buyBtnWidth + 1, buyBtnY + 1, 0xFFFFFFFF);
            guiGraphics.m_280509_(buyBtnX - 1, buyBtnY + 20, buyBtnX + buyBtnWidth + 1, buyBtnY + 21, 0xFFFFFFFF);
            guiGraphics.m_280509_(buyBtnX - 1, buyBtnY, buyBtnX, buyBtnY + 20, 0xFFFFFFFF);
            guiGraphics.m_280509_(buyBtnX + buyBtnWidth, buyBtnY, buyBtnX + buyBtnWidth + 1, buyBtnY + 20, 0xFFFFFFFF);
        }
        guiGraphics.m_280137_(this.f_96547_, Component.m_237115_("gui.diexvapocalypse.shop.buy").getString(), 
            buyBtnX + buyBtnWidth / 2, buyBtnY + 7, 0xFFFFFF);
    }
    
    /**
     * 绘制出售界面
     */
    private void drawSellInterface(GuiGraphics guiGraphics, int x, int y, int width, int height) {
        // 计算玩家拥有的该物品数量
        int itemCount = countItemInInventory(selectedItem);
        
        // 拥有数量
        int controlY = y;
        // The owned count comes from a full inventory scan every frame, so it follows inventory
        // changes while the screen is open.
        guiGraphics.m_280137_(this.f_96547_, 
            String.format(Component.m_237115_("gui.diexvapocalypse.shop.owned").getString(), itemCount), 
            x + width / 2, controlY, 0xFFFFFF);
        
        // 数量选择器
        guiGraphics.m_280137_(this.f_96547_, Component.m_237115_("gui.diexvapocalypse.shop.sell.quantity").getString(), 
            x + width / 2, controlY + 15, 0xFFFFFF);
        
        // 减少按钮
        int minusBtnX = x + width / 2 - 40;
        // The extra "owned" line pushes the sell panel's buttons down to controlY + 30. The click
        // handler switches between +15 and +30 using the same canSell/isBuyMode test that picked
        // this panel.
        int minusBtnY = controlY + 30;
        int btnSize = 20;
        boolean isMinusHovered = mouseXPos >= minusBtnX - 2 && mouseXPos <= minusBtnX + btnSize + 2 &&
                                mouseYPos >= minusBtnY - 2 && mouseYPos <= minusBtnY + btnSize + 2;
        int minusColor = isMinusHovered ? 0xFF7777 : 0xFF5555;
        guiGraphics.m_280509_(minusBtnX, minusBtnY, minusBtnX + btnSize, minusBtnY + btnSize, minusColor);
        if (isMinusHovered) {
            guiGraphics.m_280509_(minusBtnX - 1, minusBtnY - 1, minusBtnX + btnSize + 1, minusBtnY + 1, 0xFFFFFFFF);
            guiGraphics.m_280509_(minusBtnX - 1, minusBtnY + btnSize, minusBtnX + btnSize + 1, minusBtnY + btnSize + 1, 0xFFFFFFFF);
            guiGraphics.m_280509_(minusBtnX - 1, minusBtnY, minusBtnX, minusBtnY + btnSize, 0xFFFFFFFF);
            guiGraphics.m_280509_(minusBtnX + btnSize, minusBtnY, minusBtnX + btnSize + 1, minusBtnY + btnSize, 0xFFFFFFFF);
        }
        guiGraphics.m_280137_(this.f_96547_, "-", minusBtnX + btnSize / 2, minusBtnY + 7, 0xFFFFFF);
        
        // 数量显示（不能超过拥有数量）
        int displayQuantity = Math.min(purchaseQuantity, itemCount);
        guiGraphics.m_280137_(this.f_96547_, String.valueOf(displayQuantity), 
            x + width / 2, minusBtnY + 7, 0xFFFFFF);
        
        // 增加按钮
        int plusBtnX = x + width / 2 + 20;
        int plusBtnY = controlY + 30;
        boolean isPlusHovered = mouseXPos >= plusBtnX - 2 && mouseXPos <= plusBtnX + btnSize + 2 &&
                               mouseYPos >= plusBtnY - 2 && mouseYPos <= plusBtnY + btnSize + 2;
        int plusColor = isPlusHovered ? 0x77FF77 : 0x55FF55;
        guiGraphics.m_280509_(plusBtnX, plusBtnY, plusBtnX + btnSize, plusBtnY + btnSize, plusColor);
        if (isPlusHovered) {
            guiGraphics.m_280509_(plusBtnX - 1, plusBtnY - 1, plusBtnX + btnSize + 1, plusBtnY + 1, 0xFFFFFFFF);
            guiGraphics.m_280509_(plusBtnX - 1, plusBtnY + btnSize, plusBtnX + btnSize + 1, plusBtnY + btnSize + 1, 0xFFFFFFFF);
            guiGraphics.m_280509_(plusBtnX - 1, plusBtnY, plusBtnX, plusBtnY + btnSize, 0xFFFFFFFF);
            guiGraphics.m_280509_(plusBtnX + btnSize, plusBtnY, plusBtnX + btnSize + 1, plusBtnY + btnSize, 0xFFFFFFFF);
        }
        guiGraphics.m_280137_(this.f_96547_, "+", plusBtnX + btnSize / 2, plusBtnY + 7, 0xFFFFFF);
        
        // 总收入和当前余额
        int totalIncome = selectedItem.getPrice() * displayQuantity;
        int playerCoins = PlayerShopData.getCoins(playerInventory.f_35978_);
        String incomeText = String.format(Component.m_237115_("gui.diexvapocalypse.shop.total.income").getString(), totalIncome);
        guiGraphics.m_280137_(this.f_96547_, incomeText, x + width / 2, y + 60, 0xFFFFFF);
        
        // 出售后余额
        int newBalance = playerCoins + totalIncome;
        String balanceInfo = String.format(Component.m_237115_("gui.diexvapocalypse.shop.after.sell").getString(), newBalance);
        guiGraphics.m_280137_(this.f_96547_, balanceInfo, x + width / 2, y + 72, 0xFFFFFF);
        
        // 出售按钮（放在底部）
        int sellBtnY = y + height - 25;
        int sellBtnWidth = 120;
        int sellBtnX = x + width / 2 - sellBtnWidth / 2;
        // With nothing owned, displayQuantity is 0, which greys the button, suppresses its outline
        // and shows the red hint below.
        boolean canSell = displayQuantity > 0;
        boolean isSellBtnHovered = mouseXPos >= sellBtnX && mouseXPos <= sellBtnX + sellBtnWidth &&
                                  mouseYPos >= sellBtnY && mouseYPos <= sellBtnY + 20;
        int btnColor = canSell 
                ? (isSellBtnHovered ? 0xFFCC44 : 0xFFAA00)
                : (isSellBtnHovered ? 0x888888 : 0x666666);
        guiGraphics.m_280509_(sellBtnX, sellBtnY, sellBtnX + sellBtnWidth, sellBtnY + 20, btnColor);
        if (isSellBtnHovered && canSell) {
            guiGraphics.m_280509_(sellBtnX - 1, sellBtnY - 1, sellBtnX + sellBtnWidth + 1, sellBtnY + 1, 0xFFFFFFFF);
            guiGraphics.m_280509_(sellBtnX - 1, sellBtnY + 20, sellBtnX + sellBtnWidth + 1, sellBtnY + 21, 0xFFFFFFFF);
            guiGraphics.m_280509_(sellBtnX - 1, sellBtnY, sellBtnX, sellBtnY + 20, 0xFFFFFFFF);
            guiGraphics.m_280509_(sellBtnX + sellBtnWidth, sellBtnY, sellBtnX + sellBtnWidth + 1, sellBtnY + 20, 0xFFFFFFFF);
        }
        guiGraphics.m_280137_(this.f_96547_, Component.m_237115_("gui.diexvapocalypse.shop.sell").getString(), 
            sellBtnX + sellBtnWidth / 2, sellBtnY + 7, 0xFFFFFF);
        
        // 如果物品不足，显示提示
        if (itemCount == 0) {
            guiGraphics.m_280137_(this.f_96547_, Component.m_237115_("gui.diexvapocalypse.shop.no.item").getString(), 
                x + width / 2, y + 85, 0xFF5555);
        }
    }
    
    /**
     * 计算玩家背包中某个物品的总数量
     */
    private int countItemInInventory(ShopItem targetItem) {
        // Sums stack counts over every slot index the inventory reports, with ShopItem.matches
        // deciding which stacks count, so an item split across several slots adds up.
        int count = 0;
        for (int i = 0; i < playerInventory.m_6643_(); i++) {
            ItemStack stack = playerInventory.m_8020_(i);
            if (targetItem.matches(stack)) {
                count += stack.m_41613_();
            }
        }
        return count;
    }
    
    /**
     * offset, totalRows and visibleRows are all in rows. The thumb is proportional but at least
     * 20 px tall. For example, with 25 rows, 10 visible and height 230: the thumb is 92 px,
     * maxOffset is 15, and offset 15 puts the thumb at y + 138.
     */
    private void drawScrollbar(GuiGraphics guiGraphics, int x, int y, int width, int height, int offset, int totalRows, int visibleRows) {
        // 计算滚动条滑块的高度
        int thumbHeight = Math.max(20, height * visibleRows / totalRows);
        
        // 计算滑块位置
        int maxOffset = totalRows - visibleRows;
        // The clamp keeps the offset inside 0..maxOffset, and the ternary yields 0 instead of
        // dividing when maxOffset is 0.
        int clampedOffset = Math.max(0, Math.min(offset, maxOffset));  // 确保偏移量在有效范围内
        int availableSpace = height - thumbHeight;
        int thumbY = y + (maxOffset > 0 ? (availableSpace * clampedOffset / maxOffset) : 0);
        
        // 确保滑块不会超出范围
        thumbY = Math.max(y, Math.min(y + availableSpace, thumbY));
        
        // 绘制滚动条背景
        guiGraphics.m_280509_(x, y, x + width, y + height, 0x40000000);
        
        // 绘制滚动条滑块（确保不会超出滚动条背景）
        int actualThumbBottom = thumbY + thumbHeight;
        int maxY = y + height;
        // thumbY is already clamped to y + availableSpace, so the bottom can pass y + height only
        // when height is below the 20 px minimum thumb. The trim keeps the thumb inside the track
        // in that case.
        if (actualThumbBottom > maxY) {
            thumbHeight = maxY - thumbY;
        }
        guiGraphics.m_280509_(x, thumbY, x + width, thumbY + thumbHeight, 0xFFFFFFFF);
    }
    
    /**
     * Tests regions in a fixed order and returns true at the first hit: shop tabs, category
     * buttons, category scrollbar, grid cells, list scrollbar thumb, filter tabs, then detail
     * controls. Clicks that hit none of them go to the superclass. The geometry is rebuilt here
     * from the same constants the draw code uses.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // 检查TACZ商店切换按钮
        if (TaczIntegration.isTaczLoaded()) {
            // 普通商店按钮
            if (mouseX >= regularShopBtnX && mouseX <= regularShopBtnX + regularShopBtnWidth &&
                mouseY >= regularShopBtnY && mouseY <= regularShopBtnY + regularShopBtnHeight) {
                // Returns true even when the regular shop is already active; switchToRegularShop
                // then changes nothing.
                switchToRegularShop();
                return true;
            }
            
            // TACZ商店按钮
            if (mouseX >= taczShopBtnX && mouseX <= taczShopBtnX + taczShopBtnWidth &&
                mouseY >= taczShopBtnY && mouseY <= taczShopBtnY + taczShopBtnHeight) {
                switchToTaczShop();
                return true;
            }
            
            // 检查分类按钮（仅在TACZ商店模式下）
            if (!isRegularShop) {
                String[] categories = {"all", "pistol", "rifle", "sniper", "smg", "shotgun", "machinegun", "ammo", "attachment"};
                for (int i = 0; i < categories.length; i++) {
                    // 考虑水平滚动偏移
                    int adjustedMouseX = (int)mouseX + categoryScrollOffset;
                    // Requiring the real mouseX to lie inside the 320 px window means buttons
                    // scrolled out of view, which still keep their stored coordinates, cannot be
                    // clicked.
                    if (mouseX >= categoryScrollX && mouseX <= categoryScrollX + categoryScrollWidth &&
                        adjustedMouseX >= categoryBtnPositions[i][0] && 
                        adjustedMouseX <= categoryBtnPositions[i][0] + categoryBtnPositions[i][2] &&
                        mouseY >= categoryBtnPositions[i][1] && 
                        mouseY <= categoryBtnPositions[i][1] + categoryBtnPositions[i][3]) {
                        // Resetting the page and the selection keeps both valid for the new,
                        // possibly shorter filtered list.
                        taczCategoryFilter = categories[i];
                        scrollOffset = 0;
                        selectedItem = null;
                        return true;
                    }
                }
                
                // 检查分类按钮区域的水平滚动条拖动
                int catBtnWidth = 60;
                int catBtnGap = 5;
                int totalWidth = categories.length * (catBtnWidth + catBtnGap) - catBtnGap;
                if (totalWidth > categoryScrollWidth) {
                    // The thumb rectangle is rebuilt here and accepted with a 2 px margin. Only
                    // the thumb starts a drag; clicks elsewhere on the track do nothing.
                    int scrollbarWidth = (categoryScrollWidth * categoryScrollWidth) / totalWidth;
                    int scrollbarX = categoryScrollX + (categoryScrollWidth - scrollbarWidth) * categoryScrollOffset / (totalWidth - categoryScrollWidth);
                    int scrollbarY = categoryScrollY + categoryScrollHeight + 1;
                    int scrollbarHeight = 2;
                    if (mouseX >= scrollbarX - 2 && mouseX <= scrollbarX + scrollbarWidth + 2 &&
                        mouseY >= scrollbarY - 2 && mouseY <= scrollbarY + scrollbarHeight + 2) {
                        this.isDraggingCategory = true;
                        return true;
                    }
                }
            }
        }
        
        // 检查物品列表区域点击
        if (mouseX >= listX && mouseX <= listX + listWidth - 10 &&
            mouseY >= listY && mouseY <= listY + listHeight) {
            
            // The grid hit region stops 10 px short of the list's right edge, leaving the 8 px
            // scrollbar strip (listX + 357 to 365) to the scrollbar check below. x is measured
            // from listX, but y from listY + 5, the grid's top margin.
            int relativeX = (int)(mouseX - listX);
            int relativeY = (int)(mouseY - listY - 5);
            
            // Integer division by the 90 px cell pitch, so the 5 px gap after a cell counts toward
            // that cell. A click at listX + 100, listY + 50 gives column 1, relativeY 45 and row
            // 2. y values in the first 5 px give relativeY -5 to -1, which truncate to row 0.
            int column = relativeX / (COLUMN_WIDTH + 5);  // 列宽 + 间距
            int row = relativeY / ITEM_HEIGHT;
            
            if (column >= 0 && column < COLUMNS && row >= 0 && row < MAX_VISIBLE_ITEMS / COLUMNS) {
                // 筛选物品列表
                List<ShopItem> filteredItems = new ArrayList<>();
                for (ShopItem item : shopItems) {
                    boolean matchesFilter = showBuyableItems ? !item.canSell() : item.canSell();
                    boolean matchesSearch = searchText.isEmpty() || item.getName().toLowerCase().contains(searchText.toLowerCase());
                    boolean matchesCategory = true;
                    
                    // 如果是TACZ商店且选择了分类，额外过滤
                    if (!isRegularShop && !taczCategoryFilter.equals("all")) {
                        matchesCategory = item.matchesTaczCategory(taczCategoryFilter);
                    }
                    
                    if (matchesFilter && matchesSearch && matchesCategory) {
                        filteredItems.add(item);
                    }
                }
                
                // Converts the visible cell back to an index into the filtered list by adding the
                // item-based scrollOffset. A row past the last item falls through.
                int index = row * COLUMNS + column + scrollOffset;
                if (index >= 0 && index < filteredItems.size()) {
                    ShopItem clickedItem = filteredItems.get(index);
                    // 点击相同物品取消选择，点击不同物品选择新物品
                    if (this.selectedItem == clickedItem) {
                        this.selectedItem = null;
                    } else {
                        this.selectedItem = clickedItem;
                        this.purchaseQuantity = 1; // 重置数量
                        this.isBuyMode = this.showBuyableItems; // 根据当前筛选模式设置购买/出售模式
                    }
                    return true;
                }
            }
        }
        
        // 检查滚动条区域
        List<ShopItem> filteredItemsForScroll = new ArrayList<>();
        for (ShopItem item : shopItems) {
            boolean matchesFilter = showBuyableItems ? !item.canSell() : item.canSell();
            boolean matchesSearch = searchText.isEmpty() || item.getName().toLowerCase().contains(searchText.toLowerCase());
            boolean matchesCategory = true;
            
            // 如果是TACZ商店且选择了分类，额外过滤
            if (!isRegularShop && !taczCategoryFilter.equals("all")) {
                matchesCategory = item.matchesTaczCategory(taczCategoryFilter);
            }
            
            if (matchesFilter && matchesSearch && matchesCategory) {
                filteredItemsForScroll.add(item);
            }
        }
        
        int totalRows = (filteredItemsForScroll.size() + COLUMNS - 1) / COLUMNS;
        int visibleRows = MAX_VISIBLE_ITEMS / COLUMNS;
        if (totalRows > visibleRows) {
            // Same thumb geometry as drawScrollbar. The click counts only on the thumb itself, not
            // on the track above or below it.
            int scrollbarX = listX + listWidth - 8;
            int scrollbarY = listY;
            int scrollbarWidth = 8;
            int scrollbarHeight = listHeight;
            
            int thumbHeight = Math.max(20, scrollbarHeight * visibleRows / totalRows);
            int maxOffset = totalRows - visibleRows;
            int clampedOffset = Math.max(0, Math.min(scrollOffset / COLUMNS, maxOffset));
            int availableSpace = scrollbarHeight - thumbHeight;
            int thumbY = scrollbarY + (maxOffset > 0 ? (availableSpace * clampedOffset / maxOffset) : 0);
            thumbY = Math.max(scrollbarY, Math.min(scrollbarY + availableSpace, thumbY));
            
            if (mouseX >= scrollbarX && mouseX <= scrollbarX + scrollbarWidth &&
                mouseY >= thumbY && mouseY <= thumbY + thumbHeight) {
                this.isDragging = true;
                return true;
            }
        }
        
        // 检查筛选按钮
        int filterBtnY = listY + listHeight + 5;
        int filterBtnWidth = 100;
        int filterBtnHeight = 20;
        int gap = 10;
        int buyFilterBtnX = listX + listWidth / 2 - filterBtnWidth - gap / 2;
        int sellFilterBtnX = listX + listWidth / 2 + gap / 2;
        
        if (mouseX >= buyFilterBtnX && mouseX <= buyFilterBtnX + filterBtnWidth &&
            mouseY >= filterBtnY && mouseY <= filterBtnY + filterBtnHeight) {
            this.showBuyableItems = true;
            this.scrollOffset = 0;
            this.selectedItem = null;
            return true;
        }
        
        if (mouseX >= sellFilterBtnX && mouseX <= sellFilterBtnX + filterBtnWidth &&
            mouseY >= filterBtnY && mouseY <= filterBtnY + filterBtnHeight) {
            this.showBuyableItems = false;
            // The buyable tab leaves isBuyMode alone; it is set again from showBuyableItems on the
            // next grid pick.
            this.isBuyMode = false; // 出售模式时isBuyMode为false
            this.scrollOffset = 0;
            this.selectedItem = null;
            return true;
        }
        
        // 检查详情区域按钮（购买/出售按钮和+/-按钮）
        if (selectedItem != null && 
            mouseX >= detailX && mouseX <= detailX + detailWidth &&
            mouseY >= detailY && mouseY <= detailY + detailHeight) {
            
            // 检查+/-按钮（购买或出售模式都有）
            int minusBtnX = detailX + detailWidth / 2 - 40;
            // x offsets match the draw helpers: minus at centre - 40 and plus at centre + 20, each
            // 20 px wide, with the quantity text centred between them.
            int plusBtnX = detailX + detailWidth / 2 + 20;
            int minusBtnY, plusBtnY;
            
            // Same test drawItemDetail uses to pick the sell panel, so the button row matches what
            // is on screen: controlY + 30 when selling, + 15 when buying.
            if (selectedItem.canSell() && !isBuyMode) {
                // 出售模式：+/-按钮位于"出售数量"文本下方
                int controlY = detailY + 65;
                minusBtnY = controlY + 30;
                plusBtnY = controlY + 30;
            } else {
                // 购买模式：+/-按钮位于"购买数量"文本下方
                int controlY = detailY + 65;
                minusBtnY = controlY + 15;
                plusBtnY = controlY + 15;
            }
            
            // 22 is the 20 px button plus the 2 px hover margin, so the clickable area matches the
            // drawn hover area. The quantity never drops below 1 and has no upper bound here.
            if (mouseX >= minusBtnX - 2 && mouseX <= minusBtnX + 22 &&
                mouseY >= minusBtnY - 2 && mouseY <= minusBtnY + 22) {
                if (this.purchaseQuantity > 1) {
                    this.purchaseQuantity--;
                }
                return true;
            }
            
            if (mouseX >= plusBtnX - 2 && mouseX <= plusBtnX + 22 &&
                mouseY >= plusBtnY - 2 && mouseY <= plusBtnY + 22) {
                this.purchaseQuantity++;
                return true;
            }
            
            // 检查购买/出售按钮
            int actionBtnY = detailY + detailHeight - 25;
            int actionBtnWidth = 120;
            int actionBtnX = detailX + detailWidth / 2 - actionBtnWidth / 2;
            if (mouseX >= actionBtnX && mouseX <= actionBtnX + actionBtnWidth &&
                mouseY >= actionBtnY && mouseY <= actionBtnY + 20) {
                if (selectedItem.canSell() && !isBuyMode) {
                    // 出售模式
                    attemptSell();
                } else {
                    // 购买模式
                    attemptPurchase();
                }
                return true;
            }
        }
        
        return super.m_6375_(mouseX, mouseY, button);
    }
    
    /**
     * While a drag flag set by the click handler is on, maps the cursor position directly to an
     * offset instead of adding dragX or dragY, so the thumb stays under the cursor.
     */
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // 处理分类按钮的拖动
        if (this.isDraggingCategory) {
            String[] categories = {"all", "pistol", "rifle", "sniper", "smg", "shotgun", "machinegun", "ammo", "attachment"};
            int catBtnWidth = 60;
            int catBtnGap = 5;
            int totalWidth = categories.length * (catBtnWidth + catBtnGap) - catBtnGap;
            
            if (totalWidth > categoryScrollWidth) {
                int scrollbarWidth = Math.max(20, categoryScrollWidth * categoryScrollWidth / totalWidth);
                int maxOffset = totalWidth - categoryScrollWidth;
                
                // Centres the thumb on the cursor. With a 176 px thumb and 144 px of travel, a
                // cursor at categoryScrollX + 160 gives (160 - 88) / 144 = 0.5, so the offset is
                // 130 of 260. Clamping the ratio pins the offset at either end once the cursor
                // leaves the strip.
                double ratio = (mouseX - categoryScrollX - (double)scrollbarWidth / 2) / (categoryScrollWidth - scrollbarWidth);
                ratio = Math.max(0, Math.min(1, ratio));
                
                this.categoryScrollOffset = (int)(ratio * maxOffset);
                this.categoryScrollOffset = Math.max(0, Math.min(maxOffset, this.categoryScrollOffset));
                return true;
            }
        }
        
        // 处理列表滚动条的拖动
        if (this.isDragging) {
            List<ShopItem> filteredItemsForDrag = new ArrayList<>();
            for (ShopItem item : shopItems) {
                boolean matchesFilter = showBuyableItems ? !item.canSell() : item.canSell();
                boolean matchesSearch = searchText.isEmpty() || item.getName().toLowerCase().contains(searchText.toLowerCase());
                boolean matchesCategory = true;
                
                // 如果是TACZ商店且选择了分类，额外过滤
                if (!isRegularShop && !taczCategoryFilter.equals("all")) {
                    matchesCategory = item.matchesTaczCategory(taczCategoryFilter);
                }
                
                if (matchesFilter && matchesSearch && matchesCategory) {
                    filteredItemsForDrag.add(item);
                }
            }
            
            int totalRows = (filteredItemsForDrag.size() + COLUMNS - 1) / COLUMNS;
            int visibleRows = MAX_VISIBLE_ITEMS / COLUMNS;
            // If the filtered list has shrunk to one page, the event is not consumed here and goes
            // to the superclass; isDragging stays set until release.
            if (totalRows > visibleRows) {
                int thumbHeight = Math.max(20, listHeight * visibleRows / totalRows);
                updateScrollFromMouse(mouseY, listY, listHeight, thumbHeight, totalRows, visibleRows);
                return true;
            }
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }
    
    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Both drag flags are cleared on any button release, wherever the cursor is.
        this.isDragging = false;
        this.isDraggingCategory = false;
        return super.m_6348_(mouseX, mouseY, button);
    }
    
    @Override
    public void m_94757_(double mouseX, double mouseY) {
        // 记录鼠标位置用于悬停检测
        this.mouseXPos = (int) mouseX;
        this.mouseYPos = (int) mouseY;
        super.m_94757_(mouseX, mouseY);
    }
    
    /**
     * Over the category strip in the TACZ shop, each notch scrolls the strip by 30 px; elsewhere
     * it scrolls the grid by one row of 4 items. Only the sign of delta is used. isRegularShop
     * becomes false only through switchToTaczShop, which requires TACZ, so the strip's fields are
     * set whenever this branch runs.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // 检查鼠标是否在分类按钮区域（仅在TACZ商店模式下）
        if (!isRegularShop && mouseX >= categoryScrollX && mouseX <= categoryScrollX + categoryScrollWidth &&
            mouseY >= categoryScrollY && mouseY <= categoryScrollY + categoryScrollHeight + 5) {
            String[] categories = {"all", "pistol", "rifle", "sniper", "smg", "shotgun", "machinegun", "ammo", "attachment"};
            int catBtnWidth = 60;
            int catBtnGap = 5;
            int totalWidth = categories.length * (catBtnWidth + catBtnGap) - catBtnGap;
            
            if (totalWidth > categoryScrollWidth) {
                int maxOffset = totalWidth - categoryScrollWidth;
                if (delta > 0) {
                    // 向上滚动（向左滚动）
                    this.categoryScrollOffset = Math.max(0, this.categoryScrollOffset - 30);
                } else {
                    // 向下滚动（向右滚动）
                    this.categoryScrollOffset = Math.min(maxOffset, this.categoryScrollOffset + 30);
                }
                return true;
            }
        }
        
        List<ShopItem> filteredItemsForScroll = new ArrayList<>();
        for (ShopItem item : shopItems) {
            boolean matchesFilter = showBuyableItems ? !item.canSell() : item.canSell();
            boolean matchesSearch = searchText.isEmpty() || item.getName().toLowerCase().contains(searchText.toLowerCase());
            boolean matchesCategory = true;
            
            // 如果是TACZ商店且选择了分类，额外过滤
            if (!isRegularShop && !taczCategoryFilter.equals("all")) {
                matchesCategory = item.matchesTaczCategory(taczCategoryFilter);
            }
            
            if (matchesFilter && matchesSearch && matchesCategory) {
                filteredItemsForScroll.add(item);
            }
        }
        
        int totalRows = (filteredItemsForScroll.size() + COLUMNS - 1) / COLUMNS;
        int visibleRows = MAX_VISIBLE_ITEMS / COLUMNS;
        if (totalRows > visibleRows) {
            if (delta > 0) {
                // 向上滚动（以行为单位）
                this.scrollOffset = Math.max(0, this.scrollOffset - COLUMNS);
            } else {
                // 向下滚动（以行为单位）
                int maxScroll = (totalRows - visibleRows) * COLUMNS;
                this.scrollOffset = Math.min(maxScroll, this.scrollOffset + COLUMNS);
            }
            return true;
        }
        // When the list fits on one page, the wheel event is left to the superclass.
        return super.m_6050_(mouseX, mouseY, delta);
    }
    
    /**
     * Maps the cursor y to a row offset so the thumb centre follows the cursor. With 25 rows (a 92
     * px thumb, range 15), the centre can travel from listY + 46 to listY + 184. A cursor at listY
     * + 115 gives 69 / 138 = 0.5, row 7 after truncation, and scrollOffset 28.
     */
    private void updateScrollFromMouse(double mouseY, int listY, int listHeight, int thumbHeight, int totalRows, int visibleRows) {
        // 直接基于鼠标位置计算滚动偏移量，而不是增量
        int scrollRange = totalRows - visibleRows;
        if (scrollRange > 0) {
            // 将鼠标位置转换为滚动行数（0到scrollRange之间）
            double minY = listY + thumbHeight / 2.0;
            double maxY = listY + listHeight - thumbHeight / 2.0;
            double clampedMouseY = Math.max(minY, Math.min(maxY, mouseY));
            
            // 计算滚动比例 (0.0 到 1.0)
            double ratio = (clampedMouseY - listY - thumbHeight / 2.0) / (listHeight - thumbHeight);
            ratio = Math.max(0, Math.min(1, ratio));
            
            // 将比例转换为行偏移量，然后转换为滚动偏移量
            int rowOffset = (int)(ratio * scrollRange);
            // Multiplying by COLUMNS keeps scrollOffset on a row boundary, which the grid, the
            // click mapping and the scrollbar all depend on.
            this.scrollOffset = rowOffset * COLUMNS;
            
            // 确保在有效范围内
            this.scrollOffset = Math.max(0, Math.min(scrollRange * COLUMNS, this.scrollOffset));
        }
    }
    
    /**
     * 尝试购买选定的物品
     */
    private void attemptPurchase() {
        // Returns early when nothing is selected or the f_91074_ reference is null; that reference
        // is also used for the message below.
        if (selectedItem == null || Minecraft.m_91087_().f_91074_ == null) {
            return;
        }
        
        // A client-side check against the displayed balance: on a shortfall only a message is
        // shown and no packet is sent. With price 15 and quantity 4, 60 coins are needed, so a
        // player holding 50 sees a message carrying 60 and 50.
        int totalPrice = selectedItem.getPrice() * purchaseQuantity;
        int playerCoins = PlayerShopData.getCoins(playerInventory.f_35978_);
        
        // 检查余额是否足够
        if (playerCoins < totalPrice) {
            Minecraft.m_91087_().f_91074_.m_5661_(
                Component.m_237110_("gui.diexvapocalypse.shop.not.afford", totalPrice, playerCoins), 
                true
            );
            return;
        }
        
        // 找到当前物品在shopItems列表中的真实索引
        int itemIndex = -1;
        // Identity search in the unfiltered shopItems list. The packet carries this index, not the
        // grid position, together with the isRegularShop flag naming the list it came from.
        for (int i = 0; i < shopItems.size(); i++) {
            if (shopItems.get(i) == selectedItem) {
                itemIndex = i;
                break;
            }
        }
        
        // Reached only when selectedItem is not in the current list; the request is dropped after
        // a line on standard error.
        if (itemIndex == -1) {
            System.err.println("[CalverenApocalypse] Failed to find item index in shop list");
            return;
        }
        
        // 发送购买请求到服务器（包含商店类型）
        ModNetwork.INSTANCE.sendToServer(new PurchaseItemPacket(itemIndex, purchaseQuantity, isRegularShop));
    }
    
    /**
     * 尝试出售选定的物品
     */
    private void attemptSell() {
        if (selectedItem == null || Minecraft.m_91087_().f_91074_ == null) {
            return;
        }
        
        // 检查背包中的物品数量
        int itemCount = countItemInInventory(selectedItem);
        // The quantity is capped by what the inventory holds at this moment, matching the sell
        // panel's display. With nothing held, the no-item message is shown and nothing is sent.
        int sellQuantity = Math.min(purchaseQuantity, itemCount);
        
        if (sellQuantity <= 0) {
            Minecraft.m_91087_().f_91074_.m_5661_(
                Component.m_237115_("gui.diexvapocalypse.shop.no.item"), 
                true
            );
            return;
        }
        
        // 找到当前物品在shopItems列表中的真实索引
        int itemIndex = -1;
        for (int i = 0; i < shopItems.size(); i++) {
            if (shopItems.get(i) == selectedItem) {
                itemIndex = i;
                break;
            }
        }
        
        if (itemIndex == -1) {
            System.err.println("[CalverenApocalypse] Failed to find item index in shop list");
            return;
        }
        
        // 发送出售请求到服务器
        ModNetwork.INSTANCE.sendToServer(new SellItemPacket(itemIndex, sellQuantity, isRegularShop));
    }
    
    @Override
    public boolean m_7043_() {
        return false;
    }
    
    /**
     * 切换到普通商店
     */
    private void switchToRegularShop() {
        // Guarded so that clicking the active tab keeps the current list, page and search. A real
        // switch reloads the list and clears both searchText and the box; clearing only searchText
        // would let the next frame copy the old box text back.
        if (!isRegularShop) {
            isRegularShop = true;
            shopItems = ShopItem.getDefaultShopItems();
            scrollOffset = 0;
            selectedItem = null;
            // 清空搜索文本并更新搜索框
            searchText = "";
            this.searchBox.m_94144_("");
        }
    }
    
    /**
     * 切换到TACZ商店
     */
    private void switchToTaczShop() {
        // Also requires TACZ, so without it the flag stays true and the category strip, whose
        // positions were never set, stays hidden.
        if (isRegularShop && TaczIntegration.isTaczLoaded()) {
            isRegularShop = false;
            shopItems = ShopItem.getTaczShopItems();
            scrollOffset = 0;
            selectedItem = null;
            // 清空搜索文本并更新搜索框
            searchText = "";
            this.searchBox.m_94144_("");
        }
    }
}
