/**
 * A piece of equipment that the player holds or a shop sells, with the equipment table that
 * gives each id its name, price, slot, description, effect text and bonus.
 */
public class EquipEntry
{
    /**
     * NAMES, DESCRIPTIONS, EFFECT_TEXTS, TABLE and BONUSES are all indexed by the same id and must
     * keep the same length and order.
     */
    public static final String[] NAMES = new String[]
    {
        "\u94c1\u5251", "\u94a2\u5251", "\u76ae\u7532", "\u9501\u5b50\u7532",
        "\u7389\u4f69", "\u62a4\u8eab\u7b26"
    };
    public static final String[] DESCRIPTIONS = new String[]
    {
        "\u666e\u901a\u7684\u94c1\u5251", "\u950b\u5229\u7684\u94a2\u5251",
        "\u8f7b\u4fbf\u7684\u76ae\u7532", "\u575a\u56fa\u7684\u9501\u5b50\u7532",
        "\u6e29\u6da6\u7684\u7389\u4f69", "\u9a71\u90aa\u7684\u62a4\u8eab\u7b26"
    };
    public static final String[] EFFECT_TEXTS = new String[]
    {
        "\u653b\u51fb+5", "\u653b\u51fb+12", "\u9632\u5fa1+3",
        "\u751f\u547d\u4e0a\u9650+50 \u9632\u5fa1+8", "\u6cd5\u529b\u4e0a\u9650+30",
        "\u751f\u547d\u4e0a\u9650+30 \u9632\u5fa1+2"
    };
    /**
     * For each id: the price and the slot (0 weapon, 1 armour, 2 ornament).
     */
    public static final int[][] TABLE = new int[][]
    {
        {100, 0}, {300, 0}, {120, 1}, {400, 1}, {200, 2}, {250, 2}
    };
    /**
     * For each id: the bonus; 1 max HP, 3 max MP, 5 attack, 6 defence.
     */
    public static final short[][] BONUSES = new short[][]
    {
        {0, 0, 0, 0, 0, 5, 0}, {0, 0, 0, 0, 0, 12, 0}, {0, 0, 0, 0, 0, 0, 3},
        {0, 50, 0, 0, 0, 0, 8}, {0, 0, 0, 30, 0, 0, 0}, {0, 30, 0, 0, 0, 0, 2}
    };

    public int id;
    public String name;
    public int count = 0;
    public int price;
    public int slot;
    public boolean equipped = false;
    public String description;
    public String effectText;
    public short[] bonus;

    /**
     * id must be a valid index into every table, or the constructor throws.
     */
    public EquipEntry(int id)
    {
        this.id = id;
        name = NAMES[id];
        price = TABLE[id][0];
        slot = TABLE[id][1];
        description = DESCRIPTIONS[id];
        effectText = EFFECT_TEXTS[id];
        // bonus is the BONUSES row itself, not a copy, so a change to it reaches every entry with
        // this id; e.g. id 3 gives 50 max HP and 8 defence.
        bonus = BONUSES[id];
    }
}
