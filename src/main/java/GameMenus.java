/*
 * Runs the first player's popup screens: a three-entry main menu, an item list with use and drop,
 * an equipment picker that previews stat changes, a stat-point screen and a four-tab shop. Each
 * screen keeps its cursor, scroll and mode in public static fields that persist between frames, so
 * its reset or open method must put it back to a start state before its update and draw methods
 * run each frame. Update methods read InputKeys and then either move cursors, change players[0]'s
 * inventory, equipment or stats array, or switch screens through ScreenManager.setState. Draw
 * methods lay everything out on a 176 by 208 area centred on (88, 104). The main menu and item
 * list grow their box a little each draw call, and their update methods ignore input until the
 * draw has reached full size and set the open flag.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class GameMenus
{
    /**
     * Width and full height of the main menu popup; drawMenu centres it on (88, 104) and grows its
     * height up to popupSize[1].
     */
    public static int[] popupSize = new int[] {
        80, 150
    };
    public static int[] reservedInts = new int[0];
    public static int[] spareInts = new int[0];
    public static int[] tmpIndexes = new int[0];
    /**
     * Set only by drawMenu once the popup reaches full height; updateMenu returns at once while
     * this is false, and resetMenu clears it.
     */
    public static boolean menuOpen = false;
    public static int popupHeight = 0;
    /**
     * Index into menuNames; updateMenu turns entry 0, 1 or 2 into state 52, 53 or 54.
     */
    public static int menuCursor = 0;
    public static String[] menuNames = new String[]{
        "\u5c5e\u6027", "\u88c5\u5907", "\u7269\u54c1"
    };
    /**
     * Set by drawList once the box is full size; updateList does nothing until then.
     */
    public static boolean listOpen = false;
    public static int listHeight = 0;
    public static int listMode;       // 0: list   1: action
    /**
     * Position in players[0].inventory.list; listScroll is the first of the five rows drawList
     * shows, and the cursor is kept inside that window.
     */
    public static int listCursor = 0;
    /**
     * 0 picks the left option and uses the item, 1 picks the right option and drops it; drawList
     * moves the highlight 40 pixels per step.
     */
    public static int actionChoice = 0;
    public static int[] listSize = new int[]
    {
        176, 208
    };
    public static int listScroll = 0;
    /**
     * Slot index compared with EquipEntry.slot, from 0 to slotNames.length - 1; equipPick indexes
     * equipIndexes and equipScroll is the first of three visible candidate rows.
     */
    public static int equipCursor = 0;
    public static int equipPick = 0;
    public static int equipSel = 0;
    public static int equipMode = 0;
    public static int[] equipSize = new int[]
    {
        176, 208
    };
    public static int equipScroll = 0;
    /**
     * The position of each name is the slot number stored in EquipEntry.slot, and drawEquip draws
     * slot i on row 104 + 20 * i.
     */
    public static String[] slotNames = new String[]{
        "\u6b66\u5668", "\u62a4\u7532", "\u9970\u54c1"
    };
    /**
     * Positions in the equipment list of the unequipped entries for the chosen slot, rebuilt on
     * each slot confirm; only the first equipCount entries are valid, and there is room for 20.
     */
    public static int[] equipIndexes = new int[20];
    public static int equipCount = 0;
    /**
     * Offset handed to drawScrollText; drawEquip decrements it every frame and sets it back to 60
     * once it drops below -200, so the description loops.
     */
    public static int detailScroll = 60;
    /**
     * Row 0 to 3 on the stats screen, matching HP, MP, attack and defence in updateStats and the
     * plus-sign position in drawStats.
     */
    public static int statCursor = 0;
    public static int statsHalfHeight = 0;
    /**
     * Set by drawStats once the frame stops growing; loadImages clears it along with the cursor
     * and half height.
     */
    public static boolean statsReady = false;
    public static Image menuBackground;
    public static Image plusImage;
    /**
     * Stock for the current shop, reloaded from shopId by openShop; its items and equips arrays
     * back tabs 0 and 1.
     */
    public static ShopStock shop = new ShopStock(0);
    public static int shopId = 0;
    public static int[] shopSize = new int[]
    {
        176, 208
    };
    public static int state = 0;
    public static int shopTab = 0; // 0:Item 1:Equip 2:sItem 3:sEquip
    public static int shopCursor = 0;
    public static int confirmCursor = 0;
    /**
     * The first confirm press in updateShop opens this dialog; a second confirm with confirmCursor
     * 0 performs the trade, and with 1 it only closes.
     */
    public static boolean confirmOpen;
    public static int shopScroll = 0;
    public static String[] shopTabNames = new String[]{
        "\u7269\u54c1", "\u88c5\u5907", "\u5356\u7269", "\u5356\u88c5"
    };
    public static String[] unusedNames = new String[0];
    public static String[] unusedLabels = new String[0];
    public static boolean unusedFlag = false;



    /**
     * Restarts the popup animation from zero height; updateMenu ignores keys again until drawMenu
     * has grown it back.
     */
    public static void resetMenu()
    {
        popupHeight = 0;
        menuCursor = 0;
        menuOpen = false;
    }

    public static void updateMenu()
    {
        if (!menuOpen) return;
        // Key 131072 switches to state 4, the same state the other screens use for this key.
        if (InputKeys.isPressed(131072))
        {
            ScreenManager.setState((byte) 4);
        }
        if (InputKeys.isPressed(1))
        {
            menuCursor = ((menuCursor > 0) ? (menuCursor - 1) : 0);
        }
        if (InputKeys.isPressed(2))
        {
            // The cursor is clamped to the last entry of menuNames rather than wrapping.
            menuCursor = ((menuCursor < menuNames.length - 1) ? (menuCursor + 1) :
                          menuNames.length - 1);
        }
        // The confirm key turns the cursor row into a screen state; the popup's own flags are left
        // as they are.
        if (InputKeys.isPressed(262144))
        {
            switch (menuCursor)
            {
                    case 0:
                        ScreenManager.setState((byte) 52);
                        break;
                    case 1:
                        ScreenManager.setState((byte) 53);
                        break;
                    case 2:
                        ScreenManager.setState((byte) 54);
                        break;
                    default:
                        break;
            }
        }
    }

    /**
     * The fill uses the height from before this call's increment, so the first call draws nothing
     * and each later call draws 20 pixels taller.
     */
    public static void drawMenu(Graphics graphics)
    {
        DrawUtil.fillRectAlpha(graphics, 88 - popupSize[0] / 2,
                            104 - popupHeight / 2,
                            popupSize[0],
                            popupHeight, -2147418368);
        // Height goes 20, 40 ... 140, then 160 on the eighth call, which is clamped to 150; only
        // from then on are menuOpen, the labels and the cursor box shown.
        popupHeight += 20;
        if (popupHeight > popupSize[1])
        {
            popupHeight = popupSize[1];
            menuOpen = true;
            // With a height of 150 and three names: startY = 104 - 60 + 7 = 51, rowHeight = 120 /
            // 3 = 40 and the first baseline is 71, with later rows at 111 and 151.
            int startY = 104 - (popupSize[1] / 2 - 15) + 7;
            int rowHeight = (popupSize[1] - 30) / menuNames.length;
            int textY = startY + (rowHeight / 2);
            graphics.setColor(0);
            // Labels are bottom-anchored at textY, so this 20-pixel box starting 20 above the
            // baseline frames the selected label, at x 68 to 108 around the centre 88.
            graphics.drawRect(68, (textY + (rowHeight * menuCursor)) - 20, 40, 20);
            for (int i = 0; i < menuNames.length; i++)
            {
                graphics.drawString(menuNames[i], 88, textY, Graphics.HCENTER | Graphics.BOTTOM);
                textY += rowHeight;
            }

        }
    }

    public static void clearMenu()
    {
    }


    /**
     * Besides resetting the list's animation and cursor, every call passes item ids 0 through 6 to
     * addItem on the first player's inventory.
     */
    public static void resetListState()
    {
        listOpen = false;
        listHeight = 0;
        listMode = 0; // 0: list, 1: action
        listCursor = 0;
        actionChoice = 0;
        listScroll = 0;
        ScreenManager.players[0].inventory.addItem(0);
        ScreenManager.players[0].inventory.addItem(1);
        ScreenManager.players[0].inventory.addItem(2);
        ScreenManager.players[0].inventory.addItem(3);
        ScreenManager.players[0].inventory.addItem(4);
        ScreenManager.players[0].inventory.addItem(5);
        ScreenManager.players[0].inventory.addItem(6);
    }

    public static void updateList()
    {
        if (!listOpen) return;
        if (listMode == 0)
        {
            // Moving up clamps at 0 and pulls the scroll window back so the cursor stays the top
            // visible row.
            if (InputKeys.isPressed(1))
            {
                listCursor--;
                if (listCursor < 0) listCursor = 0;
                if (listCursor < listScroll) listScroll = listCursor;
            }
            if (InputKeys.isPressed(2))
            {
                listCursor++;
                // Stepping past the last entry is undone; on an empty list the cursor goes from 1
                // back to 0.
                if (listCursor >= ScreenManager.players[0].inventory.list.size())
                    listCursor = listCursor - 1;
                // Five rows are visible, so the window moves down one once the cursor reaches
                // scroll + 5.
                if (listCursor > listScroll + 4) listScroll++;
            }
            if (InputKeys.isPressed(262144))
            {
                // Guards stop the action popup from opening on an empty list or on an entry whose
                // count is already 0.
                if (ScreenManager.players[0].inventory.list.size() == 0) return;
                ItemEntry item = (ItemEntry)ScreenManager.players[0].inventory.list.elementAt(listCursor);
                if (item.count == 0) return;
                listMode = 1;
            }
            if (InputKeys.isPressed(131072))
            {
                ScreenManager.setState((byte) 4);
            }
        }
        else if (listMode == 1)
        {
            // Backing out returns to the list, but the confirm check below still runs in the same
            // frame with listMode already 1 or changed.
            if (InputKeys.isPressed(131072))
            {
                listMode = 0;
            }
            if (InputKeys.isPressed(4))
            {
                actionChoice = 0;
            }
            if (InputKeys.isPressed(8))
            {
                actionChoice = 1;
            }
            if (InputKeys.isPressed(262144))
            {
                if (actionChoice == 0)
                {
                    ItemEntry item = (ItemEntry)ScreenManager.players[0].inventory.list.elementAt(listCursor);
                    listMode = 0;
                    ScreenManager.players[0].inventory.useItem(item.id);
                    // After useItem, each entry of inventory.effects is added to the matching
                    // stat, so effects must be at least as long as stats.
                    for (int i = 0; i < ScreenManager.players[0].stats.length; i++)
                    {
                        ScreenManager.players[0].stats[i] +=
                                ScreenManager.players[0].inventory.effects[i];
                    }
                    // Current values in stats[4] and stats[6] are capped at the maxima in stats[5]
                    // and stats[7].
                    if (ScreenManager.players[0].stats[4] > ScreenManager.players[0].stats[5])
                    {
                        ScreenManager.players[0].stats[4] = ScreenManager.players[0].stats[5];
                    }
                    if (ScreenManager.players[0].stats[6] > ScreenManager.players[0].stats[7])
                    {
                        ScreenManager.players[0].stats[6] = ScreenManager.players[0].stats[7];
                    }
                    // Level-up threshold is (stats[0] + 1) * 30 - 10: at stats[0] = 0 it is 20, at
                    // stats[0] = 2 it is 80; one check per use, so at most one levelUp call here.
                    if(ScreenManager.players[0].stats[12] >= ((ScreenManager.players[0].stats[0] +1)*30-10))
          		      ScreenManager.players[0].levelUp();


                    // When the last entry ran out the cursor may now equal the list size; it is
                    // moved back one so elementAt stays in range, except at 0.
                    if (item.count == 0)
                    {
                        if (listCursor == ScreenManager.players[0].inventory.list.size())
                        {
                            listCursor = (listCursor == 0) ? 0 : listCursor - 1;
                        }
                    }
                    // With nothing left the screen switches to state 51.
                    if (ScreenManager.players[0].inventory.list.size() == 0)
                    {
                        ScreenManager.setState((byte) 51);
                    }

                }

                if (actionChoice == 1)
                {
                    ItemEntry item = (ItemEntry)ScreenManager.players[0].inventory.list.elementAt(listCursor);
                    listMode = 0;
                    // Dropping follows the same cursor and empty-list handling as using, without
                    // any stat change.
                    ScreenManager.players[0].inventory.dropItem(item.id);
                    if (item.count == 0)
                    {
                        if (listCursor == ScreenManager.players[0].inventory.list.size())
                        {
                            listCursor = (listCursor == 0) ? 0 : listCursor - 1;
                        }
                    }
                    if (ScreenManager.players[0].inventory.list.size() == 0)
                    {
                        ScreenManager.setState((byte) 51);
                    }

                }
            }
        }
    }

    public static void drawList(Graphics graphics)
    {
        // Like drawMenu, the box grows 20 pixels per call and is only filled with content once it
        // passes listSize[1], which sets listOpen.
        DrawUtil.fillRectAlpha(graphics, 88 - listSize[0] / 2, 104 - listHeight / 2,
                      listSize[0], listHeight, -2147418368);
        listHeight += 20;
        if (listHeight > listSize[1])
        {
            listOpen = true;
            listHeight = listSize[1];
            if (listMode == 0)
            {
                graphics.setColor(0);
                // The box top is 104 - 208 / 2 = 0, so the title sits at y 0 and rows start at y
                // 15.
                graphics.drawString("\u7269\u54c1\u5217\u8868", 88, 104 - listSize[1] / 2,
                                    Graphics.HCENTER | Graphics.TOP);
                // Draws at most five entries starting at listScroll, 30 pixels apart; row i is at
                // 15 + 30 * (i - listScroll).
                for (int i = listScroll;
                                i <
                                listScroll + 5 &&
                                i < ScreenManager.players[0].inventory.list.size(); i++)
                {
                    ItemEntry item = (ItemEntry)ScreenManager.players[0].inventory.list.elementAt(i);
                    graphics.drawString(item.name + "             \u6570\u91cf:" +
                                                   item.count, 88 - listSize[0] / 2,
                                                   ((104 - (listSize[1] / 2)) + 15) + ((i - listScroll) * 30), 0);
                }
                // The cursor box is offset by the same (listCursor - listScroll) * 30, so it
                // tracks the scrolled rows.
                graphics.drawRect(48, (104 - (listSize[1] / 2)) + ((listCursor -
                                                                           listScroll) *
                                                                          30),
                                  80, 30);
            }
            else if (listMode == 1)
            {
                // The action popup is an 80 by 40 box centred on (88, 104); the use and drop
                // labels sit at its bottom-left and bottom-right corners.
                ItemEntry item = (ItemEntry)ScreenManager.players[0].inventory.list.elementAt(listCursor);
                DrawUtil.fillRectAlpha(graphics, 48, 84, 80, 40, -16711936);
                graphics.setColor(0);
                graphics.drawString(item.name + "  " + item.count + "\u4e2a", 88, 84,
                                    Graphics.HCENTER | Graphics.TOP);
                graphics.drawString("\u4f7f\u7528", 48, 124, Graphics.LEFT | Graphics.BOTTOM);
                graphics.drawString("\u4e22\u5f03", 128, 124, Graphics.RIGHT | Graphics.BOTTOM);
                // The 40 by 20 highlight covers the left half for actionChoice 0 and the right
                // half, starting at x 88, for 1.
                graphics.drawRect(48 + (40 * actionChoice), 104, 40, 20);
            }
        }
    }

    public static void clearList()
    {
    	
    }
    /**
     * equipScroll and equipCount are not reset here; updateEquip sets them when a slot is
     * confirmed.
     */
    public static void resetEquipState()
    {
        equipCursor = 0;
        equipPick = 0;
        equipSel = 0;
        equipMode = 0; // 0: select slot, 1: select item
    }

    public static void updateEquip()
    {
        if (equipMode == 0)
        {
            if (InputKeys.isPressed(131072))
            {
                ScreenManager.setState((byte) 51);
            }

            // Slot cursor moves between 0 and slotNames.length - 1 with no wrap.
            if (InputKeys.isPressed(1))
            {
                equipCursor = (equipCursor == 0) ? 0 : equipCursor - 1;
            }

            if (InputKeys.isPressed(2))
            {
                equipCursor = (equipCursor == slotNames.length - 1
                                               ? equipCursor
                                               : equipCursor + 1);
            }

            // Confirming a slot rebuilds the candidate list from scratch so it reflects the
            // current equipped flags.
            if (InputKeys.isPressed(262144))
            {
                equipScroll = 0;
                equipPick = 0;
                equipCount = 0;
                for (int i = 0; i < ScreenManager.players[0].equipment.list.size(); i++)
                {
                    EquipEntry equip = (EquipEntry)ScreenManager.players[0].equipment.list.elementAt(i);
                    // Only entries for the chosen slot that are not currently equipped become
                    // candidates.
                    if (equip.slot == equipCursor &&
                        !equip.equipped)
                    {
                        equipIndexes[equipCount] = i;
                        equipCount++;
                    }
                }
                // With no candidates the mode stays at slot choice and nothing else happens.
                if (equipCount > 0)
                {
                    equipMode = 1;
                }
            }

        }
        else if (equipMode == 1)
        {
            if (InputKeys.isPressed(1))
            {
                equipPick = (equipPick == 0) ? 0 : equipPick - 1;
                // Up scrolls the three-row window back when the pick moves above it.
                if (equipPick < equipScroll)
                {
                    equipScroll--;
                }

            }
            if (InputKeys.isPressed(2))
            {
                equipPick = (equipPick == equipCount - 1 ? equipPick : equipPick + 1);
                // Down scrolls once the pick reaches equipScroll + 3, keeping three rows visible.
                if (equipPick > equipScroll + 2)
                {
                    equipScroll++;
                }

            }
            if (InputKeys.isPressed(131072))
            {
                equipMode = 0;
            }
            if (InputKeys.isPressed(262144))
            {
                // equipIndexes turns the visible pick back into a position in the equipment list
                // before equip is called with that entry's id.
                EquipEntry equip = (EquipEntry)ScreenManager.players[0].equipment.list.elementAt(equipIndexes[
                        equipPick]);

                ScreenManager.players[0].equipment.equip(equip.id);
                equipMode = 0;
            }

        }
    }

    public static void drawEquip(Graphics graphics)
    {
        // Unlike the menu and item list, this box is drawn at full size every frame with no growth
        // step.
        DrawUtil.fillRectAlpha(graphics, 88 - equipSize[0] / 2,
                      104 - equipSize[1] / 2, equipSize[0],
                      equipSize[1], -2147418368);
        graphics.setColor(0);
        graphics.drawString("\u88c5\u5907\u5217\u8868", 88,
                               104 - (equipSize[1] / 2), Graphics.HCENTER | Graphics.TOP);
        if (equipMode == 0)
        {
            // Slot names go at the left edge; the loop below writes each equipped entry's name
            // beside its slot row at x 68.
            for (int i = 0; i < slotNames.length; i++)
            {
                graphics.drawString(slotNames[i],
                                       88 - equipSize[0] / 2, 104 + (i * 20), 0);
            }
            for (int i = 0; i < ScreenManager.players[0].equipment.list.size(); i++)
            {
                EquipEntry equip = (EquipEntry)ScreenManager.players[0].equipment.list.
                                   elementAt(i);
                if (equip.equipped)
                {
                    graphics.drawString(equip.name,
                                           68, 104 + (equip.slot * 20), 0);
                }
            }
            // The cursor box frames the equipped-name column of the selected slot.
            graphics.drawRect(68, 104 + (equipCursor * 20), 40, 20);
        }
        else
        {
            if (equipMode == 1)
            {
                // Shows up to three candidates from equipScroll, 20 pixels apart, with the cursor
                // box offset the same way.
                for (int i = equipScroll;
                                i <
                                equipScroll + 3 && i < equipCount; i++)
                {
                    EquipEntry equip = (EquipEntry)ScreenManager.players[0].equipment.list.
                                       elementAt(equipIndexes[i]);
                    graphics.drawString(equip.name,
                                           68, 104 + ( (i - equipScroll) * 20), 0);
                }
                graphics.drawRect(68,
                                  104 + ( (equipPick - equipScroll) * 20), 40, 20);
                EquipEntry candidate = (EquipEntry)ScreenManager.players[0].equipment.list.
                                   elementAt(equipIndexes[equipPick]);
                
                // The post-decrement passes the current offset and then lowers it, so the
                // description scrolls one step per frame.
                DrawUtil.drawScrollText(graphics, candidate.description + " " + candidate.effectText,
                              detailScroll--, new int[]{0, 48, 164,
                              80, 40}, Graphics.TOP | Graphics.LEFT);
                if (detailScroll < -200)
                {
                    detailScroll = 60;
                }
                // Left column shows the current max HP, max MP, attack and defence from stats 5,
                // 7, 8 and 9.
                graphics.drawString("Hp   :" + ScreenManager.players[0].stats[5]
                                               , 48, 44, 0);
                graphics.drawString("Mp   :" + ScreenManager.players[0].stats[7]
                                               , 48, 59, 0);
                graphics.drawString("Atk  :" + ScreenManager.players[0].stats[8]
                                               , 48, 74, 0);
                graphics.drawString("Def  :" + ScreenManager.players[0].stats[9]
                                               , 48, 89, 0);
                // Preview values add the candidate's bonus entries 1, 3, 5 and 6 to stats 5, 7, 8
                // and 9.
                int hpV = ScreenManager.players[0].stats[5] + candidate.bonus[1];
                int mpV = ScreenManager.players[0].stats[7] + candidate.bonus[3];
                int atkV = ScreenManager.players[0].stats[8] + candidate.bonus[5];
                int defV = ScreenManager.players[0].stats[9] + candidate.bonus[6];

                // If something is already equipped in the slot its bonus is taken out first:
                // attack 20 with a worn bonus of 5 and a candidate bonus of 8 previews 20 - 5 + 8
                // = 23.
                for (int i = 0; i < ScreenManager.players[0].equipment.list.size(); i++)
                {
                    EquipEntry worn = (EquipEntry)ScreenManager.players[0].equipment.list.
                                       elementAt(
                                               i);
                    if (worn.slot == equipCursor && worn.equipped)
                    {
                        hpV = ScreenManager.players[0].stats[5] -
                              worn.bonus[1] +
                              candidate.bonus[1];
                        mpV = ScreenManager.players[0].stats[7] -
                              worn.bonus[3] +
                              candidate.bonus[3];
                        atkV = ScreenManager.players[0].stats[8] -
                               worn.bonus[5] +
                               candidate.bonus[5];
                        defV = ScreenManager.players[0].stats[9] -
                               worn.bonus[6] +
                               candidate.bonus[6];
                    }
                }
                graphics.drawString(hpV + "", 48 + 60, 44, 0);
                graphics.drawString(mpV + "", 48 + 60, 59, 0);
                graphics.drawString(atkV + "", 48 + 60, 74, 0);
                graphics.drawString(defV + "", 48 + 60, 89, 0);

            }
        }
    }

    public static void clearEquip()
    {
    }
    /**
     * Also resets the stats screen's cursor and growth so its frame animates open again.
     */
    public static void loadImages()
    {
        statCursor = 0;
        statsHalfHeight = 0;
        statsReady = false;
        // A failed load is caught and ignored, leaving the image field at whatever it held before.
        try
        {
            menuBackground = Image.createImage("/bin/promenu.png");
        }
        catch (Exception e)
        {
        }
        try
        {
            plusImage = Image.createImage("/bin/plussign.png");
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Drops both references so the images can be reclaimed; loadImages must run again before
     * drawStats draws them.
     */
    public static void releaseImages()
    {
        menuBackground = null;
        plusImage = null;
    }
    /**
     * Draws a growing frame with corner marks every call, then the background, optional plus sign
     * and stat values once the frame is full.
     */
    public static void drawStats(Graphics graphics)
    {

        int[] statRect = new int[5];
        statRect[1] = 13; // x
        statRect[2] = 29; // y
        statRect[3] = 150; // Width
        statRect[4] = 150; // Height

        // The box is centred vertically on statRect[2] + statRect[4] / 2, which is 104, and spans
        // statsHalfHeight above and below it.
        DrawUtil.fillRectAlpha(graphics, statRect[1] - 4, statRect[2] +
                      statRect[4] / 2 - statsHalfHeight - 2, statRect[3] + 8,
                      statsHalfHeight * 2, -2147418368);
        graphics.setColor(740115); // Border color
        // Outer border
        graphics.drawRect(statRect[1] - 4 - 1, statRect[2] +
                          statRect[4] / 2 - statsHalfHeight - 2 - 1,
                          statRect[3] + 8 + 1, statsHalfHeight * 2 + 1);
        graphics.setColor(16777215); // White color for the corner marks
// Top-left corner
        graphics.drawLine(statRect[1] - 4 - 2,
                          statRect[2] + statRect[4] / 2 - (statsHalfHeight + 2) -
                          2,
                          statRect[1] - 4 - 2,
                          statRect[2] + statRect[4] / 2 -
                          (statsHalfHeight + 2) - 2 + 6);
        graphics.drawLine(statRect[1] - 4 - 2,
                          statRect[2] + statRect[4] / 2 -
                          (statsHalfHeight + 2) - 2,
                          statRect[1] - 4 - 2 + 6,
                          statRect[2] + statRect[4] / 2 -
                          (statsHalfHeight + 2) - 2);

// Bottom-left corner
        graphics.drawLine(statRect[1] - 4 - 2,
                          statRect[2] + statRect[4] / 2 -
                          statsHalfHeight - 2 +
                          statsHalfHeight * 2 + 1,
                          statRect[1] - 4 - 2 + 6,
                          statRect[2] + statRect[4] / 2 -
                          statsHalfHeight - 1 +
                          statsHalfHeight * 2);
        graphics.drawLine(statRect[1] - 4 - 2,
                          statRect[2] + statRect[4] / 2 -
                          statsHalfHeight - 2 +
                          statsHalfHeight * 2 + 1,
                          statRect[1] - 4 - 2,
                          statRect[2] + statRect[4] / 2 -
                          statsHalfHeight - 1 + statsHalfHeight * 2 -
                          6);

// Top-right corner
        graphics.drawLine(statRect[1] - 4 - 2 + statRect[3] + 8 + 3,
                          statRect[2] + statRect[4] / 2 -
                          (statsHalfHeight + 2) - 2,
                          statRect[1] - 4 - 2 + statRect[3] + 8 + 3,
                          statRect[2] + statRect[4] / 2 -
                          (statsHalfHeight + 2) - 2 + 6);
        graphics.drawLine(statRect[1] - 4 - 2 + statRect[3] + 8 + 3,
                          statRect[2] + statRect[4] / 2 -
                          (statsHalfHeight + 2) - 2,
                          statRect[1] - 4 - 2 + statRect[3] + 8 + 3 - 6,
                          statRect[2] + statRect[4] / 2 -
                          (statsHalfHeight + 2) - 2);

// Bottom-right corner
        graphics.drawLine(statRect[1] - 4 - 2 + statRect[3] + 8 + 3,
                          statRect[2] + statRect[4] / 2 -
                          statsHalfHeight - 2 +
                          statsHalfHeight * 2 + 1,
                          statRect[1] - 4 - 2 + statRect[3] + 8 + 3 - 6,
                          statRect[2] + statRect[4] / 2 -
                          statsHalfHeight - 2 +
                          statsHalfHeight * 2 + 1);
        graphics.drawLine(statRect[1] - 4 - 2 + statRect[3] + 8 + 3,
                          statRect[2] + statRect[4] / 2 -
                          statsHalfHeight - 2 +
                          statsHalfHeight * 2 + 1,
                          statRect[1] - 4 - 2 + statRect[3] + 8 + 3,
                          statRect[2] + statRect[4] / 2 -
                          statsHalfHeight - 2 +
                          statsHalfHeight * 2 + 1 - 6);

        // The frame grows by 10 half-height per frame. Once statsHalfHeight * 2 + 1 would exceed
        // 150 the step is undone, so it settles at 70, a total height of 140, and the contents
        // appear.
        statsHalfHeight += 10;
        if (statsHalfHeight * 2 + 1 > statRect[4])
        {
            statsHalfHeight -= 10;
            statsReady = true;
            // The background image goes at (13, 33), just inside the frame's left and top.
            graphics.drawImage(menuBackground, statRect[1], statRect[2] + 4, 0);

            // The plus sign shows only while stats[14] has points to spend; at 72 + 21 *
            // statCursor it lines up with the HP, MP, attack and defence rows at 77, 98, 120 and
            // 142.
            if (ScreenManager.players[0].stats[14] > 0)
            {
                graphics.drawRegion(plusImage, 0, 0, 22, 24, Sprite.TRANS_NONE, 133,
                                    72 + (statCursor * 21), 0);
            }
            graphics.setColor(0, 0, 0);
         
            // The level shown is stats[0] + 1, so a stored 0 reads as 1.
            graphics.drawString( (ScreenManager.players[0].stats[0] + 1) + "", 51, 35, 0);
            graphics.drawString( (ScreenManager.players[0].stats[14]) + "", 140, 35, 0);
            graphics.drawString( (ScreenManager.players[0].stats[12]) + "", 51, 56, 0);
            
            // HP and MP are shown as current/max pairs from stats 4/5 and 6/7.
            graphics.drawString( (ScreenManager.players[0].stats[4]) + "/" +
                                (ScreenManager.players[0].stats[5]), 51, 77, 0);
            graphics.drawString( (ScreenManager.players[0].stats[6]) + "/" +
                                (ScreenManager.players[0].stats[7]), 51, 98, 0);
            graphics.drawString( (ScreenManager.players[0].stats[8]) + "", 51, 120, 0);
            graphics.drawString( (ScreenManager.players[0].stats[9]) + "", 51, 142, 0);
            
        }
    }

    /**
     * The row cursor is clamped to 0 to 3, matching the four cases below.
     */
    public static void updateStats()
    {

        if (InputKeys.isPressed(131072))
        {
            ScreenManager.setState((byte) 4);
        }
        if (InputKeys.isPressed(1))
        {
            statCursor--;
            if (statCursor < 0)statCursor = 0;
        }
        if (InputKeys.isPressed(2))
        {
            statCursor++;
            if (statCursor > 3)statCursor = 3;
        }
        if (InputKeys.isPressed(328192))
        {
            // With no points left, this key leaves the screen for state 4 instead of spending.
            if (ScreenManager.players[0].stats[14] <= 0)
            {
                ScreenManager.setState((byte) 4);
                return;
            }
            // One point is spent before the switch; HP and MP gain 10 on both current and max,
            // attack and defence gain 1.
            ScreenManager.players[0].stats[14]--;
            switch (statCursor)
            {
                    case 0:
                        ScreenManager.players[0].stats[4] += 10;
                        ScreenManager.players[0].stats[5] += 10;
                        break;
                    case 1:
                        ScreenManager.players[0].stats[6] += 10;
                        ScreenManager.players[0].stats[7] += 10;
                        break;
                    case 2:
                        ScreenManager.players[0].stats[8]++;
                        break;
                    case 3:
                        ScreenManager.players[0].stats[9]++;
                        break;
            }
        }
    }

    public static void clearStats()
    {
    }
    public static void openShop()
    {
        // Adds 10000 money on every shop opening, up to the most that the short stat holds
        ScreenManager.players[0].stats[13] = (short) Math.min(
                ScreenManager.players[0].stats[13] + 10000, Short.MAX_VALUE);
        // The stock is reloaded from shopId, and every tab, cursor, scroll and dialog flag goes
        // back to the start.
        shop.load(shopId);
        shopTab = 0;
        shopCursor = 0;
        shopScroll = 0;
        confirmOpen = false;
    }

    public static void updateShop()
    {
        // While the dialog is open, left and right only move its cursor, and confirm on 1 closes
        // it; confirm on 0 falls through to the trade below.
        if (confirmOpen)
        {
            if (InputKeys.isPressed(4))
            {
                confirmCursor = 0;
                return;
            }
            if (InputKeys.isPressed(8))
            {
                confirmCursor = 1;
                return;
            }
            // Keys not handled by the dialog are not blocked, so tab and cursor keys still act on
            // the list while it is open.
            if (InputKeys.isPressed(262144) &&
                confirmCursor == 1)
            {
                confirmOpen = false;
                return;
            }

        }
        // Changing tab resets cursor and scroll, since each tab lists a different array.
        if (InputKeys.isPressed(4))
        {
            shopTab = shopTab == 0 ? 0 : shopTab - 1;
            shopCursor = 0;
            shopScroll = 0;
        }
        if (InputKeys.isPressed(8))
        {
            shopTab = shopTab == shopTabNames.length - 1 ? shopTab : shopTab + 1;
            shopCursor = 0;
            shopScroll = 0;
        }

        if (InputKeys.isPressed(131072))
        {
            ScreenManager.setState((byte) 4);
        }

        if (InputKeys.isPressed(1))
        {
            shopCursor = shopCursor == 0 ? 0 : shopCursor - 1;
            if (shopCursor < shopScroll) shopScroll = shopCursor;
        }
        if (InputKeys.isPressed(2))
        {
            shopCursor++;

            // Each tab's cursor is bounded by its own list: shop items, shop equips, owned items
            // or owned equipment.
            if (shopCursor >= shop.equips.length && shopTab == 1)
                shopCursor = shopCursor - 1;
            if (shopCursor >= shop.items.length && shopTab == 0)
                shopCursor = shopCursor - 1;
            if (shopCursor >= ScreenManager.players[0].equipment.list.size() &&
                shopTab == 3)
                shopCursor = shopCursor - 1;
            if (shopCursor >= ScreenManager.players[0].inventory.list.size() &&
                shopTab == 2)
                shopCursor = shopCursor - 1;
            // Five rows are visible, so the window advances when the cursor reaches shopScroll +
            // 5.
            if (shopCursor >= shopScroll + 5) shopScroll++;
        }
        if (InputKeys.isPressed(262144))
        {
            // An empty list for the current tab makes confirm do nothing, so the dialog never
            // opens on nothing.
            if ( (shopTab == 0 && shop.items.length <= 0)
                || (shopTab == 1 && shop.equips.length <= 0)
                || (shopTab == 2 &&
                    ScreenManager.players[0].inventory.list.size() <= 0)
                || (shopTab == 3 &&
                    ScreenManager.players[0].equipment.list.size() <= 0))
            {
                return;
            }
            // The first confirm only opens the dialog with its cursor on 0; the trade needs a
            // second confirm.
            if (!confirmOpen)
            {
                confirmCursor = 0;
                confirmOpen = true;
                return;
            }
            if (shopTab == 0)
            {
                if(shop.items.length==0) return;
                // A purchase goes through only when stats[13] covers the price; otherwise the
                // dialog closes and nothing changes.
                int price = shop.items[shopCursor].price;
                if (ScreenManager.players[0].stats[13] >= price)
                {
                    ScreenManager.players[0].stats[13] -= price;
                    ScreenManager.players[0].inventory.addItem(shop.items[shopCursor].id);
                }
                confirmOpen = false;
            }
            if (shopTab == 1)
            {
            	 if (shop.equips.length == 0)  return;
            	int price = shop.equips[shopCursor].price;
                if (ScreenManager.players[0].stats[13] >= price)
                {
                    ScreenManager.players[0].stats[13] -= price;
                    ScreenManager.players[0].equipment.addEquip(shop.equips[shopCursor].id);
                }
                confirmOpen = false;

            }
            if (shopTab == 2)
            {
                if (ScreenManager.players[0].inventory.list.size() == 0) return;
                ItemEntry item = (ItemEntry)ScreenManager.players[0].inventory.list.elementAt(
                        shopCursor);
             // The amount credited is whatever sellItem returns, added to stats[13] under the same
             // Short.MAX_VALUE cap as openShop.
             int price=   ScreenManager.players[0].inventory.sellItem(item.id);
                    // With a balance of 32000, a sale of 1500 leaves 32767, and the rest is lost.
                    ScreenManager.players[0].stats[13] = (short) Math.min(
                            ScreenManager.players[0].stats[13] + price, Short.MAX_VALUE);
                    // As in the item list, if the sold entry ran out and the cursor now equals the
                    // list size, it moves back one.
                    if (item.count == 0)
                    {
                        if (shopCursor == ScreenManager.players[0].inventory.list.size())
                        {
                            shopCursor = (shopCursor == 0) ? 0 : shopCursor -
                                         1;
                        }
                    }
                confirmOpen = false;
            }
            if (shopTab == 3)
            {
                if (ScreenManager.players[0].equipment.list.size() == 0) return;
                EquipEntry equip = (EquipEntry)ScreenManager.players[0].equipment.list.elementAt(
                        shopCursor);
                // Selling equipment follows the same credit, cap and cursor steps as selling
                // items.
                int price = ScreenManager.players[0].equipment.sellEquip(equip.id);

                ScreenManager.players[0].stats[13] = (short) Math.min(
                        ScreenManager.players[0].stats[13] + price, Short.MAX_VALUE);
                if (equip.count == 0)
                {
                    if (shopCursor == ScreenManager.players[0].equipment.list.size())
                    {
                        shopCursor = (shopCursor == 0) ? 0 : shopCursor - 1;
                    }
                }
                confirmOpen = false;
            }

        }
    }

    /**
     * Tabs are drawn across the top 30 pixels apart, with a 30 by 20 box on the current one.
     */
    public static void drawShop(Graphics graphics)
    {
        DrawUtil.fillRectAlpha(graphics, 88 - shopSize[0] / 2,
                      104 - shopSize[1] / 2, shopSize[0],
                      shopSize[1], -2147418368);
        graphics.setColor(0);
        for (int i = 0; i < shopTabNames.length; i++)
        {
            graphics.drawString(shopTabNames[i],
                                   88 - shopSize[0] / 2 + (i * 30),
                                   104 - shopSize[1] / 2, 0);
        }
        graphics.drawRect(88 - shopSize[0] / 2 + (shopTab * 30),
                          104 - shopSize[1] / 2, 30, 20);
        // The row cursor box is drawn only when the current tab's list has entries.
        if ( (shopTab == 0 && shop.items.length > 0)
            || (shopTab == 1 && shop.equips.length > 0)
            || (shopTab == 2 &&
                ScreenManager.players[0].inventory.list.size() > 0)
            || (shopTab == 3 && ScreenManager.players[0].equipment.list.size() > 0))
        {
            graphics.drawRect(88 - shopSize[0] / 2,
                              64 + ( (shopCursor - shopScroll) * 20), 30, 20);
        }

        // Each tab lists up to five rows from shopScroll at y 64 + 20 * (i - shopScroll), the same
        // window updateShop scrolls.
        if (shopTab == 0)
        {
            for (int i = shopScroll;
                            i < shopScroll + 5 && i < shop.items.length; i++)
            {
                graphics.drawString(shop.items[i].name + "      " + shop.items[i].price,
                                       88 - shopSize[0] / 2,
                                       64 + ( (i - shopScroll) * 20), 0);
            }
        }
        if (shopTab == 1)
        {
            for (int i = shopScroll;
                            i < shopScroll + 5 && i < shop.equips.length; i++)
            {
                graphics.drawString(shop.equips[i].name + "      " + shop.equips[i].price,
                                       88 - shopSize[0] / 2,
                                       64 + ( (i - shopScroll) * 20), 0);
            }
        }
        if (shopTab == 2)
        {
            for (int i = shopScroll;
                            i <
                            shopScroll + 5 &&
                            i < ScreenManager.players[0].inventory.list.size(); i++)
            {
            	ItemEntry item = (ItemEntry)ScreenManager.players[0].inventory.list.elementAt(i);
                // Sell tabs show half the entry's price with integer division, so 75 is shown as
                // 37; the amount actually paid comes from sellItem or sellEquip.
                graphics.drawString(item.name + "       " + item.count +
                                       "\u4e2a  \u4ef7\u683c:" + (item.price/2),
                                       88 - shopSize[0] / 2,
                                       64 + ( (i - shopScroll) * 20), 0);
            }
        }
        if (shopTab == 3)
        {
            for (int i = shopScroll;
                            i <
                            shopScroll + 5 &&
                            i < ScreenManager.players[0].equipment.list.size(); i++)
            {
                EquipEntry equip = (EquipEntry)ScreenManager.players[0].equipment.list.
                                   elementAt(i);
                graphics.drawString(equip.name + "       " + equip.count +
                                       "\u4e2a  \u4ef7\u683c:" + (equip.price/2),
                                       88 - shopSize[0] / 2,
                                       64 + ( (i - shopScroll) * 20), 0);
            }
        }
        // The dialog is a 60 by 60 box centred on (88, 104); its 30 by 30 highlight covers the
        // left half for confirmCursor 0 and the right half for 1.
        if (confirmOpen)
        {
            DrawUtil.fillRectAlpha(graphics, 58, 74, 60, 60, -16711936);
            graphics.drawString("\u786e\u5b9a", 58, 134, Graphics.LEFT | Graphics.BOTTOM);
            graphics.drawString("\u53d6\u6d88", 118, 134, Graphics.RIGHT | Graphics.BOTTOM);
            graphics.drawRect(58 + (confirmCursor * 30), 104, 30, 30);
        }

    }

    /**
     * Has no body; calling it changes no shop state.
     */
    public static void clearShop()
    {
    }
}
