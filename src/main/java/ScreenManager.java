import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game's screen: it holds the players and the current state, runs the frame loop and hands
 * each state's update and draw to GameMenus.
 * States: 4 the map, 51 the menu, 52 stats, 53 equipment, 54 the item list, 55 the shop.
 */
public class ScreenManager extends Canvas implements Runnable
{
    /**
     * Static and a single player, so the menus and tests reach it as players[0].
     */
    public static Player[] players = new Player[]
    {
        new Player()
    };
    /**
     * Setting state directly runs neither a leave nor an enter method.
     */
    public static byte state = 4;
    public boolean running = true;

    public ScreenManager()
    {
        setFullScreenMode(true);
    }

    /**
     * Leaves the current state, running its last method, and enters the new one, running its
     * first.
     */
    public static void setState(byte newState)
    {
        // The old state's leave method runs before state changes, then the new state's enter
        // method; the map needs neither, and setting the same state runs both.
        switch (state)
        {
                case 51:
                    GameMenus.clearMenu();
                    break;
                case 52:
                    // The stats screen's images exist only between loadImages on entering 52 and
                    // releaseImages on leaving it.
                    GameMenus.releaseImages();
                    GameMenus.clearStats();
                    break;
                case 53:
                    GameMenus.clearEquip();
                    break;
                case 54:
                    GameMenus.clearList();
                    break;
                case 55:
                    GameMenus.clearShop();
                    break;
        }
        state = newState;
        switch (state)
        {
                case 51:
                    GameMenus.resetMenu();
                    break;
                case 52:
                    GameMenus.loadImages();
                    break;
                case 53:
                    GameMenus.resetEquipState();
                    break;
                case 54:
                    GameMenus.resetListState();
                    break;
                case 55:
                    GameMenus.openShop();
                    break;
        }
    }

    /**
     * Runs the current state's update with the keys pressed since the last frame, then clears
     * them.
     */
    public static void update()
    {
        switch (state)
        {
                case 4:
                    // The game's map is not part of this code: this stand-in only opens the menu
                    // with the left soft key and the shop with FIRE.
                    if (InputKeys.isPressed(262144))
                    {
                        // The left soft key wins when FIRE comes in the same frame.
                        setState((byte) 51);
                    }
                    else if (InputKeys.isPressed(65536))
                    {
                        setState((byte) 55);
                    }
                    break;
                case 51:
                    GameMenus.updateMenu();
                    break;
                case 52:
                    GameMenus.updateStats();
                    break;
                case 53:
                    GameMenus.updateEquip();
                    break;
                case 54:
                    GameMenus.updateList();
                    break;
                case 55:
                    GameMenus.updateShop();
                    break;
        }
        // Cleared after every update, even when the state ignores keys, so a press never carries
        // into the next frame.
        InputKeys.pressed = 0;
    }

    public static void draw(Graphics graphics)
    {
        switch (state)
        {
                case 4:
                    // x 88 is the middle of a 176-pixel-wide screen.
                    graphics.setColor(0);
                    graphics.drawString("Map (stand-in)", 88, 90,
                                        Graphics.HCENTER | Graphics.TOP);
                    graphics.drawString("Left soft: menu  FIRE: shop", 88, 110,
                                        Graphics.HCENTER | Graphics.TOP);
                    break;
                case 51:
                    GameMenus.drawMenu(graphics);
                    break;
                case 52:
                    GameMenus.drawStats(graphics);
                    break;
                case 53:
                    GameMenus.drawEquip(graphics);
                    break;
                case 54:
                    GameMenus.drawList(graphics);
                    break;
                case 55:
                    GameMenus.drawShop(graphics);
                    break;
        }
    }

    protected void paint(Graphics graphics)
    {
        // White over the whole canvas each frame, so nothing from the last state stays.
        graphics.setColor(16777215);
        graphics.fillRect(0, 0, getWidth(), getHeight());
        draw(graphics);
    }

    protected void keyPressed(int keyCode)
    {
        // The soft keys get their own bits and return before getGameAction is asked about them.
        if (keyCode == -6)
        {
            InputKeys.pressed |= 262144;
            return;
        }
        if (keyCode == -7)
        {
            InputKeys.pressed |= 131072;
            return;
        }
        // No return here, so getGameAction also runs and, where 5 maps to FIRE, both bits are set.
        if (keyCode == KEY_NUM5)
        {
            InputKeys.pressed |= 512;
        }
        switch (getGameAction(keyCode))
        {
                case UP:
                    InputKeys.pressed |= 1;
                    break;
                case DOWN:
                    InputKeys.pressed |= 2;
                    break;
                case LEFT:
                    InputKeys.pressed |= 4;
                    break;
                case RIGHT:
                    InputKeys.pressed |= 8;
                    break;
                case FIRE:
                    InputKeys.pressed |= 65536;
                    break;
        }
    }

    /**
     * The frame loop, about 20 frames a second: update, then repaint.
     */
    public void run()
    {
        while (running)
        {
            update();
            repaint();
            // Waits until paint has run, so draw on the event thread never overlaps the next
            // update.
            serviceRepaints();
            try
            {
                // 50 ms plus the frame's own time, so at most 20 frames a second.
                Thread.sleep(50);
            }
            catch (InterruptedException e)
            {
            }
        }
    }
}
