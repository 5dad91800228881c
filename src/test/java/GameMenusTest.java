/*
 * Drives GameMenus' menu, stats, equipment, item-list and shop screens through ScreenManager's
 * static update and draw, on MicroEmulator's J2SE device set up once without a window. Each test
 * starts from a new Player in ScreenManager.players[0] and the map state 4, then feeds key bits
 * one frame at a time through press. It checks the state byte, GameMenus' cursors and the player's
 * stats array. Because state, players and InputKeys.pressed are static, the per-test reset in
 * newGame is what keeps one test's leftovers out of the next.
 */
import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Drives the menus as the frame loop does: keys in through InputKeys, ScreenManager's update,
 * then its draw on MicroEmulator's device without its window.
 */
public class GameMenusTest
{
    /**
     * Bit values match InputKeys: CONFIRM is the left soft key bit and BACK the right soft key
     * bit, as ScreenManager.keyPressed sets them.
     */
    private static final int UP = 1;
    private static final int DOWN = 2;
    private static final int LEFT = 4;
    private static final int RIGHT = 8;
    private static final int FIVE = 512;
    private static final int FIRE = 65536;
    private static final int BACK = 131072;
    private static final int CONFIRM = 262144;

    /**
     * One off-screen Graphics shared by all tests; draw needs a target, and the tests never read
     * back its pixels.
     */
    private static Graphics graphics;
    private Player player;

    @BeforeClass
    public static void startDevice() throws Exception
    {
        // A context with no window: NoUiDisplayComponent in place of a screen, J2SE display, input
        // and font manager, and resources from the test class path.
        EmulatorContext context = new EmulatorContext()
        {
            private DisplayComponent component = new NoUiDisplayComponent();
            private InputMethod input = new J2SEInputMethod();
            private DeviceDisplay display = new J2SEDeviceDisplay(this);
            private FontManager fonts = new J2SEFontManager();

            public DisplayComponent getDisplayComponent()
            {
                return component;
            }

            public InputMethod getDeviceInputMethod()
            {
                return input;
            }

            public DeviceDisplay getDeviceDisplay()
            {
                return display;
            }

            public FontManager getDeviceFontManager()
            {
                return fonts;
            }

            public InputStream getResourceAsStream(String name)
            {
                return GameMenusTest.class.getResourceAsStream(name);
            }

            public boolean platformRequest(String url)
            {
                return false;
            }
        };
        // The device has to be set before any Image is created, so graphics is made last.
        DeviceFactory.setDevice(DeviceImpl.create(context, GameMenusTest.class.getClassLoader(),
                DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
        // Images are read through the current MIDlet's class.
        MIDletBridge.setCurrentMIDlet(new GameMIDlet());
        graphics = Image.createImage(176, 208).getGraphics();
    }

    @Before
    public void newGame()
    {
        // Setting state directly skips setState, so no leave or enter method runs for the previous
        // test's state.
        player = new Player();
        ScreenManager.players[0] = player;
        ScreenManager.state = 4;
    }

    /**
     * One frame for each key: the key is pressed, as keyPressed adds it, the state updates,
     * then draws.
     */
    private static void press(int... keys)
    {
        // Each key gets its own frame because update clears InputKeys.pressed after handling it;
        // press(0) is an idle frame.
        for (int i = 0; i < keys.length; i++)
        {
            InputKeys.pressed |= keys[i];
            ScreenManager.update();
            ScreenManager.draw(graphics);
        }
    }

    /**
     * Idle frames for screens that ignore keys while they open, as the first test expects of the
     * menu.
     */
    private static void frames(int count)
    {
        for (int i = 0; i < count; i++)
        {
            press(0);
        }
    }

    private ItemEntry item(int index)
    {
        return (ItemEntry)player.inventory.list.elementAt(index);
    }

    @Test
    public void theMenuOpensOnTheMapAndConfirmOpensTheScreenUnderItsCursor()
    {
        // DOWN arrives on the frame after CONFIRM opens the menu, and the cursor staying 0 shows
        // it was ignored.
        press(CONFIRM, DOWN);
        assertEquals(51, ScreenManager.state);
        assertEquals("keys are ignored while the menu grows", 0, GameMenus.menuCursor);
        frames(8);
        press(DOWN, DOWN, DOWN);
        assertEquals(2, GameMenus.menuCursor);
        // UP then CONFIRM opens the screen under cursor 1, expected to be equipment; back in the
        // menu, idle frames are needed again before BACK leaves to the map.
        press(UP, CONFIRM);
        assertEquals(53, ScreenManager.state);
        press(BACK);
        assertEquals(51, ScreenManager.state);
        frames(8);
        press(BACK);
        assertEquals(4, ScreenManager.state);
    }

    @Test
    public void usingItemsChangesTheirStatsCapsHpAndLevelsUp()
    {
        ScreenManager.setState((byte) 54);
        frames(11);
        assertEquals(7, player.inventory.list.size());
        // HP 80 plus item 0's 50 would be 130; the test expects 100, the max HP in stats[5].
        player.stats[4] = 80;
        press(CONFIRM, CONFIRM);
        assertEquals(100, player.stats[4]);
        assertEquals("the used-up entry leaves the list", 6, player.inventory.list.size());
        player.stats[6] = 10;
        // With item 0's row gone, row 1 holds item 2: MP 10 plus 30 gives 40.
        press(DOWN, CONFIRM, CONFIRM);
        assertEquals(40, player.stats[6]);
        press(DOWN, CONFIRM, CONFIRM);
        // Item 4 gives 20 experience, which meets the first threshold (0 + 1) * 30 - 10 = 20, so
        // levelUp makes stats[0] 1 and stats[14] 3.
        assertEquals(20, player.stats[12]);
        assertEquals(1, player.stats[0]);
        assertEquals(3, player.stats[14]);
    }

    @Test
    public void droppingTheLastRowStepsBackAndAnEmptyListGoesToTheMenu()
    {
        ScreenManager.setState((byte) 54);
        frames(11);
        // Seven DOWNs reach row 6, the last of seven; each CONFIRM, RIGHT, CONFIRM drops one, and
        // the test expects the cursor to step back as the last row goes, until the empty list
        // returns to the menu.
        press(DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN);
        assertEquals(6, GameMenus.listCursor);
        for (int dropped = 1; dropped <= 7; dropped++)
        {
            press(CONFIRM, RIGHT, CONFIRM);
            assertEquals(7 - dropped, player.inventory.list.size());
        }
        assertEquals(0, GameMenus.listCursor);
        assertEquals(51, ScreenManager.state);
    }

    @Test
    public void pointsRaiseTheRowUnderTheCursorUntilNoneIsLeft()
    {
        // Two points: CONFIRM on row 2 raises attack 10 to 11, FIVE on row 0 raises HP and max HP
        // 100 to 110, leaving none.
        player.stats[14] = 2;
        ScreenManager.setState((byte) 52);
        frames(8);
        press(DOWN, DOWN, CONFIRM);
        assertEquals(11, player.stats[8]);
        press(UP, UP, FIVE);
        assertEquals(110, player.stats[4]);
        assertEquals(110, player.stats[5]);
        assertEquals(0, player.stats[14]);
        press(FIRE);
        assertEquals(4, ScreenManager.state);
    }

    @Test
    public void equippingAddsTheBonusAndSwappingTakesTheOldOneOff()
    {
        // Two swords, id 0 at +5 attack and id 1 at +12: putting on id 0 gives 10 + 5 = 15, then
        // id 1 takes the 5 off and adds 12 for 22.
        player.equipment.addEquip(0);
        player.equipment.addEquip(1);
        ScreenManager.setState((byte) 53);
        press(DOWN, CONFIRM);
        assertEquals("a slot with nothing to put on stays in slot mode", 0, GameMenus.equipMode);
        press(UP, CONFIRM);
        assertEquals(2, GameMenus.equipCount);
        press(CONFIRM);
        assertEquals(15, player.stats[8]);
        press(CONFIRM, CONFIRM);
        assertEquals(22, player.stats[8]);
        assertEquals(false, ((EquipEntry)player.equipment.list.elementAt(0)).equipped);
        press(BACK);
        assertEquals(51, ScreenManager.state);
    }

    @Test
    public void buyingTakesThePriceOnlyWhenTheMoneyCoversIt()
    {
        press(FIRE);
        assertEquals(55, ScreenManager.state);
        assertEquals(10000, player.stats[13]);
        // Item 0 costs 20, so 10000 - 20 = 9980; equipment id 1 costs 300, so 9980 - 300 = 9680.
        press(CONFIRM, RIGHT, CONFIRM);
        assertEquals("the right choice cancels", 0, player.inventory.list.size());
        press(CONFIRM, CONFIRM);
        assertEquals(9980, player.stats[13]);
        assertEquals(1, item(0).count);
        press(RIGHT, DOWN, CONFIRM, CONFIRM);
        assertEquals(9680, player.stats[13]);
        assertEquals(1, player.equipment.list.size());
        // With 100 left, the 300 sword under the cursor is refused and nothing changes.
        player.stats[13] = 100;
        press(CONFIRM, CONFIRM);
        assertEquals(100, player.stats[13]);
        assertEquals(1, player.equipment.list.size());
        // Each BACK then FIRE reopens the shop; the test expects the money to end at 32767, the
        // largest short.
        press(BACK, FIRE, BACK, FIRE, BACK, FIRE, BACK, FIRE);
        assertEquals("the money stops at its most", 32767, player.stats[13]);
        for (int id = 1; id <= 6; id++)
        {
            player.inventory.addItem(id);
        }
        press(RIGHT, RIGHT, DOWN, DOWN, DOWN, DOWN, DOWN, DOWN, BACK, FIRE, CONFIRM, CONFIRM);
        assertEquals("a reopened shop buys from its first row", 2, item(0).count);
    }

    @Test
    public void sellingPaysHalfThePriceAndTakesOneAway()
    {
        // Item 1's price is 60 and armour id 3's is 400, worn for +50 max HP: selling them pays 30
        // (10030) and 200 (10230), and the armour's bonus comes off, max HP back to 100 and
        // defence 5.
        player.inventory.addItem(1);
        player.inventory.addItem(1);
        player.equipment.addEquip(3);
        player.equipment.equip(3);
        assertEquals(150, player.stats[5]);
        press(FIRE, RIGHT, RIGHT, CONFIRM, CONFIRM);
        assertEquals(10030, player.stats[13]);
        assertEquals(1, item(0).count);
        press(RIGHT, CONFIRM, CONFIRM);
        assertEquals(10230, player.stats[13]);
        assertEquals(0, player.equipment.list.size());
        assertEquals("the bonus leaves with the piece", 100, player.stats[5]);
        assertEquals(5, player.stats[9]);
        player.equipment.addEquip(0);
        press(BACK, FIRE, BACK, FIRE, BACK, FIRE, RIGHT, RIGHT, CONFIRM, CONFIRM);
        assertEquals(32767, player.stats[13]);
        // Money already at 32767 stays there after the last sale, and both lists end empty.
        press(RIGHT, CONFIRM, CONFIRM);
        assertEquals(32767, player.stats[13]);
        assertEquals(0, player.inventory.list.size() + player.equipment.list.size());
    }
}
