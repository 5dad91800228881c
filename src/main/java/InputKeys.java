/**
 * The keys pressed since the last frame, one bit a key: 1 up, 2 down, 4 left, 8 right, 512 the
 * 5 key, 65536 FIRE, 131072 the right soft key, 262144 the left soft key. ScreenManager sets
 * them from Canvas.keyPressed and clears them after each frame's update.
 */
public class InputKeys
{
    /**
     * Bits are ORed in, so several keys pressed within one frame all count.
     */
    public static int pressed = 0;

    /**
     * True when a key whose bit is in mask was pressed since the last frame.
     */
    public static boolean isPressed(int mask)
    {
        return (pressed & mask) != 0;
    }
}
