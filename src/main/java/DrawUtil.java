import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing that MIDP's Graphics has no single call for.
 */
public class DrawUtil
{
    /**
     * Fills the rectangle with an ARGB colour blended over what is drawn.
     */
    public static void fillRectAlpha(Graphics graphics, int x, int y, int width, int height,
                                     int argb)
    {
        // Nothing is drawn for a zero or negative size, since createRGBImage rejects a dimension
        // below 1.
        if (width <= 0 || height <= 0) return;
        // One ARGB value per pixel, row by row; a 10 by 4 rectangle takes 40 entries.
        int[] rgb = new int[width * height];
        for (int i = 0; i < rgb.length; i++)
        {
            rgb[i] = argb;
        }
        // With processAlpha true the top byte is kept as alpha, so the fill blends instead of
        // covering; anchor 0 counts as TOP | LEFT.
        graphics.drawImage(Image.createRGBImage(rgb, width, height, true), x, y, 0);
    }

    /**
     * Draws text moved right by offset inside rect ({unused, x, y, width, height}), clipped to
     * it, with the given anchor; the clip is left as it was found.
     */
    public static void drawScrollText(Graphics graphics, String text, int offset, int[] rect,
                                      int anchor)
    {
        int clipX = graphics.getClipX();
        int clipY = graphics.getClipY();
        int clipWidth = graphics.getClipWidth();
        int clipHeight = graphics.getClipHeight();
        // clipRect intersects with the clip already set, so the text stays inside both.
        graphics.clipRect(rect[1], rect[2], rect[3], rect[4]);
        graphics.drawString(text, rect[1] + offset, rect[2], anchor);
        // Put back exactly, so later drawing is not cut to rect.
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }
}
